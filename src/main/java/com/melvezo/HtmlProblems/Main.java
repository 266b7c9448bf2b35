/*
 * Holds the crawl's root URL and site name, shared statically, and starts the GUI on its own
 * thread.
 */
package com.melvezo.HtmlProblems;

public class Main extends Thread {
	static String originalURL = "http://shopsite.example";
	static String urlName = "";
	
	//Start Thread and open GUI
	private static Thread guiThread = new Thread(new GUI());

	public static void startApp() {
		guiThread.start();
	}
}
