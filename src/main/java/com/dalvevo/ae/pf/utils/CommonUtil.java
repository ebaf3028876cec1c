package com.dalvevo.ae.pf.utils;

import android.content.Context;

import com.dalvevo.ae.R;

public class CommonUtil {

    /** Whether the area belongs to the Efun platform: every area but those named "qfun…". */
    public static boolean isEfunPlatForm(String area) {
        return !area.regionMatches(true, 0, "qfun", 0, 4);
    }

    /** The animated loading image (a GIF) of the platform pages. */
    public static int getLoadingRes(Context context) {
        return R.drawable.epd_loading;
    }
}
