/*
 * Checks that pressing Stop during a step 2 crawl brings back the Start button and the step's
 * instructions at once, leaves the event thread uninterrupted, and lets no further page be
 * requested. The test site answers each request after 500 ms, so Stop can be pressed while a
 * linked page is still pending.
 */
package com.melvezo;

import static com.melvezo.ProgramDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class StopTest {

    @Test
    void stopDuringACrawlBringsStartAndTheInstructionsBackAndCrawlsNoFurtherPage() throws Exception {
        String empty = "<html><body>Page</body></html>";
        TestSite site = new TestSite(Map.of("/", "<html><body><a href=\"/p1.html\">1</a><a href=\"/p2.html\">2</a>"
                + "<a href=\"/p3.html\">3</a><a href=\"/p4.html\">4</a></body></html>",
                "/p1.html", empty, "/p2.html", empty, "/p3.html", empty, "/p4.html", empty), 500);
        try {
            startProgram();
            start(2, site.url);
            // The second request is a linked page, answered after 500 ms: press Stop meanwhile.
            waitFor("the first linked page", () -> site.requests.get() >= 2);
            // Stop interrupts the crawl alone: the event thread that runs its handler is left as is.
            AtomicBoolean pressed = new AtomicBoolean();
            AtomicBoolean eventThreadInterrupted = new AtomicBoolean();
            // Stop is clicked on the event thread, as a user's press would be, so the handler's
            // effect on that thread can be read right after it.
            SwingUtilities.invokeLater(() -> {
                MainGUI.btnStop.doClick();
                eventThreadInterrupted.set(Thread.currentThread().isInterrupted());
                pressed.set(true);
            });
            waitFor("Stop's handler", pressed::get);
            // The count once the handler has run is the ceiling: any higher count later would mean
            // the crawl went on after Stop.
            int requestsAtStop = site.requests.get();

            assertFalse(eventThreadInterrupted.get());
            assertTrue(MainGUI.btnStart.isVisible());
            assertFalse(MainGUI.btnStop.isVisible());
            assertTrue(text().startsWith("Step 2: Find Broken Links."));
            // The stopped crawl still writes DONE as it ends, which marks the point where the
            // request count can be compared.
            waitFor("the crawl to end", () -> text().endsWith("DONE...\n"));
            assertEquals(requestsAtStop, site.requests.get());
        } finally {
            site.stop();
        }
    }
}
