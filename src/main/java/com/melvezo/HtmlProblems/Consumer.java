/*
 * Crawls one page's links: it fetches urlAddress with Jsoup, turns each anchor's href into an
 * absolute URL, and hands each URL not seen before to CheckHTMLForErrors, with URLStorage.anchors
 * holding the seen values. An exception anywhere in the loop ends it; either way crawl then clears
 * doc and calls Restarter.restart. start runs a fresh Consumer for the same address on a new named
 * thread, whose run calls crawl.
 */
package com.melvezo.HtmlProblems;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Consumer extends Thread implements Runnable  {
	String urlAddress = "";
	String urlToStore = "";
	Document doc;
	Elements hrefs;
	private Thread threadStartConsumer = new Thread(this, "Running URL Inspector");
	
	Consumer(String urlAddress) {
		this.urlAddress = urlAddress;
	}
	
	public void start() {
        (new Thread (new Consumer(urlAddress), "Running URL Inspector")).start();
    }
	
	@SuppressWarnings("deprecation")
	public void crawl() {
		try {
    		doc = Jsoup.connect(getCrawlUrl()).get();
    		hrefs = doc.select("a");
    		for (final Element e : hrefs) {
    			// Links containing Main.urlName are kept as written. Relative links starting with "/"
    			// get the site root prefixed; others are resolved against this page. Fragment-only
    			// links and other schemes, such as mailto: or tel:, are skipped.
    			if (e.attr("href").contains(Main.urlName)) {
    				urlToStore = e.attr("href");
    			} else if (!e.attr("href").contains("http") && !e.attr("href").matches("(#|\\w+:).*")) {
    				try	{ 
    					if ((e.attr("href")).substring(0,1).equalsIgnoreCase("/")) {
    						urlToStore = Main.originalURL + e.attr("href");
    						URLStorage.anchors.add("Yes /");
    					} else {
    						urlToStore = e.absUrl("href");
    						URLStorage.anchors.add("No /");
    					}
    				} catch (Exception ex) {
    					ex.printStackTrace();
    				}
    			}
    			// The contains check plus add keeps each URL checked once; an href matching
    			// neither branch leaves the previous urlToStore, which is already stored and so
    			// skipped. Only values containing http are fetched.
    			if (!URLStorage.anchors.contains(urlToStore) && URLStorage.anchors.add(urlToStore) && urlToStore.contains("http")) {

    	    		CheckHTMLForErrors.getPageText(urlToStore);
    			}
    		}
    	} catch (Exception e) {
    	}
		doc = null;
		try {
			Restarter.restart();
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	private String getCrawlUrl() {
        return urlAddress;
    }
	
	public void run() {
		crawl();
    }
}
