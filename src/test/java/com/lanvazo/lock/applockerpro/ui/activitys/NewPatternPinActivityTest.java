/*
 * Drives NewPatternPinActivity under Robolectric with real touch events, then checks what it
 * stores in the shared settings and how it finishes. Each test starts the screen with start().
 * Input then goes in through draw() for the pattern grid, or through switchToPin() followed by
 * type() for the PIN pad. Every helper ends by advancing the main looper, so the instruction text,
 * the step indicator and the stored values are only read after posted work has run. The @Before
 * method clears the settings store and replaces AppState.lockSettings, so the activity never sees
 * a code or method left behind by another test.
 */
package com.lanvazo.lock.applockerpro.ui.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import app.lock.settings.LockSettings;
import com.andrognito.patternlockview.Dot;
import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.PinButton;
import com.andrognito.patternlockview.PinLockView;
import com.cylanex.sharedPreferences.OurSharedPreferences;
import com.cylanex.sharedPreferences.Settings;
import com.google.gson.Gson;
import com.lanvazo.lock.applockerpro.utils.MSettings.KEYS;
import com.lock.app.pro.applockerpro.webmob.R;

import java.time.Duration;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import state.AppState;

/** Setting the lock code in NewPatternPinActivity, started as the welcome dialog starts it. */
@RunWith(RobolectricTestRunner.class)
public class NewPatternPinActivityTest {
    /**
     * The Robolectric application, used both to build intents and as the context for reading the
     * settings store.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void settings() {
        // the switch starts on the stored method, so no earlier test's choice may linger
        OurSharedPreferences.getInstance(context).getSettings().edit().clear().commit();
        // AppState.lockSettings is a static field, so it is rebuilt here after the clear rather
        // than kept from an earlier test.
        AppState.lockSettings = new LockSettings(context);
    }

    private NewPatternPinActivity start() {
        // as PatternPinItemListener launches it: a plain intent without extras
        NewPatternPinActivity activity = Robolectric.buildActivity(NewPatternPinActivity.class,
                new Intent(context, NewPatternPinActivity.class)).setup().get();
        idle(); // the switch is set to the stored method after 200 ms
        return activity;
    }

    /**
     * Moves the main looper clock on by 300 ms and runs everything due within that span. The 300
     * ms covers the 200 ms delay noted in start() with 100 ms to spare.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /**
     * Down time and event time are the same instant and meta state is 0. The event goes straight
     * to dispatchTouchEvent and is recycled afterwards, because MotionEvent.obtain hands out
     * pooled objects.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Drags a finger through the given cells of an n x n grid. */
    private static void draw(PatternLockView view, int n, int[][] cells) {
        // Cell size in pixels, so cell centres can be computed. For a 4 x 4 grid on a view 800
        // wide, cw is 200, and column 1's centre is 200 * 1.5 = 300.
        float cw = view.getWidth() / (float) n;
        float ch = view.getHeight() / (float) n;
        for (int i = 0; i < cells.length; i++) {
            // Cells are given as {row, column}, so index 1 gives x and index 0 gives y.
            float x = cw * (cells[i][1] + 0.5f);
            float y = ch * (cells[i][0] + 0.5f);
            // Only the first cell is a press and the rest are moves, so the view receives one
            // unbroken stroke.
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
        }
        // The finger is lifted over the last cell, and idle() then lets the activity react to the
        // finished stroke.
        int[] last = cells[cells.length - 1];
        touch(view, MotionEvent.ACTION_UP, cw * (last[1] + 0.5f), ch * (last[0] + 0.5f));
        idle();
    }

    /** Taps the PIN pad's keys with these values. */
    private static void type(PinLockView pin, String... values) {
        for (String value : values) {
            // Each value is matched against every button's value string. A value with no matching
            // button taps nothing, and "confirm" is matched the same way as a digit.
            for (PinButton button : pin.buttons) {
                if (button.value.equals(value)) {
                    // A down and an up at one point make one tap. Both go to the pad view itself,
                    // at the coordinates the button keeps as its centre.
                    touch(pin, MotionEvent.ACTION_DOWN, button.center.first, button.center.second);
                    touch(pin, MotionEvent.ACTION_UP, button.center.first, button.center.second);
                }
            }
        }
        idle();
    }

    /**
     * Taps the switch at three quarters of its width and half its height. The next test expects
     * this to show the PIN pad and hide the pattern view.
     */
    private static void switchToPin(NewPatternPinActivity activity) {
        View toggle = activity.binding.pinPatternSwitch;
        float y = toggle.getHeight() / 2f;
        touch(toggle, MotionEvent.ACTION_DOWN, toggle.getWidth() * 0.75f, y);
        touch(toggle, MotionEvent.ACTION_UP, toggle.getWidth() * 0.75f, y);
        idle();
    }

    @Test
    public void patternDrawnTwiceOnThePickedGridIsStored() {
        NewPatternPinActivity activity = start();
        assertEquals(activity.getString(R.string.draw_a_pattern), activity.binding.instruction.getText().toString());
        // pick "4 x 4" in the pattern type list
        activity.binding.patternType.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Lets the change of grid take effect before anything is drawn on it.
        idle();
        // Five {row, column} cells: a diagonal from the top left to the bottom right, then one
        // step left. Cell {3, 3} only exists on the 4 x 4 grid.
        int[][] cells = {{0, 0}, {1, 1}, {2, 2}, {3, 3}, {3, 2}};

        draw(activity.binding.pattern, 4, cells);
        // The first stroke only changes the prompt; the code is saved once the same cells are
        // drawn a second time.
        assertEquals(activity.getString(R.string.repeat_drawing_pattern), activity.binding.instruction.getText().toString());
        draw(activity.binding.pattern, 4, cells);

        // The expected code is the Gson JSON of Dots built from the same cells in the same order,
        // so both the order and the row/column mapping have to match.
        ArrayList<Dot> dots = new ArrayList<>();
        for (int[] cell : cells) {
            dots.add(new Dot(cell[0], cell[1]));
        }
        assertEquals(new Gson().toJson(dots), Settings.getSetting(KEYS.LOCK_CODE.key(), (String) null, context));
        // The pattern method is expected as 11 here and the PIN method as 10 in the next test. The
        // picked grid size, 4, is kept as PATTERN_DOT_SIZE.
        assertEquals(11, Settings.getSetting(KEYS.LOCK_METHOD.key(), 0, context));
        assertEquals(4, Settings.getSetting(KEYS.PATTERN_DOT_SIZE.key(), 0, context));
        // Saving ends the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pinTypedTwiceIsStored() {
        NewPatternPinActivity activity = start();
        switchToPin(activity);
        assertEquals(View.VISIBLE, activity.binding.pin.getVisibility());
        assertEquals(View.GONE, activity.binding.pattern.getVisibility());

        // "confirm" closes each entry. After the first entry only the prompt asks for a repeat.
        type(activity.binding.pin, "2", "5", "8", "0", "confirm");
        assertEquals(activity.getString(R.string.repeat_pin_code), activity.binding.instruction.getText().toString());
        type(activity.binding.pin, "2", "5", "8", "0", "confirm");

        // The PIN is stored as its plain digit string.
        assertEquals("2580", Settings.getSetting(KEYS.LOCK_CODE.key(), (String) null, context));
        assertEquals(10, Settings.getSetting(KEYS.LOCK_METHOD.key(), 0, context));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyEntryAndDifferingRepeatAreRefused() {
        NewPatternPinActivity activity = start();
        switchToPin(activity);

        // Confirming with nothing typed is refused with a message, and the step indicator stays on
        // step 0.
        type(activity.binding.pin, "confirm");
        assertEquals(activity.getString(R.string.at_least_one_number_is_needed), activity.binding.instruction.getText().toString());
        assertEquals(0, activity.binding.stepIndicator.getActiveStepPosition());

        // 123 followed by 124 is a repeat that differs, so a reset control appears and the screen
        // stays open.
        type(activity.binding.pin, "1", "2", "3", "confirm");
        type(activity.binding.pin, "1", "2", "4", "confirm");
        assertEquals(activity.getString(R.string.repeat_code_was_wrong_try_again), activity.binding.instruction.getText().toString());
        assertEquals(View.VISIBLE, activity.binding.reset.getVisibility());
        // The read falls back to null when no code was ever stored, so the checks only rule out
        // both entered codes.
        String stored = Settings.getSetting(KEYS.LOCK_CODE.key(), (String) null, context);
        assertNotEquals("123", stored);
        assertNotEquals("124", stored);
        assertFalse(activity.isFinishing());

        // the reset text starts over from the first step
        activity.binding.reset.performClick();
        assertEquals(0, activity.binding.stepIndicator.getActiveStepPosition());
        assertEquals(activity.getString(R.string.choose_a_pin_code), activity.binding.instruction.getText().toString());
    }
}
