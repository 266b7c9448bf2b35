package com.melvezo.Sitemap;

import com.melvezo.MainGUI;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Fetches one page and stores its links, then calls Restarter.restart to chain the next page.
 */
public class Consumer extends Thread implements Runnable {

    String urlAddress = "";

    String urlToStore = "";

    Document doc;

    Elements hrefs;

    private Thread threadStartConsumer = new Thread(this, "Running URL Inspector");

    Consumer(String urlAddress) {
        this.urlAddress = urlAddress;
    }

    @Override
    public void start() {
        // The page is crawled by a new Consumer for the same URL on a plain Thread. This instance
        // and threadStartConsumer are never started.
        new Thread(new Consumer(urlAddress), "Running URL Inspector").start();

    }

    // Anchors are formatted differently, some absolute and some relative.
    // That is why "IF" within the for loop is functioning to compensate.
    public void crawl() {
        try {
            doc = Jsoup.connect(getCrawlUrl()).get();

            hrefs = doc.select("a");

            for (Element e : hrefs) {

                // absolute link that contains the site name
                if (e.attr("href").contains(Main.urlName)) {

                    urlToStore = e.attr("href");
                }

                // if <a href="/menu"></a>, but not "#top", "mailto:..." or another scheme
                else if (!e.attr("href").contains("http") && !e.attr("href").matches("(#|\\w+:).*")) {

                    try {
                        // substring(0, 1) throws on an empty href, and the catch below skips that
                        // link.
                        if (e.attr("href").substring(0, 1).equalsIgnoreCase("/")) {

                            urlToStore = Main.originalURL + e.attr("href");
                            URLStorage.anchors.add("Yes /");
                        } else {
                            // resolved against this page, like a browser does
                            urlToStore = e.absUrl("href");
                            URLStorage.anchors.add("No /");
                        }
                    }catch (Exception ex){
                        // empty href
                    }
                }

                // add returns false for a URL already stored, so each URL is printed once. If
                // neither branch above matched, urlToStore still holds the previous link.
                if (URLStorage.anchors.add(urlToStore) && urlToStore.contains("http")) {

                    MainGUI.textComponent.append(urlToStore + "\n");
                    MainGUI.textComponent.setCaretPosition(MainGUI.textComponent.getDocument().getLength());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        doc = null;

        try {
            // This runs even after a failed fetch, so one bad page does not end the crawl.
            Restarter.restart();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private String getCrawlUrl() {
        return urlAddress;
    }

    @Override
    public void run() {
        crawl();
    }
}
