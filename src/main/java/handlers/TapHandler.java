package handlers;

import functions.SingleArgCallback;

/** A tap on the image viewer: given the MotionEvent, it answers whether it handled it. */
public interface TapHandler extends SingleArgCallback {
}
