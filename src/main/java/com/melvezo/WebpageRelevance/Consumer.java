/*
 * Fetches one page with Jsoup, stores its anchor links in the shared URLStorage.anchors set, and
 * passes each newly stored http link to GetPageText for keyword analysis. When the page is done,
 * Restarter.restart starts a Consumer for the next stored link. The crawl therefore moves one page
 * at a time, each on a new thread named "Running URL Inspector".
 */
package com.melvezo.WebpageRelevance;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class Consumer extends Thread implements Runnable {
	String urlAddress = "";
	String urlToStore = "";
	Document doc;
	Elements hrefs;
	private Thread threadStartConsumer = new Thread(this,
			"Running URL Inspector");

	Consumer(String urlAddress) {
		this.urlAddress = urlAddress;

	}


	public void start() {
		// Starts a new Consumer for the same address on its own thread, so crawl runs there and
		// the caller returns at once.
		new Thread(new Consumer(urlAddress), "Running URL Inspector").start();
	}

	public void crawl() {

		try {
			doc = Jsoup.connect(getCrawlUrl()).get();
			hrefs = doc.select("a");

			for (Element e : hrefs) {
				// Links containing the site-name fragment are stored as they are. Relative links
				// starting with "/" are prefixed with originalURL; others are resolved against this
				// page. Fragment-only links and other schemes, such as mailto:, are skipped.
				if (e.attr("href").contains(Main.urlName)) {

					urlToStore = e.attr("href");
				} else if (!e.attr("href").contains("http")
						&& !e.attr("href").matches("(#|\\w+:).*")) {
					try {
						if (e.attr("href").substring(0, 1)
								.equalsIgnoreCase("/")) {
							urlToStore = Main.originalURL + e.attr("href");
							URLStorage.anchors.add("Yes /");
						} else {
							urlToStore = e.absUrl("href");
							URLStorage.anchors.add("No /");
						}

					} catch (Exception ex) {
					}
				}
				// The contains test plus add means a link is analysed only the first time it is
				// seen; the http test passes over entries that are not web addresses.
				if (!URLStorage.anchors.contains(urlToStore)
						&& URLStorage.anchors.add(urlToStore)) {
					if (urlToStore.contains("http")) {
						GetPageText.getPageText(urlToStore);

					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached even when the fetch failed, so Restarter still moves on to the next stored link.
		doc = null;

		try {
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
