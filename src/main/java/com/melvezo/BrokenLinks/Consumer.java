package com.melvezo.BrokenLinks;

import com.melvezo.MainGUI;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Crawls one page. Each instance holds the URL to fetch, the anchor text that led to it, and the
 * page where that anchor was found.
 */
public class Consumer implements Runnable{
    String urlAddress = "";
    String linkName = "";
    String parentURL = "";
    String urlToStore = "";
    Document doc;
    Elements href;

    Consumer(String urlAddress, String linkName, String parentURL){
        this.urlAddress = urlAddress;
        this.linkName = linkName;
        this.parentURL = parentURL;
    }

    private Thread threadStartConsumer = new Thread(this, "Running URL Inspector");
    /**
     * Starts a new Consumer built from these three fields on its own thread, so doc and href
     * belong to that new instance, not to this one.
     */
    public void start() { (new Thread(new Consumer(urlAddress, linkName, parentURL), "Running URL Inspector")).start();}

    // Crawler applies Jsoup on outgoing HTML's below. ------------------------
    public void crawl(){
        // Mailto links are never fetched. The chain still goes on through Restarter below. The
        // lowercase check also matches "MAILTO:".
        if (urlAddress.toLowerCase().contains("mailto") == false){
            try {
                doc = Jsoup.connect(getCrawlUrl()).ignoreContentType(true).get();

                href = doc.select("a");

                for (Element e : href) {
                    String linkText = e.text();

                    // An empty anchor text gets a placeholder, so the report and the stored record
                    // always carry some text.
                    if (linkText.length() < 1){ linkText = "Link text could not be located. This could be an image button."; }

                    // if link (anchor) contains same doman name as the site,
                    // put it into stack again to pick it up on next iteration,
                    // the process will repeat until all links referencing the main site are crawled.
                    if (e.attr("href").toLowerCase().contains(Main.urlName.toLowerCase())) {
                        // Records use the form "text-$-url-$-parent", and Restarter splits them on
                        // "-$-".
                        urlToStore = e.attr("href");
                        URLStorage.anchors.add(linkText + "-$-" + urlToStore + "-$-" + urlAddress);
                    }
                    // if link does not contain http, it means the link is something like: /contact-us
                    // we add http://www.yoursite.com/ before the link. A link such as "#top",
                    // "tel:..." or "javascript:..." is no page and is skipped.
                    else if (e.attr("href").contains("http") == false && e.attr("href").matches("(#|\\w+:).*") == false){
                        // just in case if server requires "/" to be included in the link from the very beginning
                        // ... some servers are configured this way. try not to add another slash "//"
                        if (e.attr("href").startsWith("/")) {
                            urlToStore = Main.originalURL + e.attr("href");
                        }
                        else {
                            // a link such as "b.html" is resolved against this page
                            urlToStore = e.absUrl("href");
                        }
                        URLStorage.anchors.add(linkText + "-$-" + urlToStore + "-$-" + urlAddress);
                    }
                    // if HTML link does not reference main site, it's most likely a link to another site
                    // we do this check since we don't need to crawl through the databases of another sites.
                    else if (e.attr("href").contains("http") && e.attr("href").contains(Main.urlName) == false) {
                        // An external link is fetched only to test whether it can be reached, whatever
                        // its content type. Its page is never queued for crawling.
                        try {
                            Jsoup.connect(e.attr("href")).ignoreContentType(true).get();
                        }
                        // an exception means broken link
                        catch (Exception ee) {
                            // The key is page + text + href, so the same broken link on the same
                            // page is reported only once.
                            if (URLStorage.reportedBrokenLinks.contains(urlAddress+linkText+e.attr("href")) == false) {
                                MainGUI.textComponent.append("Broken Link Found on Page: " + urlAddress + "\n");
                                MainGUI.textComponent.append("Link Text: " + linkText + "\n");
                                MainGUI.textComponent.append("Link URL: " + e.attr("href") + "\n\n\n");
                                MainGUI.textComponent.setCaretPosition(MainGUI.textComponent.getDocument().getLength());
                                URLStorage.reportedBrokenLinks.add(urlAddress+linkText+e.attr("href"));
                            }
                        }
                    }
                }
            }
            catch (Exception e){
                // If this page itself fails to load, the failure is reported against the parent
                // page and the link text that led here.
                e.printStackTrace();
                MainGUI.textComponent.append("Broken Link Found on Page: " + parentURL + "\n");
                MainGUI.textComponent.append("Link Text: " + linkName + "\n");
                MainGUI.textComponent.append("Link URL: " + urlAddress + "\n\n");
                MainGUI.textComponent.setCaretPosition(MainGUI.textComponent.getDocument().getLength());
            }
        }
        doc = null;
        try {
            // Every crawl, even a skipped or failed one, hands off to exactly one successor here.
            // Pages are therefore crawled one after another.
            Restarter.restart();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    // provides new string to Crawler (Jsoup).
    private String getCrawlUrl() { return urlAddress; }

    public void run() { crawl(); }
}
