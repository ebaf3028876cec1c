/*
 * Fetches one page of a video module's list and hands the page's data to the attached view.
 */
package com.dalvevo.common.pf.presenter;

import com.dalvevo.common.pf.bean.VideoDataBean;
import com.dalvevo.common.pf.contract.VideoListContract;

import java.util.HashMap;
import java.util.Map;

public class VideoListPresenter extends PlatformPresenter<VideoListContract.View> {

    /** Asks for one page (from 0) of the module's videos. */
    public void getVideoList(String area, int page, int size, String typeMark) {
        Map<String, String> params = new HashMap<>();
        params.put("area", area);
        params.put("page", String.valueOf(page));
        params.put("size", String.valueOf(size));
        params.put("typeMark", typeMark);
        // view is dereferenced here, so attachView must come before getVideoList; the answer is
        // dropped if the view detaches before it arrives.
        post(view.getContext(), "pf/video/list", params, VideoDataBean.class, new OnSuccess<VideoDataBean>() {
            @Override
            public void onSuccess(VideoDataBean bean) {
                view.setVideoList(bean.getData());
            }
        });
    }
}
