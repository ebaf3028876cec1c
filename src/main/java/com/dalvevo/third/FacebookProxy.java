package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.FacebookUser;
import com.dalvevo.third.signin.SignInService;

/**
 * Facebook sign-in (through the sign-in stand-in).
 */
public class FacebookProxy {

    public static boolean isAvailable(Context context) {
        return ThirdSignIn.isAvailable(context, "facebook");
    }

    public static void login(Activity context, FacebookContract.LoginCallback callback) {
        ThirdSignIn.signIn("facebook", FacebookUser::new, callback::onSuccess, callback::onFail);
    }

    public static void logout(Context context) {
        SignInService.signOut("facebook");
    }
}
