package com.dalvevo.ae.pf.utils.security;

import android.content.Context;

public class DESCoder {

    /** Decodes nothing in this build: hands back what the string resource holds. */
    public static String deCode(Context context, int resId) {
        return context.getString(resId);
    }
}
