/* Stand-in for the Funcell SDK's game proxy (com.funcell.platform.android.FuncellGameSdkProxy): it writes
   each call to the log under the tag "Funcell". Init answers with the platform that the run names in the
   system property "funcell.platform" and fails with a message when none is named. */
package com.funcell.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class FuncellGameSdkProxy {
    private static final String TAG = "Funcell";
    private static final FuncellGameSdkProxy INSTANCE = new FuncellGameSdkProxy();

    /** How Init ends. */
    public interface InitCallback {
        void onInitSuccess(String platformName);

        void onInitFailed(String message);
    }

    /** Where a login result goes; the stand-in makes no login. */
    public interface LoginCallback {
    }

    /** Where a payment result goes; the stand-in takes no payment. */
    public interface PayCallback {
    }

    public static FuncellGameSdkProxy getInstance() {
        return INSTANCE;
    }

    public void Init(Activity activity, InitCallback initCallback, LoginCallback loginCallback, PayCallback payCallback) {
        Log.i(TAG, "Init");
        String platform = System.getProperty("funcell.platform");
        if (platform == null) {
            initCallback.onInitFailed("no platform named (system property funcell.platform)");
        } else {
            initCallback.onInitSuccess(platform);
        }
    }

    public void onCreate(Activity activity) {
        Log.i(TAG, "onCreate");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onRestart(Activity activity) {
        Log.i(TAG, "onRestart");
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }

    public void onNewIntent(Intent intent) {
        Log.i(TAG, "onNewIntent");
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.i(TAG, "onActivityResult " + requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Log.i(TAG, "onRequestPermissionsResult " + requestCode);
    }
}
