/*
 * Loads a replacement native library, but only if one exists.
 */
package com.dravalix.xiyou;

import android.content.Context;

import com.dalvevo.util.LogUtil;

import java.io.File;

/**
 * Loads an updated il2cpp library that the game put in the app's lib dir (MainActivity.getSoFilePath),
 * before Unity loads the one that shipped.
 */
public class SoLoaderPlugin {

    public static void loadNewIl2CPPLib(Context context) {
        // getDir makes the app_lib directory in the app's private data directory if it isn't there
        // yet.
        File lib = new File(context.getDir("lib", Context.MODE_PRIVATE), "libil2cpp.so");
        if (!lib.exists()) {
            return;
        }
        try {
            // System.load needs an absolute path. A corrupt file or one built for another ABI
            // throws UnsatisfiedLinkError, which is logged, so the caller carries on.
            System.load(lib.getAbsolutePath());
            LogUtil.i("unity", "loaded " + lib);
        } catch (UnsatisfiedLinkError e) {
            LogUtil.w("unity", "cannot load " + lib, e);
        }
    }
}
