/*
 * Adds an optional header view to a SwipeRefreshLayout and shows it only while refreshing.
 * setHeaderView adds the header in the current state, the setRefreshing override then shows or
 * hides it, and onMeasure and onLayout size it and place it at the top after the library has
 * handled its own children.
 */
package com.dalvevo.ae.pf.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull-to-refresh around one list, with a header view shown at the top while refreshing.
 */
public class CustomSwipeRefreshLayout extends SwipeRefreshLayout {
    private View mHeaderView;

    public CustomSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Only onRefresh is reported here; the pull itself is not. */
    public interface OnPullRefreshListener {
        void onPullDistance(int distance);

        void onPullEnable(boolean enable);

        void onRefresh();
    }

    public void setOnPullRefreshListener(final OnPullRefreshListener listener) {
        setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A null listener is accepted here and fails only when a refresh fires.
                listener.onRefresh();
            }
        });
    }

    /** Added after the list, so the list stays the layout's target. */
    public void setHeaderView(View headerView) {
        if (mHeaderView != null) {
            // Keeps at most one header child when the header is replaced.
            removeView(mHeaderView);
        }
        mHeaderView = headerView;
        headerView.setVisibility(isRefreshing() ? VISIBLE : GONE);
        addView(headerView);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The library's own pull-triggered refresh uses its private two-argument setRefreshing, so
        // the header changes only on calls made through this method.
        super.setRefreshing(refreshing);
        if (mHeaderView != null) {
            mHeaderView.setVisibility(refreshing ? VISIBLE : GONE);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mHeaderView != null) {
            // Centres the header horizontally with its top at 0. For example, a width of 1080 and
            // a header 400 wide give x = 340, so the header spans 340 to 740.
            int x = (getWidth() - mHeaderView.getMeasuredWidth()) / 2;
            mHeaderView.layout(x, 0, x + mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
        }
    }
}
