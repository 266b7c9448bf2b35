/*
 * Runs step 4 against local test sites and reads the sitemap.xml it saves into the chosen folder.
 * The tests check which links become loc entries: the site's own pages, decoded query strings, a
 * page at the end of a long link chain and folder-relative links, while outside hosts and mailto,
 * tel and fragment links stay out. Another test checks that the site's name is taken from the host
 * alone. The last checks that a folder that does not exist yields the could-not-be-saved message.
 */
package com.melvezo.Sitemap;

import static com.melvezo.ProgramDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.NodeList;

class SitemapTest {

    @Test
    void stepFourWritesTheSitePagesIntoSitemapXml(@TempDir File folder) throws Exception {
        Map<String, String> pages = new HashMap<>();
        // The site is made before its pages because the root page needs site.url; the handler
        // looks pages up on each request, so pages put after this are served.
        TestSite site = new TestSite(pages, 0);
        // Links holding the site's name ("127") are the site's own; the one to localhost is not.
        pages.put("/", "<html><body><a href=\"/a.html\">A</a><a href=\"b.html?q=1&amp;r=2\">B</a>"
                + "<a href=\"" + site.url + "/c.html\">C</a><a href=\"http://localhost:" + closedPort()
                + "/x.html\">X</a></body></html>");
        for (String page : new String[] {"/a.html", "/b.html", "/c.html"}) pages.put(page, "<html><body>Page</body></html>");
        // The message names the chosen folder followed by sitemap.xml.
        assertEquals("Done. Your sitemap file was saved under:\n" + folder + "/sitemap.xml", runIntoFolder(4, site, folder));
        NodeList locs = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new File(folder, "sitemap.xml")).getElementsByTagName("loc");
        Set<String> listed = new HashSet<>();
        for (int i = 0; i < locs.getLength(); i++) listed.add(locs.item(i).getTextContent());
        // The loc text is read through an XML parser, so the written &amp; comes back as &; set
        // equality also shows that neither the root page nor the localhost link is listed.
        assertEquals(Set.of(site.url + "/a.html", site.url + "/b.html?q=1&r=2", site.url + "/c.html"), listed);
    }

    @Test
    void stepFourListsThePageAtTheEndOfAChainOfPages(@TempDir File folder) throws Exception {
        Map<String, String> pages = new HashMap<>();
        pages.put("/", "<html><body><a href=\"/p0.html\">Next</a></body></html>");
        // p0 to p9 each link the next, so p10 sits eleven links below the root; finding it shows
        // the crawl follows links at least that deep.
        for (int i = 0; i < 10; i++) pages.put("/p" + i + ".html", "<html><body><a href=\"/p" + (i + 1) + ".html\">Next</a></body></html>");
        pages.put("/p10.html", "<html><body>End</body></html>");
        TestSite site = new TestSite(pages, 0);
        runIntoFolder(4, site, folder);
        String sitemap = Files.readString(new File(folder, "sitemap.xml").toPath());
        assertTrue(sitemap.contains(site.url + "/p10.html"), sitemap);
    }

    @Test
    void stepFourListsOnlyPagesAndResolvesARelativeLinkAgainstItsPage(@TempDir File folder) throws Exception {
        TestSite site = new TestSite(Map.of(
                "/", "<html><body><a href=\"docs/a.html\">Docs</a><a href=\"mailto:shop@gardentools.com\">Mail</a>"
                        + "<a href=\"tel:12345\">Call</a><a href=\"#top\">Top</a></body></html>",
                "/docs/a.html", "<html><body><a href=\"b.html\">B</a></body></html>",
                "/docs/b.html", "<html><body>B</body></html>"), 0);
        runIntoFolder(4, site, folder);
        String sitemap = Files.readString(new File(folder, "sitemap.xml").toPath());
        assertTrue(sitemap.contains("<loc>" + site.url + "/docs/b.html</loc>"), sitemap);
        // No non-page link may appear in the sitemap in any form.
        assertFalse(sitemap.contains("mailto:") || sitemap.contains("tel:") || sitemap.contains("#"), sitemap);
    }

    @Test
    void stepFourTakesTheSiteNameFromTheHostAlone(@TempDir File folder) throws Exception {
        // A host without a dot, then a start page whose path holds a dot: in both, an absolute link
        // to another page of the same host is one of the site's own.
        Map<String, String> pages = new HashMap<>();
        TestSite site = new TestSite(pages, 0);
        // localhost is the host without a dot, the first of the two cases.
        String host = site.url.replace("127.0.0.1", "localhost");
        pages.put("/", "<html><body><a href=\"" + host + "/about.html\">About</a></body></html>");
        // The same links are served at /index.html, the start page whose path holds a dot.
        pages.put("/index.html", pages.get("/"));
        pages.put("/about.html", "<html><body>About</body></html>");
        try {
            startProgram();
            // Both runs share one folder and one program window; each run's file is read right
            // after its closing message is dismissed.
            for (String start : new String[] {host, host + "/index.html"}) {
                start(4, start);
                answerChooser(folder);
                closeMessage();
                assertTrue(Files.readString(new File(folder, "sitemap.xml").toPath()).contains(host + "/about.html"), start);
            }
        } finally {
            site.stop();
        }
    }

    @Test
    void stepFourSaysSoWhenTheSitemapCannotBeSaved(@TempDir File folder) throws Exception {
        TestSite site = new TestSite(Map.of("/", "<html><body>Home</body></html>"), 0);
        // This folder is never created, so saving into it must fail.
        File missing = new File(folder, "missing");
        // The failure message names the path it tried to write.
        assertEquals("Your sitemap file could not be saved under:\n" + missing + "/sitemap.xml", runIntoFolder(4, site, missing));
    }
}
