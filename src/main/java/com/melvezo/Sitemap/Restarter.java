/*
 * Advances the crawl one page per call, and Consumer.crawl calls it after each page. It starts a
 * Consumer on the stored URL at position counter, in insertion order. Once none remain or
 * MainGUI.threadRunOrNot is false, it resets the controls and has Producer write sitemap.xml from
 * all anchors.
 */
package com.melvezo.Sitemap;

import com.melvezo.MainGUI;

public class Restarter {

    static long setSize = URLStorage.anchors.size();

    static int counter = 0;

    static Consumer consumer = new Consumer("");

    @SuppressWarnings("unused")
    public static void restart() throws Exception {

        if (counter < URLStorage.anchors.size() && MainGUI.threadRunOrNot) {
            setSize = URLStorage.anchors.size();
            System.out.println("Size of links set: " + setSize);
            consumer = new Consumer(URLStorage.anchors.toArray()[counter].toString());
            counter++;
            consumer.start();
        } else {
            MainGUI.btnStart.setVisible(true);
            MainGUI.btnStop.setVisible(false);
            MainGUI.spinnerImgLabel.setVisible(false);
            MainGUI.textComponent.append("\n\n\nDONE...\n");
            MainGUI.textComponent.setCaretPosition(MainGUI.textComponent.getDocument().getLength());
            Producer producer = new Producer();
            producer.produceXML(URLStorage.anchors);
        }

    }
}
