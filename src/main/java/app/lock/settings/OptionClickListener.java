/*
 * Click handler for three lock-screen options, chosen by the action code. Code 0 opens the
 * forgot-password screen; 1 opens the store rating page, records that the like was clicked and
 * shows the rate-us toast now and again at 6 s and 12 s. Any other value opens the themes screen
 * with the "mustShowUnlock" extra.
 */
package app.lock.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.lanvazo.lock.applockerpro.BuildConfig;
import com.lanvazo.lock.applockerpro.ui.activitys.forgetPassword.ForgetPasswordActivity;
import com.lanvazo.lock.applockerpro.ui.activitys.themes.ThemesActivity;
import com.lanvazo.lock.applockerpro.utils.MSettings;
import com.cylanex.Utils;
import com.cylanex.sharedPreferences.Settings;
import com.lock.app.pro.applockerpro.webmob.R;
import state.AppState;
import kotlin.jvm.internal.Intrinsics;

public final class OptionClickListener implements View.OnClickListener {
    /**
     * 0 and 1 select their own options; every other value goes to the default branch.
     */
    public final int action;
    public final Context context;


    public OptionClickListener(Context context, int action) {
        this.action = action;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        switch(action) {
            case 0:
                Intrinsics.checkNotNullParameter(context, "$context");
                // NEW_TASK lets the click start the activity from a context that may not be an
                // activity.
                context.startActivity(new Intent(context, ForgetPasswordActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            case 1:
                Intrinsics.checkNotNullParameter(context, "$context");
                Utils.Open5starPage(context, BuildConfig.class);
                LockSettings lockSettings = AppState.lockSettings;
                if(lockSettings != null)
                    Settings.setSetting(MSettings.KEYS.LIKE_WAS_CLICKED.key(), 1, lockSettings.context);
                LockSettings lockSettings2 = AppState.lockSettings;
                if(lockSettings2 != null) {
                    Context mcontext = lockSettings2.context;
                    Toast.makeText(mcontext, R.string.rate_us, Toast.LENGTH_LONG).show();
                    final Handler handler = new Handler(Looper.getMainLooper());
                    // Both delayed posts are retried until the handler accepts them; with the
                    // first toast that gives three long rate-us toasts, at 0, 6 and 12 s.
                    while(!handler.postDelayed(new RateToastRunnable(lockSettings2, 0), 6000)) {
                    }
                    while(!handler.postDelayed(new RateToastRunnable(lockSettings2, 1), 12000)) {
                    }
                }
                break;
            default:
                Intrinsics.checkNotNullParameter(context, "$context");
                context.startActivity(new Intent(context, ThemesActivity.class).putExtra("mustShowUnlock", true).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
        }
    }
}
