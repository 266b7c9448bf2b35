/*
 * Writes a set of URLs as a sitemaps.org sitemap.xml in the chosen output directory. It then shows
 * the start button, hides the stop button, clears the stored links, resets Restarter's counter and
 * reports in a dialog whether the file was saved.
 */
package com.melvezo.WebpageRelevance;

import com.melvezo.MainGUI;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;

import javax.swing.JOptionPane;

public class Producer {

	public void produceXML(HashSet<String> set) {
		String message = "Done. Your sitemap file was saved under:\n";
		try {
			File fileForOutput = new File(URLStorage.filePath
					+ "/sitemap.xml");
			// Recreating the file matters because the writer below opens in append mode.
			if (fileForOutput.exists()) {
				fileForOutput.delete();
			}
			fileForOutput.createNewFile();

			PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(
					URLStorage.filePath + "/sitemap.xml", true)));

			out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			out.println("<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">");

			for (String print : set) {
				// Only entries containing "http" become url entries; any other strings in the set
				// are left out.
				if (print.contains("http")) {
					out.println("<url>");
					// URLs may contain characters that must be escaped in XML
					out.println("<loc>" + print.replace("&", "&amp;")
							.replace("<", "&lt;").replace(">", "&gt;")
							+ "</loc>");
					out.println("</url>");
					System.out.println(print);
				}
			}

			out.println("</urlset>");
			// Closing flushes the buffered writer; without it the file could be left empty or cut
			// short.
			out.close();

		} catch (IOException e) {
			e.printStackTrace();
			message = "Your sitemap file could not be saved under:\n";
		}

		// Reset runs even when writing failed, because the IOException is caught above; the
		// dialog then says so.
		MainGUI.btnStart.show();
		MainGUI.btnStop.hide();
		URLStorage.anchors.clear();
		Restarter.counter = 0;
		JOptionPane.showMessageDialog(null,
				message + URLStorage.filePath + "/sitemap.xml");
	}
}
