/*
 * View of the video module screen: gives VideoModulePresenter its context and receives the area's
 * modules, which are null when the answer has none.
 */
package com.dalvevo.common.pf.contract;

import android.content.Context;

import com.dalvevo.common.pf.bean.VideoModuleDataBean;

import java.util.List;

public interface VideoModuleContract {

    interface View {
        /** The context the request's domain is read from (a fragment's own getContext). */
        Context getContext();

        void setVideoModule(List<VideoModuleDataBean.VideoModuleBean> data);
    }
}
