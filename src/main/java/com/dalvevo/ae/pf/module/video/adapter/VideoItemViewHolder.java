package com.dalvevo.ae.pf.module.video.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;

/**
 * Base of the video list's holders: the title, and a tap on the item reported with its position.
 */
class VideoItemViewHolder extends RecyclerView.ViewHolder {
    TextView txtTitle;

    VideoItemViewHolder(View itemView, final OnRvItemClickListener listener) {
        super(itemView);
        txtTitle = itemView.findViewById(R.id.tv_video_title);
        if (listener != null) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, getBindingAdapterPosition());
                }
            });
        }
    }
}
