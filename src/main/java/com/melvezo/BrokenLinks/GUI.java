/*
 * Builds and shows the crawler's Swing window when run, and turns button clicks into crawl starts
 * and stops. The start action checks the typed URL, stores it and its site name in Main's static
 * fields, and launches a Consumer thread on the homepage; later pages are chained by Restarter.
 * The stop action resets Restarter's counter, empties both URLStorage sets and interrupts crawl
 * threads through MainGUI. run must create the banner and spinner labels before
 * addComponentsToPane adds and places them.
 */
package com.melvezo.BrokenLinks;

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

public class GUI extends JFrame implements Runnable{
    static JFrame panelOne = new JFrame();

    static JTextArea textComponent = new JTextArea(34, 65);
    JScrollPane scrollPane = new JScrollPane(textComponent);
    /**
     * The buttons are static so Producer can show start and hide stop after writing the sitemap,
     * without a GUI instance.
     */
    static JButton btnStart = new JButton("Start Search");
    static JButton btnStop = new JButton("Stop Search");
    JTextField urlTextBox = new JTextField("Example: http://www.shopverse.example", 30);
    JLabel URLLabel = new JLabel("URL:");

    JFileChooser chooser;
    String choosertitle;

    BufferedImage img;
    ImageIcon icon;
    JLabel bannerLabel;

    ImageIcon spinnerImg;
    static JLabel spinnerImgLabel;

    public void run() {

        // setups actions for buttons on click.
        btnStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                try {
                    if (urlTextBox.getText().length() > 0 && urlTextBox.getText().contains("http")) {
                        spinnerImgLabel.show();
                        Main.originalURL = urlTextBox.getText();
                        if (Main.originalURL.substring(Main.originalURL.length() - 1).equalsIgnoreCase("/")) {
                            Main.originalURL = Main.originalURL.substring(0, Main.originalURL.length() - 1);
                        }
                        textComponent.setText("Crawling trough the site: " + Main.originalURL + "\n\n");

                        // derives the site name from the URL
                        Main.urlName = MainGUI.siteName(Main.originalURL);

                        // "Homepage" is the link text, and the URL is also its own parent, so a
                        // homepage that fails to load is reported against itself. start runs a
                        // fresh copy of the Consumer on a new thread, so the click handler returns
                        // at once.
                        new Consumer(Main.originalURL, "Homepage", Main.originalURL).start();
                        // hide and show are the older forms of setVisible(false) and
                        // setVisible(true); the two buttons share one position, so only one of
                        // them appears.
                        btnStart.hide();
                        btnStop.show();
                    }
                    else {
                        JOptionPane.showMessageDialog(null, "Please enter URL in the following format: http://www.yoursite.com");
                    }
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });

        // setups actions for buttons on click.
        btnStop.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnStart.show();
                btnStop.hide();
                spinnerImgLabel.hide();
                // With counter 0 and the anchors set still empty, the next restart call from a
                // crawl thread finds 0 not below 0 and takes its finishing branch.
                Restarter.counter = 0;
                URLStorage.anchors.clear();
                URLStorage.reportedBrokenLinks.clear();
                // Interrupts only the crawl threads, which Consumer.start names.
                MainGUI.interruptCrawlThreads();
            }
        });
        // Stop starts hidden and appears only after a valid start.
        btnStop.hide();

        panelOne.setTitle("Broken Links Finder by www.Shopverse.example");
        try {
            icon = new ImageIcon(getImage("images/banner.png"));
            bannerLabel = new JLabel(icon);

            spinnerImg = new ImageIcon(getImage("images/spinner2.gif"));
            spinnerImgLabel = new JLabel(spinnerImg);
            spinnerImgLabel.hide();

            // Sets the dock icon through the platform's application API; it is in the same try as
            // the image loads, so an error here is only printed.
            Application.getApplication().setDockIconImage(getImage("images/icon.png"));
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
        addComponentsToPane(panelOne.getContentPane());

        textComponent.setText("Broken Links Finder was built for Shopverse.example by Java Developer Alex Sample.\n" +
                "This is a free tool and is not for sale.\n\n" +
                "Instructions are simple:\n" +
                "1) Enter your website's web address into textbox: URL.\n" +
                "2) Press button: Start Search.\n" +
                "3) Program will start it's search for broken links on your site. All broken links will be published in the window bellow.\n" +
                "Spinning animation will be displayed while search for broken links is ongoing. As soon as search is done, animation will be\n" +
                "hidden. If no broken links will be found, you will simply see message Done in the window bellow when search will be completed.\n\n" +
                "Enjoy this free tool and don't forget to visit: www.Shopverse.example. Shopverse.example is an online retailer with inventory over 1,000,000\n" +
                "products. If you can't find it on Shopverse.example, it probably doesn't exist.");

        // The frame gets its peer first, so its insets are known before it is shown.
        panelOne.addNotify();
        // The content area comes out at 845 by 735 pixels, because the borders and title bar, read
        // from the insets, are added on top.
        Insets insets = panelOne.getInsets();
        panelOne.setSize(845 + insets.left + insets.right,
                735 + insets.top + insets.bottom);
        // Closing the window ends the whole program, crawl threads included.
        panelOne.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        panelOne.setResizable(false);
        panelOne.setVisible(true);
    }

    public static Image getImage(String pathAndFileName) {
        // Looks the path up on the classpath through the thread's context class loader, so the
        // images must be packaged under images/ in the resources; the toolkit loads the image data
        // lazily.
        URL url = Thread.currentThread().getContextClassLoader().getResource(pathAndFileName);
        return Toolkit.getDefaultToolkit().getImage(url);
    }

    /**
     * Lets the user pick a directory and stores its path in URLStorage.filePath, where Producer
     * writes sitemap.xml; cancelling leaves the previous path in place.
     */
    public void fileChooserBox() {
        chooser = new JFileChooser();
        chooser.setCurrentDirectory(new File("."));
        chooser.setDialogTitle(choosertitle);
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle("Choose Directory Where sitemap.xml File Will Be Saved");
        chooser.setAcceptAllFileFilterUsed(false);

        if (chooser.showOpenDialog(GUI.this) == JFileChooser.APPROVE_OPTION) {
            URLStorage.filePath = chooser.getSelectedFile().getPath();
        } else {
            System.out.println("No Selection");
        }
    }

    public void addComponentsToPane(Container pane) {
        // With no layout manager, every component needs explicit bounds; each one is placed at a
        // fixed offset from the pane's insets, at its preferred size.
        pane.setLayout(null);

        pane.add(btnStart);
        pane.add(btnStop);
        pane.add(scrollPane);
        pane.add(urlTextBox);
        pane.add(URLLabel);
        pane.add(bannerLabel);
        pane.add(spinnerImgLabel);

        Insets insets = pane.getInsets();
        Dimension size = btnStart.getPreferredSize();
        // Start and stop get the same bounds, so toggling their visibility swaps them in place.
        btnStart.setBounds(430 + insets.left, 108 + insets.top,
                size.width, size.height);

        size = bannerLabel.getPreferredSize();
        bannerLabel.setBounds(5 + insets.left, 10 + insets.top,
                size.width, size.height);

        size = btnStop.getPreferredSize();
        btnStop.setBounds(430 + insets.left, 108 + insets.top,
                size.width, size.height);

        size = spinnerImgLabel.getPreferredSize();
        spinnerImgLabel.setBounds(800 + insets.left, 105 + insets.top,
                size.width, size.height);

        size = urlTextBox.getPreferredSize();
        urlTextBox.setBounds(55 + insets.left, 108 + insets.top,
                size.width, size.height);

        size = scrollPane.getPreferredSize();
        // The scroll pane's preferred size follows the text area's 34 rows by 65 columns, widened
        // by 50 pixels and heightened by 10.
        scrollPane.setBounds(5 + insets.left, 145 + insets.top,
                size.width + 50, size.height + 10);

        size = URLLabel.getPreferredSize();
        URLLabel.setBounds(25 + insets.left, 104 + insets.top,
                size.width + 50, size.height + 20);
    }

    /**
     * Runs the same check and setup as the start action, but on MainGUI's text box, labels and
     * buttons, and does not switch the buttons on success. On bad input it restores start visible,
     * stop hidden and spinner hidden.
     */
    public void startApplication(){
        try {
            if (MainGUI.urlTextBox.getText().length() > 0 && MainGUI.urlTextBox.getText().contains("http") ) {
                MainGUI.spinnerImgLabel.setVisible(true);
                Main.originalURL = MainGUI.urlTextBox.getText();

                if (Main.originalURL.substring(Main.originalURL.length() - 1).equalsIgnoreCase("/")){
                    Main.originalURL = Main.originalURL.substring(0, Main.originalURL.length() - 1);
                }
                MainGUI.textComponent.setText("Crawling trough the site: " + Main.originalURL + "\n\n");
                // derives the site name from the URL
                Main.urlName = MainGUI.siteName(Main.originalURL);

                new Consumer(Main.originalURL, "Homepage", Main.originalURL).start();
            } else {
                JOptionPane.showMessageDialog(null, "Please enter URL in the following format: http://www.yoursite.com");
                MainGUI.btnStart.setVisible(true);
                MainGUI.btnStop.setVisible(false);
                MainGUI.spinnerImgLabel.setVisible(false);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

}
