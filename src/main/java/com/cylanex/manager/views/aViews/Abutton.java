/*
 * A Button that uses the app's selected font and runs its text through Reshaper.reshape. The text
 * is reshaped once at construction and again after every later text change.
 */
package com.cylanex.manager.views.aViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.Button;

import com.cylanex.sharedPreferences.Settings;

@SuppressLint("AppCompatCustomView")
public class Abutton extends Button {


    public Abutton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public Abutton(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    public Abutton(Context context) {

        super(context);
        init();
    }

    /**
     * If the chosen font cannot be loaded, the exception is swallowed and the button keeps its
     * default typeface.
     */
    private void init() {

        try {

            setTypeface(Settings.getSelectedFont(getContext()));
        } catch (Exception ex) {

        }
        // This reshapes text that came from the layout attributes, because the watcher below is
        // only registered afterwards.
        setText(Reshaper.reshape(getText() + ""));

        addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

               // The watcher removes itself before calling setText so that the reshaped text does
               // not re-enter onTextChanged and recurse. It re-registers straight after.
               Abutton.this.removeTextChangedListener(this);
                setText(Reshaper.reshape(Abutton.this.getText() + ""));
                Abutton.this.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }


}
