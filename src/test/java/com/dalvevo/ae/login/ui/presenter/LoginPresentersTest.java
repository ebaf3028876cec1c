package com.dalvevo.ae.login.ui.presenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.manager.SharedManager;
import com.dalvevo.backend.BackendServer;
import com.dalvevo.backend.LoginRoutes;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.common.login.bean.CheckBindResponse;
import com.dalvevo.common.login.bean.LoginResultBean;
import com.dalvevo.common.login.contract.AnnouncementContract;
import com.dalvevo.common.login.contract.BindEmailContract;
import com.dalvevo.common.login.contract.ChangePasswordContract;
import com.dalvevo.common.login.contract.CheckBindContract;
import com.dalvevo.common.login.contract.LoginListener;
import com.dalvevo.common.login.contract.ThirdLoginContract;
import com.dalvevo.common.login.contract.VerifyCodeContract;
import com.dalvevo.common.login.presenter.AnnouncementPresenter;
import com.dalvevo.common.login.presenter.BindEmailPresenter;
import com.dalvevo.common.login.presenter.ChangePassPresenter;
import com.dalvevo.common.login.presenter.CheckBindPresenter;
import com.dalvevo.common.login.presenter.LoginPresenter;
import com.dalvevo.common.login.presenter.VerifyCodePresenter;
import com.dalvevo.testing.Wait;
import com.dalvevo.util.SPUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The presenters' requests against the backend stand-in, each outcome reaching its View method. */
@RunWith(RobolectricTestRunner.class)
public class LoginPresentersTest {
    private BackendServer server;
    private FragmentActivity activity;
    /** Each View method an answer reached, as "method:argument:..." (its text and flag arguments). */
    private final List<String> calls = new ArrayList<>();
    private Object[] args;
    private Screen view;

    /** A screen implementing every contract's View. */
    interface Screen extends ThirdLoginContract.View, AnnouncementContract.View, CheckBindContract.View,
            BindEmailContract.View, VerifyCodeContract.View, ChangePasswordContract.View {
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer().start(18090);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        view = (Screen) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Screen.class}, (proxy, method, arguments) -> {
            if (method.getName().equals("getContext")) {
                return activity;
            }
            StringBuilder call = new StringBuilder(method.getName());
            for (Object arg : arguments == null ? new Object[0] : arguments) {
                if (arg instanceof String || arg instanceof Boolean) {
                    call.append(':').append(arg);
                }
            }
            args = arguments;
            calls.add(call.toString());
            return null;
        });
    }

    @After
    public void tearDown() {
        server.stop();
        SharedManager.getInstance().setLoginListener(null);
    }

    private void await(String call) throws Exception {
        Wait.until(() -> !calls.isEmpty() && calls.get(calls.size() - 1).startsWith(call));
    }

    private LoginResultBean result() {
        return (LoginResultBean) args[0];
    }

    @Test
    public void memberLoginIsSavedForTheWelcomeScreenAndHandedToTheCaller() throws Exception {
        server.login.add("efun", "ann", "secret1");
        List<LoginResultBean> handed = new ArrayList<>();
        SharedManager.getInstance().setLoginListener(new LoginListener() {
            @Override
            public void onSuccess(LoginResultBean result) {
                handed.add(result);
            }

            @Override
            public void onCancel() {
            }
        });
        AeLoginPresenter presenter = new AeLoginPresenter();
        presenter.attachView(view);
        presenter.login("ann", "secret1", "", "", null);
        await("loginSucceed");
        assertEquals("efun", result().getLoginType());
        presenter.afterAccountLogin(result(), "ann", "secret1", true);
        assertSame(result(), handed.get(0));
        assertTrue(activity.isFinishing());
        assertEquals("efun", DataManager.getNativeLoginType(activity));
        assertArrayEquals(new String[]{"ann", "secret1"}, DataManager.getSavedEfunInfo(activity));
        assertTrue(DataManager.isRememberEfPassword(activity));
        assertEquals(1, SPUtil.getInt(activity, "Efun.db", "login_status"));
    }

    @Test
    public void refusalsReachTheirViewMethods() throws Exception {
        server.login.add("efun", "ann", "secret1");
        server.login.add("efun", "bob", "pw").state = "blocked";
        server.login.add("mac", "dev-9", null).state = "topUp";
        AeLoginPresenter presenter = new AeLoginPresenter();
        presenter.attachView(view);
        presenter.login("ann", "wrong", "", "", null);
        await("onPasswordWrong");
        presenter.login("bob", "pw", "", "", null);
        await("onAccountBlocked");
        AeThirdLoginPresenter third = new AeThirdLoginPresenter();
        third.attachView(view);
        third.thirdLogin("mac", "dev-9", "", "", "", null);
        await("onTopUp:Top up first:true");

        AnnouncementPresenter announcementPresenter = new AnnouncementPresenter();
        announcementPresenter.attachView(view);
        announcementPresenter.loginAnnouncement();
        await("onAnnouncementFail");
        server.login.announce("Maintenance", "Back at 10:00", 0);
        presenter.login("ann", "secret1", "", "", null);
        await("onAnnouncement:Back at 10:00");
        announcementPresenter.loginAnnouncement();
        await("onAnnouncementSuccess");
        assertEquals(0, ((AnnouncementBean) args[0]).getData().getAllowLogin());

        server.stop();
        presenter.login("ann", "secret1", "", "", null);
        await("loginFailed");
    }

    @Test
    public void cancelledAccountIsRestoredWithItsToken() throws Exception {
        server.login.add("phonelogin", "86-1380", "pw").state = "cancelled";
        AePhoneLoginPresenter presenter = new AePhoneLoginPresenter();
        presenter.attachView(view);
        presenter.login("86-1380", "pw", "", "", null);
        await("accountCancel");
        String cancelToken = (String) args[2];
        LoginPresenter undo = new LoginPresenter();
        undo.attachView(view);
        undo.undoCancel("undo-0");
        await("undoCancelFailed");
        undo.undoCancel(cancelToken);
        await("undoCancelSucceed");
        presenter.login("86-1380", "pw", "", "", null);
        await("loginSucceed");
        assertEquals("phonelogin", result().getLoginType());
        presenter.afterPhoneLogin(result(), "86-1380", "pw", false);
        assertEquals("phonelogin", DataManager.getNativeLoginType(activity));
        assertArrayEquals(new String[]{"86", "1380", ""}, DataManager.getSavedPhoneInfo(activity));
    }

    @Test
    public void captchasAreAskedForUntilAnswered() throws Exception {
        server.login.add("google", "g1", null).state = "captcha";
        server.login.add("fb", "f1", null).state = "behavior";
        server.login.captcha("7x4k", new byte[0]);
        server.login.behaviorUrl = "https://captcha.test/slide";
        server.login.behaviorTicket = "ticket-1";
        AeThirdLoginPresenter presenter = new AeThirdLoginPresenter();
        presenter.attachView(view);
        presenter.thirdLogin("google", "g1", "", "", "", null);
        await("showCaptcha");
        presenter.thirdLogin("google", "g1", "", "", "wrong", null);
        calls.clear();
        await("showCaptcha");
        presenter.thirdLogin("google", "g1", "", "", "7x4k", null);
        await("loginSucceed");
        presenter.facebookLogin("f1", "bt", "ids", "", null);
        await("showBehavior:https://captcha.test/slide");
        presenter.facebookLogin("f1", "bt", "ids", "ticket-1", null);
        await("loginSucceed");
    }

    @Test
    public void guestLoginCountsForTheBindCheck() throws Exception {
        CheckBindPresenter checkBind = new CheckBindPresenter();
        checkBind.attachView(view);
        checkBind.getBindMessage("dev-1", "mac", "", "");
        await("setBindMessage");
        assertFalse(((CheckBindResponse.CheckBindBean) args[0]).isBind());
        AeThirdLoginPresenter presenter = new AeThirdLoginPresenter();
        presenter.attachView(view);
        presenter.thirdLogin("mac", "dev-1", "", "", "", null);
        await("loginSucceed");
        assertEquals("mac", result().getLoginType());
        presenter.afterLogin(result(), "dev-1", "mac");
        assertEquals(1, SPUtil.getInt(activity, "Efun.db", "mac_login_count"));
        assertEquals(result().getUserId(), SPUtil.getString(activity, "Efun.db", "efun_mac_userid"));
        assertEquals("dev-1", DataManager.getThirdId(activity, "mac"));
        assertEquals("mac", DataManager.getNativeLoginType(activity));
        server.login.add("mac", "dev-2", null).boundTo = "ann";
        checkBind.getBindMessage("dev-2", "mac", "", "");
        await("setBindMessage");
        assertEquals("ann", ((CheckBindResponse.CheckBindBean) args[0]).getUserName());
    }

    @Test
    public void emailIsBoundWithTheMailedCodeAndPasswordChanged() throws Exception {
        server.login.add("efun", "ann", "secret1").state = "behavior";
        server.login.behaviorTicket = "t9";
        BindEmailPresenter bind = new BindEmailPresenter();
        bind.attachView(view);
        VerifyCodePresenter code = new VerifyCodePresenter();
        code.attachView(view);
        bind.verify("ann", "", "ann@mail.test");
        await("verifySucceed");
        code.authEmail("ann@mail.test", "ann", "");
        await("showBehavior:");
        code.authEmail("ann@mail.test", "ann", "t9");
        await("sendCodeSuccess");
        bind.bind("ann", "secret1", "ann@mail.test", server.login.emailCode("ann@mail.test"));
        await("emailBindSucceed");
        bind.verify("ann", "", "other@mail.test");
        await("emailBinded");

        ChangePassPresenter change = new ChangePassPresenter();
        change.attachView(view);
        change.change("ann", "secret1", "secret2");
        await("changeSucceed:ann");
    }
}
