/*
 * Shared crawl state: the links found so far and the output directory.
 */
package com.melvezo.WebpageRelevance;

import java.util.HashSet;
import java.util.LinkedHashSet;

public class URLStorage {
	/**
	 * Insertion-ordered, so Restarter can visit links by position.
	 */
	static HashSet<String> anchors = new LinkedHashSet<String>();

	static String filePath = "";
}
