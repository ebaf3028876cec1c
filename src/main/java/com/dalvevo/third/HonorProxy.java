/*
 * Offers Honor sign-in when the app's meta-data enables it. The code builds an HonorUser from the
 * named values that ThirdSignIn returns and forwards the user or the failure to the caller's
 * LoginCallback. silentLogin takes the same path as login, and onActivityResult does nothing.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvevo.third.bean.HonorUser;

import java.util.Map;

/**
 * Honor sign-in (through the sign-in stand-in).
 */
public class HonorProxy {

    public static boolean isAvailable(Context context) {
        return ThirdSignIn.isAvailable(context, "honor");
    }

    public static void login(Activity context, final HonorContract.LoginCallback callback) {
        ThirdSignIn.signIn("honor", new ThirdSignIn.OnSignIn<HonorUser>() {
            @Override
            public HonorUser newUser(Map<String, String> named) {
                return new HonorUser(named);
            }

            @Override
            public void onSuccess(HonorUser user) {
                callback.onSuccess(user);
            }

            @Override
            public void onFail(String message) {
                // The shared onFail is forwarded as this contract's onFailure.
                callback.onFailure(message);
            }
        });
    }

    /** Signs in without asking the user; the stand-in answers the same way. */
    public static void silentLogin(Activity activity, HonorContract.LoginCallback callback) {
        // Does exactly what login does, and the same callback receives the result.
        login(activity, callback);
    }

    /** The stand-in answers without an activity result: nothing to hand on. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
