/*
 * Writes one line of report text through GUI's shared writer, printing any exception.
 */
package com.melvezo.WebpageRelevance;

public class AppendToFile {
	public static void appendToFile(String text) {
		try {
			GUI.out.println(text);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
