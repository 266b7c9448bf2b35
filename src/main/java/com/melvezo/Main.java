/*
 * Starts the program by running a MainGUI on its own new thread.
 */
package com.melvezo;

public class Main {

    static String originalURL = "http://sitewise.example";
    static String urlName = "";
    private static Thread guiThread = new Thread(new MainGUI());

    public static void main(String[] args) {
        guiThread.start();
    }
}
