/*
 * Static shared state: a string set and the directory chosen in fileChooserBox.
 */
package com.melvezo;

import java.util.HashSet;

public class URLStorage {
    static HashSet<String> anchors = new HashSet<String>();
    static String filePath = "";

    /* Example File Path: /Users/username/Desktop */
}
