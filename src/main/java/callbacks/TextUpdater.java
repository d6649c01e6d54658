/*
 * A Kotlin function that receives observed values and writes each one into its TextView, returning
 * Unit.
 */
package callbacks;

import android.widget.TextView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Observed values handed to a view, by kind. Kind 7: the value becomes the text of the TextView. */
public final class TextUpdater implements Function1<Object, Unit> {
    public final TextView textView;
    public final int kind;

    public TextUpdater(TextView textView, int kind) {
        this.textView = textView;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Object value) {
        // Every value is cast to CharSequence whatever the kind, so a non-text value throws
        // ClassCastException. A null value clears the text.
        textView.setText((CharSequence) value);
        return Unit.INSTANCE;
    }
}
