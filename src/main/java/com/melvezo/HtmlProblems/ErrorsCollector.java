/*
 * Static stores shared by the page checks: error message lists by check type, plus page titles and
 * META descriptions keyed by page URL.
 */
package com.melvezo.HtmlProblems;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ErrorsCollector {
	static List<String> altErrors = new ArrayList<String>();
	static List<String> metaErrors = new ArrayList<String>();
	static List<String> titleErrors = new ArrayList<String>();
	static List<String> hTagErrors = new ArrayList<String>();
	static HashMap<String,String> metaTitle =new HashMap<String,String>();
	static HashMap<String,String> metaDescription =new HashMap<String,String>();
}
