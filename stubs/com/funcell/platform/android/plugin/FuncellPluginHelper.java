/* Stand-in for the Funcell SDK's FuncellPluginHelper: there are no plugins behind it; each call is
   written to the log under the tag "Funcell". */
package com.funcell.platform.android.plugin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.funcell.platform.android.game.proxy.FuncellActivityStubImpl;

public class FuncellPluginHelper {

    public static void callFunction(Activity activity, FuncellActivityStubImpl stub, String method, Bundle bundle,
            Object... args) {
        Log.i("Funcell", "callFunction " + method);
    }
}
