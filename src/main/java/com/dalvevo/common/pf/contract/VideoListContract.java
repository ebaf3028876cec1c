/*
 * View of the video list screen: gives VideoListPresenter its context and receives each fetched
 * page's data, which is null when the answer has none.
 */
package com.dalvevo.common.pf.contract;

import android.content.Context;

import com.dalvevo.common.pf.bean.VideoDataBean;

public interface VideoListContract {

    interface View {
        /** The context the request's domain is read from (a fragment's own getContext). */
        Context getContext();

        void setVideoList(VideoDataBean.DataBean dataBean);
    }
}
