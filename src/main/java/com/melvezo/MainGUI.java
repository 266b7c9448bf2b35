/*
 * Builds and shows the main window of a four-step tool: a banner, four step buttons, a URL box, a
 * Start/Stop pair sharing one spot, a spinner and a large text area. Choosing a step stores its
 * index in appToStart, enables Start and the URL box, and shows that step's instructions. Start
 * then calls startApplication on the matching step GUI. Stop sets threadRunOrNot false, restores
 * the instructions and interrupts running crawl threads. The widgets and the run flag are static,
 * so any class can reach them without a MainGUI reference. Each call to run adds another listener
 * to the static buttons, so a second call would make every click fire twice.
 */
package com.melvezo;

import com.apple.eawt.Application;
import com.melvezo.HtmlProblems.GUI;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class MainGUI extends JFrame implements Runnable {

    /**
     * This is the window that is actually filled and shown; the MainGUI frame itself serves only
     * as the parent of the folder dialog.
     */
    static JFrame panelOne = new JFrame();
    /**
     * Its 34 rows by 65 columns set the preferred size that addComponentsToPane uses for the
     * scroll pane; it is public and static so other classes can write into it.
     */
    public static JTextArea textComponent = new JTextArea(34, 65);
    JScrollPane scrollPane = new JScrollPane(textComponent);

    /**
     * Start and Stop get identical bounds; their handlers, and fileChooserBox on cancel, swap
     * which one is visible.
     */
    public static JButton btnStart = new JButton("Start");
    public static JButton btnStop = new JButton("Stop");
    static JButton btnHtmlProblems = new JButton("Step 1: Find HTML SEO Problems");
    static JButton btnBrokenLinks = new JButton("Step 2: Find Broken Links");
    static JButton btnWebRel = new JButton("Step 3: Fix Content Relevance");
    static JButton btnSitemap = new JButton("Step 4: Create Sitemap");

    /**
     * The placeholder contains "example", which the step handlers test for in order to clear it.
     */
    public static JTextField urlTextBox = new JTextField("Example: http://www.sitewise.example", 30);
    JLabel URLLabel = new JLabel("URL:");

    JFileChooser chooser;
    String choosertitle;
    BufferedImage img;
    ImageIcon icon;
    JLabel bannerLabel;
    ImageIcon spinnerImg;
    public static JLabel spinnerImgLabel;
    /**
     * Index of the chosen step, from 0 to 3, set by the four step buttons and read by Start and
     * Stop. It starts at 0, but Start stays disabled until a step button is pressed.
     */
    int appToStart = 0;

    /**
     * Set true by Start and false by Stop; it is public and static so code outside this class can
     * check it.
     */
    public static boolean threadRunOrNot = true;

    /**
     * One instance of each step's GUI is built with every MainGUI and reused on each Start.
     */
    GUI startHtmlProblemsApp = new GUI();
    com.melvezo.BrokenLinks.GUI startBrokenLinksApp = new com.melvezo.BrokenLinks.GUI();
    com.melvezo.WebpageRelevance.GUI startWebRelApp = new com.melvezo.WebpageRelevance.GUI();
    com.melvezo.Sitemap.GUI startSitemapApp = new com.melvezo.Sitemap.GUI();

    @Override
    public void run() {

        // Start and the URL box stay disabled until one of the step buttons enables them.
        btnStart.setEnabled(false);
        urlTextBox.setEnabled(false);

        btnStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Reset before starting, so a run begun after a Stop does not still see the false
                // left by Stop.
                threadRunOrNot = true;
                try {
                    btnStart.setVisible(false);
                    btnStop.setVisible(true);
                    // An appToStart outside 0 to 3 matches no case, so nothing starts even though
                    // the buttons have already been swapped.
                    switch (appToStart) {
                        case 0: startHtmlProblemsApp.startApplication();
                            break;
                        case 1: startBrokenLinksApp.startApplication();
                            break;
                        case 2: startWebRelApp.startApplication();
                            break;
                        case 3: startSitemapApp.startApplication();
                            break;
                    }
                } catch (Exception ex) { ex.printStackTrace(); }
            }
        });



        btnStop.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                btnStart.setVisible(true);
                btnStop.setVisible(false);
                spinnerImgLabel.setVisible(false);
                // Set before the interrupt below, so a crawl thread woken by it already finds
                // threadRunOrNot false.
                threadRunOrNot = false;
                // Restores the selected step's instructions, replacing any report text written
                // during the run.
                switch (appToStart) {
                    case 0: setTextForHTMLProbs();
                        break;
                    case 1: setTextForBrokenLinks();
                        break;
                    case 2: setTextForWebRelevance();
                        break;
                    case 3: setTextForSitemap();
                        break;
                }
                // Only the crawl threads, which Consumer.start names, are interrupted.
                try {
                    // Any exception here is swallowed, so the button and text reset above stays in
                    // effect.
                    interruptCrawlThreads();
                } catch(Exception ex) {}
            }
        });

        btnHtmlProblems.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                appToStart = 0;
                btnStart.setEnabled(true);
                urlTextBox.setEnabled(true);
                if (urlTextBox.getText().toLowerCase().contains("example")) urlTextBox.setText("http://www.");
                // Puts the caret in the URL box so the address can be typed at once.
                urlTextBox.grabFocus();
                setTextForHTMLProbs();
            }
        });

        btnBrokenLinks.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same sequence as the first step button, with index 1 for broken links.
                appToStart = 1;
                btnStart.setEnabled(true);
                urlTextBox.setEnabled(true);
                if (urlTextBox.getText().toLowerCase().contains("example")) urlTextBox.setText("http://www.");
                urlTextBox.grabFocus();
                setTextForBrokenLinks();
            }
        });

        btnWebRel.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same sequence again, with index 2 for content relevance.
                appToStart = 2;
                btnStart.setEnabled(true);
                urlTextBox.setEnabled(true);
                if (urlTextBox.getText().toLowerCase().contains("example")) urlTextBox.setText("http://www.");
                urlTextBox.grabFocus();
                setTextForWebRelevance();
            }
        });

        btnSitemap.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same sequence again, with index 3 for the sitemap.
                appToStart = 3;
                btnStart.setEnabled(true);
                urlTextBox.setEnabled(true);
                if (urlTextBox.getText().toLowerCase().contains("example")) urlTextBox.setText("http://www.");
                urlTextBox.grabFocus();
                setTextForSitemap();
            }
        });

        // Stop starts hidden, so only Start shows at the shared position.
        btnStop.setVisible(false);

        panelOne.setTitle("Sitewise Search Engine Optimization Suite");

        try {
            // Images are resolved from the classpath through getImage. bannerLabel and
            // spinnerImgLabel are created only here, and if a step throws, the rest of this block
            // is skipped.
            icon = new ImageIcon(getImage("images/banner.png"));
            bannerLabel = new JLabel(icon);
            spinnerImg = new ImageIcon(getImage("images/spinner2.gif"));
            spinnerImgLabel = new JLabel(spinnerImg);
            spinnerImgLabel.setVisible(false); // initially spinner will not be visible
            // Uses the macOS com.apple.eawt API; it comes last, so both labels are already built
            // whatever this call does.
            Application.getApplication().setDockIconImage(getImage("images/icon.png")); // set java-based desktop app icon
        } catch (Exception ex) { ex.printStackTrace(); }

        // Must follow the image block, since it adds bannerLabel and spinnerImgLabel and reads
        // their preferred sizes.
        addComponentsToPane(panelOne.getContentPane());

        // Welcome text shown until a step is chosen; each step button replaces it.
        textComponent.setText("sitewise.example 4-Step Search Engine Optimization tool. Invented and built by Jane Doe.\n" +
        "These tools will examine your website's pages automatically and will tell you what needs to be fixed to make your\n" +
        "website, search engine friendly. Great SEO help absolutely free of charge.\n\n" +
        "Step 1: Find HTML SEO Problems - will crawl through your website's HTML and will check what you need to optimize\n" +
        "in the HTML of your website, such as alt tags for images, meta data, heading tags, etc.\n\n" +
        "Step 2: Find Broken Links - will crawl through your website and find all broken links if such exist on your\n" +
        "website. As we all know, search engines penalize for broken links. Find them before search engines do and remove them.\n" +
        "Step 2 will help you find them within seconds.\n\n" +
        "Step 3: Fix Content Relevance - will read your website's text content and create a list of keywords relevant to\n" +
        "each page's content. It will tell you what search engines will see when they read your website's content. You want your\n" +
        "website to be indexed properly by search engines for targeted list of keywords. For that, content of your pages\n" +
        "should be properly optimized as well.\n\n" +

        "Step 4: Create XML Sitemap - will automatically create an XML sitemap that you will later need to upload to\n" +
        "your hosting server. XML Sitemap is used to submit your website to Google.com search engine via Google Webmaster Tools\n" +
        "(http://www.google.com/webmasters/tools/) and to Bing.com search engine via Bing Webmaster Tools\n" +
        "(http://www.bing.com/toolbox/webmaster/).\n\n" +
        "Please select which step of Sitewise 4-Step SEO process you would like to run. This text pane will update with details\n" +
        "specific to each step.");

        // Content area is 845 by 765 plus the frame insets; with zero insets the frame is exactly
        // 845 by 765.
        // The frame gets its peer first, so its insets are known before it is shown.
        panelOne.addNotify();
        Insets insets = panelOne.getInsets();
        panelOne.setSize(845 + insets.left + insets.right, 765 + insets.top + insets.bottom);
        // Closing the window ends the whole JVM, crawl threads included.
        panelOne.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // The size is fixed because the null layout places every component at absolute pixel
        // positions and does not reflow.
        panelOne.setResizable(false);
        panelOne.setVisible(true);
    }

    /**
     * Interrupts only the crawl threads, which each Consumer.start names "Running URL Inspector";
     * the event thread and waiting threads are left alone.
     */
    public static void interruptCrawlThreads() {
        // getAllStackTraces gives a snapshot of live threads, so a thread started after the
        // snapshot is not seen. interrupt only sets a thread's flag or wakes an interruptible
        // blocking call, so a matched thread stops only if its own code reacts.
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getState() == Thread.State.RUNNABLE && t.getName().equals("Running URL Inspector")) t.interrupt();
        }
    }

    /**
     * The name that tells a site's own links from others: the middle label of a host with two
     * dots, the label after "www." in a longer one, else the host up to its first dot.
     */
    public static String siteName(String url) throws MalformedURLException {
        // Only the host counts, so dots in the path do not change the site name.
        String host = new URL(url).getHost();
        // firstDot is -1 when the host has no dot.
        int firstDot = host.indexOf(".");
        int countDotsInHost = host.length() - host.replace(".", "").length();
        // Prints the dot count to standard output on every call.
        System.out.println(countDotsInHost);
        if (countDotsInHost == 2 || countDotsInHost > 2 && host.startsWith("www.")) {
            String afterFirstDot = host.substring(firstDot + 1);
            // Both branches of the test leave at least one dot after the first, so this indexOf
            // never returns -1.
            return afterFirstDot.substring(0, afterFirstDot.indexOf("."));
        }
        // With one dot, as in "example.com", this gives "example"; with no dot, as in "localhost",
        // it returns the whole host.
        return firstDot < 0 ? host : host.substring(0, firstDot);
    }

    public static Image getImage(String pathAndFileName) {
        // The path is resolved against the classpath through the thread's context class loader, so
        // images/banner.png must sit under the classpath root.
        URL url = Thread.currentThread().getContextClassLoader().getResource(pathAndFileName);
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /**
     * Asks for a directory, starting in the working directory. On approval the path goes to
     * URLStorage.filePath. On cancel, filePath keeps its previous value and the spinner and the
     * Start/Stop pair return to the idle state.
     */
    public void fileChooserBox() {
        chooser = new JFileChooser();
        chooser.setCurrentDirectory(new java.io.File("."));
        chooser.setDialogTitle(choosertitle);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle("Choose Directory Where sitemap.xml File Will Be Saved");
        // Turns off the accept-all filter, so the dialog offers only the directory filter.
        chooser.setAcceptAllFileFilterUsed(false);

        // The dialog is modal, so this call blocks until the user chooses a directory or cancels.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            URLStorage.filePath = chooser.getSelectedFile().getPath();
        }
        else {
            System.out.println("No Selection");
            spinnerImgLabel.setVisible(false);
            btnStart.setVisible(true);
            btnStop.setVisible(false);
        }
    }




    public void addComponentsToPane(Container pane) {
        // With a null layout, nothing is placed unless setBounds is called, so every added
        // component gets explicit bounds below. A component added without bounds would have zero
        // size.
        pane.setLayout(null);
        pane.add(btnStart);
        pane.add(btnStop);
        pane.add(scrollPane);
        pane.add(urlTextBox);
        pane.add(URLLabel);
        pane.add(bannerLabel);
        pane.add(spinnerImgLabel);
        pane.add(btnHtmlProblems);
        pane.add(btnBrokenLinks);
        pane.add(btnWebRel);
        pane.add(btnSitemap);

        // Each position adds the content pane's insets, so the offsets are measured from its inner
        // edge.
        Insets insets = pane.getInsets();
        Dimension size = btnStart.getPreferredSize();
        // Stop later receives the same bounds, so the two buttons stack in one place and
        // visibility decides which one shows.
        btnStart.setBounds(430 + insets.left, 145 + insets.top, size.width, size.height);
        size = btnHtmlProblems.getPreferredSize();
        // The four step buttons share y 108 and sit in one row at x 0, 241, 437 and 660.
        btnHtmlProblems.setBounds(0 + insets.left, 108 + insets.top, size.width, size.height);
        size = btnBrokenLinks.getPreferredSize();
        btnBrokenLinks.setBounds(241 + insets.left, 108 + insets.top, size.width, size.height);
        size = btnWebRel.getPreferredSize();
        btnWebRel.setBounds(437 + insets.left, 108 + insets.top, size.width, size.height);
        size = btnSitemap.getPreferredSize();
        btnSitemap.setBounds(660 + insets.left, 108 + insets.top, size.width, size.height);
        size = bannerLabel.getPreferredSize();
        bannerLabel.setBounds(5 + insets.left, 10 + insets.top, size.width, size.height);

        size = btnStop.getPreferredSize();
        btnStop.setBounds(430 + insets.left, 145 + insets.top, size.width, size.height);
        size = spinnerImgLabel.getPreferredSize();
        // The spinner sits at x 800, to the right of the URL row, and stays hidden until something
        // sets it visible.
        spinnerImgLabel.setBounds(800 + insets.left, 141 + insets.top, size.width, size.height);

        size = urlTextBox.getPreferredSize();
        urlTextBox.setBounds(55 + insets.left, 145 + insets.top, size.width, size.height);
        size = scrollPane.getPreferredSize();
        // The scroll pane is 50 pixels wider and 10 taller than its preferred size, which comes
        // from the text area's 34 by 65.
        scrollPane.setBounds(5 + insets.left, 182 + insets.top, size.width + 50, size.height + 10);
        size = URLLabel.getPreferredSize();
        // The label gets 50 extra pixels of width and 20 of height beyond its text.
        URLLabel.setBounds(25 + insets.left, 141 + insets.top, size.width + 50, size.height + 20);

    }

    /**
     * Each setTextFor method replaces the whole text area. The step buttons call them on
     * selection, and Stop calls them again to restore the instructions after a run.
     */
    private void setTextForWebRelevance() {
        textComponent.setText(
                        "Step 3: Fix Content Relevance.\n\n" +
                        "Instructions are simple:\n" +
                        "1) Enter your website's web address into textbox: URL.\n" +
                        "2) Press button: Start Crawling.\n" +
                        "3) Program will ask you to select a directory on your computer where to save your relevance_report.txt file. Select desired\ndirectory and click button: Choose. (Do not double click on directory, just highlight it as you would do when selecting a file)\n\n" +
                        "That's it. As easy as it sounds. When program will complete crawling through your site's pages, relevance_report.txt will be\n"+
                        "saved in the chosen directory.\n" +
                        "In addition to that, the same report will be published inside of this text area.\n\n" +
                        "Next question is how to understand what you will see on the report. For that we created a web page on sitewise.example that\n"+
                        "explains step by step  how to read/understand the report and how to use it to further optimize content on your website to\n" +
                        "achieve proper keywords indexing in search results.\n\n" +
                        "For complete guide please visit instructions page by copying following URL into your browser and navigating to that page.\n" +
                        "http://sitewise.example/info-central/how-to-optimize-website-for-search-engines/\n\n" +
                        "Enjoy this free tool and don't forget to visit: www.sitewise.example. sitewise.example is an online retailer with inventory over 1,000,000\n" +
                        "products. If you can't find it on sitewise.example, it probably doesn't exist."
        );
    }

    /**
     * Instructions for index 3, the sitemap step.
     */
    private void setTextForSitemap() {
        textComponent.setText("Step 4: Create XML Sitemap.\n\n" +
        "Instructions are simple:\n" +
        "1) Enter your website's web address into textbox: URL.\n" +
        "2) Press button: Start Crawling.\n" +
        "3) Program will ask you to select a directory on your computer where to save your sitemap.xml file. Select desired directory\n" +
        "and click button: Choose. (Do not double click on directory, just highlight it as you would do when selecting a file)\n\n" +
        "That's it. As easy as it sounds. When program will complete crawling through your site's pages, sitemap.xml will be saved in\n" +
        "the chosen directory.\n\n" +
        "For complete guide please visit instructions page by copying following URL into your browser and navigating to that page.\n" +
        "http://sitewise.example/info-central/xml-sitemap-creator-mac-os-x/\n\n" +
        "Enjoy this free tool and don't forget to visit: www.sitewise.example. sitewise.example is an online retailer with inventory over 1,000,000\n" +
        "products. If you can't find it on sitewise.example, it probably doesn't exist.");
    }

    /**
     * Instructions for index 0, the HTML problems step.
     */
    private void setTextForHTMLProbs() {
        textComponent.setText("Step 1: Find HTML SEO Problems.\n\n" +
        "Instructions are simple:\n" +
        "1) Enter your website's web address into textbox: URL.\n" +
        "2) Press button: Start Crawling.\n" +
        "3) Program will ask you to select a directory on your computer where to save your seo_problem_report.txt file. Select desired\n" +
        "directory and click button: Choose. (Do not double click on directory, just highlight it as you would do when selecting a file)\n\n" +
        "That's it. As easy as it sounds. When program will complete crawling through your site's pages, seo_problem_report.txt will be\n" +
        "saved in the chosen directory. In addition to that, the same report will be published inside of this text area.\n\n" +
        "Next question is how to understand what you will see on the report. For that we created a web page on sitewise.example that\n" +
        "explains step by step how to read/understand the report and how to use it to further optimize content on your website to\n" +
        "achieve proper keywords indexing in search results.\n\n" +
        "For complete guide please visit instructions page by copying following URL into your browser and navigating to that page.\n" +
        "http://sitewise.example/info-central/html-seo-problems-detector/\n\n" +

        "Spinning animation will be displayed while search for SEO problems in HTML of web pages is ongoing. As soon as search is done,\n" +
        "animation will be hidden.\n\n" +
        "Enjoy this free tool and don't forget to visit: www.sitewise.example. sitewise.example is an online retailer with inventory over 1,000,000\n" +
        "products. If you can't find it on sitewise.example, it probably doesn't exist.");
    }

    /**
     * Instructions for index 1, the broken links step.
     */
    private void setTextForBrokenLinks() {
        textComponent.setText("Step 2: Find Broken Links.\n\n" +
        "Instructions are simple:\n" +
        "1) Enter your website's web address into textbox: URL.\n" +
        "2) Press button: Start Search.\n" +
        "3) Program will start it's search for broken links on your site. All broken links will be published in the window bellow.\n" +
        "Spinning animation will be displayed while search for broken links is ongoing. As soon as search is done, animation will be\n" +
        "hidden. If no broken links will be found, you will simply see message Done in the window bellow when search will be completed.\n\n" +
        "For complete guide please visit instructions page by copying following URL into your browser and navigating to that page.\n" +
        "http://sitewise.example/info-central/broken-links-finder-mac-os-x/\n\n" +
        "Enjoy this free tool and don't forget to visit: www.sitewise.example. sitewise.example is an online retailer with inventory over 1,000,000\n" +
        "products. If you can't find it on sitewise.example, it probably doesn't exist.");
    }

}
