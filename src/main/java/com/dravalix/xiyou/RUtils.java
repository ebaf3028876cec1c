/*
 * Looks up resource ids by name for the game host by delegating to ResourceUtil. A caller must
 * check for 0 before using an id, since 0 means not found.
 */
package com.dravalix.xiyou;

import android.content.Context;

import com.dalvevo.util.ResourceUtil;

/**
 * Resource ids by name for the game host; 0 when there is none.
 */
public class RUtils {

    public static int string(Context context, String name) {
        return ResourceUtil.getStringIdByName(context, name);
    }

    public static int drawable(Context context, String name) {
        return ResourceUtil.getDrawableIdByName(context, name);
    }
}
