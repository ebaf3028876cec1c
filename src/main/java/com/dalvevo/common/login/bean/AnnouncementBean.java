/*
 * Wraps the announcement object that Gson builds from the backend's data; the presenter passes
 * null through when the answer had no data.
 */
package com.dalvevo.common.login.bean;

/**
 * The login announcement; data is null when there is none.
 */
public class AnnouncementBean {
    private Data data;

    public AnnouncementBean(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * Gson fills it from the JSON fields title, content and allowLogin; a missing allowLogin stays
     * 0.
     */
    public static class Data {
        private String title;
        private String content;
        /** 0: login is closed while the announcement stands. */
        private int allowLogin;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getAllowLogin() {
            return allowLogin;
        }
    }
}
