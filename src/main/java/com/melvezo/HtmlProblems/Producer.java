/*
 * Writes sitemap.xml into URLStorage.filePath with one url element per entry containing http, in
 * the set's iteration order. It then resets the buttons, URLStorage.anchors and Restarter.counter
 * and reports the file path in a dialog. An IOException only changes the dialog's wording; the
 * reset still runs.
 */
package com.melvezo.HtmlProblems;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;

import javax.swing.JOptionPane;

public class Producer {
	public void produceXML(HashSet<String> urls) {
		String message = "Done. Your sitemap file was saved under:\n";
		try	{
  			  File fileForOutput = new File(URLStorage.filePath + "/sitemap.xml");
              if (fileForOutput.exists()) fileForOutput.delete();
              fileForOutput.createNewFile();
              // The file was just recreated empty, so appending writes it from the start.
              PrintWriter out = new PrintWriter (new BufferedWriter(new FileWriter(URLStorage.filePath + "/sitemap.xml", true)));
              out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
              out.println("<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">");
		 	  for (String urlOut : urls) {
		 		  if (urlOut.contains("http")) {
						out.println("<url>");
						// & is replaced first, or the & in &lt; and &gt; would be escaped again;
						// e.g. a?b=1&c=2 becomes a?b=1&amp;c=2.
						out.println("<loc>" + urlOut.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</loc>");
						out.println("</url>");
		 		  	System.out.println(urlOut);
		 		  }
		 	  }
	 		  out.println("</urlset>");
              out.close();
		} catch(IOException e) {
            e.printStackTrace();
            message = "Your sitemap file could not be saved under:\n";
        }
		GUI.btnStart.show();
    	GUI.btnStop.hide();
    	URLStorage.anchors.clear();
    	Restarter.counter = 0;
    	JOptionPane.showMessageDialog(null, message + URLStorage.filePath + "/sitemap.xml");
	}

}
