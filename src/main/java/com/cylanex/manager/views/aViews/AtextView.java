/*
 * A TextView that applies the app's selected font and reshapes its text through Reshaper.reshape
 * at creation and after each change. It also forces black text whenever the layout supplied a
 * textColor attribute.
 */
package com.cylanex.manager.views.aViews;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cylanex.sharedPreferences.Settings;

@SuppressLint("NewApi")
public class AtextView extends TextView {

    /**
     * Holds the raw textColor attribute from the layout XML, read in the attribute-taking
     * constructors before init() runs. It stays null when the code-only constructor is used.
     */
    String color;

    public AtextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        color = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
        init();
    }

    public AtextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        color = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "textColor");
        init();
    }

    public AtextView(Context context) {
        super(context);
        init();
    }

    private void init() {

        try {
            setTypeface(Settings.getSelectedFont(getContext()));
        } catch (Exception ex) {

        }
        setText(Reshaper.reshape(getText() + ""));
        // Any textColor given in XML is replaced by black. Views without that attribute keep the
        // theme's colour.
        if (color != null) {
            setTextColor(Color.BLACK);
        }
        addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The watcher detaches itself around setText so that the reshaped text does not
                // fire onTextChanged again and loop.
                AtextView.this.removeTextChangedListener(this);
                setText(Reshaper.reshape(AtextView.this.getText() + ""));
                AtextView.this.addTextChangedListener(this);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
    }

}
