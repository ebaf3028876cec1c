// Stand-in for Twitter Kit 3.x (com.twitter.sdk.android.core.SessionManager), which can't be had here.
package com.twitter.sdk.android.core;

/** Holds the signed-in session, in memory. */
public class SessionManager<T> {
    /**
     * The session is kept only in memory and is lost with the process, while Twitter Kit's session
     * manager persists sessions across runs.
     */
    private T activeSession;

    public T getActiveSession() {
        return activeSession;
    }

    public void setActiveSession(T session) {
        activeSession = session;
    }
}
