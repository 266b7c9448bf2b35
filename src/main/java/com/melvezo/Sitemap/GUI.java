/*
 * Builds and shows the sitemap crawler window and starts a crawl from user input. run() wires the
 * Start and Stop listeners, loads the banner and dock icon, places the components at absolute
 * positions, then sizes and shows the static frame panelOne. Start validates the URL, asks for an
 * output folder, strips one trailing slash and stores the root in Main.originalURL before starting
 * a Consumer on it. Stop clears URLStorage.anchors and Restarter.counter. startApplication runs
 * the same start sequence against MainGUI's controls.
 */
package com.melvezo.Sitemap;

import com.apple.eawt.Application;
import com.melvezo.MainGUI;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class GUI extends JFrame implements Runnable {

    /**
     * run() lays out and shows this frame rather than the GUI object itself, which appears below
     * only as the file chooser's parent.
     */
    static JFrame panelOne = new JFrame();

    static JTextArea textComponent = new JTextArea(34, 65);

    JScrollPane scrollPane = new JScrollPane(textComponent);

    /**
     * Static so other classes in this package can toggle the buttons, as Producer does with
     * GUI.btnStart and GUI.btnStop after writing the sitemap.
     */
    static JButton btnStart = new JButton("Start Crawling");

    static JButton btnStop = new JButton("Stop Crawling");

    /**
     * The placeholder contains "http", so pressing Start without editing it passes the URL check.
     */
    JTextField urlTextBox = new JTextField("Example: http://www.shopfront.example", 30);

    JLabel URLLabel = new JLabel("URL:");

    JFileChooser chooser;

    String choosertitle;

    BufferedImage img;

    ImageIcon icon;

    JLabel bannerLabel;

    public void run() {

        btnStart.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    if (urlTextBox.getText().length() > 0 && urlTextBox.getText().contains("http")) {
                        // The crawl starts only after a folder is chosen, because Producer writes
                        // sitemap.xml under URLStorage.filePath.
                        if (fileChooserBox()) {
                            Main.originalURL = urlTextBox.getText();
                            if (Main.originalURL.substring(Main.originalURL.length() - 1).equalsIgnoreCase("/")) {
                                Main.originalURL = Main.originalURL.substring(0, Main.originalURL.length() - 1);
                            }
                            textComponent.setText("Crawling trough the site: " + Main.originalURL + "\n\n");

                            // Consumer treats any href containing urlName as a link on this site,
                            // so urlName must be set before the first Consumer starts.
                            Main.urlName = MainGUI.siteName(Main.originalURL);
                            // Consumer.start crawls on a new thread named "Running URL Inspector",
                            // so this listener returns at once.
                            new Consumer(Main.originalURL).start();
                            // Start and Stop share the same bounds, so swapping their visibility
                            // shows one in place of the other.
                            btnStart.hide();
                            btnStop.show();

                        } else {
                            MainGUI.btnStart.setVisible(true);
                            MainGUI.btnStop.setVisible(false);
                            MainGUI.spinnerImgLabel.setVisible(false);
                        }

                    } else {
                        JOptionPane.showMessageDialog(null, "Please enter URL in the following format: http://www.yoursite.com");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        });

        btnStop.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {

                btnStart.show();
                btnStop.hide();
                // Leaves the shared crawl state empty, so the next Start begins at index 0 of a
                // fresh set.
                URLStorage.anchors.clear();
                Restarter.counter = 0;

                // Interrupts only the crawl threads, which Consumer.start names.
                MainGUI.interruptCrawlThreads();
            }
        });

        btnStop.hide();

        panelOne.setTitle("XML com.melvezo.Sitemap Creator by www.Shopfront.example");

        try {
            icon = new ImageIcon(getImage("images/banner.png"));
            bannerLabel = new JLabel(icon);

            // Sets the macOS dock icon through Apple's Application API.
            Application.getApplication().setDockIconImage(getImage("images/icon.png"));
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // Must follow the banner setup, because addComponentsToPane adds and measures bannerLabel.
        addComponentsToPane(panelOne.getContentPane());

        textComponent.setText("XML com.melvezo.Sitemap Creator was built for Shopfront.example by Java Developer Jordan Miles.\nThis is a free tool and is not for sale.\n\nInstructions are simple:\n1) Enter your website's web address into textbox: URL.\n2) Press button: Start Crawling.\n3) Program will ask you to select a directory on your computer where to save your sitemap.xml file. Select desired directory\nand click button: Choose.\nThat's it. As easy as it sounds. When program will complete crawling through your site's pages, sitemap.xml will be saved in\nthe chosen directory.\n\nEnjoy this free tool and don't forget to visit: www.Shopfront.example. Shopfront.example is an online retailer with inventory over 1,000,000\nproducts. If you can't find it on Shopfront.example, it probably doesn't exist.");
        // The frame gets its peer first, so its insets are known before it is shown.
        panelOne.addNotify();
        Insets insets = panelOne.getInsets();
        // Gives a content area of 845 by 735 pixels plus the frame's borders; for example, a
        // 22-pixel top inset and zero elsewhere give 845 by 757.
        panelOne.setSize(840 + 5 + insets.left + insets.right,
                730 + 5 + insets.top + insets.bottom);
        panelOne.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        panelOne.setResizable(false);
        panelOne.setVisible(true);
    }

    public static Image getImage(String pathAndFileName) {
        // Resolves a classpath-relative path through the context class loader, so images are read
        // from the application's own resources.
        URL url = Thread.currentThread().getContextClassLoader().getResource(pathAndFileName);
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    public boolean fileChooserBox() {
        boolean chosen;

        chooser = new JFileChooser();

        chooser.setCurrentDirectory(new java.io.File("."));
        chooser.setDialogTitle(choosertitle);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

        chooser.setDialogTitle("Choose Directory Where sitemap.xml File Will Be Saved");

        chooser.setAcceptAllFileFilterUsed(false);


        // On approval the folder is stored in URLStorage.filePath; on cancel, MainGUI's controls
        // return to idle and false tells the caller not to crawl.
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            chosen = true;
            URLStorage.filePath = chooser.getSelectedFile().getPath();
        } else {
            chosen = false;
            System.out.println("No Selection");
            MainGUI.spinnerImgLabel.setVisible(false);
            MainGUI.btnStart.setVisible(true);
            MainGUI.btnStop.setVisible(false);
        }

        return chosen;

    }

    public void addComponentsToPane(Container pane) {
        // With a null layout, each component gets absolute bounds at its preferred size, offset by
        // the pane's insets.
        pane.setLayout(null);

        pane.add(btnStart);
        pane.add(btnStop);
        pane.add(scrollPane);
        pane.add(urlTextBox);
        pane.add(URLLabel);
        pane.add(bannerLabel);

        Insets insets = pane.getInsets();
        Dimension size = btnStart.getPreferredSize();
        // The label, text box and Start/Stop share a row near y 108, with Start and Stop both at x
        // 430; the scroll pane below is 50 pixels wider and 10 taller than preferred.
        btnStart.setBounds(25 + 405 + insets.left, 5 + 103 + insets.top,
                size.width, size.height);

        size = bannerLabel.getPreferredSize();
        bannerLabel.setBounds(25 - 20 + insets.left, 10 + insets.top,
                size.width, size.height);

        size = btnStop.getPreferredSize();
        btnStop.setBounds(25 + 405 + insets.left, 5 + 103 + insets.top,
                size.width, size.height);

        size = urlTextBox.getPreferredSize();
        urlTextBox.setBounds(25 + 30 + insets.left, 5 + 103 + insets.top,
                size.width, size.height);

        size = scrollPane.getPreferredSize();
        scrollPane.setBounds(30 - 25 + insets.left, 55 + 90 + insets.top,
                size.width + 50, size.height + 10);

        size = URLLabel.getPreferredSize();
        URLLabel.setBounds(25 + insets.left, 1 + 103 + insets.top,
                size.width + 50, size.height + 20);
    }

    /**
     * Same sequence as the Start listener, but it reads MainGUI's text box, shows the spinner, and
     * also resets MainGUI's controls when the URL is rejected.
     */
    public void startApplication() {
        try {

            if (MainGUI.urlTextBox.getText().length() > 0 && MainGUI.urlTextBox.getText().contains("http")) {
                if (fileChooserBox()) {
                    Main.originalURL = MainGUI.urlTextBox.getText();
                    if (Main.originalURL.substring(Main.originalURL.length() - 1).equalsIgnoreCase("/")) {
                        Main.originalURL = Main.originalURL.substring(0, Main.originalURL.length() - 1);
                    }
                    MainGUI.textComponent.setText("Crawling trough the site: " + Main.originalURL + "\n\n");

                    MainGUI.spinnerImgLabel.setVisible(true);
                    Main.urlName = MainGUI.siteName(Main.originalURL);
                    new Consumer(Main.originalURL).start();

                } else {
                    MainGUI.btnStart.setVisible(true);
                    MainGUI.btnStop.setVisible(false);
                    MainGUI.spinnerImgLabel.setVisible(false);
                }

            } else {
                JOptionPane.showMessageDialog(null, "Please enter URL in the following format: http://www.yoursite.com");
                MainGUI.btnStart.setVisible(true);
                MainGUI.btnStop.setVisible(false);
                MainGUI.spinnerImgLabel.setVisible(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
