/*
 * Callback for a Twitter sign-in: the signed-in user or a failure message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.TwitterUser;

public interface TwitterContract {

    interface LoginCallback {
        void onFail(String message);

        void onSuccess(TwitterUser user);
    }
}
