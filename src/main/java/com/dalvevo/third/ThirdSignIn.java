package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.third.signin.SignInService;

import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * What the sign-in proxies share: the game's config and the sign-in stand-in (stubs/).
 */
class ThirdSignIn {

    /** Whether the game's config (application meta-data e_config_<service>_available) offers it. */
    static boolean isAvailable(Context context, String service) {
        return AeHelper.getMetaData(context).getBoolean("e_config_" + service + "_available");
    }

    static <U> void signIn(String service, final Function<Map<String, String>, U> user, final Consumer<U> onSuccess, final Consumer<String> onFail) {
        SignInService.signIn(service, new SignInService.Callback() {
            @Override
            public void onSignedIn(Map<String, String> named) {
                onSuccess.accept(user.apply(named));
            }

            @Override
            public void onError(String message) {
                onFail.accept(message);
            }
        });
    }
}
