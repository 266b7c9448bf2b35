/*
 * Holds the start URL and site name; startApp runs GUI on its own thread.
 */
package com.melvezo.BrokenLinks;

public class Main extends Thread{
    static String originalURL = "";
    static String urlName = "";

    private static Thread guiThread = new Thread(new GUI());

    public static void startApp(){
        guiThread.start();
    }

}
