/*
 * Binds VideoViewBean rows to four layouts chosen by each bean's video type: 4 is a header with
 * title and HTML description, 2 live, 3 collection, anything else a normal video. Other rows load
 * their picture with Glide and then set a red dot from the platform's RedDotBean. Live rows match
 * by id against its live list, collection rows by type mark against its video list, and normal
 * rows by id against the video list. The click listener reaches each holder when it is created.
 */
package com.dalvevo.ae.pf.module.video.adapter;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.module.video.bean.VideoViewBean;
import com.dalvevo.ae.pf.utils.language.LanguageUtil;
import com.dalvevo.common.pf.bean.RedDotBean;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<VideoViewBean> resultBeans;

    private OnRvItemClickListener listener;

    public VideoAdapter(Context context, List<VideoViewBean> resultBeans) {
        this.mContext = context;
        this.resultBeans = resultBeans;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; the other methods index the list directly.
        return resultBeans == null ? 0 : resultBeans.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The returned type picks the layout in onCreateViewHolder; every value other than 2, 3
        // and 4 shares the normal layout.
        return resultBeans.get(position).getVideoType();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        VideoViewBean videoViewBean = resultBeans.get(position);
        // type 2直播 3合集 4概述 其余为普通视频
        if (holder instanceof TopVideoItemViewHolder) {
            TopVideoItemViewHolder topViewHolder = (TopVideoItemViewHolder) holder;
            // 标题text
            topViewHolder.txtTitle.setText(videoViewBean.getTitle());
            // 子标题text
            topViewHolder.txtSubTitle.setText(Html.fromHtml(videoViewBean.getDescription()));
            // 设置没有触摸事件
            topViewHolder.root.setClickable(false);
            // Header rows stop here, with no picture and no red dot.
            return;
        }
        // Receives the dot of whichever holder branch below matches; the red-dot check is skipped
        // when it is null.
        ImageView redDot = null;
        if (holder instanceof LiveVideoItemViewHolder) {
            LiveVideoItemViewHolder liveViewHolder = (LiveVideoItemViewHolder) holder;
            liveViewHolder.txtTitle.setText(videoViewBean.getTitle());
            liveViewHolder.txtSubTitle.setText(videoViewBean.getLiveState());
            Glide.with(mContext).load(videoViewBean.getPic()).placeholder(R.drawable.video_image_loading).into(liveViewHolder.imgIcon);
            redDot = liveViewHolder.redDot;
        } else if (holder instanceof CollectionVideoItemViewHolder) {
            CollectionVideoItemViewHolder collectionViewHolder = (CollectionVideoItemViewHolder) holder;
            collectionViewHolder.txtTitle.setText(videoViewBean.getTitle());
            collectionViewHolder.txtCollectionNumber.setText(String.valueOf(videoViewBean.getCount()));
            // The count is put into the localized "video_number" text, and the spans color its
            // first count.length() characters with one color and the rest gray. This expects the
            // text to begin with the count: for a count of 12, characters 0 to 1 get the first
            // color and 2 onward gray.
            String count = String.valueOf(videoViewBean.getCount());
            String text = String.format(LanguageUtil.getString(mContext, "video_number"), count);
            SpannableString ss = new SpannableString(text);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.epd_orange_d32a2a)), 0, count.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.gray)), count.length(), text.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            collectionViewHolder.txtSubTitle.setText(ss);
            Glide.with(mContext).load(videoViewBean.getPic()).placeholder(R.drawable.video_image_loading).into(collectionViewHolder.imgIcon);
            redDot = collectionViewHolder.redDot;
        } else {
            NormalVideoItemViewHolder normalViewHolder = (NormalVideoItemViewHolder) holder;
            normalViewHolder.txtTitle.setText(videoViewBean.getTitle());
            Glide.with(mContext).load(videoViewBean.getPic()).placeholder(R.drawable.video_image_loading).into(normalViewHolder.imgIcon);
            redDot = normalViewHolder.redDot;
        }
        if (null != redDot) {
            // Starts hidden for every non-header row before any matching is tried.
            redDot.setVisibility(View.GONE);
            RedDotBean redDotBean = PlatformContext.getInstance().getRedDotBean();
            if (redDotBean != null) {
                if (videoViewBean.getVideoType() == 2) {//直播
                    List<RedDotBean.LiveBean> live = redDotBean.getLive();
                    if (live != null && live.size() > 0) {
                        for (RedDotBean.LiveBean bean : live) {
                            if (bean.getId() == Integer.valueOf(videoViewBean.getId())) {
                                redDot.setVisibility(View.VISIBLE);
                                // The first match leaves the dot visible and returns. The dot is
                                // hidden first, so with no red-dot bean, an empty list or no match
                                // a recycled holder shows none.
                                return;
                            } else {
                                redDot.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (videoViewBean.getVideoType() == 3) {//合集
                    List<RedDotBean.VideoBean> video = redDotBean.getVideo();
                    if (video != null && video.size() > 0) {
                        for (RedDotBean.VideoBean bean : video) {
                            // Collection rows match on type mark instead of id, and getTypeMark
                            // must be non-null for equals to be called.
                            if (videoViewBean.getTypeMark().equals(bean.getType())) {
                                redDot.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                redDot.setVisibility(View.GONE);
                            }
                        }
                    }
                } else {//常规视频
                    // Normal rows search the same video list as collections but match by id.
                    List<RedDotBean.VideoBean> video = redDotBean.getVideo();
                    if (video != null && video.size() > 0) {
                        for (RedDotBean.VideoBean bean : video) {
                            if (bean.getId() == Integer.valueOf(videoViewBean.getId())) {
                                redDot.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                redDot.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types follow getItemViewType: 4 header, 2 live, 3 collection, anything else normal.
        if (viewType == 4) {//概述
            View view = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_top_item, parent, false);
            return new TopVideoItemViewHolder(view, this.listener);
        } else if (viewType == 2) {//直播
            View view = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_live_item, parent, false);
            return new LiveVideoItemViewHolder(view, this.listener);
        } else if(viewType==3){//合集
            View view = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_collection_item, parent, false);
            return new CollectionVideoItemViewHolder(view, this.listener);
        }else {//普通视频
            View view = LayoutInflater.from(mContext).inflate(R.layout.epd_fr_video_normal_item, parent, false);
            return new NormalVideoItemViewHolder(view, this.listener);
        }
    }

    /**
     * Read only in onCreateViewHolder, so it takes effect for holders created after this call.
     */
    public void setListener(OnRvItemClickListener listener) {
        this.listener = listener;
    }
}
