/*
 * Holds the crawl's root URL and site name, and starts the GUI thread.
 */
package com.melvezo.Sitemap;

public class Main extends Thread {

    static String originalURL = "http://shopfront.example";

    static String urlName = "";

    private static Thread guiThread = new Thread(new GUI());

    public static void startApp() {

        guiThread.start();

    }
}
