package com.melvezo.WebpageRelevance;

import java.util.HashSet;

public class URLStorage {
	/**
	 * Links found so far, shared across crawl threads. Consumer also adds the marker strings "Yes
	 * /" and "No /".
	 */
	static HashSet<String> anchors = new HashSet<String>();

	static String filePath = "";
}
