package com.dalvevo.ae.pf.event.util;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dalvevo.util.LogUtil;

public class PlatformEventUtil {
    /** The argument that names a platform page's module. */
    public static final String KEY_MODULE_ID = "moduleId";

    /** The module id in the page's arguments, or "" when it has none. */
    public static String getModuleIdWithBundle(Fragment fragment) {
        Bundle args = fragment.getArguments();
        return args == null ? "" : args.getString(KEY_MODULE_ID, "");
    }

    /** Records a platform event (the menu entry's event name) in the log. */
    public static void uploadEvent(Context context, String eventName) {
        LogUtil.i("platform", "event: " + eventName);
    }
}
