/*
 * Builds each row of a RecyclerView list of purchase channels in code, without an XML layout, and
 * reports taps back through a callback. onCreateViewHolder creates a frame holding a
 * RelativeLayout with an icon, a corner badge and a single-line red caption, and tags each child
 * so ChannelViewHolder can find it again. Every size and margin passes through getFp, which scales
 * design pixels to the current screen. onBindViewHolder then fills a row from the matching
 * ChannelItemBean, loading images with Glide. The list passed to the constructor is kept as given,
 * so the caller must notify the adapter after changing it.
 */
package com.dalvevo.ae.pay.union.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvevo.ae.R;
import com.dalvevo.ae.pay.union.PurchaseUiHelper;
import com.dalvevo.ae.pay.union.bean.ChannelItemBean;

import java.util.List;

public class PurchaseChannelAdapter extends RecyclerView.Adapter<PurchaseChannelAdapter.ChannelViewHolder> {

    public interface ItemClickCallback {
        void onClick(int position);
    }

    /**
     * Finds its three children by the string tags that onCreateViewHolder sets, so the tags in
     * both places must stay identical or the fields end up null.
     */
    static class ChannelViewHolder extends RecyclerView.ViewHolder {

        ImageView iconImg;
        ImageView cornerImg;
        TextView contentTv;

        ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            iconImg = itemView.findViewWithTag("iconImg");
            cornerImg = itemView.findViewWithTag("cornerImg");
            contentTv = itemView.findViewWithTag("contentTv");
        }
    }

    private Activity mActivity;

    private List<ChannelItemBean> mChannelItemList;

    private ItemClickCallback mItemClickCallback;

    public PurchaseChannelAdapter(Activity activity, List<ChannelItemBean> channelItemList, ItemClickCallback itemClickCallback) {
        mActivity = activity;
        mChannelItemList = channelItemList;
        mItemClickCallback = itemClickCallback;
    }

    // Scales a size given for a 1080x1960 design to the current screen
    private int getFp(int number) {
        // For example, on a 1440x2560 screen, 1440/1080*1960 is about 2613, which exceeds 2560. So
        // min becomes (int)(2560/1960*1080) = 1410, and getFp(142) returns (int)(1410/1080*142) =
        // 185.
        int width = PurchaseUiHelper.getInstance(mActivity).getPxWidth();
        int height = PurchaseUiHelper.getInstance(mActivity).getPxHeight();
        int max = Math.max(width, height);
        int min = Math.min(width, height);
        double scaledMax = min / 1080.0 * 1960.0;
        // Fits a 1080:1960 box inside the screen: when the short side limits the box, the long
        // side is trimmed; otherwise the short side is shrunk. The short side of that box sets the
        // scale.
        if (scaledMax <= max) {
            max = (int) scaledMax;
        } else {
            min = (int) (max / 1960.0 * 1080.0);
        }
        return (int) (Math.min(min, max) / 1080.0 * number);
    }

    @Override
    public int getItemCount() {
        // The list must not be null here, and an empty list shows no rows.
        return mChannelItemList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, int position) {
        ChannelItemBean channelItemBean = mChannelItemList.get(position);
        Glide.with(mActivity).asBitmap().load(channelItemBean.getIcon()).into(holder.iconImg);
        // Because holders are recycled, the badge is hidden again when a channel has no corner
        // image, so an earlier row's badge does not linger.
        if (TextUtils.isEmpty(channelItemBean.getCorner())) {
            holder.cornerImg.setVisibility(View.GONE);
        } else {
            holder.cornerImg.setVisibility(View.VISIBLE);
            Glide.with(mActivity).asBitmap().load(channelItemBean.getCorner()).into(holder.cornerImg);
        }
        if (TextUtils.isEmpty(channelItemBean.getContent())) {
            // Clears the caption instead of leaving it untouched, so a reused row does not keep
            // text from an earlier channel.
            holder.contentTv.setText("");
        } else {
            holder.contentTv.setText(channelItemBean.getContent());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickCallback != null) {
                    // Reads the position when the tap happens rather than capturing the bound one,
                    // so it still points to the right row after items move.
                    mItemClickCallback.onClick(holder.getBindingAdapterPosition());
                }
            }
        });
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout parentFrame = new FrameLayout(mActivity);
        RelativeLayout item = new RelativeLayout(mActivity);
        item.setBackgroundResource(R.drawable.e_ae_purchase_item_bg);
        ImageView iconImg = new ImageView(mActivity);
        // A generated id is needed because the corner and caption rules below place themselves
        // relative to the icon by id.
        iconImg.setId(View.generateViewId());
        iconImg.setTag("iconImg");
        RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(getFp(356), getFp(87));
        iconParams.leftMargin = getFp(242);
        iconParams.topMargin = getFp(15);
        item.addView(iconImg, iconParams);
        ImageView cornerImg = new ImageView(mActivity);
        cornerImg.setTag("cornerImg");
        RelativeLayout.LayoutParams cornerParams = new RelativeLayout.LayoutParams(getFp(207), getFp(59));
        cornerParams.leftMargin = getFp(17);
        cornerParams.topMargin = getFp(38);
        cornerParams.addRule(RelativeLayout.END_OF, iconImg.getId());
        item.addView(cornerImg, cornerParams);
        TextView contentTv = new TextView(mActivity);
        contentTv.setTag("contentTv");
        contentTv.setMaxLines(1);
        contentTv.setGravity(Gravity.CENTER);
        contentTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(23));
        contentTv.setTextColor(Color.RED);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getFp(28));
        contentParams.topMargin = getFp(2);
        contentParams.addRule(RelativeLayout.BELOW, iconImg.getId());
        item.addView(contentTv, contentParams);
        // The row height is fixed at a scaled 142 with a 9 bottom margin, while the outer frame
        // wraps it so the margin shows as a gap between rows.
        FrameLayout.LayoutParams itemParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getFp(142));
        itemParams.bottomMargin = getFp(9);
        parentFrame.addView(item, itemParams);
        parentFrame.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        return new ChannelViewHolder(parentFrame);
    }
}
