/*
 * Implementers supply onPatternCleared in addition to every callback that PatternViewListener
 * declares.
 */
package input;

import com.andrognito.patternlockview.PatternViewListener;

/** The app's pattern listener: the pattern view's events plus a cleared notice. */
public interface PatternListener extends PatternViewListener {
   void onPatternCleared();
}
