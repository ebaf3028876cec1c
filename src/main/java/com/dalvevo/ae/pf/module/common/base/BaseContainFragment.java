package com.dalvevo.ae.pf.module.common.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.dalvevo.ae.pf.event.util.PlatformEventUtil;

/**
 * Base of the platform pages: inflates LayoutId() once and keeps it for the page's life, and calls
 * loadData() each time the page is both prepared (its views exist) and visible (the shown page of
 * a pager; always outside one).
 */
public abstract class BaseContainFragment extends Fragment {
    protected boolean isPrepared;
    protected boolean isVisible;
    private View mContentView;

    protected abstract int LayoutId();

    protected abstract String getModuleId();

    /** Runs once, with the inflated layout, before setOnClickEvent. */
    protected abstract void onActivityCreated(View contentView, Bundle savedInstanceState);

    protected void setOnClickEvent() {
    }

    protected void loadData() {
    }

    public void showLoading() {
    }

    /** Names the page's module, which getModuleIdWithBundle reads back from the arguments. */
    public void setTypeId(String typeId) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putString(PlatformEventUtil.KEY_MODULE_ID, typeId);
        setArguments(args);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mContentView == null) {
            mContentView = inflater.inflate(LayoutId(), container, false);
            onActivityCreated(mContentView, savedInstanceState);
            setOnClickEvent();
            isPrepared = true;
        } else if (mContentView.getParent() != null) {
            ((ViewGroup) mContentView.getParent()).removeView(mContentView);
        }
        return mContentView;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        isVisible = getUserVisibleHint();
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        lazyLoad();
    }

    private void lazyLoad() {
        if (isPrepared && isVisible) {
            loadData();
        }
    }
}
