/*
 * Reads the game's settings from string resources by name. A setting missing from the resources
 * comes back as null through ResourceUtil.getStringByName.
 */
package com.dalvevo.util;

import android.content.Context;

/**
 * The game's settings (res/values/sdk.xml).
 */
public class ConfigUtil {

    public static String getPlatform(Context context) {
        return ResourceUtil.getStringByName(context, "e_config_platform");
    }

    public static String getGameCode(Context context) {
        return ResourceUtil.getStringByName(context, "e_config_game_code");
    }
}
