/*
 * Turns RecyclerView scroll events into at most one onLoadMore call per item count. A downward
 * scroll that reaches the last item fires it and sets a latch, and only a different count from the
 * layout manager clears the latch, so a load that adds nothing brings no further calls.
 */
package com.dalvevo.ae.pf.widget.recyclerView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Asks for more once a downward scroll shows the last item, and not again until the item count
 * changes.
 */
public abstract class EndLessOnScrollListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager mLayoutManager;
    private int mItemCount;
    private boolean mLoading;

    public EndLessOnScrollListener(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        int itemCount = mLayoutManager.getItemCount();
        if (itemCount != mItemCount) {
            mItemCount = itemCount;
            mLoading = false;
        }
        // Example: with 20 items and last visible position 19, 19 >= 19 fires; an upward scroll
        // (dy < 0) or a dy of 0 never does.
        if (!mLoading && dy > 0 && mLayoutManager.findLastVisibleItemPosition() >= itemCount - 1) {
            mLoading = true;
            onLoadMore();
        }
    }

    public abstract void onLoadMore();
}
