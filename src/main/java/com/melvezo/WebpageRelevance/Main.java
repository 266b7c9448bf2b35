/*
 * Holds the crawl's start URL and site name, which GUI sets and Consumer reads, and starts the GUI
 * setup thread.
 */
package com.melvezo.WebpageRelevance;

public class Main extends Thread {

	static String originalURL = "http://seotool.example";

	static String urlName = "";

	private static Thread guiThread = new Thread(new GUI());

	public static void startApp() {
		guiThread.start();
	}

}
