/*
 * Offers Facebook sign-in when the app's meta-data enables it. The code builds a FacebookUser from
 * the named values that ThirdSignIn returns and passes the user or the failure message straight to
 * the caller's LoginCallback. logout signs out under the same "facebook" name.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.signin.SignInService;

import java.util.Map;

/**
 * Facebook sign-in (through the sign-in stand-in).
 */
public class FacebookProxy {

    public static boolean isAvailable(Context context) {
        return ThirdSignIn.isAvailable(context, "facebook");
    }

    public static void login(Activity context, final FacebookContract.LoginCallback callback) {
        ThirdSignIn.signIn("facebook", new ThirdSignIn.OnSignIn<FacebookUser>() {
            @Override
            public FacebookUser newUser(Map<String, String> named) {
                // The named map goes to the FacebookUser constructor as it is.
                return new FacebookUser(named);
            }

            @Override
            public void onSuccess(FacebookUser user) {
                callback.onSuccess(user);
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }

    public static void logout(Context context) {
        SignInService.signOut("facebook");
    }
}
