/*
 * Drives the login presenters against a local BackendServer. One dynamic proxy implements both
 * View contracts: every View call is recorded as text in calls and its raw arguments are kept in
 * args. Each test starts a request and then polls, through await, until the latest recorded call
 * begins with the expected name. Account states set on server.login choose which branch the
 * backend answers with.
 */
package com.dalvevo.ae.login.ui.presenter;

import androidx.fragment.app.FragmentActivity;

import com.dalvevo.backend.BackendServer;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.presenter.LoginPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.testing.Wait;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter outcomes that no screen test reaches: a backend out of reach, restoring a cancelled
 * account, the behaviour captcha.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPresentersTest {
    private BackendServer server;
    private FragmentActivity activity;
    /** Each View method an answer reached, as "method:argument:..." (its text and flag arguments). */
    private final List<String> calls = new ArrayList<>();
    private Object[] args;
    private Screen view;

    /** A screen implementing the login and verify-code contracts' Views. */
    interface Screen extends ThirdLoginContract.View, VerifyCodeContract.View {
    }

    @Before
    public void setUp() throws Exception {
        // A new server on port 18090 is started for each test and stopped in tearDown, so accounts
        // added in one test don't leak into another.
        server = new BackendServer().start(18090);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // getContext returns the activity, because presenters need a Context. Every other View
        // method is recorded and returns null.
        view = (Screen) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Screen.class}, (proxy, method, arguments) -> {
            if (method.getName().equals("getContext")) {
                return activity;
            }
            StringBuilder call = new StringBuilder(method.getName());
            // Reflection passes null for methods without parameters, hence the empty array.
            for (Object arg : arguments == null ? new Object[0] : arguments) {
                if (arg instanceof String || arg instanceof Boolean) {
                    call.append(':').append(arg);
                }
            }
            // Only the latest call's arguments are kept, so read args straight after the await for
            // that call.
            args = arguments;
            calls.add(call.toString());
            return null;
        });
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void await(String call) throws Exception {
        // Only the newest recorded call is checked, against a prefix. For example, "showBehavior:"
        // matches whatever url follows it, and an earlier matching call doesn't count once a later
        // one has been recorded.
        Wait.until(() -> !calls.isEmpty() && calls.get(calls.size() - 1).startsWith(call));
    }

    @Test
    public void aLoginThatCannotReachTheBackendFails() throws Exception {
        AeLoginPresenter presenter = new AeLoginPresenter();
        presenter.attachView(view);
        // Stopping the server before login leaves nothing listening, so the request fails and
        // loginFailed is expected.
        server.stop();
        presenter.login("ann", "secret1", "", "", null);
        await("loginFailed");
    }

    @Test
    public void cancelledAccountIsRestoredWithItsToken() throws Exception {
        // The phone account is registered in the "cancelled" state, so its login answers
        // accountCancel.
        server.login.add("phonelogin", "86-1380", "pw").state = "cancelled";
        AePhoneLoginPresenter presenter = new AePhoneLoginPresenter();
        presenter.attachView(view);
        presenter.login("86-1380", "pw", "", "", null);
        await("accountCancel");
        // The third argument of accountCancel is the token the restore request needs.
        String cancelToken = (String) args[2];
        LoginPresenter undo = new LoginPresenter();
        undo.attachView(view);
        // A wrong token is tried first to check the failure path; the real token then restores the
        // account, and the same login succeeds.
        undo.undoCancel("undo-0");
        await("undoCancelFailed");
        undo.undoCancel(cancelToken);
        await("undoCancelSucceed");
        presenter.login("86-1380", "pw", "", "", null);
        await("loginSucceed");
    }

    @Test
    public void behaviourCaptchaIsAskedForUntilItsTicketComes() throws Exception {
        // Both accounts are in the "behavior" state: the backend asks for the captcha until a
        // request carries behaviorTicket.
        server.login.add("fb", "f1", null).state = "behavior";
        server.login.add("efun", "ann", "secret1").state = "behavior";
        server.login.behaviorUrl = "https://captcha.test/slide";
        server.login.behaviorTicket = "ticket-1";
        AeThirdLoginPresenter presenter = new AeThirdLoginPresenter();
        presenter.attachView(view);
        // An empty ticket gets showBehavior with the configured captcha url; resending with
        // "ticket-1" lets the Facebook login through.
        presenter.facebookLogin("f1", "bt", "ids", "", null);
        await("showBehavior:https://captcha.test/slide");
        presenter.facebookLogin("f1", "bt", "ids", "ticket-1", null);
        await("loginSucceed");

        VerifyCodePresenter code = new VerifyCodePresenter();
        code.attachView(view);
        code.authEmail("ann@mail.test", "ann", "");
        // The email verify-code path asks for the same captcha; here only the prefix is checked,
        // not the url.
        await("showBehavior:");
        code.authEmail("ann@mail.test", "ann", "ticket-1");
        await("sendCodeSuccess");
    }
}
