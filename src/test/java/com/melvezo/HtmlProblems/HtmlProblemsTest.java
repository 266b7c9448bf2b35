/*
 * Checks step 1, which crawls a site and reports page title, META description, ALT and heading
 * problems, both through the window and by calling CheckHTMLForErrors and Restarter directly. The
 * checks file their findings into static lists and maps on ErrorsCollector that every test shares.
 * clearCollectedErrors empties them after each test, and the direct-call test also calls it
 * between its two documents. The window tests read the saved seo_problem_report.txt, whose
 * sections each begin with ">>>> ".
 */
package com.melvezo.HtmlProblems;

import static com.melvezo.ProgramDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HtmlProblemsTest {

    /**
     * Builds a page with a title and a description META tag, the two fields whose duplicates step
     * 1 reports.
     */
    static String page(String title, String description, String body) {
        return "<html><head><title>" + title + "</title><meta name=\"description\" content=\"" + description
                + "\"></head><body>" + body + "</body></html>";
    }

    /**
     * ErrorsCollector's collections are static and outlive each test, so without this, errors from
     * one test would show up in the next.
     */
    @AfterEach
    void clearCollectedErrors() {
        for (List<String> errors : List.of(ErrorsCollector.titleErrors, ErrorsCollector.metaErrors,
                ErrorsCollector.altErrors, ErrorsCollector.hTagErrors)) errors.clear();
        ErrorsCollector.metaTitle.clear();
        ErrorsCollector.metaDescription.clear();
    }

    @Test
    void stepOneReportsTheSiteProblemsUnderTheirFourHeadings(@TempDir File folder) throws Exception {
        // Four repeats of this 36-character phrase give a 144-character alt, long enough to draw
        // the "ALT tag is too long" error checked for b.html.
        String longAlt = "A long description of a garden rake ".repeat(4);
        TestSite site = new TestSite(Map.of(
                "/", page("Home", "Home page", "<h1>Home</h1><img src=\"logo.png\"><a href=\"/\">Home</a>"
                        + "<a href=\"/a.html\">A</a><a href=\"b.html\">B</a>"),
                "/a.html", page("Garden Tools", "Tools for the garden", "<h1>Tools</h1><p>Rakes.</p>"),
                "/b.html", page("Garden Tools", "Tools for the garden",
                        "<p>Spades and more spades.</p><img src=\"s.png\" alt=\"" + longAlt + "\">")), 0);
        // runIntoFolder returns the closing message, which names the chosen folder and the report
        // file.
        assertEquals("Done. Your SEO problem report file was saved under:\n" + folder + "/seo_problem_report.txt",
                runIntoFolder(1, site, folder));
        // Splitting on the section marker leaves the text before the first heading at index 0,
        // then one part per heading, so four headings make five parts.
        String[] sections = Files.readString(new File(folder, "seo_problem_report.txt").toPath()).split(">>>> ");
        assertEquals(5, sections.length);
        assertTrue(sections[1].startsWith("Page Title Issues:"));
        assertTrue(sections[1].contains("have the same page title"));
        assertTrue(sections[1].contains(site.url + "/a.html") && sections[1].contains(site.url + "/b.html"));
        assertTrue(sections[2].startsWith("META Data Issues:"));
        assertTrue(sections[2].contains("have the same META Description"));
        assertTrue(sections[2].contains(site.url + "/a.html") && sections[2].contains(site.url + "/b.html"));
        assertFalse(sections[2].contains("ALT"));
        assertTrue(sections[3].startsWith("ALT Tag Issues:"));
        assertTrue(sections[3].contains("Web page: " + site.url + "/\nError: ALT Tag is empty or is missing"));
        assertTrue(sections[3].contains("Web page: " + site.url + "/b.html\nError: ALT tag is too long"));
        assertTrue(sections[4].startsWith("Heading Tags Issues"));
        assertTrue(sections[4].contains("Web page: " + site.url + "/b.html\nError: Page has"));
        // a.html has an h1, so it must not appear among the heading issues; only b.html, which has
        // none, is listed.
        assertFalse(sections[4].contains("a.html"));
        // The heading section is also echoed to the window's text area, right after its heading
        // line.
        assertTrue(text().contains(">>>> Heading Tags Issues\nWeb page: " + site.url + "/b.html"));
        assertTrue(text().endsWith("DONE...\n"));
    }

    @Test
    void stepOneChecksThePagesBehindAMailLinkAndARelativeLinkInAFolder(@TempDir File folder) throws Exception {
        // The image tag is written over two lines, as HTML allows.
        TestSite site = new TestSite(Map.of(
                "/", page("Home", "Home page", "<h1>Home</h1><a href=\"mailto:shop@gardentools.com\">Mail</a>"
                        + "<a href=\"docs/a.html\">Docs</a>"),
                "/docs/a.html", page("Docs", "Docs page", "<h1>Docs</h1><a href=\"b.html\">B</a>"),
                "/docs/b.html", page("Spades", "Spades page", "<h1>Spades</h1><img\nsrc=\"s.png\">")), 0);
        // The mailto link must not stop the crawl, and b.html must be resolved against /docs/ for
        // its image, written over two lines, to be checked at all.
        runIntoFolder(1, site, folder);
        String report = Files.readString(new File(folder, "seo_problem_report.txt").toPath());
        assertTrue(report.contains("Web page: " + site.url + "/docs/b.html\nError: ALT Tag is empty or is missing"), report);
    }

    @Test
    void pageChecksFileEachProblemInItsOwnList() {
        // The empty title, a 161-character description under a capitalised "Description" name, a
        // body with no heading and one empty alt each trip one check; the second img has an alt
        // and is not reported.
        Document doc = Jsoup.parse("<html><head><title></title><meta name=\"Description\" content=\""
                + "d".repeat(161) + "\"></head><body><p>Text</p><img src=\"a.png\" alt=\"\">"
                + "<img src=\"b.png\" alt=\"A rake\"></body></html>");
        CheckHTMLForErrors.grabPageTitle(doc, "u");
        CheckHTMLForErrors.grabMetaDescription(doc, "u");
        CheckHTMLForErrors.checkForHeadingTags(doc, "u", 4);
        CheckHTMLForErrors.checkForAlts(doc.select("img"), "u");
        assertEquals(List.of("Web page: u\nError: Page title is empty. Every page must have unique title.\n"),
                ErrorsCollector.titleErrors);
        assertEquals(List.of("Web page: u\nError: META Description is 161 characters long. Keep it no longer than 150 to 160 characters.\n"),
                ErrorsCollector.metaErrors);
        assertEquals(1, ErrorsCollector.altErrors.size());
        assertTrue(ErrorsCollector.altErrors.get(0).contains("<img src=\"a.png\" alt=\"\">"));
        assertEquals(1, ErrorsCollector.hTagErrors.size());

        // The @AfterEach method is called by hand so that the second document's checks start from
        // empty lists.
        clearCollectedErrors();
        // 160 characters is the top of the allowed range, and a page with an h2 but no h1 must
        // give no heading error here.
        doc = Jsoup.parse(page("Rakes", "d".repeat(160), "<h2>Rakes</h2><p>Text</p>"));
        CheckHTMLForErrors.grabPageTitle(doc, "u");
        CheckHTMLForErrors.grabMetaDescription(doc, "u");
        CheckHTMLForErrors.checkForHeadingTags(doc, "u", 10);
        assertTrue(ErrorsCollector.titleErrors.isEmpty() && ErrorsCollector.metaErrors.isEmpty()
                && ErrorsCollector.hTagErrors.isEmpty());
        // A title that passes is kept in metaTitle under its URL, where the duplicate counts read
        // it later.
        assertEquals("Rakes", ErrorsCollector.metaTitle.get("u"));
    }

    @Test
    void onlyPagesThatShareATitleOrDescriptionAreListedAsDuplicates() {
        // A title or description that holds another one in it is no duplicate of it.
        ErrorsCollector.metaTitle.putAll(Map.of("a", "Rakes", "b", "Spades", "c", "Rakes", "d", "Rakes and spades"));
        ErrorsCollector.metaDescription.putAll(Map.of("a", "All rakes", "b", "All spades", "c", "All rakes and spades"));
        // The counts read the maps filled above: "Rakes", shared by a and c, must give one title
        // error, while d's "Rakes and spades" and the description c holds around a's are not
        // duplicates.
        Restarter.countDupTitles();
        Restarter.countDupDescriptions();
        assertEquals(1, ErrorsCollector.titleErrors.size());
        String error = ErrorsCollector.titleErrors.get(0);
        // Each page appears after ". " on its own line, so matching ". a\n" rather than "a" keeps
        // letters inside other words from matching.
        assertTrue(error.contains(". a\n") && error.contains(". c\n") && !error.contains(". b\n") && !error.contains(". d\n"));
        assertTrue(ErrorsCollector.metaErrors.isEmpty());
    }
}
