/*
 * Gson target for the platform's menu answer: a recursive tree of entries, where each level may
 * hold its own subList, plus a flag that decides whether in-process entries are shown.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * The platform's menu configuration: a tree of menu entries, each with its own switches and url.
 */
public class CdkgBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<SubListBean> menuInfo;
        /** Whether entries still marked "process" (in testing) are shown. */
        private boolean dVis;

        public List<SubListBean> getMenuInfo() {
            return menuInfo;
        }

        public boolean isDVis() {
            return dVis;
        }

        public static class SubListBean {
            private String id;
            /**
             * Same type as its parent, so the tree may nest to any depth; null for a leaf whose
             * JSON has no subList.
             */
            private List<SubListBean> subList;
            private boolean vis;
            /**
             * Reads false when the JSON lacks it, as vis does, since Gson leaves missing booleans
             * at their default.
             */
            private boolean process;
            private String url;
            private String eventName;

            public String getId() {
                return id;
            }

            public List<SubListBean> getSubList() {
                return subList;
            }

            public boolean isVis() {
                return vis;
            }

            public boolean isProcess() {
                return process;
            }

            public String getUrl() {
                return url;
            }

            public String getEventName() {
                return eventName;
            }
        }
    }
}
