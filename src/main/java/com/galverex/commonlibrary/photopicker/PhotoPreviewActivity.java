/*
 * Shows image paths from the intent as swipeable pages: onCreate reads the path list and start
 * index, builds a ViewPager in code whose adapter creates an ImageView per page and loads it
 * through GlideUtils, and sets the pager as the whole content view.
 */
package com.galverex.commonlibrary.photopicker;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galverex.commonlibrary.glide.GlideUtils;

import java.util.ArrayList;

/**
 * @desc 图片预览，由PhotoPreviewIntent打开：左右滑动查看所给路径的图片，从所选位置开始
 */
public class PhotoPreviewActivity extends AppCompatActivity {
    // 与PhotoPreviewIntent中的key一致
    private static final String EXTRA_PHOTOS = "extra_photos";
    private static final String EXTRA_CURRENT_ITEM = "extra_current_item";

    private ArrayList<String> paths;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra becomes an empty list, so getCount gives 0 rather than failing on null.
        paths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (paths == null) {
            paths = new ArrayList<>();
        }

        viewPager = new ViewPager(this);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return paths.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                GlideUtils.loadImage(PhotoPreviewActivity.this, imageView, paths.get(position));
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Pages are not recycled; a dropped page's view is removed here and a new
                // ImageView is built if it comes back.
                container.removeView((View) object);
            }
        });
        // Set after the adapter so the index has pages to apply to; ViewPager clamps it into 0 to
        // count - 1, and a missing extra opens page 0.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0));
        setContentView(viewPager);
    }
}
