/*
 * Boots the app under Robolectric with native graphics, running MainActivity through create,
 * start, resume and visible, then letting the main looper run for two simulated seconds. It then
 * takes every root view that WindowManagerGlobal holds, prints the visible texts of each one and
 * draws them all onto one bitmap the size of the activity's decor view. The decor view is drawn
 * first so that dialog windows land on top, and the bitmap is written to target/start.png.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvazo.lock.applockerpro.ui.activitys.mainActivity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, not a test: MApplication.onCreate, then the launcher activity through create, start and
 * resume, as a phone opens it. Prints the texts on screen (dialogs included) and saves a screenshot to
 * target/start.png. Run it with the README's start command; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().visible().get();
        // The main looper is paused under Robolectric, so work posted or delayed by up to two
        // seconds only runs here, before the windows are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        List<View> windows = rootViews();
        // Removing and then re-adding the decor view at index 0 makes it paint first. If it was
        // not in the list, remove does nothing and add still puts it first.
        windows.remove(screen);
        windows.add(0, screen);
        // createBitmap rejects a width or height of 0, so a decor view that was never laid out
        // still gives a 1x1 bitmap. Parts of larger windows fall outside it and are cut off.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(screen.getWidth(), 1), Math.max(screen.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        for (View window : windows) {
            System.out.println("== window " + window.getClass().getSimpleName());
            printTexts(window);
            // Every window draws from the canvas origin with no offset, so a dialog appears at the
            // top left, not at its position on screen.
            window.draw(canvas);
        }
        // The path is relative to the working directory, and the target folder must already exist
        // or FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    /** The windows on screen, in the order they were added. */
    @SuppressWarnings("unchecked")
    private static List<View> rootViews() throws Exception {
        // WindowManagerGlobal is a hidden class, so it is reached by reflection. Its private
        // mViews list holds each root view in the order it was added, and it is copied so that the
        // reordering above leaves the framework's list alone.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object instance = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        return new ArrayList<>((List<View>) views.get(instance));
    }

    private static void printTexts(View view) {
        // A view that is invisible or gone is skipped together with its whole subtree, so texts
        // inside it are not printed.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) System.out.println("  " + text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
