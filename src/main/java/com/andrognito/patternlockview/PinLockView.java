/*
 * Draws a 3×4 PIN keypad with a code display strip above it and turns taps into an entered code.
 * onMeasure sizes square cells and stores each key's center, hit area, shape bounds, clip cell and
 * diamond path. onDraw and onTouchEvent then read these, so a measure pass must come before
 * touches. onDraw paints each key from a background sprite sheet, plain background bitmaps or a
 * drawn shape, then its label or number sprite, then the masked or plain code. onTouchEvent tracks
 * the pressed key, edits inputCode on release, refreshes displayText through updateMask and
 * reports to the PinCodeListener.
 */
package com.andrognito.patternlockview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import input.PinCodeListener;

public class PinLockView extends View {

    /**
     * Glyph string that updateMask appends once per entered character when showCode is false; it
     * is drawn with the asset font set in init.
     */
    public final String maskSymbol = "\uF192 ";
    /**
     * Twelve keys in row-major grid order: index = column + 3 × row, so 9 is clear, 10 is zero and
     * 11 is back.
     */
    public final ArrayList<PinButton> buttons = new ArrayList<>();
    /**
     * Side in pixels of one square grid cell; it is only a placeholder until onMeasure computes
     * it.
     */
    public int buttonSize = 10;
    /**
     * True when the number sprite sheet has an extra row below the grid; numberBounds then grows
     * by one cell.
     */
    public boolean hasTallSprites = false;
    public RectF numberBounds = new RectF(0, 0, 0, 0);
    public RectF bgBounds = new RectF(0, 0, 0, 0);
    public Paint dimPaint;
    public Paint accentPaint;
    public Paint textPaint;
    public Paint currentPaint;
    public PinCodeListener pinListener;
    public Boolean showCode = false;
    public String inputCode = "";
    public String displayText = "";
    public Bitmap numberSpriteOn;
    public Bitmap numberSpriteOff;
    public Bitmap bgSpriteOn;
    public Bitmap bgSpriteOff;
    public Bitmap bgBitmapOn;
    public Bitmap bgBitmapOff;
    public int strokeWidth = 0;
    public boolean hapticEnabled = true;
    public final HashMap attributes = new HashMap();
    public final Rect textBounds = new Rect();
    /**
     * Key pressed during the previous touch event, kept so it can be released when the finger
     * moves to another key.
     */
    public PinButton previousButton = null;
    public PinButton selectedButton;
    public int viewMode = 0; // 0 = input, 2 = wrong input
    public final String confirmSymbol = "\uF00C";

    // Recomputes the sprite target areas from the first and last button's clip areas.
    public final void updateBounds() {
        try {
            // The check reads bounds but uses clipArea; onMeasure sets both together. The result
            // spans from the top-left of key 0's cell to the bottom-right of key 11's cell, which
            // is the whole grid.
            if (this.buttons.size() > 0 && this.buttons.get(0).bounds != null && this.buttons.get(this.buttons.size() - 1).bounds != null) {
                bgBounds = new RectF(this.buttons.get(0).clipArea.left, this.buttons.get(0).clipArea.top, this.buttons.get(this.buttons.size() - 1).clipArea.right, this.buttons.get(this.buttons.size() - 1).clipArea.bottom);
                numberBounds = new RectF(this.buttons.get(0).clipArea.left, this.buttons.get(0).clipArea.top, this.buttons.get(this.buttons.size() - 1).clipArea.right, this.buttons.get(this.buttons.size() - 1).clipArea.bottom + (hasTallSprites ? buttonSize : 0));
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * Truncates toward zero, e.g. 5 dp at density 2.75 gives 13.75, which becomes 13.
     */
    public final int toPx(int dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dp * scale);
    }

    public PinLockView(Context context) {
        super(context);
        init();
    }

    public PinLockView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PinLockView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    //region << Setter methods >>
    public void setBgSprites(Bitmap off, Bitmap on) {
        this.bgSpriteOff = off;
        this.bgSpriteOn = on;
        // Sprites are scaled into bgBounds, so the bounds are refreshed in case the grid is
        // already measured.
        updateBounds();
    }

    public void setBgBitmaps(Bitmap off, Bitmap on) {
        this.bgBitmapOff = off;
        this.bgBitmapOn = on;
    }

    public void setNumberSprites(Bitmap off, Bitmap on) {
        this.numberSpriteOff = off;
        this.numberSpriteOn = on;

        // A sheet is three cells wide, so height divided by one cell width counts rows. Example:
        // width 300 gives cells of 100; height 500 gives 5 rows (tall), and height 400 gives 4
        // rows (not tall).
        if (off == null) {
            this.hasTallSprites = false;
        } else {
            int width = off.getWidth();
            int height = off.getHeight();
            float btnRatio = width / 3f;
            float fullRatio = height / btnRatio;
            this.hasTallSprites = fullRatio > 4.5;
        }
        updateBounds();
    }

    public void setShowCode(Boolean value) {
        this.showCode = value;
        // The mask is rebuilt first, so the redraw shows the plain or masked code at once.
        updateMask();
        invalidate();
    }

    public void setButtonsType(int[] types) {

        try {
            for (int i = 0; i < types.length; i++) {
                // Entries past the twelfth key and shape values of 4 or more are ignored. The
                // values 0 to 3 pick circle, wide-rounded square, 5 dp rounded square or diamond
                // in onDraw.
                if (i < this.buttons.size() && types[i] < 4) {
                    this.buttons.get(i).shape = types[i];
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public void setColors(int[] bgOff, int[] bgOn, int[] strokeOff, int[] strokeOn, int strokeWidth) {
        // Width in dp; onDraw converts it with toPx and draws no outline when it is 0.
        this.strokeWidth = strokeWidth;
        try {

            for (int i = 0; i < this.buttons.size(); i++) {
                // Each array may be null or shorter than the key list; keys without an entry keep
                // their current color.
                if (bgOff != null && bgOff.length > i)
                    this.buttons.get(i).bgColorOff = bgOff[i];

                if (bgOn != null && bgOn.length > i)
                    this.buttons.get(i).bgColorOn = bgOn[i];

                if (strokeOff != null && strokeOff.length > i)
                    this.buttons.get(i).strokeColorOff = strokeOff[i];

                if (strokeOn != null && strokeOn.length > i)
                    this.buttons.get(i).strokeColorOn = strokeOn[i];
            }
        } catch (Throwable ignored) {
        }
    }

    public void setFont(File font, String color, int size) {
        try {
            // A null file throws inside the try, so the previous typeface stays and the trace is
            // printed.
            if (font.exists()) {
                Typeface tf = Typeface.createFromFile(font);
                textPaint.setTypeface(tf);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // Size is in sp; values of 5 or less keep the current text size.
        if (size > 5) {
            textPaint.setTextSize((int) (size * getContext().getResources().getDisplayMetrics().scaledDensity));
        }

        if (color != null && color.length() > 0) {
            try {
                // Colors that Color.parseColor cannot read are silently dropped.
                this.attributes.put(PinAttribute.fontColor, Color.parseColor(color));
            } catch (Throwable ignored) {
            }
        }
    }

    public void setViewMode(int mode) {
        // No invalidate here, so the new mode appears on the next redraw.
        this.viewMode = mode;
    }

    //endregion

    //region << Common Methods >>
    public final void init() {
        this.setClickable(true);

        // Value is what onTouchEvent appends or matches; label is what onDraw prints. The clear
        // and back labels are glyphs of the asset font.
        PinButton button1 = new PinButton("1", "1");
        buttons.add(button1);

        PinButton button2 = new PinButton("2", "2");
        buttons.add(button2);

        PinButton button3 = new PinButton("3", "3");
        buttons.add(button3);

        PinButton button4 = new PinButton("4", "4");
        buttons.add(button4);

        PinButton button5 = new PinButton("5", "5");
        buttons.add(button5);

        PinButton button6 = new PinButton("6", "6");
        buttons.add(button6);

        PinButton button7 = new PinButton("7", "7");
        buttons.add(button7);

        PinButton button8 = new PinButton("8", "8");
        buttons.add(button8);

        PinButton button9 = new PinButton("9", "9");
        buttons.add(button9);

        PinButton buttonClear = new PinButton("clear", "\uF00D");
        buttons.add(buttonClear);

        PinButton button0 = new PinButton("0", "0");
        buttons.add(button0);

        PinButton buttonBack = new PinButton("back", "\uF55A");
        buttons.add(buttonBack);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize((int) (25 * getContext().getResources().getDisplayMetrics().scaledDensity));

        this.accentPaint = new Paint();
        this.accentPaint.setAntiAlias(true);
        this.accentPaint.setStyle(Paint.Style.FILL);
        this.accentPaint.setColor(Color.GREEN);

        Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fa.ttf");
        this.textPaint.setTypeface(tf);

        // Copied after the typeface and text size are set, so dimPaint starts with the same font
        // and size as textPaint.
        this.dimPaint = new Paint(this.textPaint);
    }

    /**
     * Deals each digit to exactly one number key by drawing without replacement. Control keys,
     * whose values are longer than one character, are skipped. Value and label change together, so
     * a tap still appends the digit shown.
     */
    public final void shuffleNumbers() {
        Random random = new Random(System.currentTimeMillis());
        ArrayList<String> numbers = new ArrayList<>();
        numbers.add("0");
        numbers.add("1");
        numbers.add("2");
        numbers.add("3");
        numbers.add("4");
        numbers.add("5");
        numbers.add("6");
        numbers.add("7");
        numbers.add("8");
        numbers.add("9");

        for (PinButton button : this.buttons) {
            if (button.value.length() > 1) continue; // only controls the number buttons.
            if (numbers.isEmpty()) break;
            int selectedIndex = random.nextInt(numbers.size());
            // Always true, since nextInt returns an index below numbers.size().
            if (selectedIndex < numbers.size()) {
                button.value = numbers.get(selectedIndex);
                button.label = numbers.get(selectedIndex);
                numbers.remove(selectedIndex);
            }
        }
        invalidate();
    }
    //endregion

    //region << Drawing Methods >>

    public final void updateMask() {
        // Example: inputCode "123" with showCode false gives maskSymbol three times.
        if (showCode) {
            displayText = inputCode;
        } else {
            displayText = "";
            for (int i = 0; i < inputCode.length(); i++) {
                displayText += maskSymbol;
            }
        }
    }

    @Override
    public final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        try {
            // Row i and column j map to buttons index j + 3i, matching the order built in init.
            for (int i = 0; i < 4; i++) {
                for (int j = 0; j < 3; j++) {

                    this.currentPaint = this.textPaint;

                    PinButton button = this.buttons.get(j + (3 * i));
                    // Background precedence: a sprite sheet wins over plain bitmaps, and bitmaps
                    // win over drawn shapes.
                    if (this.bgSpriteOff == null) {
                        if (this.bgBitmapOff == null) {
                            // Control keys use dimPaint for their shape, so their colors do not
                            // change textPaint.
                            if (button.value.equals("back") || button.value.equals("clear") || button.value.equals("confirm")) {
                                this.currentPaint = this.dimPaint;
                            }

                            this.currentPaint.setColor(button.state == 1 ? button.bgColorOn : button.bgColorOff);
                            this.currentPaint.setStrokeWidth(toPx(this.strokeWidth));
                            this.currentPaint.setStyle(Paint.Style.FILL);

                            if (button.shape == 0) {
                                // Uses half of bounds' width as the radius, so the circle fills
                                // the square set up in onMeasure.
                                canvas.drawCircle(button.center.first, button.center.second, button.bounds.width() / 2f, this.currentPaint);
                            } else if (button.shape == 1) {
                                canvas.drawRoundRect(button.bounds, button.bounds.width() / 5f, button.bounds.width() / 5f, this.currentPaint);
                            } else if (button.shape == 2) {
                                canvas.drawRoundRect(button.bounds, toPx(5), toPx(5), this.currentPaint);
                            } else if (button.shape == 3) {
                                canvas.drawPath(button.path, this.currentPaint);
                            }

                            if (this.strokeWidth > 0) {
                                this.currentPaint.setColor(button.state == 1 ? button.strokeColorOn : button.strokeColorOff);
                                this.currentPaint.setStrokeWidth(toPx(this.strokeWidth));
                                this.currentPaint.setStyle(Paint.Style.STROKE);

                                if (button.shape == 0) {
                                    canvas.drawCircle(button.center.first, button.center.second, button.bounds.width() / 2f, this.currentPaint);
                                } else if (button.shape == 1) {
                                    canvas.drawRoundRect(button.bounds, button.bounds.width() / 5f, button.bounds.width() / 5f, this.currentPaint);
                                } else if (button.shape == 2) {
                                    canvas.drawRoundRect(button.bounds, toPx(5), toPx(5), this.currentPaint);
                                } else if (button.shape == 3) {
                                    canvas.drawPath(button.path, this.currentPaint);
                                }

                                // Restores fill style and background color so the label step below
                                // starts from a known paint state.
                                this.currentPaint.setColor(button.state == 1 ? button.bgColorOn : button.bgColorOff);
                                this.currentPaint.setStyle(Paint.Style.FILL);
                            }
                        } else {
                            this.currentPaint.setColor(Color.BLACK);
                            // A pressed key with no on bitmap draws no background.
                            if (button.state == 0) {
                                canvas.drawBitmap(this.bgBitmapOff, null, button.bounds, this.currentPaint);
                            } else if (this.bgBitmapOn != null) {
                                canvas.drawBitmap(this.bgBitmapOn, null, button.bounds, this.currentPaint);
                            }
                        }
                    } else {
                        // The whole sheet is scaled over the full grid (bgBounds) and clipped to
                        // this key's cell, so each key shows only its own part of the sheet.
                        canvas.save();
                        canvas.clipRect(button.clipArea);
                        if (this.bgSpriteOff != null && button.state == 0) {
                            canvas.drawBitmap(this.bgSpriteOff, null, this.bgBounds, this.dimPaint);
                        }
                        if (this.bgSpriteOn != null && button.state == 1) {
                            canvas.drawBitmap(this.bgSpriteOn, null, this.bgBounds, this.dimPaint);
                        }
                        canvas.restore();
                    }

                    if (this.numberSpriteOff == null) {
                        // XOR with 0xFFFFFF inverts red, green and blue but keeps alpha, e.g.
                        // 0xFF202020 becomes 0xFFDFDFDF.
                        this.currentPaint.setColor( (button.state == 1 ? button.bgColorOn : button.bgColorOff) ^ 0xFFFFFF);
                        this.currentPaint.getTextBounds(button.label, 0, button.label.length(), this.textBounds);

                        // Subtracting half the width centers the label horizontally. Placing the
                        // baseline half a text height below the center roughly centers it
                        // vertically.
                        canvas.drawText(button.label, button.center.first - (this.textBounds.width() / 2), button.center.second + (this.textBounds.height() / 2), this.currentPaint);

                    } else {
                        canvas.save();
                        canvas.clipRect(button.clipArea);

                        // The clip stays on this cell while drawing moves up one cell, so clear
                        // and confirm show the sheet's extra bottom row, which numberBounds makes
                        // room for.
                        if (this.hasTallSprites && (button.value.equals("clear") || button.value.equals("confirm"))) {
                            canvas.translate(0, buttonSize * -1);
                        }

                        if (this.numberSpriteOff != null && button.state == 0) {
                            canvas.drawBitmap(this.numberSpriteOff, null, this.numberBounds, this.dimPaint);
                        }
                        if (this.numberSpriteOn != null && button.state == 1) {
                            canvas.drawBitmap(this.numberSpriteOn, null, this.numberBounds, this.dimPaint);
                        }
                        canvas.restore();
                    }
                }
            }

            PinButton button = this.buttons.get(0);
            // The strip behind the code takes key 0's color with its alpha ANDed with 0x88, e.g.
            // opaque 0xFF336699 becomes 0x88336699.
            this.dimPaint.setColor((button.state == 1 ? button.bgColorOn : button.bgColorOff) & 0x88FFFFFF);

            // textBounds is shared with the key labels and overwritten here with the size of the
            // code text.
            this.dimPaint.getTextBounds(displayText, 0, displayText.length(), this.textBounds);
            // The strip is centered horizontally with 5 dp padding on each side and sits around a
            // quarter cell from the top, inside the half-cell band above the keys.
            canvas.drawRoundRect(new RectF(getWidth() / 2 - this.textBounds.width() / 2 - toPx(5), buttonSize / 4 - this.textBounds.height() / 2, getWidth() / 2 + this.textBounds.width() / 2 + toPx(5), buttonSize / 4 + this.textBounds.height()), toPx(5), toPx(5), this.dimPaint);

            // Mode 0 inverts key 0's off color and mode 2 uses red; any other mode keeps the
            // translucent strip color.
            if (this.viewMode == 0)
                this.dimPaint.setColor(button.bgColorOff ^ 0xFFFFFF);

            if (this.viewMode == 2)
                this.dimPaint.setColor(Color.RED);

            canvas.drawText(displayText, getWidth() / 2 - this.textBounds.width() / 2, buttonSize / 4 + this.textBounds.height() / 2 + 10, this.dimPaint);

        } catch (Throwable e) {
            // Any failure stops drawing for this frame where it occurred; the trace is printed.
            e.printStackTrace();
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The height holds 4.5 cells (four key rows plus half a row for the code) and 10 dp of
        // padding. Example at density 3 with 1080×1920: min(360, 426.7 − 30) = 360, then the 90 dp
        // cap gives 270.
        this.buttonSize = (int) Math.min(this.getMeasuredWidth() / 3f, this.getMeasuredHeight() / 4.5 - toPx(10));
        this.buttonSize = Math.min(this.buttonSize, toPx(90));

        // With the example above this gives 810 × 1245; the getMeasured values used below now
        // return these.
        this.setMeasuredDimension((this.buttonSize * 3), toPx(10) + (int) (this.buttonSize * 4.5));

        // Leaves 5 dp between neighbouring shapes; with a 270 px cell and 15 px for 5 dp the
        // radius is 127.
        int radius = (this.buttonSize - toPx(5)) / 2;
        int hitRadius = radius;

        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 3; j++) {
                // Columns sit one cell left of, at and right of the center. The row formula
                // reduces to 10 dp + cell × (row + 1): with the example, row 0 is centered at 300
                // and row 3 at 1110, so its cell ends at 1245.
                Pair<Integer, Integer> coordinates = new Pair<>(this.getMeasuredWidth() / 2 + ((j - 1) * this.buttonSize), this.getMeasuredHeight() / 2 - this.buttonSize * 2 - this.buttonSize / 4 + toPx(10) / 2 + this.buttonSize * i + this.buttonSize);

                int index = (j) + (3 * i);
                this.buttons.get(index).center = coordinates;

                hitRadius = radius;
                // Control keys get a hit area 7 dp smaller, e.g. 127 − 21 = 106 px, so they need a
                // more central tap.
                if (this.buttons.get(index).value.length() > 1)
                    hitRadius -= toPx(7) ;

                this.buttons.get(index).hitArea = new RectF(coordinates.first - hitRadius, coordinates.second - hitRadius, coordinates.first + hitRadius, coordinates.second + hitRadius);
                this.buttons.get(index).bounds = new RectF(coordinates.first - radius, coordinates.second - radius, coordinates.first + radius, coordinates.second + radius);
                this.buttons.get(index).clipArea = new RectF(coordinates.first - this.buttonSize / 2, coordinates.second - this.buttonSize / 2, coordinates.first + this.buttonSize / 2, coordinates.second + this.buttonSize / 2);

                float size = this.buttons.get(index).bounds.width() / 2f;

                // Diamond through the midpoints of the four sides of bounds, used for shape 3.
                Path polyPath = new Path();
                polyPath.moveTo(this.buttons.get(index).bounds.left + size, this.buttons.get(index).bounds.top);
                polyPath.lineTo(this.buttons.get(index).bounds.left, this.buttons.get(index).bounds.top + size);
                polyPath.lineTo(this.buttons.get(index).bounds.left + size, this.buttons.get(index).bounds.bottom);
                polyPath.lineTo(this.buttons.get(index).bounds.right, this.buttons.get(index).bounds.top + size);
                polyPath.lineTo(this.buttons.get(index).bounds.left + size, this.buttons.get(index).bounds.top);
                polyPath.close();

                this.buttons.get(index).path = polyPath;

            }
        }
        // Cell areas just changed, so the sprite target areas are recomputed from them.
        updateBounds();
    }
    //endregion

    //region << Events >>

    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        if (!isEnabled()) {
            return false;
        }

        previousButton = selectedButton;
        selectedButton = null;

        // hitArea is only set in onMeasure, so this loop needs a measure pass to have run first.
        for (PinButton button : this.buttons) {
            if (button.hitArea.contains(event.getX(), event.getY())) {
                // If two hit areas contained the point, the later key in the list wins and the
                // earlier one is released.
                if (selectedButton != null) selectedButton.state = 0;
                selectedButton = button;
            }
        }

        if (selectedButton != null) {
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                selectedButton.state = 0;
            } else {
                selectedButton.state = 1;
            }
        }

        // Releases the key the finger slid off, so only one key looks pressed.
        if (previousButton != null && previousButton != selectedButton) {
            previousButton.state = 0;
        }

        // Moves within the same key do not redraw; every other action does.
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            if (previousButton != selectedButton) invalidate();
        } else {
            invalidate();
        }

        // When no key is under the touch, the event is not handled; on a down event this means
        // Android sends the rest of that gesture elsewhere.
        if (selectedButton == null) return false;
        // Only the release over a key changes the code; down and move just show the pressed state.
        if (event.getAction() != MotionEvent.ACTION_UP) return true;

        PinButton button = selectedButton;

        if (viewMode == 2) //clear fault input
        {
            // After a wrong code, the next non-confirm key wipes the code and returns to input
            // mode before it applies, so tapping 5 then gives "5".
            if (!button.value.equals("confirm")) {
                inputCode = "";
                viewMode = 0;
            }
        }

        if (button.value.equals("back")) {
            // Back on an empty code does nothing.
            if (inputCode.length() > 0)
                inputCode = inputCode.substring(0, (inputCode.length() - 1));
        } else if (button.value.equals("clear")) {
            inputCode = "";
        } else if (button.value.equals("confirm")) {
            if (this.pinListener != null) {
                // These flags make the feedback run whenever hapticEnabled is true, regardless of
                // view and system settings.
                if (hapticEnabled) this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

                this.pinListener.onConfirm(inputCode);
            }

            // Confirm returns early, leaving inputCode and the mask as they are and not calling
            // onCodeChanged.
            this.invalidate();
            if (selectedButton != null) {
                selectedButton.state = 0;
            }
            selectedButton = null;
            return true;
        } else {
            // Appends the key's value, which after shuffleNumbers is the digit its label shows.
            inputCode = inputCode + button.value;
        }

        updateMask();

        if (this.pinListener != null) {
            if (hapticEnabled) this.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);

            this.pinListener.onCodeChanged(inputCode);
        }

        this.invalidate();

        // Releasing the key here means the next touch starts with no key selected.
        if (selectedButton != null) {
            selectedButton.state = 0;
        }

        selectedButton = null;

        return true;
    }

    //endregion
}
