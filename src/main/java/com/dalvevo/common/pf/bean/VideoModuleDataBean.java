/*
 * Gson target for an area's video modules; each module may hold subList modules of the same type,
 * and absent fields stay null or 0.
 */
package com.dalvevo.common.pf.bean;

import java.util.List;

/**
 * The video modules (tabs) of an area. A module with a sub-list is a set of collections, each a
 * module of its own.
 */
public class VideoModuleDataBean {
    private List<VideoModuleBean> data;

    public List<VideoModuleBean> getData() {
        return data;
    }

    public static class VideoModuleBean {
        private String id;
        private String name;
        private String typeMark;
        /**
         * Same type as the parent, so collections nest to any depth; null when the module has no
         * sub-list.
         */
        private List<VideoModuleBean> subList;
        /**
         * Reads 0 when the JSON has no count.
         */
        private int count;
        private String image;
        private String description;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getTypeMark() {
            return typeMark;
        }

        public List<VideoModuleBean> getSubList() {
            return subList;
        }

        public int getCount() {
            return count;
        }

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }
    }
}
