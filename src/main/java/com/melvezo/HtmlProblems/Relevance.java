/*
 * Counts how often each word appears in one page's text and reports each count with its keyword
 * density to standard output, to the report file through AppendToFile, and to GUI's text area. The
 * text is split on single spaces and stop words are dropped; the remaining words are stripped of
 * non-word characters and lowercased before counting.
 */
package com.melvezo.HtmlProblems;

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
	 * Locale.ROOT fixes "." as the decimal separator so Double.valueOf can parse the result; the
	 * pattern keeps at most two decimals.
	 */
	static DecimalFormat df = new DecimalFormat("###.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
	public static void mainRelevance(String url, String parsedText) {
        try {
        	String[] stopWords = {"i", "of", "until", "about", "at", "in", "to", "and", "the", "is", "we", "they", "this", "that", "it", "those", "them", "are", "you", "on", "with", "can", "not", "or", "&", "by", "will", "would", "dont", "don't", "does", "was",  
        			"were",  "where", "for", "an", "as", "when", "do", "its", "into", "other", "but", "than"};
        	Double wordsTotal = 0.0;
        	Double keywordDensity = 0.0;
        	List stopWordList = Arrays.asList(stopWords);
            // wordsTotal counts every piece, including stop words and empty pieces from double
            // spaces; it is at least 1, since split returns at least one element.
            String[] splitStr = parsedText.split(" ");
            List<String> list = new ArrayList<String>();
            for (String wordOut : splitStr) {
        		wordsTotal += 1; //finds total word count in web page
            	// Matching happens before stripping; e.g. "Shoes." is kept and counted as "shoes".
            	if (stopWordList.indexOf(wordOut.toLowerCase()) < 0) list.add((wordOut.replaceAll("\\W", "")).toLowerCase());
            }
            Set<String> unique = new HashSet<String>(list);
            // Keyed by count in descending order. Words with the same count share one key and
            // one row: two words each seen 5 times are listed together.
            Map<Integer, String> strMap = new TreeMap<Integer, String>(Collections.reverseOrder());
            for(String key : unique) { 
            	int frequency = Collections.frequency(list, key);
            	// Words of one character, and pieces stripped to nothing, are left out of the
            	// table.
            	if (frequency > 0 && key.length() > 1) strMap.merge(frequency, key, (words, word) -> words + ", " + word);
            }

            System.out.println("Web Page: " + url);
            AppendToFile.appendToFile(">>> Web page: " + url);
            GUI.textComponent.append(">>> Web page: " + url + "\n");
            for (Map.Entry<Integer, String> entry : strMap.entrySet()) {
            	Double howManyHundreds = wordsTotal / 100; //number of hundreds of words on the page
            	// E.g. a word seen 5 times on a 250-word page: 250 / 100 = 2.5, and 5 / 2.5 gives
            	// 2.0%.
            	keywordDensity = (entry.getKey() / howManyHundreds); //occurrences per hundred words, as a percentage
            	Double twoDecimalsKeywordDensity = Double.valueOf(df.format(keywordDensity));
                System.out.println("Word: " + entry.getValue().toUpperCase() + " - Repeated: " + entry.getKey() + " total time(s)" + " - Keyword density: " + twoDecimalsKeywordDensity + "%"); 
                AppendToFile.appendToFile("Word: " + entry.getValue().toUpperCase() + " - Repeated: " + entry.getKey() + " total time(s)" + " - Keyword density: " + twoDecimalsKeywordDensity + "%");
                GUI.textComponent.append("Word: " + entry.getValue().toUpperCase() + " - Repeated: " + entry.getKey() + " total time(s)" + " - Keyword density: " + twoDecimalsKeywordDensity + "%" + "\n");
            }
            AppendToFile.appendToFile("\n\n");
            GUI.textComponent.append("\n\n");
            // Moving the caret to the end scrolls the text area to the newest output.
            GUI.textComponent.setCaretPosition(GUI.textComponent.getDocument().getLength());
        } catch (Exception e) {
        	e.printStackTrace();
		}
	}
}
