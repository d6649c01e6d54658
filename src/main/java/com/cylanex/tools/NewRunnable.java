/*
 * Subclasses put their work in runn and leave run alone; run catches every Throwable, Errors
 * included, logs it and returns normally.
 */
package com.cylanex.tools;

/**
 * Runnable whose work goes in runn(). run() catches whatever runn() throws, so a failure in the
 * SDK's posted or threaded work does not crash the host app.
 */
public abstract class NewRunnable implements Runnable {

    public abstract void runn();

    @Override
    public void run() {
        try {
            runn();
        } catch (Throwable t) {
            Log.e("NewRunnable", "runn failed", t);
        }
    }
}
