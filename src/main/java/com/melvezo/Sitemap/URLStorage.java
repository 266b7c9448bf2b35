/*
 * Shared crawl state: discovered URLs in order, plus the sitemap folder.
 */
package com.melvezo.Sitemap;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class URLStorage {
    static HashSet<String> anchors = new LinkedHashSet<String>();
    static String filePath = "";
}
