package com.melvezo.Sitemap;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JOptionPane;

public class Producer {

    /**
     * Only entries containing "http" become <loc> elements, so non-URL strings in the set are left
     * out. Crawl state is reset after writing.
     */
    public void produceXML(HashSet<String> urls) {

        String message = "Done. Your sitemap file was saved under:\n";
        try {

            String urlOut;

            File fileForOutput = new File(URLStorage.filePath + "/sitemap.xml");

            if(fileForOutput.exists()){
                fileForOutput.delete();
            }
            fileForOutput.createNewFile();

            // The file was just recreated empty, so appending writes it from the start.
            PrintWriter out = new PrintWriter(new BufferedWriter(new FileWriter(URLStorage.filePath + "/sitemap.xml", true)));

            out.println("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
            out.println("<urlset xmlns=\"http://www.sitemaps.org/schemas/sitemap/0.9\">");

            Iterator<String> itr = urls.iterator();

            while (itr.hasNext()) {

                urlOut = itr.next();

                if (urlOut.contains("http")) {
                    out.println("<url>");
                    out.println("<loc>" + escapeXml(urlOut) + "</loc>");
                    out.println("</url>");
                    System.out.println(urlOut);
                }
            }

            out.println("</urlset>");

            out.close();
        } catch (IOException e) {

            e.printStackTrace();
            message = "Your sitemap file could not be saved under:\n";
        }

        // This reset and the dialog run even when writing failed; the dialog then says so.
        GUI.btnStart.show();
        GUI.btnStop.hide();
        URLStorage.anchors.clear();
        Restarter.counter = 0;

        JOptionPane.showMessageDialog(null, message + URLStorage.filePath + "/sitemap.xml");

    }

    // URLs must be entity-escaped inside <loc>.
    private static String escapeXml(String text) {
        // & must be replaced first, otherwise the & inside the other entities would be escaped
        // again: "<" would become "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&apos;");
    }
}
