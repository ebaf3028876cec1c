/*
 * Offers Google sign-in when the app's meta-data enables it. The code builds a GoogleUser from the
 * named values that ThirdSignIn returns and passes the user or the failure message straight to the
 * caller's LoginCallback. logout signs out under the same "google" name.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.signin.SignInService;

import java.util.Map;

/**
 * Google sign-in (through the sign-in stand-in).
 */
public class GoogleProxy {

    public static boolean isAvailable(Context context) {
        return ThirdSignIn.isAvailable(context, "google");
    }

    public static void login(Activity context, final GoogleContract.LoginCallback callback) {
        ThirdSignIn.signIn("google", new ThirdSignIn.OnSignIn<GoogleUser>() {
            @Override
            public GoogleUser newUser(Map<String, String> named) {
                // The named map goes to the GoogleUser constructor as it is.
                return new GoogleUser(named);
            }

            @Override
            public void onSuccess(GoogleUser user) {
                callback.onSuccess(user);
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }

    public static void logout(Context context) {
        SignInService.signOut("google");
    }
}
