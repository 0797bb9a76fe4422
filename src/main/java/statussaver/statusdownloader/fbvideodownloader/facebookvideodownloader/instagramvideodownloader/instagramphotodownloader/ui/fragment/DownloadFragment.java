/*
 * Hosts a two-page ViewPager under a MagicIndicator tab strip: page 0 is DownloadStatusFragment
 * and page 1 is DownloadFbInsFragment. initViews builds the titles and the page list, sets the
 * pager adapter, then binds the indicator to the same pager so tab taps and swipes stay in step.
 * The fragment also subscribes on the default EventBus: a FbInsDownloadEvent switches to page 1,
 * and a tap on iv_main posts a HeadChangeEvent for other subscribers.
 */
package statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.base.BaseFragment;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.FbInsDownloadEvent;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.event.HeadChangeEvent;
import statussaver.statusdownloader.fbvideodownloader.facebookvideodownloader.instagramvideodownloader.instagramphotodownloader.R;

public class DownloadFragment extends BaseFragment {

    public static final String CLASS_NAME = DownloadFragment.class.getName();
    /**
     * Titles in page order: entry i labels fragments.get(i), so both must keep the same order and
     * length.
     */
    private String[] tabTitles;
    /**
     * initViews appends to this list, so it holds exactly two pages only if initViews runs once
     * per instance.
     */
    private List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tab_layout)
    MagicIndicator tab_layout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        return layoutInflater.inflate(R.layout.fragment_download, viewGroup, false);
    }

    @Override
    protected void initViews() {
        // Registered here and unregistered in onDestroy(); both must stay paired or events reach a
        // dead fragment or register twice.
        EventBus.getDefault().register(this);
        // tabTitles must be filled before initIndicator, whose navigator adapter reads
        // tabTitles.length and tabTitles[i].
        tabTitles = new String[]{getResources().getString(R.string.status), getResources().getString(R.string.fb_ins)};
        fragments.add(DownloadStatusFragment.newInstance());
        fragments.add(DownloadFbInsFragment.newInstance());
        // The child fragment manager makes both pages children of this fragment, so their
        // lifecycle follows it.
        viewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));

        initIndicator();

        // With a limit of 1 and only two pages, the page off screen is kept as well, so both pages
        // stay alive after the first layout.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
    }

    private void initIndicator() {
        // CommonNavigator draws the title row; the adapter below gives it one title view per
        // tabTitles entry and one shared underline.
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int i) {
                // The layout must contain a TextView with id tv_title. The index i is captured
                // here for the click listener below.
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(DownloadFragment.this.context);
                commonPagerTitleView.setContentView(R.layout.simple_pager_title_layout);
                TextView textView = commonPagerTitleView.findViewById(R.id.tv_title);
                textView.setText(tabTitles[i]);
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int count) {
                        // Selected text turns the main colour and deselected text turns black.
                        // onLeave and onEnter do nothing, so the colour switches at once rather
                        // than fading during a swipe.
                        textView.setTextColor(getContext().getResources().getColor(R.color.main));
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        textView.setTextColor(getContext().getResources().getColor(R.color.black));
                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on tab i moves the pager; ViewPagerHelper then reports the new
                        // page back to the indicator.
                        viewPager.setCurrentItem(i);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setColors(getResources().getColor(R.color.main));
                // MODE_EXACTLY draws the line at a fixed width rather than the width of the title.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                return linePagerIndicator;
            }
        });
        // Adjust mode spreads the tabs evenly across the strip's width instead of making the row
        // scroll.
        commonNavigator.setAdjustMode(true);
        tab_layout.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection callbacks to the indicator, so the underline
        // follows swipes.
        ViewPagerHelper.bind(tab_layout, viewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Only iv_main is bound to this method by the generated binding, so the default branch is not
     * reached from it.
     */
    @OnClick(R.id.iv_main)
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.iv_main:
                EventBus.getDefault().post(new HeadChangeEvent());
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread because it changes the pager, once for each FbInsDownloadEvent
     * posted while this fragment is registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void download(FbInsDownloadEvent event) {
        // Index 1 is DownloadFbInsFragment in the list built by initViews.
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Serves the pages from the shared fragments list. getCount follows that list's size while
     * getPageTitle indexes tabTitles, so a size mismatch would give a missing or failing title.
     */
    private class TabPagerAdapter extends FragmentPagerAdapter {

        TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the same stored instance every time instead of creating a new one.
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        // pages are never destroyed
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
