/*
 * Drives the program's window through ProgramDriver to check its title and four step buttons, and
 * that Start leaves the window idle when the URL lacks http or the folder chooser is cancelled.
 */
package com.melvezo;

import static com.melvezo.ProgramDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import javax.swing.JButton;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class MainGUITest {

    /**
     * The window is started once for the whole class; startProgram reuses it if it is already
     * showing.
     */
    @BeforeAll
    static void startTheProgram() {
        startProgram();
    }

    @Test
    void startShowsTheWindowWithItsFourSteps() {
        assertEquals("Sitewise Search Engine Optimization Suite", MainGUI.panelOne.getTitle());
        String[] labels = {"Step 1: Find HTML SEO Problems", "Step 2: Find Broken Links",
                "Step 3: Fix Content Relevance", "Step 4: Create Sitemap"};
        JButton[] steps = steps();
        for (int i = 0; i < 4; i++) {
            assertEquals(labels[i], steps[i].getText());
            assertTrue(steps[i].isShowing());
        }
        assertTrue(MainGUI.urlTextBox.isShowing());
        assertTrue(MainGUI.btnStart.isShowing());
    }

    @Test
    void startWithoutHttpShowsTheFormatMessageAndLeavesEveryStepIdle() throws Exception {
        for (int step = 1; step <= 4; step++) {
            // Steps 1 to 3 get a URL without http and step 4 an empty one; both must raise the
            // same format message.
            start(step, step == 4 ? "" : "www.gardentools");
            assertEquals("Please enter URL in the following format: http://www.yoursite.com", closeMessage());
            waitFor("Start back on step " + step, () -> MainGUI.btnStart.isVisible() && !MainGUI.btnStop.isVisible());
            assertFalse(MainGUI.spinnerImgLabel.isVisible());
            // The text area still holds the chosen step's instructions, showing that no crawl
            // began.
            assertTrue(text().startsWith("Step " + step + ":"), "no crawl starts on step " + step);
        }
    }

    @Test
    void cancelledFolderChooserLeavesTheWindowIdle() throws Exception {
        start(1, "http://www.gardentools.com");
        // Passing null cancels the chooser, leaving the step without a folder to save into.
        answerChooser(null);
        waitFor("Start back", () -> MainGUI.btnStart.isVisible() && !MainGUI.btnStop.isVisible());
        assertFalse(MainGUI.spinnerImgLabel.isVisible());
        assertTrue(text().startsWith("Step 1: Find HTML SEO Problems."));
    }
}
