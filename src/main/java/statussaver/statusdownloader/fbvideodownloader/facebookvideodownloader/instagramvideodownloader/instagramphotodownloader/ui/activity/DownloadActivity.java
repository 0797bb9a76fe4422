/*
 * Shows two swipeable tabs, video first and picture second, each a fragment built from a list of
 * DownloadBean passed in through the launching intent. onContentReady reads the "picture" and
 * "video" extras, builds the fragments in the same order as the tab titles and hands them to a
 * pager adapter. initIndicator then builds a tab strip whose highlighted title and underline
 * follow the pager, so tapping a title and swiping stay in step. tabTitles and fragments share
 * indexes and must keep the same length and order.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseActivity;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.DownloadBean;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.DownloadFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.PictureFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment.VideoFragment;

public class DownloadActivity extends BaseActivity {


    @BindView (R.id.tab_layout)
    MagicIndicator tab_layout;
    @BindView (R.id.view_pager)
    ViewPager viewPager;

    public static final String downloadFragmentName = DownloadFragment.class.getName();
    private String[] tabTitles;
    /**
     * Filled once in onContentReady; index 0 is the video page and index 1 the picture page,
     * matching tabTitles.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<DownloadBean> videoList;
    private List<DownloadBean> pictureList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download);
    }

    @Override
    protected void onContentReady() {
        // Both extras are unchecked casts of Serializable values, so the sender must put
        // List<DownloadBean> under exactly these keys.
        pictureList = (List<DownloadBean>) getIntent().getSerializableExtra("picture");
        videoList = (List<DownloadBean>) getIntent().getSerializableExtra("video");
        tabTitles = new String[]{getResources().getString(R.string.video),getResources().getString(R.string.picture)};
        fragments.add(VideoFragment.newInstance(videoList));
        fragments.add(PictureFragment.newInstance(pictureList));
        viewPager.setAdapter(new FragmentAdapter(getSupportFragmentManager()));
        initIndicator();
        // With two pages, an offscreen limit of 1 keeps the other page alive whichever one is
        // shown; setCurrentItem(0) then opens on the video tab.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
    }

    /**
     * getItem returns the prebuilt fragments instead of creating new ones, so the same two
     * instances are served for the whole screen.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {
        FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * With no body, the superclass never detaches a page that leaves the offscreen range, so
         * both fragments stay attached to the FragmentManager while the screen lives.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Intentionally empty
        }
        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    //initIndicator
    private void initIndicator() {
        // Builds the MagicIndicator strip with one title view per tabTitles entry and an underline
        // in the main color, then binds it to the pager so page changes and scrolling move the
        // selection.
        CommonNavigator commonNavigator = new CommonNavigator(activityContext);
        commonNavigator.setAdapter(new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int position) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(activityContext);
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                // title is final so the listener below can recolor it: selection sets the main
                // color and deselection black, while the enter and leave progress callbacks stay
                // empty, so the color switches at once rather than fading.
                final TextView title = commonPagerTitleView.findViewById(R.id.tv_title);
                title.setText(tabTitles[position]);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        title.setTextColor(getResources().getColor(R.color.main));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        title.setTextColor(getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the captured tab index, which equals the page index because
                        // titles and fragments share order.
                        viewPager.setCurrentItem(position);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(getResources().getColor(R.color.main));
                // MODE_EXACTLY gives the underline its own fixed width instead of stretching it to
                // the title or tab.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return indicator;
            }
        });
        // Adjust mode spreads the two titles evenly across the strip's width instead of letting
        // the strip scroll.
        commonNavigator.setAdjustMode(true);
        tab_layout.setNavigator(commonNavigator);
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(tab_layout, viewPager);
    }

    
}
