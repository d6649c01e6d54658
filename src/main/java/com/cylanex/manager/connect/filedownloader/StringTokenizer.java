/*
 * Splits text on a literal delimiter string rather than on single characters, dropping empty
 * pieces.
 */
package com.cylanex.manager.connect.filedownloader;

import java.util.ArrayList;

/** Splits a text at each occurrence of a delimiter string; empty pieces are dropped. */
public class StringTokenizer {

    private final String text;
    private final String delim;

    public StringTokenizer(String text, String delim) {
        this.text = text;
        this.delim = delim;
    }

    public String[] toArray() {
        ArrayList<String> parts = new ArrayList<>();
        int start = 0;
        int at;
        // An empty delimiter would match at every position forever, so the loop is skipped and the
        // whole text becomes one piece; "a,,b" with "," gives "a" and "b".
        while (!delim.isEmpty() && (at = text.indexOf(delim, start)) >= 0) {
            if (at > start)
                parts.add(text.substring(start, at));
            start = at + delim.length();
        }
        // A trailing remainder is kept; text ending with the delimiter adds no empty last piece.
        if (start < text.length())
            parts.add(text.substring(start));
        return parts.toArray(new String[0]);
    }
}
