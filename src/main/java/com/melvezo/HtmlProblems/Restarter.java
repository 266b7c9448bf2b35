/*
 * Drives a page-by-page check and then produces the SEO report. Each restart() call either starts
 * a Consumer on the anchor at position counter and advances counter, or finishes the run. It
 * finishes once counter reaches the size of URLStorage.anchors or MainGUI.threadRunOrNot is false.
 * Finishing means finding pages that share a title or META description, writing the four
 * ErrorsCollector lists under headings to both the report file and the text area, and then
 * resetting the shared state. The counter, the anchor set and the ErrorsCollector lists and maps
 * are static, so they persist between calls until that final branch clears them.
 */
package com.melvezo.HtmlProblems;

import com.melvezo.MainGUI;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JOptionPane;

public class Restarter {
    static long setSize = URLStorage.anchors.size();

    /**
     * Index into anchors of the next page to hand out, which is also the number of pages started
     * so far in this run.
     */
    static int counter = 0;

    static Consumer consumer = new Consumer("");

    @SuppressWarnings("unused")
    public static void restart() throws Exception {

        try {
            // Both conditions are checked again on every call, so once threadRunOrNot is false the
            // next call goes straight to the report with whatever was collected.
            if (counter < URLStorage.anchors.size() && MainGUI.threadRunOrNot) {
                setSize = URLStorage.anchors.size();
                // anchors is a LinkedHashSet, so toArray lists URLs in the order they were first
                // added. New URLs only append at the end and re-adding one does not move it, so
                // position counter keeps naming the same URL as the set grows.
                consumer = new Consumer(URLStorage.anchors.toArray()[counter].toString());
                counter++;
                consumer.start();
            } else {

                // This portion of code runs only once all pages have been processed.
                // It first finds pages that share the same page title or META description.
                countDupTitles();
                // Both duplicate checks must run before the writing below, because they append to
                // titleErrors and metaErrors; run later, duplicates would be left out of the
                // report.
                countDupDescriptions();

                // Start writing to file.
                // This is a long section of code that loops through problems collected in to each list and writes to the file.
                AppendToFile.appendToFile(">>>> Page Title Issues:\n");
                // Each of the four sections prints its entries in list order, or a single "No
                // Problems Found." line when the list is empty, and the same text goes to the file
                // and the text area.
                MainGUI.textComponent.append(">>>> Page Title Issues:\n");
                if (ErrorsCollector.titleErrors.size() > 0) {
                    for (String valueOut : ErrorsCollector.titleErrors) {
                        AppendToFile.appendToFile(valueOut + "\n");
                        MainGUI.textComponent.append(valueOut + "\n");
                    }
                } else {
                    AppendToFile.appendToFile("No Problems Found.\n");
                    MainGUI.textComponent.append("No Problems Found.\n");
                }
                AppendToFile.appendToFile("\n\n>>>> META Data Issues:\n");
                MainGUI.textComponent.append("\n\n>>>> META Data Issues:\n");
                if (ErrorsCollector.metaErrors.size() > 0) {
                    for (String valueOut : ErrorsCollector.metaErrors) {
                        AppendToFile.appendToFile(valueOut + "\n");
                        MainGUI.textComponent.append(valueOut + "\n");
                    }
                } else {
                    AppendToFile.appendToFile("No Problems Found.\n");
                    MainGUI.textComponent.append("No Problems Found.\n");
                }
                AppendToFile.appendToFile("\n\n>>>> ALT Tag Issues:\n");
                MainGUI.textComponent.append("\n\n>>>> ALT Tag Issues:\n");
                if (ErrorsCollector.altErrors.size() > 0) {
                    for (String valueOut : ErrorsCollector.altErrors) {
                        AppendToFile.appendToFile(valueOut + "\n");
                        MainGUI.textComponent.append(valueOut + "\n");
                    }
                } else {
                    AppendToFile.appendToFile("No Problems Found.\n");
                    MainGUI.textComponent.append("No Problems Found.\n");
                }
                AppendToFile.appendToFile("\n\n>>>> Heading Tags Issues\n");
                MainGUI.textComponent.append("\n\n>>>> Heading Tags Issues\n");
                if (ErrorsCollector.hTagErrors.size() > 0) {
                    for (String valueOut : ErrorsCollector.hTagErrors) {
                        AppendToFile.appendToFile(valueOut + "\n");
                        MainGUI.textComponent.append(valueOut + "\n");
                    }
                } else {
                    AppendToFile.appendToFile("No Problems Found.\n");
                    MainGUI.textComponent.append("No Problems Found.\n");
                }
                // End writing to file.

                // Set code to close: each separate error lists, URL list and visual elements.
                MainGUI.btnStart.setVisible(true);
                MainGUI.btnStop.setVisible(false);
                MainGUI.spinnerImgLabel.setVisible(false);
                // With anchors emptied and counter back at 0, the next run starts from index 0 of
                // a fresh set instead of comparing against the previous run's pages.
                URLStorage.anchors.clear();
                counter = 0;

                GUI.out.close();

                ErrorsCollector.altErrors.clear();
                ErrorsCollector.metaErrors.clear();
                ErrorsCollector.titleErrors.clear();
                ErrorsCollector.hTagErrors.clear();
                // The title and description maps are emptied as well, so countDupTitles and
                // countDupDescriptions never compare this run's pages with the next run's.
                ErrorsCollector.metaTitle.clear();
                ErrorsCollector.metaDescription.clear();

                MainGUI.textComponent.append("DONE...\n");
                // Moving the caret to the end scrolls the text area down to the DONE line.
                MainGUI.textComponent.setCaretPosition(MainGUI.textComponent.getDocument().getLength());
                JOptionPane.showMessageDialog(null, "Done. Your SEO problem report file was saved under:\n" + URLStorage.filePath + "/seo_problem_report.txt");
            }
        } catch (Exception ex) {
            // Exceptions from either branch are printed and swallowed here, so restart does not
            // pass them on despite its throws clause.
            ex.printStackTrace();
        }
    }

    // For each page title, collects every page whose title equals it.
    // If more than one page matches, those pages are reported as having the same title.
    public static void countDupTitles() {
        String countingFor = "";
        String error = "";
        ArrayList<String> listOfDupes = new ArrayList<String>();
        // A set, because each member of a duplicate group finds the whole group again; the group
        // is added once per member but kept only once.
        Set<String> finalListOfDupes = new HashSet<String>();

        // Compares every title with every other. Example: with metaTitle {a→"Home", b→"Home",
        // c→"About"}, the inner loop collects [a, b] for both a and b, so both join the set; for c
        // it collects only [c], which is discarded, leaving {a, b}.
        for (String keyOne : ErrorsCollector.metaTitle.keySet()) {
            countingFor = ErrorsCollector.metaTitle.get(keyOne);

            for (String key : ErrorsCollector.metaTitle.keySet()) {
                // Each key matches itself, so a group of size 1 means the title is unique.
                if (ErrorsCollector.metaTitle.get(key).equals(countingFor)) {
                    listOfDupes.add(key);
                }
            }
            if (listOfDupes.size() > 1) {
                finalListOfDupes.addAll(listOfDupes);
                listOfDupes.clear();
            } else {
                listOfDupes.clear();
            }
        }
        error = "Following Pages have the same page title. Title of each page has to be unique and describe what's on the page.\n";
        // Any duplicate group holds at least two pages, so this holds exactly when a duplicate was
        // found; all groups are merged into one error entry.
        if (finalListOfDupes.size() > 1) {
            for (int counter = 0; counter < finalListOfDupes.size(); counter++) {
                // Pages are numbered from 0 in the HashSet's iteration order, which need not
                // follow page order; for the example above, "0. a" then "1. b", or the reverse.
                error = error + (counter) + ". " + finalListOfDupes.toArray()[counter] + "\n";

            }
            ErrorsCollector.titleErrors.add(error);
        }
    }

    // This method works based on same idea as above with page title.
    public static void countDupDescriptions() {
        String countingFor = "";
        String error = "";
        ArrayList<String> listOfDupes = new ArrayList<String>();
        Set<String> finalListOfDupes = new HashSet<String>();

        // Same grouping as countDupTitles, applied to metaDescription, with the result going to
        // metaErrors; a page can appear in both reports.
        for (String keyOne : ErrorsCollector.metaDescription.keySet()) {
            countingFor = ErrorsCollector.metaDescription.get(keyOne);

            for (String key : ErrorsCollector.metaDescription.keySet()) {
                if (ErrorsCollector.metaDescription.get(key).equals(countingFor)) {
                    listOfDupes.add(key);
                }
            }
            if (listOfDupes.size() > 1) {
                finalListOfDupes.addAll(listOfDupes);
                listOfDupes.clear();
            } else {
                listOfDupes.clear();
            }
        }
        error = "Following Pages have the same META Description. META Description has to be unique\non each page and describe what's on the page.\n";
        if (finalListOfDupes.size() > 1) {
            for (int counter = 0; counter < finalListOfDupes.size(); counter++) {
                error = error + (counter) + ". " + finalListOfDupes.toArray()[counter] + "\n";
            }
            ErrorsCollector.metaErrors.add(error);
        }
    }
}
