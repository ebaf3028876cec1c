/*
 * Builds a horizontally scrolling row of tabs from a ViewPager's adapter and keeps the title
 * colours in step with the current page. setViewPager stores the pager, listens for page changes
 * and builds the row, and notifyDataSetChanged rebuilds it. Taps set the pager's item, and swipes
 * and taps both end in select, which recolours every title. Badges are reached by tab index
 * through getBadgeView and placed with setBadgeMargin.
 */
package com.dalvevo.ae.pf.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.utils.ui.ScreenUtil;

/**
 * A row of tabs, one per page of a ViewPager titled with the page title, each with a badge image
 * (hidden until shown). The selected tab's title is orange.
 */
public class SlidingTabLayout extends HorizontalScrollView {
    /**
     * The scroll view's only child. Child i is tab i, a FrameLayout whose child 0 is the title and
     * child 1 the badge; getBadgeView and select depend on that order.
     */
    private final LinearLayout mTabs;
    private ViewPager mViewPager;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Stretches the row to the view's width when the tabs are narrower, so the weighted tabs
        // share the spare space.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        mTabs = new LinearLayout(context);
        addView(mTabs, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        // Each call to setViewPager adds one more listener to the pager.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        notifyDataSetChanged();
    }

    /** Builds the tabs again from the pager's pages. */
    public void notifyDataSetChanged() {
        // Needs setViewPager first, because the adapter comes from mViewPager. Old tabs are
        // dropped first, so calling this again after the adapter changes does not duplicate them.
        mTabs.removeAllViews();
        PagerAdapter adapter = mViewPager.getAdapter();
        int padding = dp(20);
        for (int i = 0; i < adapter.getCount(); i++) {
            // A final copy of i for the click listener, so each tab opens its own page.
            final int position = i;
            FrameLayout tab = new FrameLayout(getContext());
            TextView title = new TextView(getContext());
            title.setText(adapter.getPageTitle(i));
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            tab.addView(title, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
            ImageView badge = new ImageView(getContext());
            badge.setVisibility(GONE);
            tab.addView(badge, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // WRAP_CONTENT with weight 1: each tab takes its text width plus an equal share of any
            // leftover width.
            mTabs.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1));
        }
        // Colours the titles for the page that is already current, since no page-change event
        // fires for it.
        select(mViewPager.getCurrentItem());
    }

    public ImageView getBadgeView(int index) {
        // Child 1 is the badge because it was added after the title; index must be an existing
        // tab.
        return (ImageView) ((ViewGroup) mTabs.getChildAt(index)).getChildAt(1);
    }

    /** Puts the badge x dp in from the tab's right edge and y dp down from its top. */
    public void setBadgeMargin(int index, float x, float y) {
        ImageView badge = getBadgeView(index);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badge.getLayoutParams();
        // With the badge's TOP|END gravity, the end and top margins move it inward; e.g. x 4 and y
        // 2 become 4 dp and 2 dp in pixels.
        params.setMargins(0, dp(y), dp(x), 0);
        badge.setLayoutParams(params);
    }

    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView title = (TextView) ((ViewGroup) mTabs.getChildAt(i)).getChildAt(0);
            title.setTextColor(getResources().getColor(i == position ? R.color.epd_orange_ff7500 : R.color.gray));
        }
    }

    private int dp(float dp) {
        return (int) ScreenUtil.dp2px(getContext(), dp);
    }
}
