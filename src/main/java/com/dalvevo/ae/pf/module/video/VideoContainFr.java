/*
 * Shows video categories as tabs over a pager, filled through a presenter. onCreate attaches this
 * view and styles the title bar. onActivityCreated binds the pager adapter to moduleBeans, links
 * the tab strip and requests modules for the current area. setVideoModule fills that same list,
 * refreshes adapter and tabs, then draws tab badges. Selecting a page uploads the event configured
 * for its module, and onDestroy detaches the presenter.
 */
package com.dalvevo.ae.pf.module.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.module.common.base.BaseContainFragment;
import com.dalvevo.ae.pf.module.common.base.bean.BaseModuleInfo;
import com.dalvevo.ae.pf.module.video.adapter.VideoModuleFrAdapter;
import com.dalvevo.ae.pf.module.video.bean.VideoModuleInfoBean;
import com.dalvevo.ae.pf.module.video.view.VideoFr;
import com.dalvevo.ae.pf.utils.language.LanguageUtil;
import com.dalvevo.ae.pf.utils.ui.ScreenUtil;
import com.dalvevo.ae.pf.widget.CustomViewPager;
import com.dalvevo.ae.pf.widget.tablayout.SlidingTabLayout;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.VideoModuleDataBean;
import com.dalvevo.common.pf.contract.VideoModuleContract;
import com.dalvevo.common.pf.presenter.VideoModulePresenter;

import java.util.ArrayList;
import java.util.List;

public class VideoContainFr extends BaseContainFragment implements VideoModuleContract.View {

    /**
     * Attached in onCreate and detached in onDestroy.
     */
    VideoModulePresenter videoModulePresenter = new VideoModulePresenter();

    /**
     * Shared by reference with VideoModuleFrAdapter, so appending here and notifying is how pages
     * appear; an entry's index is both its tab and page position.
     */
    ArrayList<VideoModuleInfoBean> moduleBeans = new ArrayList<>();

    SlidingTabLayout mTabLayout;
    CustomViewPager mViewPager;
    VideoModuleFrAdapter fragmentPagerAdapter;
    /**
     * Set in onAttach; initTitleRedDot does nothing while it is null.
     */
    private Context mContext;

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_video_container;
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void setOnClickEvent() {

    }

    @Override
    protected void onActivityCreated(View view, Bundle savedInstanceState) {
        mTabLayout = view.findViewById(R.id.tab_video_container);
        mViewPager = view.findViewById(R.id.mViewPager);
        fragmentPagerAdapter = new VideoModuleFrAdapter(getChildFragmentManager(), moduleBeans);
        mViewPager.setAdapter(fragmentPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // position indexes moduleBeans in pager order. If no configured sub-list bean
                // matches the module id, an empty event name is uploaded.
                BaseModuleInfo baseModuleInfo = moduleBeans.get(position);
                CdkgBean.DataBean.SubListBean subListBean = PlatformContext.getInstance().getBeanById(baseModuleInfo.getModuleId());
                String eventName;
                if (subListBean == null) {
                    eventName = "";
                } else {
                    eventName = subListBean.getEventName();
                }
                PlatformEventUtil.uploadEvent(mContext, eventName);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mTabLayout.setViewPager(mViewPager);
        // Requested last, after the adapter and tab strip are set up to receive the data.
        videoModulePresenter.getVideoModule(PlatformContext.getInstance().getArea());
    }

    /**
     * 标题小红点
     */
    private void initTitleRedDot() {
        if (mContext == null) {
            return;
        }
        // Badge view i belongs to moduleBeans entry i, so this must run after the tab strip has
        // been refreshed with the current list.
        for (int i = 0; i < moduleBeans.size(); i++) {
            VideoModuleInfoBean moduleInfoBean = moduleBeans.get(i);
            int value = PlatformRedDotInfo.getInstance().getValue(moduleInfoBean.getModuleId());
            ImageView badgeView = mTabLayout.getBadgeView(i);
            // A red-dot count above zero shows a badge; zero or below hides it with GONE.
            if (value > 0) {
                ViewGroup.LayoutParams params = badgeView.getLayoutParams();
                // Module id "4-2" gets a 31 by 13 dp image with margin values 16 and 8; every
                // other module gets a 10 by 10 dp dot as background with margins 10 and 8.
                if (moduleInfoBean.getModuleId().equals("4-2")) {
                    badgeView.setVisibility(View.VISIBLE);
                    params.width = (int) ScreenUtil.dp2px(mContext, 31);
                    params.height = (int) ScreenUtil.dp2px(mContext, 13);
                    badgeView.setLayoutParams(params);
                    //主项边距偏移
                    mTabLayout.setBadgeMargin(i, 16.0f, 8.0f);
                    badgeView.setImageResource(R.drawable.epd_video_badge_live);

                } else {
                    badgeView.setVisibility(View.VISIBLE);
                    params.width = (int) ScreenUtil.dp2px(mContext, 10);
                    params.height = (int) ScreenUtil.dp2px(mContext, 10);
                    badgeView.setLayoutParams(params);
                    //主项边距偏移
                    mTabLayout.setBadgeMargin(i, 10.0f, 8.0f);
                    badgeView.setBackgroundResource(R.drawable.epd_red_dot);
                }
            } else {
                badgeView.setVisibility(View.GONE);
            }
        }
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached before any request is made; the request itself waits for onActivityCreated. The
        // host activity must be a FragmentContainerActivity for the cast below.
        videoModulePresenter.attachView(this);
        //标题及标题栏
        FragmentContainerActivity activity = (FragmentContainerActivity) getActivity();
        activity.setTitleAndColor(LanguageUtil.getString(activity, "video"), R.color.epd_orange_ff7500);
        //关闭按钮样式
        activity.setCloseImage(R.drawable.epd_video_btn_close);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoModulePresenter.detachView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setVideoModule(List<VideoModuleDataBean.VideoModuleBean> data) {
        // Entries are appended, so a second call adds tabs after the existing ones. Each entry
        // carries the name, the VideoFr class name, the type mark and the raw bean for its page.
        for (VideoModuleDataBean.VideoModuleBean bean : data) {
            VideoModuleInfoBean moduleInfoBean = new VideoModuleInfoBean(bean.getName(), VideoFr.class.getName(), bean.getTypeMark());
            moduleInfoBean.setSubListBean(bean);
            moduleBeans.add(moduleInfoBean);
        }
        // Adapter and tab strip are both refreshed before badges are drawn, because
        // initTitleRedDot looks up badge views by tab index.
        fragmentPagerAdapter.notifyDataSetChanged();
        mTabLayout.notifyDataSetChanged();
        initTitleRedDot();
    }

}
