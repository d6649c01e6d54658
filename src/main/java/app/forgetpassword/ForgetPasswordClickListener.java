/*
 * One listener class serves two actions of ForgetPasswordActivity, picked by the actionId given at
 * construction: 0 closes the activity, and any other value opens a chooser to email the support
 * address.
 */
package app.forgetpassword;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity;
import com.lock.app.pro.applockerpro.webmob.R;

public final class ForgetPasswordClickListener implements View.OnClickListener {
    public final int actionId;
    public final ForgetPasswordActivity activity;

    public ForgetPasswordClickListener(ForgetPasswordActivity activity, int actionId) {
        this.actionId = actionId;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ForgetPasswordActivity forgetPasswordActivity;
        switch (actionId) {
            case 0:
                activity.finish();
                return;
            // Every non-zero id, negative ones included, lands here; a mailto URI with
            // ACTION_SENDTO limits the chooser to apps that handle email.
            default:
                forgetPasswordActivity = activity;
                String address = forgetPasswordActivity.getString(R.string.suppor_mail);
                Uri uri = Uri.parse("mailto:" + address);
                Intent intent = new Intent("android.intent.action.SENDTO", uri);
                forgetPasswordActivity.startActivity(Intent.createChooser(intent, forgetPasswordActivity.getString(R.string.send_mail_via)));
                return;
        }
    }
}
