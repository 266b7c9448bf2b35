/*
 * Downloads a page, parses it with Jsoup and runs SEO checks on it, recording results in
 * ErrorsCollector's static lists and maps, each labelled by the page URL. getPageText is the entry
 * point: it reads the raw HTML, then runs the ALT check only when img elements exist, the title
 * and META description checks every time, and the heading check only when the page has visible
 * text. Each check catches its own exceptions and turns them into an error entry, so one failing
 * check does not stop the rest, while a failure during fetching is thrown to the caller.
 */
package com.melvezo.HtmlProblems;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class CheckHTMLForErrors {
	public static void getPageText(String url) throws Exception {
        String pageText = "";
        URL webAddress = new URL(url);
        URLConnection webConnection = webAddress.openConnection();
        // The body is decoded as UTF-8 whatever charset the server declares.
        BufferedReader in = new BufferedReader(new InputStreamReader(webConnection.getInputStream(), "UTF-8"));
        StringBuilder html = new StringBuilder();
        String inputLine;
		try {
			while ((inputLine = in.readLine()) != null) {
			    // readLine drops line breaks, so each one is put back: adjacent lines, and the
			    // attributes of a tag written over several lines, stay apart.
			    html.append(inputLine).append("\n");
			}
		} finally {
			// Closing in finally releases the stream even when reading fails partway.
			in.close();
		}
		// text() gives only the visible text without tags; its length gates the heading check and
		// is quoted in that check's message.
		pageText = Jsoup.parse( html.toString()).text();  
		// A second parse of the same HTML supplies the Document the checks select from.
		Document doc = Jsoup.parse( html.toString());
		Elements imageAlts = doc.select("img");
		if (imageAlts.size() > 0) checkForAlts(imageAlts, url);
		grabPageTitle(doc, url);
		grabMetaDescription(doc, url);
		if (pageText.length() > 0) checkForHeadingTags(doc, url, pageText.length());
		
	}
	
	public static void grabPageTitle(Document doc, String url) {
		try {
			Elements titles = doc.select("title");
			// Each title element is checked: a non-empty one is stored in metaTitle under the URL,
			// so with several titles the last non-empty one wins, and each empty one adds an
			// error.
			for (Element eTitle : titles) {
				String title = eTitle.text();
				if (title.length() > 0 && !title.isEmpty()) {
					ErrorsCollector.metaTitle.put(url, title);
				} else {
					ErrorsCollector.titleErrors.add("Web page: " + url + "\nError: Page title is empty. Every page must have unique title.\n");
				}
			}
		} catch (Exception e) {
        	ErrorsCollector.titleErrors.add(new StringBuilder().append("Web page: ").append(url).append("\nError: Missing page title in the HTML of the page.\n").toString());
		}
	}
	
	public static void checkForHeadingTags(Document doc, String url, int textLength) {
		try {
			Elements h = doc.select("h1");
			Elements h2 = doc.select("h2");
			Elements h3 = doc.select("h3");
			Elements h4 = doc.select("h4");
			Elements h5 = doc.select("h5");
			// Only h1 through h5 count; a page whose only headings are h6 still gets the error,
			// e.g. "Page has 1200 characters of text".
			if (h.size() == 0 && h2.size() == 0 && h3.size() == 0 && h4.size() == 0 && h5.size() == 0 ) {
				ErrorsCollector.hTagErrors.add(new StringBuilder().append("Web page: ").append(url).append("\n")
						.append("Error: Page has ").append(textLength).append(" characters of text, but it is missing heading tags.\n")
						.append("It's a good practice to title text on your page with a title surrounded by heading tags.\n").toString());
			}
		} catch (Exception e) {
        	ErrorsCollector.hTagErrors.add(new StringBuilder().append("Web page: ").append(url).append("\n")
				.append("Error: Page has ").append(textLength).append(" characters of text, but it is missing heading tags.\n")
				.append("It's a good practice to title text on your page with a title surrounded by heading tags.\n").toString());
		}
	}
	
	public static void grabMetaDescription(Document doc, String url) {
		try {
			Elements metaDescription = doc.select("META");
			for (Element eMetaDescription : metaDescription) {
				// Only meta elements whose name attribute is description, in any letter case, are
				// checked; others such as keywords are skipped.
				if (eMetaDescription.attr("name").equalsIgnoreCase("description")) {
					String description = eMetaDescription.attr("content");
					if (description.length() > 0 && !description.isEmpty()) {
						ErrorsCollector.metaDescription.put(url, description);
						// The description is stored even when too long; e.g. 175 characters stores
						// it and adds "META Description is 175 characters long".
						if (description.length() > 160) ErrorsCollector.metaErrors.add("Web page: " + url + "\nError: META Description is " + description.length() + " characters long. Keep it no longer than 150 to 160 characters.\n");
					} else {
						ErrorsCollector.metaErrors.add("Web page: " + url + "\nError: META Description is empty. Every page must have unique META description.\n");
					}
				}
			}
		} catch (Exception e) {
        	ErrorsCollector.metaErrors.add("Web page: " + url + "\nError: Missing META data.\n");
		}
	}
	
	public static void checkForAlts(Elements imageAlts, String url) {
		try {
			for (Element eImageAlts : imageAlts) {
				// Jsoup's attr returns an empty string for a missing attribute, so this branch
				// covers both missing and empty ALT text.
				if (eImageAlts.attr("alt").length() <= 0) {
					ErrorsCollector.altErrors.add("Web page: " + url + "\n" + "Error: ALT Tag is empty or is missing for the following image:\n" + eImageAlts.toString() + "\n" + "ALT tags are mandatory for every image and should shortly describe what is on the image.\n"
							+ "Keep ALT tags no longer than 119 characters/16 words.\n");
				} else if (eImageAlts.attr("alt") == null) {
		        	ErrorsCollector.altErrors.add(new StringBuilder().append("Web page: ").append(url).append("\n")
					.append("Error: Missing an ALT Tag for the following image:\n").append(eImageAlts.toString()).append("\n")
					.append("ALT tags are mandatory for every image and should shortly describe what is on the image.\n")
					.append("Keep ALT tags no longer than 119 characters/16 words.\n").toString());
				} else if (eImageAlts.attr("alt").length() > 119) {
		        	// Over 119 characters is flagged: 120 is reported, 119 passes.
		        	ErrorsCollector.altErrors.add("Web page: " + url + "\n" + "Error: ALT tag is too long for:\n" + eImageAlts.toString() + "\n" + "Keep ALT tags no longer than 119 characters/16 words.\n");
				} 
			}
		} catch (Exception e) {
        	// An exception ends the loop; entries already added stay, and this page-wide entry is
        	// appended.
        	ErrorsCollector.altErrors.add("Web page: " + url + "\nError: Missing ALT Tags for all images.\n");
		}
	}
}
