/*
 * Stand-in for the maker's process-management library, which no registry serves: the two string
 * helpers that visualflow calls.
 */
package com.zalrotia.processmanage;

import java.util.ArrayList;
import java.util.List;

public class StringUtils {

    private static long lastID = 0;

    /**
     * Splits text at each occurrence of the literal separator; empty parts are kept.
     * "p;A3;300;120" with ";" gives [p, A3, 300, 120]. A null text gives null.
     */
    public static List StrDivToList(String text, String separator) {
        if (text == null) {
            return null;
        }
        List parts = new ArrayList();
        int from = 0;
        int at;
        while ((at = text.indexOf(separator, from)) >= 0) {
            parts.add(text.substring(from, at));
            from = at + separator.length();
        }
        parts.add(text.substring(from));
        return parts;
    }

    /**
     * A short id, different on every call in this run.
     */
    public static synchronized String generateShortID() {
        lastID++;
        return Long.toString(lastID, 36);
    }
}
