package com.melvezo.WebpageRelevance;

import com.melvezo.MainGUI;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class Relevance {
	/**
	 * Keeps at most two fraction digits, e.g. 3.14159 formats as "3.14", in every default locale.
	 */
	static DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));

	public static void mainRelevance(String url, String parsedText) {
		try {

			/*
			 * Common words that are not counted as keywords.
			 */
			String[] stopWords = { "i", "of", "until", "about", "at",
					"in", "to", "and", "the", "is", "we", "they", "this",
					"that", "it", "those", "them", "are", "you", "on", "with",
					"can", "not", "or", "&", "by", "will", "would", "dont",
					"don't", "does", "was", "were", "where", "for", "an", "as",
					"when", "do", "its", "into", "other", "but", "than" };

			Double wordsTotal = 0.0;
			Double keywordDensity = 0.0;

			List stopWordList = Arrays.asList(stopWords);

			/*
			 * Split a string and move each word into an array
			 */
			String[] splitStr = parsedText.split(" ");
			List<String> list = new ArrayList<String>();

			// Every space-split token counts toward the total, including stop words and empty
			// tokens from repeated spaces.
			for (String wordOut : splitStr) {
				wordsTotal++;
				// Stop words are matched before punctuation is stripped, so "the," is not filtered
				// out.
				if (stopWordList.indexOf(wordOut.toLowerCase()) < 0) {
					/*
					 * If a word scan did not catch a word, store it in any way
					 * and will determine if it's actually a keyword or not.
					 */
					list.add(wordOut.replaceAll("\\W", "").toLowerCase());
				}
			}

			/*
			 * Create a set to get a unique list of words found on a page
			 */
			Set<String> unique = new HashSet<String>(list);

			/*
			 * Create a treemap to collect information about how many times each
			 * word is used and the word itself
			 */
			Map<Integer, String> strMap = new TreeMap<Integer, String>(
					Collections.<Integer> reverseOrder());

			/*
			 * For each word found on a page, count and store the information
			 * about how many times that word is used into treemap. Only words
			 * that occur at least once and are longer than one character will
			 * be kept
			 */
			for (String key : unique) {
				// The map is keyed by count, so words sharing a count are listed together on one
				// row, e.g. "RAKE, HOE". Reverse order lists the highest counts first.
				int frequency = Collections.frequency(list, key);
				// Dropping keys of length one or less removes single characters and the empty
				// strings left by stripping.
				if (frequency > 0 && key.length() > 1) {
					strMap.merge(frequency, key, (words, word) -> words + ", " + word);
				}
			}
			System.out.println("Web Page: " + url);
			AppendToFile.appendToFile(">>> Web page: " + url);
			MainGUI.textComponent.append(">>> Web page: " + url + "\n");
			/*
			 * Print out treemap of how many times each unique word is used and
			 * that word
			 */

			for (Map.Entry<Integer, String> entry : strMap.entrySet()) {
				// Density is count divided by hundreds of tokens: 5 occurrences in 250 tokens
				// gives 5 / 2.5 = 2.0%.
				Double howManyHundreds = wordsTotal / 100;
				keywordDensity = entry.getKey()
						/ howManyHundreds;

				Double twoDecimalsKeywordDensity = Double.valueOf(df
						.format(keywordDensity));
				System.out.println("Word: " + (entry.getValue().toUpperCase())
						+ " - Repeated: " + entry.getKey()
						+ " total time(s) - Keyword density: "
						+ twoDecimalsKeywordDensity + "%");
				AppendToFile.appendToFile("Word: "
						+ (entry.getValue().toUpperCase()) + " - Repeated: "
						+ entry.getKey() + " total time(s) - Keyword density: "
						+ twoDecimalsKeywordDensity + "%");
				MainGUI.textComponent.append("Word: "
						+ (entry.getValue().toUpperCase()) + " - Repeated: "
						+ entry.getKey() + " total time(s) - Keyword density: "
						+ twoDecimalsKeywordDensity + "%\n");
			}

			AppendToFile.appendToFile("\n\n");
			MainGUI.textComponent.append("\n\n");
			// Moves the caret to the end so the text area scrolls to the newest output.
			MainGUI.textComponent.setCaretPosition(MainGUI.textComponent
					.getDocument().getLength());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
