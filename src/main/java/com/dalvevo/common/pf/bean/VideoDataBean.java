/*
 * Gson target for one answer of the video list request; the page's items sit in data.list beside
 * the page counters, and any field absent from the JSON stays null or 0.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * One page of a video module's list; pages count from 0.
 */
public class VideoDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int totalPage;
        /**
         * Taken as the server reports it; nothing here checks it against the page that was asked
         * for or against totalPage.
         */
        private int currentPage;
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public int getCurrentPage() {
            return currentPage;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String title;
            /**
             * A String here while RedDotBean's ids are ints, so matching the two needs a
             * conversion.
             */
            private String id;
            private String pic;
            private String url;
            /** Live items only: start and end, epoch milliseconds. */
            private long liveBeginTime;
            /**
             * Both times read 0 when the JSON has no such field, as for items that are not live.
             */
            private long liveEndTime;

            public String getTitle() {
                return title;
            }

            public String getId() {
                return id;
            }

            public String getPic() {
                return pic;
            }

            public String getUrl() {
                return url;
            }

            public long getLiveBeginTime() {
                return liveBeginTime;
            }

            public long getLiveEndTime() {
                return liveEndTime;
            }
        }
    }
}
