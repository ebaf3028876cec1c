// Stand-in for Twitter Kit 3.x (com.twitter.sdk.android.core.Result), which can't be had here.
package com.twitter.sdk.android.core;

public class Result<T> {
    /**
     * Twitter Kit's Result also carries the Retrofit response; this stub holds only the data.
     */
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
