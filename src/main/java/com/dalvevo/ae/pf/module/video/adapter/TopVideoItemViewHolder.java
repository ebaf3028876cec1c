package com.dalvevo.ae.pf.module.video.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;

/**
 * The header of a collection's list: its name and description.
 */
public class TopVideoItemViewHolder extends VideoItemViewHolder {
    TextView txtSubTitle;
    View root;

    public TopVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView, listener);
        txtSubTitle = itemView.findViewById(R.id.tv_video_sub_title);
        root = itemView;
    }
}
