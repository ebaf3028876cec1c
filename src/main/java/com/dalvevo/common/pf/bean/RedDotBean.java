/*
 * Gson target that lists unseen items by id; each list is null when the answer leaves it out.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * The items the user has not seen yet: live items and videos (the latter with their module's
 * typeMark). The lists shrink as items are seen.
 */
public class RedDotBean {
    private List<LiveBean> live;
    private List<VideoBean> video;

    public List<LiveBean> getLive() {
        return live;
    }

    public List<VideoBean> getVideo() {
        return video;
    }

    public static class LiveBean {
        /**
         * An int, matching the int id that PlatformHelper.dismissRedDot sends back for a seen
         * item.
         */
        private int id;

        public int getId() {
            return id;
        }
    }

    public static class VideoBean {
        private int id;
        private String type;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }
    }
}
