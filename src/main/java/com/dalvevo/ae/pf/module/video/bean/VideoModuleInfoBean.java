package com.dalvevo.ae.pf.module.video.bean;

import com.dalvevo.ae.pf.module.common.base.bean.BaseModuleInfo;
import com.dalvevo.common.pf.bean.VideoModuleDataBean;

/**
 * One tab of the video page: its title, its module id (the module's typeMark) and the module.
 */
public class VideoModuleInfoBean extends BaseModuleInfo {
    private final String name;
    private VideoModuleDataBean.VideoModuleBean subListBean;

    /** fragmentClassName names the tab's page; VideoModuleFrAdapter makes that page (VideoFr) itself. */
    public VideoModuleInfoBean(String name, String fragmentClassName, String moduleId) {
        super(moduleId);
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public VideoModuleDataBean.VideoModuleBean getSubListBean() {
        return subListBean;
    }

    public void setSubListBean(VideoModuleDataBean.VideoModuleBean subListBean) {
        this.subListBean = subListBean;
    }
}
