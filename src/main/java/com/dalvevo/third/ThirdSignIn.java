/*
 * Shared sign-in path of the service proxies. isAvailable reads application meta-data. signIn
 * forwards a service name to SignInService, builds the service's user with the proxy's newUser,
 * then reports success, or passes the failure message on.
 */
package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.third.signin.SignInService;

import java.util.Map;

/**
 * What the sign-in proxies share: the game's config and the sign-in stand-in (stubs/).
 */
class ThirdSignIn {

    /** Whether the game's config (application meta-data e_config_<service>_available) offers it. */
    static boolean isAvailable(Context context, String service) {
        // The key is built from the service name, e.g. "hms" reads "e_config_hms_available".
        return AeHelper.getMetaData(context).getBoolean("e_config_" + service + "_available");
    }

    /** Makes the service's user from the named values and hands it, or the failure, to the proxy's callback. */
    interface OnSignIn<U> {
        U newUser(Map<String, String> named);

        void onSuccess(U user);

        void onFail(String message);
    }

    static <U> void signIn(String service, final OnSignIn<U> callback) {
        SignInService.signIn(service, new SignInService.Callback() {
            @Override
            public void onSignedIn(Map<String, String> named) {
                // newUser runs before onSuccess, so the user object already exists when the
                // proxy's caller hears of it.
                callback.onSuccess(callback.newUser(named));
            }

            @Override
            public void onError(String message) {
                callback.onFail(message);
            }
        });
    }
}
