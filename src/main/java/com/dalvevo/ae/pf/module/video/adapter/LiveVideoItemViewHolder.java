package com.dalvevo.ae.pf.module.video.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;

/**
 * A live item: a video with its live state (upcoming, live, replay) under the title.
 */
public class LiveVideoItemViewHolder extends NormalVideoItemViewHolder {
    TextView txtSubTitle;

    public LiveVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView, listener);
        txtSubTitle = itemView.findViewById(R.id.tv_video_sub_title);
    }
}
