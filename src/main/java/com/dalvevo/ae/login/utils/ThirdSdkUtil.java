package com.dalvevo.ae.login.utils;

import android.content.Context;

public class ThirdSdkUtil {

    /** Whether this build is for the OPPO channel (meta-data e_config_channel "oppo"). */
    public static boolean isOppoChannel(Context context) {
        return "oppo".equals(AeHelper.getMetaData(context).getString("e_config_channel"));
    }
}
