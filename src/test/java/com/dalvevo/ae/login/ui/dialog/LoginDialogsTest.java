package com.dalvevo.ae.login.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.ae.login.ui.callback.LoginAnnouncementCallback;
import com.dalvevo.ae.login.utils.AeConstants;
import com.dalvevo.backend.BackendServer;
import com.dalvevo.common.login.bean.AnnouncementBean;
import com.dalvevo.testing.Views;
import com.dalvevo.testing.Wait;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LoginDialogsTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final StringBuilder calls = new StringBuilder();

    @Test
    public void captchaShowsTheBackendsImageAndHandsOnTheTypedAnswer() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        BackendServer server = new BackendServer().start(18090);
        try {
            server.login.captcha("7x4k", png.toByteArray());
            new CaptchaAlertDialog(activity, AeConstants.VerifyCodePurpose.PURPOSE_THIRD_LOGIN, new CaptchaDialogCallback() {
                @Override
                public void onSuccess(String token) {
                    calls.append(token);
                }

                @Override
                public void onCancel() {
                    calls.append("cancel");
                }
            }).show();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            EditText answer = Views.find(dialog.getWindow().getDecorView(), EditText.class, null);
            ImageView image = (ImageView) ((ViewGroup) answer.getParent()).getChildAt(0);
            Wait.until(() -> image.getDrawable() != null);
            assertEquals(8, image.getDrawable().getIntrinsicWidth());
            answer.setText("7x4k");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
        }
        assertEquals("7x4k", calls.toString());
    }

    private void announce(int allowLogin) {
        AnnouncementBean.Data data = new Gson().fromJson("{title:'Maintenance',content:'Back at 10',allowLogin:" + allowLogin + "}", AnnouncementBean.Data.class);
        new LoginAnnouncementDialog(activity, new AnnouncementBean(data), new LoginAnnouncementCallback() {
            @Override
            public void onAllowLogin() {
                calls.append("allow;");
            }

            @Override
            public void onFinish() {
                calls.append("finish;");
            }
        }).show();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Back at 10", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void announcementLetsTheUserOnOnlyWhenItAllowsLogin() {
        announce(0);
        announce(1);
        assertEquals("finish;allow;", calls.toString());
    }
}
