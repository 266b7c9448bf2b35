/*
 * Moves the crawl forward one stored link at a time. Each finished Consumer calls restart. If
 * counter is below the set's size and MainGUI.threadRunOrNot is true, it starts a Consumer for the
 * link at that index. Otherwise it resets the buttons, clears the links, closes the report writer
 * and announces where the report was saved.
 */
package com.melvezo.WebpageRelevance;

import com.melvezo.MainGUI;

import javax.swing.JOptionPane;

public class Restarter {
	/**
	 * Used only for the size log line in restart.
	 */
	static long setSize = URLStorage.anchors.size();
	static int counter = 0;
	static Consumer consumer = new Consumer("");

	public static void restart() throws Exception {
		/*
		 * counter holds the index of the next stored link to crawl; when it
		 * reaches the number of stored links, crawling is finished
		 */

		if (counter < URLStorage.anchors.size() && MainGUI.threadRunOrNot) {
			setSize = URLStorage.anchors.size();

			System.out.println("Size of links set: " + setSize);
			// The set keeps insertion order, so indexing stays stable as links are added: with
			// five stored links and counter 2, the third link found is crawled next.
			consumer = new Consumer(URLStorage.anchors.toArray()[counter]
					.toString());
			counter++;
			consumer.start();
		} else {
			MainGUI.btnStart.setVisible(true);
			MainGUI.btnStop.setVisible(false);
			MainGUI.spinnerImgLabel.setVisible(false);
			URLStorage.anchors.clear();
			counter = 0;
			GUI.out.close();
			MainGUI.textComponent.append("DONE...\n");
			MainGUI.textComponent.setCaretPosition(MainGUI.textComponent
					.getDocument().getLength());
			JOptionPane.showMessageDialog(null,
					"Done. Your relevance report file was saved under:\n"
							+ URLStorage.filePath + "/relevance_report.txt");
		}
	}

}
