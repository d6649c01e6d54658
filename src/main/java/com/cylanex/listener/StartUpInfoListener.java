package com.cylanex.listener;

/**
 * Receives the version information that the start-up request returns.
 */
public abstract class StartUpInfoListener {

    /**
     * currentVersion is the newest version; minAcceptableVesrion is the oldest version still
     * allowed to run. Each is a version code or a version name.
     */
    public abstract void onresult(String currentVersion, String minAcceptableVesrion);
}
