package com.melvezo.BrokenLinks;

import static com.melvezo.ProgramDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;

import org.junit.jupiter.api.Test;

class BrokenLinksTest {

    @Test
    void stepTwoListsEachBrokenLinkWithItsPageTextAndUrlThenDone() throws Exception {
        String gone = "http://localhost:" + closedPort() + "/gone";
        TestSite site = new TestSite(Map.of(
                "/", "<html><body><a href=\"/about.html\">About</a> <a href=\"products.html\">Products</a>"
                        + " <a href=\"/missing.html\">Missing</a> <a href=\"" + gone + "\">Gone</a></body></html>",
                "/about.html", "<html><body>About</body></html>",
                "/products.html", "<html><body>Products</body></html>"), 0);
        try {
            startProgram();
            start(2, site.url);
            waitFor("DONE", () -> text().endsWith("DONE...\n"));
        } finally {
            site.stop();
        }
        String text = text();
        assertTrue(text.contains("Broken Link Found on Page: " + site.url + "\nLink Text: Missing\nLink URL: "
                + site.url + "/missing.html\n"));
        assertTrue(text.contains("Broken Link Found on Page: " + site.url + "\nLink Text: Gone\nLink URL: " + gone + "\n"));
        assertEquals(2, text.split("Broken Link Found").length - 1, text);
        assertFalse(text.contains("Yes /") || text.contains("No /"));
    }
}
