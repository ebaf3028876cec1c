/*
 * Runs the video page, VideoContainFr inside FragmentContainerActivity, against a local
 * BackendServer that serves the modules and video lists of area a1. setUp registers four modules
 * whose order fixes the tab indices (0 Guides 4-3, 1 Series 4-1, 2 Live 4-2, 3 Empty 4-4), fills
 * them with videos, marks red dots in the shared PlatformContext and waits until all four tabs
 * exist. The helpers select a tab, find its page fragment by module id and wait for its list; the
 * tests then check badges, paging, pull to refresh, empty results, collections and live playback.
 */
package com.dalvevo.ae.pf.module.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.PlatformContextTest;
import com.dalvevo.ae.pf.config.bean.PlatformRedDotInfo;
import com.dalvevo.ae.pf.entrance.PlatformManager;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.ae.pf.module.FragmentContainerActivity;
import com.dalvevo.ae.pf.widget.tablayout.SlidingTabLayout;
import com.dalvevo.backend.BackendServer;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.testing.Wait;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class VideoPageTest {
    private BackendServer backend;
    private Activity game;
    private FragmentContainerActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = new BackendServer().start(18090);
        backend.platform.addModule("a1", new JSONObject("{name:'Guides',typeMark:'4-3'}"));
        JSONArray seasons = new JSONArray();
        for (int i = 1; i <= 8; i++) {
            // Each season reports a count of 3, which the Series list shows as its subtitle.
            seasons.put(new JSONObject().put("id", String.valueOf(10 + i)).put("name", "Season " + i)
                    .put("typeMark", "4-1-" + i).put("count", 3).put("description", "<b>First</b>"));
        }
        backend.platform.addModule("a1", new JSONObject().put("name", "Series").put("typeMark", "4-1").put("subList", seasons));
        backend.platform.addModule("a1", new JSONObject("{name:'Live',typeMark:'4-2'}"));
        backend.platform.addModule("a1", new JSONObject("{name:'Empty',typeMark:'4-4'}"));
        // Videos 1 to 3 go to season 4-1-1, 4 to 13 go to 4-3, and 101 to 113 always go to 4-3, so
        // 4-3 holds 23 videos in the order 101, 102, 103, 4, 104, 5 and so on.
        for (int i = 1; i <= 13; i++) {
            backend.platform.addVideo(i <= 3 ? "4-1-1" : "4-3", video(i, 0, 0));
            backend.platform.addVideo("4-3", video(100 + i, 0, 0));
        }
        long now = System.currentTimeMillis();
        // Offsets of one and two hours around now make video 31 upcoming, 32 running and 33 over.
        backend.platform.addVideo("4-2", video(31, now + 3600000, now + 7200000));
        backend.platform.addVideo("4-2", video(32, now - 3600000, now + 3600000));
        backend.platform.addVideo("4-2", video(33, now - 7200000, now - 3600000));

        game = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformManager.getInstance().initPlatform(game, PlatformContextTest.entity("u1", "a1"));
        // Marks video 102 in 4-3 and live video 32, which puts badges on tabs 0 and 2 and a red
        // dot on the second item of each of those lists.
        PlatformContext.getInstance().setRedDotBean(new Gson().fromJson("{video:[{id:102,type:'4-3'}],live:[{id:32}]}", RedDotBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FragmentContainerActivity.class)
                .putExtra(FragmentContainerActivity.EXTRA_FRAGMENT, VideoContainFr.class.getName());
        activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // The tab strip gets one child per module only after the module list has arrived from the
        // backend.
        Wait.until(() -> tabs().getChildCount() == 4);
    }

    @After
    public void tearDown() {
        // Every test starts its own server on port 18090, so it has to be stopped here.
        backend.stop();
    }

    private static JSONObject video(int id, long begin, long end) throws Exception {
        return new JSONObject().put("id", String.valueOf(id)).put("title", "Video " + id)
                .put("url", "http://127.0.0.1:18090/v" + id + ".mp4").put("liveBeginTime", begin).put("liveEndTime", end);
    }

    private ViewGroup tabs() {
        // The tab layout's first child is the strip that holds one view per tab.
        return (ViewGroup) ((SlidingTabLayout) activity.findViewById(R.id.tab_video_container)).getChildAt(0);
    }

    /** Shows the module's tab and returns its page. */
    private View page(int tab, String typeMark) {
        ((ViewPager) activity.findViewById(R.id.mViewPager)).setCurrentItem(tab);
        // Idling lets the pager create the selected page's fragment; pages are searched among the
        // child fragments of the activity's first fragment and matched by the module id in their
        // arguments.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (typeMark.equals(PlatformEventUtil.getModuleIdWithBundle(f))) {
                return f.getView();
            }
        }
        throw new AssertionError("no page " + typeMark);
    }

    /** The tab's list, once it holds count items. */
    private RecyclerView list(int tab, String typeMark, int count) throws Exception {
        RecyclerView list = page(tab, typeMark).findViewById(R.id.recyclerView);
        // The extra 100 ms lets the list lay out its rows so that findViewHolderForAdapterPosition
        // can find them.
        Wait.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return list;
    }

    private static View item(RecyclerView list, int position, int id) {
        // Returns a child view of the row at that position, which must already be laid out.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void tabsShowModulesWithBadgesAndListsPageScrollAndRefresh() throws Exception {
        assertEquals("Videos", ((TextView) ((ViewGroup) activity.getIvBack().getParent()).getChildAt(1)).getText().toString());
        SlidingTabLayout tabLayout = activity.findViewById(R.id.tab_video_container);
        int[] badges = {View.VISIBLE, View.GONE, View.VISIBLE, View.GONE};
        for (int i = 0; i < 4; i++) {
            assertEquals(badges[i], tabLayout.getBadgeView(i).getVisibility());
        }

        // The first page holds 10 of the 23 videos; scrolling far down loads a second page for 20,
        // and a refresh goes back to the first 10.
        RecyclerView list = list(0, "4-3", 10);
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(View.GONE, item(list, 0, R.id.iv_video_red_dot).getVisibility());
        // Position 1 is video 102, the one marked in setUp, and position 0 is 101.
        assertEquals(View.VISIBLE, item(list, 1, R.id.iv_video_red_dot).getVisibility());

        list.scrollBy(0, 5000);
        Wait.until(() -> list.getAdapter().getItemCount() == 20);
        pullToRefresh(list);
        Wait.until(() -> list.getAdapter().getItemCount() == 10);

        // A refresh that comes back empty shows the no-data image and leaves nothing to scroll.
        backend.route("/pf/video/list", params -> BackendServer.ok(new JSONObject().put("currentPage", 0)
                .put("totalPage", 0).put("list", new JSONArray())));
        // From here on the route answers every list request with zero pages, so this refresh
        // empties the list.
        pullToRefresh(list);
        // The no-data image sits beside the refresh layout, under the list's grandparent.
        View noData = ((View) list.getParent().getParent()).findViewById(R.id.iv_video_no_data);
        Wait.until(() -> noData.getVisibility() == View.VISIBLE);
        list.scrollBy(0, 300);
        assertEquals(0, list.getChildCount());
    }

    private static void pullToRefresh(RecyclerView list) throws Exception {
        // A pull only starts a refresh when the list is at its top.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup refresh = (ViewGroup) list.getParent();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        // Down at y 10, moves to 60 and then 600, and up at 600: a drag of 590 pixels straight
        // down the middle of the refresh layout.
        int[][] moves = {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 60}, {MotionEvent.ACTION_MOVE, 600}, {MotionEvent.ACTION_UP, 600}};
        for (int[] move : moves) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, move[0], x, move[1], 0));
        }
        // The spinner reports the refresh when its animation ends. Robolectric draws no frames, so
        // the test ends it as the last frame would.
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < refresh.getChildCount(); i++) {
            // Only a child that is running an animation, the spinner, gets the end call.
            if (refresh.getChildAt(i).getAnimation() != null) {
                animationEnd.invoke(refresh.getChildAt(i));
            }
        }
    }

    @Test
    public void emptyModuleShowsTheNoDataImage() throws Exception {
        // Module 4-4 has no videos, so its first load comes back empty.
        View noData = page(3, "4-4").findViewById(R.id.iv_video_no_data);
        Wait.until(() -> noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void collectionOpensItsVideosUnderAHeader() throws Exception {
        RecyclerView list = list(1, "4-1", 8);
        // The season's count of 3 becomes this subtitle.
        assertEquals("3 videos", ((TextView) item(list, 0, R.id.tv_video_sub_title)).getText().toString());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        // The seasons are gone from the list while the collection's videos load.
        list.scrollBy(0, 300);
        // The four rows are the Season 1 header and its videos 1, 2 and 3.
        Wait.until(() -> list.getAdapter().getItemCount() == 4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("Season 1", ((TextView) item(list, 0, R.id.tv_video_title)).getText().toString());
        // The header spans both grid columns, so it takes a full row.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanSizeLookup().getSpanSize(0));
        assertEquals("Video 1", ((TextView) item(list, 1, R.id.tv_video_title)).getText().toString());
    }

    @Test
    public void liveItemsShowTheirStateAndATapPlaysInTheGameWindow() throws Exception {
        RecyclerView list = list(2, "4-2", 3);
        // Rows follow the backend order 31, 32, 33, so each label follows that video's begin and
        // end time relative to now.
        String[] states = {"Upcoming", "Live now", "Replay"};
        for (int i = 0; i < 3; i++) {
            assertEquals(states[i], ((TextView) item(list, i, R.id.tv_video_sub_title)).getText().toString());
        }
        assertEquals(View.VISIBLE, item(list, 1, R.id.iv_video_red_dot).getVisibility());
        // The Live module's red dot count is 1, from live video 32.
        assertEquals(1, PlatformRedDotInfo.getInstance().getValue("4-2"));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Playback happens in the game activity's content view: the player is added as its last
        // child while the video page finishes.
        ViewGroup content = game.findViewById(android.R.id.content);
        VideoView player = (VideoView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("http://127.0.0.1:18090/v32.mp4", shadowOf(player).getVideoURIString());
        assertTrue(activity.isFinishing());
        // Playing the marked video clears the count, and the dismissal reaches the backend
        // asynchronously, hence the wait.
        assertEquals(0, PlatformRedDotInfo.getInstance().getValue("4-2"));
        Wait.until(() -> backend.platform.dismissed().contains("u1/video/32"));
    }
}
