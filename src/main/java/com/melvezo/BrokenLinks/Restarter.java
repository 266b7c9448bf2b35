/*
 * Walks URLStorage.anchors one record at a time. Each finished Consumer calls restart, which
 * starts a Consumer for the record at index counter, so crawling runs as a chain of single
 * threads. When counter reaches the set size, or MainGUI.threadRunOrNot is false, it resets the
 * buttons and spinner, clears both shared sets and appends DONE.
 */
package com.melvezo.BrokenLinks;

import com.melvezo.MainGUI;

public class Restarter {
    static long setSize = URLStorage.anchors.size();
    static int counter = 0;
    static Consumer consumer = new Consumer("", "", "");

    static String urlToSendBack = "";
    static String linkNameToSendBack = "";
    static String parentUrl = "";
    static String[] urlSplit;
    static String outOfSet = "";

    public static void restart() throws Exception{
        // While anchors is the LinkedHashSet that URLStorage creates, it keeps insertion order, so
        // index counter names the same record on each call and records added meanwhile are reached
        // later.
        if (counter < URLStorage.anchors.size() && MainGUI.threadRunOrNot){
            setSize = URLStorage.anchors.size();
            System.out.println("Size of links set: " + setSize);
            try{
            // get url from set
                outOfSet = URLStorage.anchors.toArray()[counter].toString();
                urlSplit = outOfSet.split("\\-\\$\\-");
                linkNameToSendBack = urlSplit[0].replace("-$-","").trim();
                urlToSendBack = urlSplit[1].replace("-$-","").trim();
                parentUrl = urlSplit[2].replace("-$-","").trim();
            }
            catch (ArrayIndexOutOfBoundsException outOfBounds){
                System.out.println("linkNameToSendBack: " + linkNameToSendBack);
                System.out.println("urlToSendBack: " + urlToSendBack);
                System.out.println("parentUrl: " + parentUrl);
                outOfBounds.printStackTrace();
            }
            consumer = new Consumer(urlToSendBack, linkNameToSendBack, parentUrl);
            counter++;
            consumer.start();
        }
        else{
            MainGUI.btnStart.setVisible(true);
            MainGUI.btnStop.setVisible(false);
            MainGUI.spinnerImgLabel.setVisible(false);
            URLStorage.anchors.clear();
            URLStorage.reportedBrokenLinks.clear();
            counter = 0;
            MainGUI.textComponent.append("DONE...\n");
            MainGUI.textComponent.setCaretPosition(MainGUI.textComponent.getDocument().getLength());
        }
    }
}
