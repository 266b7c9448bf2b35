/*
 * Downloads a page's raw HTML and turns it into plain text with Jsoup. It appends each meta
 * description's content and every image's alt text, then passes the combined text to
 * Relevance.mainRelevance for keyword counting. Errors from connecting or reading are thrown on to
 * Consumer.crawl, which prints them and moves to the next link.
 */
package com.melvezo.WebpageRelevance;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class GetPageText {
	public static void getPageText(String url) throws Exception {
		String pageText = "";
		URL webAddress = new URL(url);
		URLConnection webConnection = webAddress.openConnection();
		// The body is always decoded as UTF-8, whatever charset the page declares.
		BufferedReader in = new BufferedReader(new InputStreamReader(
				webConnection.getInputStream(), "UTF-8"));

		String inputLine;
		StringBuilder html = new StringBuilder();
		// readLine strips line breaks, so each one is put back: the last word of one line stays
		// apart from the first word of the next.
		try {
			while ((inputLine = in.readLine()) != null) {
				html.append(inputLine).append("\n");
			}
		} finally {
			in.close();
		}

		// text() drops the tags and collapses whitespace into single spaces, which mainRelevance's
		// split on " " relies on.
		pageText = Jsoup.parse(html.toString()).text();

		Document doc = Jsoup.parse(html.toString());

		Elements metaDescription = doc.select("META");

		for (Element eMetaDescription : metaDescription) {

			if (eMetaDescription.attr("name").equalsIgnoreCase("description")) {
				pageText = pageText + " " + eMetaDescription.attr("content");
			}
		}

		Elements imageAlts = doc.select("img");

		for (Element eImageAlts : imageAlts) {

			// An image without alt text adds only a space here.
			pageText = pageText + " " + eImageAlts.attr("alt");
		}

		Relevance.mainRelevance(url, pageText);
	}
}
