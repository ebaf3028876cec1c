/*
 * Fetches an area's video modules and hands the list to the attached view.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.pf.bean.VideoModuleDataBean;
import com.dalvevo.common.pf.contract.VideoModuleContract;

import java.util.HashMap;
import java.util.Map;

public class VideoModulePresenter extends PlatformPresenter<VideoModuleContract.View> {

    /** Asks for the area's video modules. */
    public void getVideoModule(String area) {
        Map<String, String> params = new HashMap<>();
        params.put("area", area);
        // attachView must come first: the view supplies the context before the request is sent.
        post(view.getContext(), "pf/video/modules", params, VideoModuleDataBean.class, new OnSuccess<VideoModuleDataBean>() {
            @Override
            public void onSuccess(VideoModuleDataBean bean) {
                view.setVideoModule(bean.getData());
            }
        });
    }
}
