/*
 * Shared base for the login UI tests. Before each test it starts a BackendServer on port 18090 and
 * installs a login listener that appends "success <type>" or "cancel" to mOutcomes; after each
 * test it stops the server. start() builds PageContainer the same way every time and settles the
 * looper. The other helpers find pages by fragment tag, collect a page's visible views of one
 * type, read the latest dialog's texts, and tap or fill pages. Tests compare mOutcomes.toString(),
 * for example "[success efun, cancel]".
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.login.manager.SharedManager;
import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.backend.BackendServer;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.LoginListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the login screens as the game does, against the backend stand-in, and reads their pages. */
public abstract class LoginTestBase {

    protected BackendServer mServer;
    /**
     * JUnit makes a new instance for each test, so this list starts empty every time and fills in
     * callback order.
     */
    protected final List<String> mOutcomes = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        mServer = new BackendServer().start(18090);
        // Each test's @Before replaces the listener on SharedManager.getInstance(), so only the
        // current test's outcomes are recorded.
        SharedManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean result) {
                mOutcomes.add("success " + result.getLoginType());
            }

            @Override
            public void onCancel() {
                mOutcomes.add("cancel");
            }
        });
    }

    @After
    public void stopServer() {
        mServer.stop();
    }

    protected PageContainer start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PageContainer.class);
        // setup() takes the activity through create, start and resume, and settle() lets the first
        // page finish appearing.
        PageContainer activity = Robolectric.buildActivity(PageContainer.class, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper on past the page animations. */
    protected static void settle() {
        // Advances the main looper's clock by one second and runs every task due within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected static Fragment page(PageContainer activity, String tag) {
        // Returns null when no fragment with that tag is present.
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected static <T extends View> List<T> all(View view, Class<T> type, List<T> found) {
        // Depth-first walk that adds the view before its children, in tree order. Only views whose
        // own visibility is VISIBLE are added, but the children of a hidden group are still
        // walked. The found list is filled in place and returned.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            found.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
        return found;
    }

    /** The texts of the dialog shown last, or "" when none shows. */
    protected static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns an empty string for a dismissed dialog too, so waits keep polling until a new
        // dialog shows.
        if (dialog == null || !dialog.isShowing()) {
            return "";
        }
        StringBuilder text = new StringBuilder();
        for (TextView view : all(dialog.getWindow().getDecorView(), TextView.class, new ArrayList<>())) {
            // Each text is followed by '|'; a title and a message give "Title|Message|", which
            // callers search with contains().
            text.append(view.getText()).append('|');
        }
        return text.toString();
    }

    /** Taps the page's button that shows the string of that name. */
    protected static void tap(Fragment page, String key) {
        // The button text must equal the resolved string exactly. The first match is clicked and
        // settled; no match throws an AssertionError naming the key.
        String text = AeHelper.getString(page.requireContext(), key);
        for (Button button : all(page.getView(), Button.class, new ArrayList<>())) {
            if (text.contentEquals(button.getText())) {
                button.performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no button " + key);
    }

    /** Fills the page's inputs in order and taps its last button. */
    protected static void submit(Fragment page, String... values) {
        List<EditText> edits = all(page.getView(), EditText.class, new ArrayList<>());
        // The i-th value goes into the i-th visible EditText. Fewer values leave the later fields
        // as they are, and more values throw IndexOutOfBoundsException.
        for (int i = 0; i < values.length; i++) {
            edits.get(i).setText(values[i]);
        }
        List<Button> buttons = all(page.getView(), Button.class, new ArrayList<>());
        // The last visible button is treated as the submit button, and a page with no visible
        // button throws.
        buttons.get(buttons.size() - 1).performClick();
        settle();
    }
}
