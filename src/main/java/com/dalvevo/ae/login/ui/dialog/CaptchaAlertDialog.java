/*
 * Builds a non-cancelable dialog holding an image and a text field, and when shown fetches a
 * captcha picture from the login domain for the given purpose. The constructor wires the OK and
 * Cancel buttons to the callback, and show both displays the dialog and starts the request, so the
 * picture appears only after the response arrives. The typed text goes to the callback as entered,
 * neither checked nor trimmed.
 */
package com.dalvevo.ae.login.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvevo.ae.login.ui.callback.CaptchaDialogCallback;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows an image captcha from the backend and hands the typed answer to the callback.
 */
public class CaptchaAlertDialog {
    private final Context context;
    private final String purpose;
    private final AlertDialog dialog;
    private final ImageView image;

    public CaptchaAlertDialog(Context context, String purpose, final CaptchaDialogCallback callback) {
        this.context = context;
        this.purpose = purpose;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        image = new ImageView(context);
        layout.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 160));
        final EditText answer = new EditText(context);
        layout.addView(answer);
        // Not cancelable, so back presses and outside taps cannot close it; closing goes through a
        // button, and each button calls one callback method.
        dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onSuccess(answer.getText().toString());
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        callback.onCancel();
                    }
                })
                .create();
    }

    public void show() {
        // Shown before the request, so the user already sees the dialog while the picture loads;
        // the image view stays empty until then.
        dialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("purpose", purpose);
        NetHelper.request(DomainHelper.getDomain(context, "efunLoginPreferredUrl") + "login/captcha", params, new NetHelper.Callback() {
            @Override
            public void onResult(JSONObject result) {
                JSONObject data = result.optJSONObject("data");
                // Without a data object the image is left as it was, and the dialog stays usable
                // for Cancel.
                if (data != null) {
                    byte[] png = Base64.decode(data.optString("image"), Base64.DEFAULT);
                    image.setImageBitmap(BitmapFactory.decodeByteArray(png, 0, png.length));
                }
            }

            @Override
            public void onError(String message) {
                // Failures are only logged; the dialog stays open with no picture, and the user
                // can still cancel.
                LogUtil.e("captcha: " + message);
            }
        });
    }
}
