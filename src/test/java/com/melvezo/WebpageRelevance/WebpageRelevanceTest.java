/*
 * Runs step 3 against a local site and checks the relevance report, which lists each page's words
 * by count with their keyword density, both in the saved relevance_report.txt and in the window's
 * text. Densities must use a point as the decimal sign even under a German default locale.
 */
package com.melvezo.WebpageRelevance;

import static com.melvezo.ProgramDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WebpageRelevanceTest {

    @BeforeAll
    static void useALocaleWithADecimalComma() {
        // Densities are written with a point whatever the user's locale, here German.
        Locale.setDefault(Locale.GERMANY);
    }

    @Test
    void stepThreeReportsEachPageKeywordsWithCountsAndDensities(@TempDir File folder) throws Exception {
        // Nine words: stop words and one-letter words count in the total but are never listed.
        TestSite site = new TestSite(Map.of(
                "/", "<html><body><a href=\"/tools.html\">Tools</a></body></html>",
                "/tools.html", "<html><body><p>Garden garden, the garden tools tools of a rake</p></body></html>"), 0);
        assertEquals("Done. Your relevance report file was saved under:\n" + folder + "/relevance_report.txt",
                runIntoFolder(3, site, folder));
        // Densities are a word's count over all nine words: 3/9 is 33.33%, 2/9 is 22.22% and 1/9
        // is 11.11%; garden counts three times despite its case and the trailing comma.
        String figures = "Word: GARDEN - Repeated: 3 total time(s) - Keyword density: 33.33%\n"
                + "Word: TOOLS - Repeated: 2 total time(s) - Keyword density: 22.22%\n"
                + "Word: RAKE - Repeated: 1 total time(s) - Keyword density: 11.11%\n";
        // The file holds only the tools page's entry, followed by three blank lines.
        assertEquals(">>> Web page: " + site.url + "/tools.html\n" + figures + "\n\n\n",
                Files.readString(new File(folder, "relevance_report.txt").toPath()));
        assertTrue(text().contains(">>> Web page: " + site.url + "/tools.html\n" + figures));
        assertTrue(text().endsWith("DONE...\n"));
    }

    @Test
    void stepThreeListsEveryWordThatSharesACountAndWordsOnSeparateLines(@TempDir File folder) throws Exception {
        // rake and hoe are separated only by a newline, and each is one of two words, so 1/2 gives
        // 50.0%.
        TestSite site = new TestSite(Map.of(
                "/", "<html><body><a href=\"/tools.html\">Tools</a></body></html>",
                "/tools.html", "<html><body><p>rake\nhoe</p></body></html>"), 0);
        runIntoFolder(3, site, folder);
        String report = Files.readString(new File(folder, "relevance_report.txt").toPath());
        // Sharing a count, the two words are listed on one line in either order.
        assertTrue(report.matches("(?s).*Word: (RAKE, HOE|HOE, RAKE) - Repeated: 1 total time\\(s\\) - Keyword density: 50.0%.*"), report);
    }
}
