/*
 * Callback for a Facebook sign-in: the signed-in user or a failure message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.FacebookUser;

public interface FacebookContract {

    interface LoginCallback {
        void onFail(String message);

        void onSuccess(FacebookUser user);
    }
}
