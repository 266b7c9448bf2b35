package com.melvezo.Sitemap;

import java.util.HashSet;

public class URLStorage {
    /**
     * URLs found so far. filePath holds the chosen output directory.
     */
    static HashSet<String> anchors = new HashSet<String>();
    static String filePath = "";
}
