// Stand-in for Twitter Kit 3.x (com.twitter.sdk.android.core.TwitterCore), which can't be had here.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static TwitterCore instance;
    private final SessionManager<TwitterSession> sessionManager = new SessionManager<>();

    public static synchronized TwitterCore getInstance() {
        // No initialisation is needed first in this stub, while Twitter Kit's getInstance throws
        // IllegalStateException when Twitter was not initialised.
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public SessionManager<TwitterSession> getSessionManager() {
        return sessionManager;
    }
}
