package com.melvezo.HtmlProblems;

import java.util.HashSet;

public class URLStorage {
    /**
     * Crawled URLs. Adding a URL already stored leaves the set unchanged.
     */
    static HashSet<String> anchors = new HashSet<String>();
    static String filePath = "";
}
