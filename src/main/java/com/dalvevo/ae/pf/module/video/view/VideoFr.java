/*
 * Shows one module's videos in a two-column grid, either as collection tiles built from the
 * module's sub-list or as pages fetched through a presenter. loadData picks the source: with
 * sub-items it fills resultBeans directly and turns off paging, and without them it asks the
 * presenter for page 0, whose reply arrives in setVideoList. Pull-to-refresh reloads page 0, and
 * scrolling to the end requests the next page while isHasMore holds. Tapping a collection tile
 * swaps moduleData for that sub-item and keeps the parent in preModuleData for the next loadData
 * to restore. Tapping a video or live tile starts the floating player, clears any matching red-dot
 * entry and finishes the host activity. resultBeans is the one list shared by the adapter, the
 * span lookup and the click handler.
 */
package com.dalvevo.ae.pf.module.video.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.callback.OnRvItemClickListener;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.ae.pf.entrance.PlatformManager;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.module.common.base.BaseContainFragment;
import com.dalvevo.ae.pf.module.video.adapter.VideoAdapter;
import com.dalvevo.ae.pf.module.video.bean.VideoViewBean;
import com.dalvevo.ae.pf.module.video.playutils.FloatVideoPlayer;
import com.dalvevo.ae.pf.utils.CommonUtil;
import com.dalvevo.ae.pf.utils.language.LanguageUtil;
import com.dalvevo.ae.pf.widget.CustomSwipeRefreshLayout;
import com.dalvevo.ae.pf.widget.recyclerView.EndLessOnScrollListener;
import com.dalvevo.common.pf.PlatformCallback;
import com.dalvevo.common.pf.PlatformHelper;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.common.pf.bean.VideoDataBean;
import com.dalvevo.common.pf.bean.VideoModuleDataBean;
import com.dalvevo.common.pf.contract.VideoListContract;
import com.dalvevo.common.pf.presenter.VideoListPresenter;
import com.dalvevo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoFr extends BaseContainFragment implements VideoListContract.View {
    RecyclerView recyclerView = null;
    VideoAdapter adapter;
    CustomSwipeRefreshLayout mRefreshLayout;
    ImageView ivNoData;
    /**
     * Gates the first fetch in loadData, and turns false once refreshData runs or a collection is
     * opened.
     */
    boolean isFirstTime = true;
    GridLayoutManager layoutManager;
    /**
     * Number of items requested for every page, first or next.
     */
    private int pageSize = 10;
    /**
     * Copied from each server reply. The page index is treated as zero-based by the isHasMore
     * check in setVideoList.
     */
    private int mCurrentPage;
    private int totalPage;
    private boolean isHasMore = true;
    private FragmentContainerActivity mActivity;
    /**
     * The same list object goes to VideoAdapter and is read by the span lookup and the click
     * handler, so it is cleared and refilled rather than replaced.
     */
    private ArrayList<VideoViewBean> resultBeans = new ArrayList<>();
    /**
     * False when the grid shows local sub-collection tiles, so a pull only stops the spinner
     * instead of fetching.
     */
    private boolean needRefresh = true;

    private VideoListPresenter videoListPresenter=new VideoListPresenter();
    private VideoModuleDataBean.VideoModuleBean moduleData;
    /**
     * Remembers whether the pending request was a next-page load, so setVideoList appends instead
     * of clearing.
     */
    private boolean isLoadMore=false;
    /**
     * True while a sub-collection is open; it makes setVideoList prepend a header tile and lets
     * loadData restore preModuleData.
     */
    private boolean isFromCollection;
    /**
     * Parent module saved when a sub-collection tile is tapped.
     */
    private VideoModuleDataBean.VideoModuleBean preModuleData;

    /**
     * Builds the pull-to-refresh header and loads the animated loading image picked by
     * CommonUtil.getLoadingRes into it through Glide.
     */
    private View createHeaderView() {
        View headView = LayoutInflater.from(mActivity).inflate(R.layout.epd_recyclerview_header, null);
        ImageView ivLoading = headView.findViewById(R.id.iv_loading);
        int loadingId = CommonUtil.getLoadingRes(mActivity);
        Glide.with(mActivity).asGif().load(loadingId).into(ivLoading);
        return headView;
    }

    @Override
    protected int LayoutId() {
        return R.layout.epd_fr_video_recycleview;
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected void loadData() {
        super.loadData();
        // Without module data there is nothing to show or request.
        if (this.moduleData == null) {
            return;
        }
        // Returning from a sub-collection resets paging, brings back the parent module and drops
        // the child's items.
        if (this.isFromCollection && this.preModuleData != null) {
            isFirstTime = false;
            isHasMore = true;
            totalPage = 0;
            mCurrentPage = 0;
            this.moduleData = this.preModuleData;
            this.preModuleData = null;
            this.needRefresh = true;
            this.isFromCollection = false;
            resultBeans.clear();
        }
        List<VideoModuleDataBean.VideoModuleBean> subList = this.moduleData.getSubList();
        // A module with no sub-items is a plain video list. Page 0 is fetched only when the
        // fragment is prepared and visible and nothing has loaded yet, so later visibility changes
        // do not refetch.
        if (subList == null || subList.size() <= 0) {
            if (isPrepared && isVisible) {
                if (isFirstTime) {
                    loadVideoData(0, pageSize, false);
                }
            }
        } else {
            // Tiles are added in sub-list order with no header, so a tile's grid position equals
            // its index in moduleData's sub-list, which the click handler relies on.
            resultBeans.clear();
            for (VideoModuleDataBean.VideoModuleBean bean : subList) {
                VideoViewBean video = new VideoViewBean();
                video.setVideoType(3);
                video.setTitle(bean.getName());
                video.setCount(bean.getCount());
                video.setId(bean.getId());
                video.setPic(bean.getImage());
                video.setDescription(bean.getDescription());
                video.setTypeMark(bean.getTypeMark());
                resultBeans.add(video);
            }
            // The sub-list is complete, so end-of-list paging and pull-refresh fetching are both
            // switched off.
            isHasMore = false;
            needRefresh = false;
            refreshData();
        }
    }

    @Override
    protected void onActivityCreated(View contentView, Bundle savedInstanceState) {
        // The cast throws if the host is not a FragmentContainerActivity.
        mActivity = (FragmentContainerActivity) getActivity();
        recyclerView = contentView.findViewById(R.id.recyclerView);
        mRefreshLayout = contentView.findViewById(R.id.layout_swipe_refresh);
        ivNoData= contentView.findViewById(R.id.iv_video_no_data);
        // 设置每行展示的视图个数
        layoutManager = new GridLayoutManager(mActivity, 2);
        // getSpanSize(int position)返回值为position位置占的span数目
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header tiles (type 4) fill both spans and so sit alone on a row. Lookup reads
                // resultBeans by position, so the list must match what the adapter holds.
                if (resultBeans.get(position).getVideoType() == 4) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        mRefreshLayout.setHeaderView(createHeaderView());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with detachView in onDestroy.
        videoListPresenter.attachView(this);
        isFirstTime = true;
        resultBeans.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoListPresenter.detachView();
    }
    public void refreshData() {
        // Does nothing once the fragment is being removed or has no activity.
        if (isRemoving() || getActivity() == null) {
            return;
        }
        // Marks the first load done so loadData will not fetch again.
        isFirstTime = false;
        if (resultBeans != null && resultBeans.size() != 0) {
            ivNoData.setVisibility(View.GONE);
            // The adapter and its click listener are made once, on the first non-empty data; later
            // calls only notify it.
            if (adapter == null) {
                adapter = new VideoAdapter(mActivity, resultBeans);
                adapter.setListener(new OnRvItemClickListener() {
                    @Override
                    public void onClick(View view, int position) {
                        VideoViewBean videoViewBean = resultBeans.get(position);
                        PlatformContext platformContext = PlatformContext.getInstance();
                        // Header tiles do nothing when tapped.
                        if (videoViewBean.getVideoType() == 4) {
                            return;
                        }
                        if (videoViewBean.getVideoType() == 3) {
                            // 进入子合集
                            if (moduleData == null || moduleData.getSubList() == null ||
                                    position >= moduleData.getSubList().size()) {
                                return;
                            }
                            VideoModuleDataBean.VideoModuleBean subItem = moduleData.getSubList().get(position);
                            // Saves the parent, resets paging, makes the child the current module,
                            // empties the grid and fetches the child's page 0. isFromCollection
                            // then makes the reply start with a header tile.
                            preModuleData=moduleData;
                            isFirstTime = false;
                            isHasMore = true;
                            totalPage = 0;
                            mCurrentPage = 0;
                            moduleData = subItem;
                            needRefresh = true;
                            isFromCollection = true;
                            resultBeans.clear();
                            adapter.notifyDataSetChanged();
                            loadVideoData(0, pageSize, false);
                        } else if (videoViewBean.getVideoType() == 2) {
                            // Live tiles play at once. If red-dot data lists this live id, the
                            // module's red dot is updated, the server is asked to dismiss it and
                            // the local entry is removed. The break right after remove ends the
                            // loop before the iterator can see the changed list.
                            playVideoInWindow(videoViewBean.getUrl());
                            if (platformContext.getRedDotBean() != null) {
                                List<RedDotBean.LiveBean> live = platformContext.getRedDotBean().getLive();
                                if (live != null && live.size() > 0) {
                                    for (RedDotBean.LiveBean liveBean : live) {
                                        // The tile id is a string parsed to int for the match,
                                        // e.g. "42" matches id 42.
                                        if (liveBean.getId() == Integer.parseInt(videoViewBean.getId())) {
                                            PlatformRedDotInfo.getInstance().updateValue(moduleData.getTypeMark());
                                            PlatformHelper.dismissRedDot(mActivity, platformContext.getArea(), platformContext.getUid(), "video", Integer.parseInt(videoViewBean.getId()), new PlatformCallback.DismissRedDotCallback() {
                                                @Override
                                                public void onSuccess(String msg) {
                                                    LogUtil.i(msg);
                                                }

                                                @Override
                                                public void onError() {

                                                }
                                            });
                                            live.remove(liveBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        } else {
                            // All other tile types play and clear red dots the same way, using the
                            // video entries instead of the live ones.
                            playVideoInWindow(videoViewBean.getUrl());
                            if (platformContext.getRedDotBean() != null) {
                                List<RedDotBean.VideoBean> video = platformContext.getRedDotBean().getVideo();
                                if (video != null && video.size() > 0) {
                                    for (RedDotBean.VideoBean videoBean : video) {
                                        if (videoBean.getId() == Integer.parseInt(videoViewBean.getId())) {
                                            PlatformRedDotInfo.getInstance().updateValue(moduleData.getTypeMark());
                                            PlatformHelper.dismissRedDot(mActivity, platformContext.getArea(), platformContext.getUid(), "video", Integer.parseInt(videoViewBean.getId()), new PlatformCallback.DismissRedDotCallback() {
                                                @Override
                                                public void onSuccess(String msg) {
                                                    LogUtil.i(msg);
                                                }

                                                @Override
                                                public void onError() {

                                                }
                                            });
                                            video.remove(videoBean);
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                recyclerView.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            // An empty list shows the no-data image.
            ivNoData.setVisibility(View.VISIBLE);
            // An adapter that showed items is told that the list is empty now.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    /**
     * Creates the shared floating player in PlatformContext if there is none, calls destroy(null)
     * on it, plays the url in PlatformManager's activity, then finishes the container activity.
     */
    private void playVideoInWindow(String url){
        if(PlatformContext.getInstance().getFloatVideoPlayer()==null){
            PlatformContext.getInstance().setFloatVideoPlayer(new FloatVideoPlayer());
            }
        PlatformContext.getInstance().getFloatVideoPlayer().destroy(null);
        PlatformContext.getInstance().getFloatVideoPlayer().playVideo(PlatformManager.getInstance().getActivity(),url);
        mActivity.finish();
        }

    /**
     * Set before loadData runs; loadData reads it to restore the parent module.
     */
    public void setFromCollection(boolean isFromCollection) {
        this.isFromCollection = isFromCollection;
    }

    /**
     * Must be set before loadData, which returns early while this is null.
     */
    public void setModuleData(VideoModuleDataBean.VideoModuleBean moduleData) {
        this.moduleData = moduleData;
    }

    private void loadVideoData(int page, int size, boolean isLoadMore) {
        // Stored for setVideoList to read. Only first-page loads show the refresh spinner.
        this.isLoadMore=isLoadMore;
        if (!isLoadMore) {
            showLoading();
        }
        // The current module's type mark selects which list the presenter requests.
        videoListPresenter.getVideoList(PlatformContext.getInstance().getArea(), page, size, moduleData.getTypeMark());
    }

    @Override
    protected void setOnClickEvent() {
        mRefreshLayout.setOnPullRefreshListener(new CustomSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onRefresh() {
                // Sub-collection grids have nothing to refetch, so the spinner is just stopped.
                if (needRefresh) {
                    loadVideoData(0, pageSize, false);
                } else {
                    stopLoading();
                }
            }
        });

        // 上拉加载监听
        recyclerView.addOnScrollListener(new EndLessOnScrollListener(layoutManager) {
            @Override
            public void onLoadMore() {//上拉加载更多
                if (isHasMore) {//判断是否还有下一页数据
                    // The next page is one past the page number in the last reply.
                    loadVideoData(mCurrentPage + 1,pageSize,true);
                }
            }
        });
    }


    @Override
    public void setVideoList(VideoDataBean.DataBean dataBean) {
        stopLoading();
        totalPage=dataBean.getTotalPage();
        mCurrentPage = dataBean.getCurrentPage();
        // A fresh load replaces the contents. Inside a sub-collection a header tile with the
        // module's name and description goes first, shifting every video one position down.
        if (!isLoadMore){
            resultBeans.clear();
            if (this.isFromCollection) {
                VideoViewBean bean = new VideoViewBean();
                bean.setVideoType(4);
                bean.setDescription(this.moduleData.getDescription());
                bean.setTitle(this.moduleData.getName());
                resultBeans.add(bean);
            }
        }

        int videoType=1;
        // The module's type mark sets the tile kind for every item in the page: "4-1" gives 3,
        // "4-2" gives 2 (live) and anything else gives 1.
        switch(moduleData.getTypeMark()){
            case "4-1":
                videoType=3;
                break;
            case "4-2":
                videoType=2;
                break;
            default:
                videoType=1;
                break;
        }
        for (VideoDataBean.DataBean.ListBean listBean : dataBean.getList()) {
            VideoViewBean bean = new VideoViewBean();
            bean.setVideoType(videoType);
            bean.setTitle(listBean.getTitle());
            bean.setId(listBean.getId());
            bean.setPic(listBean.getPic());
            bean.setUrl(listBean.getUrl());
            if(videoType==2) {
                // Live state comes from comparing System.currentTimeMillis() with the begin and
                // end times, e.g. begin 1000, end 2000, now 1500 gives "live_boarding"; at now
                // 2000 or later it is "live_replay".
                long curTime = System.currentTimeMillis();
                if (curTime < listBean.getLiveBeginTime()) {
                    bean.setLiveState(LanguageUtil.getString(mActivity, "live_will_start"));
                } else if (curTime < listBean.getLiveEndTime()) {
                    bean.setLiveState(LanguageUtil.getString(mActivity, "live_boarding"));
                } else {
                    bean.setLiveState(LanguageUtil.getString(mActivity, "live_replay"));
                }
            }
            resultBeans.add(bean);
        }

        //判断是否还有下一页数据标识
        if (this.mCurrentPage + 1 < this.totalPage) {
            isHasMore = true;
        } else if (this.mCurrentPage + 1 == this.totalPage) {
            isHasMore = false;
        }
        refreshData();

    }

    @Override
    public void showLoading() {
        // post runs setRefreshing on the UI thread after pending view work, so this can be called
        // before the layout is fully set up.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(true);
            }
        });
    }

    public void stopLoading() {
        // Posted the same way as showLoading, so a stop queued after a start runs after it.
        mRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mRefreshLayout.setRefreshing(false);
            }
        });
    }
}
