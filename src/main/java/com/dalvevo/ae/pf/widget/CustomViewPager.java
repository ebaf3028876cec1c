/*
 * A ViewPager that adds nothing of its own; the two-argument constructor is the one layout XML
 * inflation calls.
 */
package com.dalvevo.ae.pf.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * The pager of the platform's tabbed pages.
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
