package com.melvezo.BrokenLinks;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;

import javax.swing.JOptionPane;

public class Producer {
    /**
     * Writes sitemap.xml into URLStorage.filePath, listing each URL in the set that contains
     * "http".
     */
    public void produceXML(HashSet<String> urls) {
        String message = "Done. Your sitemap file was saved under:\n";
        // writes data into file.
        try {
            File fileForOutput = new File(URLStorage.filePath + "/sitemap.xml");
            // The old file is removed first because the writer below opens in append mode.
            // Otherwise a second run would add another urlset.
            if (fileForOutput.exists()){
                fileForOutput.delete();
            }
            fileForOutput.createNewFile();

            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(URLStorage.filePath  + "/sitemap.xml", true)));
            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println("<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">");

            //writes data into file
            for (String urlOut : urls) {
                if (urlOut.contains("http")) {
                    out.println("<url>");
                    // "&" is replaced first, so the "&" in "&lt;" and "&gt;" is not escaped again.
                    // For example, "a&b" becomes "a&amp;b".
                    out.println("<loc>" + urlOut.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;") + "</loc>");
                    out.println("</url>");
                    System.out.println(urlOut);
                }
            }
            out.println("</urlset>");

            // closes file
            out.close();
        }
        catch(IOException e){
            e.printStackTrace();
            message = "Your sitemap file could not be saved under:\n";
        }
        // The buttons are reset and the dialog is shown even when writing failed; it then says so.
        GUI.btnStart.show();
        GUI.btnStop.hide();

        JOptionPane.showMessageDialog(null, message + URLStorage.filePath + "/sitemap.xml");
    }
}
