/*
 * Reports the module and SDK version strings and decides whether the Twitter channel is configured
 * by reading app resources by name. isAvailable returns true only when the boolean resource
 * e_config_twitter_available is true and both e_config_twitter_key and e_config_twitter_secret are
 * non-empty strings. A null context is logged and gives false.
 */
package com.dalvevo.third.twitter;

import android.content.Context;
import android.text.TextUtils;

import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class TwitterManager {
    private static final String TAG = TwitterManager.class.getSimpleName();

    private static final String SDK_VERSION = "3.1.1";

    private static final String VERSION = "2.0.5";

    /**
     * 获取版本信息
     *
     * @return 版本信息
     */
    public static String getVersion() {
        return VERSION;
    }

    /**
     * 获取sdk版本信息
     *
     * @return 版本信息
     */
    public static String getSdkVersion() {
        return SDK_VERSION;
    }


    /**
     * 通过读取配置文件判断是否配置了该渠道
     *
     * @param context Context
     * @return 是否开启
     */
    public static boolean isAvailable(Context context) {
        if (context == null) {
            LogUtil.w(TAG, "isAvailable : context == null");
            return false;
        }
        // The checks stop at the first one that fails, so the key and secret are not read when the
        // flag is off.
        if (!ResourceUtil.getBoolByName(context, "e_config_twitter_available")) {
            return false;
        }
        String twitterKey = ResourceUtil.getStringByName(context, "e_config_twitter_key");
        if (TextUtils.isEmpty(twitterKey)) {
            return false;
        }
        String secretKey = ResourceUtil.getStringByName(context, "e_config_twitter_secret");
        if (TextUtils.isEmpty(secretKey)) {
            return false;
        }
        return true;
    }

}
