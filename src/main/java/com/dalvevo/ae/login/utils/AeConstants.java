/*
 * Groups constant strings in nested classes; the captcha purpose here is the value for a
 * third-party login.
 */
package com.dalvevo.ae.login.utils;

public class AeConstants {

    /** What an image captcha is asked for (sent with the captcha request). */
    public static class VerifyCodePurpose {
        public static final String PURPOSE_THIRD_LOGIN = "third_login";
    }
}
