package com.dalvevo.ae.pf.utils.language;

import android.content.Context;

import com.dalvevo.util.ResourceUtil;

public class LanguageUtil {

    /** The platform text under the key: the string resource "epd_" + key, or null. */
    public static String getString(Context context, String key) {
        return ResourceUtil.getStringByName(context, "epd_" + key);
    }
}
