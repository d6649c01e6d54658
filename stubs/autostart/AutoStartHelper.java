// Stand-in for the MIUI auto-start helper library's AutoStartHelper (not served by the registry):
// reads the app's MIUI "Autostart" permission. MIUI keeps it as the app-op 10008; its mode is
// read through AppOpsManager's hidden checkOpNoThrow(int, int, String). On phones whose
// Build.MANUFACTURER is not Xiaomi the answer is NO_INFO without asking anything.
package autostart;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.Locale;

public final class AutoStartHelper {

    /** MIUI's app-op code for auto-start. */
    private static final int OP_AUTO_START = 10008;

    /** The raw app-op mode of the last MIUI check, or -1 when none was read. */
    public static int stateCode = -1;

    private AutoStartHelper() {
    }

    public static AutoStartState getAutoStartState(Context context) {
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        if (context == null || !manufacturer.contains("xiaomi")) {
            return AutoStartState.NO_INFO;
        }
        try {
            AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (ops == null) return AutoStartState.NO_INFO;
            Method check = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            Object result = check.invoke(ops, OP_AUTO_START, Process.myUid(), context.getPackageName());
            if (!(result instanceof Integer)) return AutoStartState.NO_INFO;
            int mode = (Integer) result;
            stateCode = mode;
            if (mode == AppOpsManager.MODE_ALLOWED) return AutoStartState.ENABLED;
            if (mode == AppOpsManager.MODE_IGNORED) return AutoStartState.DISABLED;
            return AutoStartState.UNEXPECTED_RESULT;
        } catch (Throwable t) {
            return AutoStartState.NO_INFO;
        }
    }
}
