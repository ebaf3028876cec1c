/*
 * Callback for a Google sign-in: the signed-in user or a failure message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.GoogleUser;

public interface GoogleContract {

    interface LoginCallback {
        void onFail(String message);

        void onSuccess(GoogleUser user);
    }
}
