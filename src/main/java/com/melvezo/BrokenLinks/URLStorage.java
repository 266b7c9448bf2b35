package com.melvezo.BrokenLinks;

import java.util.HashSet;
import java.util.LinkedHashSet;

/**
 * anchors holds crawl records of the form "text-$-url-$-parent". reportedBrokenLinks holds keys
 * of broken links already reported.
 */
public class URLStorage {
    static HashSet<String> anchors = new LinkedHashSet<String>();
    static HashSet<String> reportedBrokenLinks = new HashSet<String>();
    static String filePath = "";

    /**
     * Replaces both sets with new empty ones.
     */
    public static void init(){
        anchors = new HashSet<String>();
        reportedBrokenLinks = new HashSet<String>();
    }
}
