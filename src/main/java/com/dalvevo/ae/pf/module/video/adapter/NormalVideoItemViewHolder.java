package com.dalvevo.ae.pf.module.video.adapter;

import android.view.View;
import android.widget.ImageView;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;

/**
 * A video: its picture, red dot and title.
 */
public class NormalVideoItemViewHolder extends VideoItemViewHolder {
    ImageView imgIcon;
    ImageView redDot;

    public NormalVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView, listener);
        imgIcon = itemView.findViewById(R.id.iv_video_icon);
        redDot = itemView.findViewById(R.id.iv_video_red_dot);
    }
}
