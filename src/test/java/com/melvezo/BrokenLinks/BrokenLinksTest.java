/*
 * Runs step 2 through ProgramDriver against a local test site and checks the broken-link report
 * written into the window's text area. The first test plants two dead links, a missing page and a
 * link to a closed port, and counts the reports. The second mixes folder-relative, PDF, localhost
 * and non-page links, and expects none of them reported.
 */
package com.melvezo.BrokenLinks;

import static com.melvezo.ProgramDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class BrokenLinksTest {

    @Test
    void stepTwoListsEachBrokenLinkWithItsPageTextAndUrlThenDone() throws Exception {
        // closedPort never holds "127", so this link cannot be taken for one of the site's own
        // pages, and nothing answers on its port.
        String gone = "http://localhost:" + closedPort() + "/gone";
        TestSite site = new TestSite(Map.of(
                "/", "<html><body><a href=\"/about.html\">About</a> <a href=\"products.html\">Products</a>"
                        + " <a href=\"/missing.html\">Missing</a> <a href=\"" + gone + "\">Gone</a></body></html>",
                "/about.html", "<html><body>About</body></html>",
                "/products.html", "<html><body>Products</body></html>"), 0);
        String text = runUntilDone(2, site);
        assertTrue(text.contains("Broken Link Found on Page: " + site.url + "\nLink Text: Missing\nLink URL: "
                + site.url + "/missing.html\n"));
        assertTrue(text.contains("Broken Link Found on Page: " + site.url + "\nLink Text: Gone\nLink URL: " + gone + "\n"));
        // Splitting on the heading gives one more part than there are matches, so two reports make
        // three parts; the text is passed as the failure message.
        assertEquals(2, text.split("Broken Link Found").length - 1, text);
        // Only broken links are printed, so no per-link "Yes /" or "No /" status line may appear.
        assertFalse(text.contains("Yes /") || text.contains("No /"));
    }

    @Test
    void stepTwoReportsNoWorkingLinkAsBroken() throws Exception {
        // A page in a folder links its neighbour by name; the PDF is linked as one of the site's own
        // pages and, through localhost, as an outside link; the last three links are no pages.
        Map<String, String> pages = new HashMap<>();
        // The site is made before its pages because the root page needs site.url, which exists
        // only once the server has a port; the map is read on each request, so pages put later are
        // still served.
        TestSite site = new TestSite(pages, 0);
        pages.put("/", "<html><body><a href=\"docs/a.html\">Docs</a> <a href=\"/guide.pdf\">Guide</a> <a href=\""
                + site.url.replace("127.0.0.1", "localhost") + "/guide.pdf\">Guide</a> <a href=\"tel:12345\">Call</a>"
                + " <a href=\"javascript:void(0)\">Menu</a> <a href=\"#top\">Top</a></body></html>");
        pages.put("/docs/a.html", "<html><body><a href=\"b.html\">B</a></body></html>");
        pages.put("/docs/b.html", "<html><body>B</body></html>");
        pages.put("/guide.pdf", "%PDF-1.4");
        String text = runUntilDone(2, site);
        assertFalse(text.contains("Broken Link Found"), text);
    }
}
