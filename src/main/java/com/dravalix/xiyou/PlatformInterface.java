/*
 * Receives the game SDK's init results; it also implements the SDK's login and pay callbacks. It
 * gives the game static hooks: the platform name from a successful init, the exit flag, and a
 * plugin function call. platformName stays empty until onInitSuccess sets it, so reading it before
 * init, or after a failed one, gives an empty name.
 */
package com.dravalix.xiyou;

import com.dalvevo.util.LogUtil;
import com.funcell.platform.android.FuncellGameSdkProxy;
import com.funcell.platform.android.game.proxy.FuncellActivityStubImpl;
import com.funcell.platform.android.plugin.FuncellPluginHelper;

/**
 * The game's bridge to the Funcell SDK: it takes the SDK's callbacks and keeps the platform name that
 * init reports.
 */
public class PlatformInterface implements FuncellGameSdkProxy.InitCallback, FuncellGameSdkProxy.LoginCallback,
        FuncellGameSdkProxy.PayCallback {
    private static String platformName = "";

    /**
     * The activity argument is not kept; the static members below reach MainActivity.mainActivity
     * directly.
     */
    public PlatformInterface(MainActivity activity) {
    }

    /** Whether the game shows its own exit dialog; no SDK channel here has an exit page of its own. */
    public static boolean ExitGame() {
        return true;
    }

    public static String getPlatformName() {
        return platformName;
    }

    public static void EfunOpenAuthority() {
        // Asks the plugin helper to run the function named "EfunOpenAuthority" against
        // MainActivity.mainActivity, passing no argument.
        FuncellPluginHelper.callFunction(MainActivity.mainActivity, FuncellActivityStubImpl.getInstance(),
                "EfunOpenAuthority", null);
    }

    @Override
    public void onInitSuccess(String name) {
        platformName = name;
        LogUtil.i("unity", "SDK init: " + name);
    }

    @Override
    public void onInitFailed(String message) {
        LogUtil.w("unity", "SDK init failed: " + message);
    }
}
