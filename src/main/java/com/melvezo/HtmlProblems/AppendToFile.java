/*
 * Writes one report line through GUI.out; any exception, such as an unset writer, is printed.
 */
package com.melvezo.HtmlProblems;

public class AppendToFile {
	public static void appendToFile (String writeBullets) {
			try {
				GUI.out.println(writeBullets);
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
}
