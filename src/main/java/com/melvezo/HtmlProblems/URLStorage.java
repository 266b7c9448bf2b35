/*
 * Shared crawl state: anchors in insertion order, plus the report directory.
 */
package com.melvezo.HtmlProblems;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class URLStorage {
    static HashSet<String> anchors = new LinkedHashSet<String>();
    static String filePath = "";
}
