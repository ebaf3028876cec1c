package com.dalvevo.ae.pf.module.video.adapter;

import android.view.View;
import android.widget.TextView;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;

/**
 * A collection: picture, red dot, title, the number of its videos and the "N videos" line.
 */
public class CollectionVideoItemViewHolder extends NormalVideoItemViewHolder {
    TextView txtCollectionNumber;
    TextView txtSubTitle;

    public CollectionVideoItemViewHolder(View itemView, OnRvItemClickListener listener) {
        super(itemView, listener);
        txtCollectionNumber = itemView.findViewById(R.id.tv_video_number);
        txtSubTitle = itemView.findViewById(R.id.tv_video_sub_title);
    }
}
