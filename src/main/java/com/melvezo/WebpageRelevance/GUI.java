/*
 * Builds a fixed-size Swing window with a URL field, start and stop buttons in one spot, a banner
 * and a text area for status. Start checks the URL and asks for an output directory. It then
 * recreates relevance_report.txt, opens the static writer out, which AppendToFile writes to and
 * Restarter closes, trims a trailing slash and starts the first Consumer. Stop clears the stored
 * links, resets Restarter's counter and interrupts the crawl threads. startApplication runs the
 * same start sequence against MainGUI's controls.
 */
package com.melvezo.WebpageRelevance;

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
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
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
	 * The frame that is laid out and shown; this GUI instance serves only as the parent of the
	 * directory chooser.
	 */
	static JFrame panelOne = new JFrame();
	/**
	 * Its 34 rows by 65 columns set the preferred size that addComponentsToPane widens by 50 and
	 * heightens by 10 pixels.
	 */
	static JTextArea textComponent = new JTextArea(34, 65);
	JScrollPane scrollPane = new JScrollPane(textComponent);
	/**
	 * Start and stop share one position, and the listeners swap which one is visible.
	 */
	static JButton btnStart = new JButton("Start Crawling");
	static JButton btnStop = new JButton("Stop Crawling");
	/**
	 * The hint text contains "http", so pressing start with it left unchanged passes the URL
	 * check.
	 */
	JTextField urlTextBox = new JTextField(
			"Example: http://www.seotool.example", 30);
	JLabel URLLabel = new JLabel("URL:");
	JFileChooser chooser;

	String choosertitle;
	BufferedImage img;
	ImageIcon icon;
	JLabel bannerLabel;

	File fileForOutput;

	/**
	 * Opened in append mode on a freshly recreated file, so each run's report starts empty;
	 * AppendToFile writes to it and Restarter closes it when the crawl ends.
	 */
	static PrintWriter out;

	/**
	 * Registers both button listeners, places the components, fills the text area with
	 * instructions and shows panelOne; Main runs this on its own thread.
	 */
	public void run() {

		btnStart.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {

				try {
					if (urlTextBox.getText().length() > 0
							&& urlTextBox.getText().contains("http")) {

						// fileChooserBox sets URLStorage.filePath on approval, and the file paths
						// below are built from it.
						if (fileChooserBox()) {
							fileForOutput = new File(URLStorage.filePath
									+ "/relevance_report.txt");
							// Deleting and recreating the file matters because the writer below
							// appends rather than truncates.
							if (fileForOutput.exists()) {
								fileForOutput.delete();
							}
							fileForOutput.createNewFile();
							out = new PrintWriter(new BufferedWriter(
									new FileWriter(URLStorage.filePath
											+ "/relevance_report.txt", true)));

							Main.originalURL = urlTextBox.getText();

							if (Main.originalURL
									.substring(Main.originalURL.length() - 1)
									.equalsIgnoreCase("/")) {
								Main.originalURL = Main.originalURL.substring(
										0, Main.originalURL.length() - 1);
							}
							textComponent.setText("Crawling trough the site: "
									+ Main.originalURL + "\n\n");
							// Consumer treats links containing this name as belonging to the site.
							Main.urlName = MainGUI.siteName(Main.originalURL);
							// The crawl runs on its own thread, so this listener returns without
							// waiting for it.
							new Consumer(Main.originalURL).start();

							btnStart.hide();
							btnStop.show();
						} else {
							MainGUI.btnStart.setVisible(true);
							MainGUI.btnStop.setVisible(false);
							MainGUI.spinnerImgLabel.setVisible(false);
						}

					} else {
						JOptionPane
								.showMessageDialog(null,
										"Please enter URL in the following format: http://www.yoursite.com");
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
				// A crawl thread that reaches Restarter.restart after this sees counter 0 and an
				// empty set, so it takes the finishing branch.
				URLStorage.anchors.clear();
				Restarter.counter = 0;
				// Interrupts only the crawl threads, which Consumer.start names. Blocked or
				// waiting threads are left alone.
				MainGUI.interruptCrawlThreads();
			}
		});

		// Only the start button is visible at first.
		btnStop.hide();

		panelOne.setTitle("SEO Relevance Detector by www.Seotool.example");

		try {

			// Both images come from the class path through getImage; setDockIconImage sets the
			// macOS dock icon.
			icon = new ImageIcon(getImage("images/banner.png"));
			bannerLabel = new JLabel(icon);

			Application.getApplication().setDockIconImage(
					getImage("images/icon.png"));
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		// Runs after the banner label is created, because the layout sizes it from its preferred
		// size.
		addComponentsToPane(panelOne.getContentPane());

		textComponent.setText(""
				+ "SEO Relevance Detector was built for Seotool.example by Java Developer Alex Sample.\n"
				+ "This is a free tool and is not for sale.\n\n"
				+ "Instructions are simple:\n"
				+ "1) Enter your website's web address into textbox: URL.\n"
				+ "2) Press button: Start Crawling.\n"
				+ "3) Program will ask you to select a directory on your "
				+ "computer where to save your relevance_report.txt file. Select desired\n"
				+ "directory and click button: Choose.\n\n"
				+ "That's it. As easy as it sounds. When program will complete crawling "
				+ "through your site's pages, relevance_report.txt will be\n"
				+ "saved in the chosen directory. In addition to that, the same "
				+ "report will be published inside of this text area.\n\n"
				+ "Next question is how to understand what you will see on the report. "
				+ "For that we created a web page on Seotool.example that\n"
				+ "explains step by step  how to read/understand the report and how to "
				+ "use it to further optimize content on your website to\n"
				+ "achieve proper keywords indexing in search results.\n\n"
				+ "For complete guide please visit instructions page by copying following "
				+ "URL into your browser and navigating to that page.\n"
				+ "http://seotool.example/info-central/how-to-optimize-"
				+ "website-for-search-engines/\n\n"
				+ "Enjoy this free tool and don't forget to visit: www.Seotool.example. Seotool.example is "
				+ "an online retailer with inventory over 1,000,000\n"
				+ "products. If you can't find it on Seotool.example, it probably doesn't exist.");

		// Adds the frame insets so the content area itself is 845 by 735 pixels.
		// The frame gets its peer first, so its insets are known before it is shown.
		panelOne.addNotify();
		Insets insets = panelOne.getInsets();
		panelOne.setSize(845 + insets.left + insets.right, 735 + insets.top
				+ insets.bottom);
		// Closing the window ends the whole application.
		panelOne.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		panelOne.setResizable(false);
		panelOne.setVisible(true);
	}

	/**
	 * Looks up the path through the current thread's context class loader, so it finds files
	 * packaged with the application.
	 */
	public static Image getImage(final String pathAndFileName) {
		final URL url = Thread.currentThread().getContextClassLoader()
				.getResource(pathAndFileName);
		return Toolkit.getDefaultToolkit().getImage(url);
	}

	/**
	 * Returns true only when a directory is approved, and stores its path in URLStorage.filePath
	 * for the report and the sitemap. On cancel, it shows MainGUI's start button, hides its stop
	 * button and spinner, and returns false.
	 */
	public boolean fileChooserBox() {
		boolean chosen = false;
		chooser = new JFileChooser();
		// The chooser opens in the process's working directory.
		chooser.setCurrentDirectory(new java.io.File("."));
		chooser.setDialogTitle(choosertitle);
		// Only directories can be chosen, because the file names are added to the path later.
		chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		chooser.setDialogTitle("Choose Directory Where relevance_report.txt"
				+ " File Will Be Saved");
		chooser.setAcceptAllFileFilterUsed(false);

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

	/**
	 * Uses a null layout, so each component gets absolute bounds offset by the pane insets. Start
	 * and stop get identical bounds, which lets them take turns in one place.
	 */
	public void addComponentsToPane(Container pane) {
		pane.setLayout(null);
		pane.add(btnStart);
		pane.add(btnStop);
		pane.add(scrollPane);
		pane.add(urlTextBox);
		pane.add(URLLabel);
		pane.add(bannerLabel);

		Insets insets = pane.getInsets();
		Dimension size = btnStart.getPreferredSize();
		btnStart.setBounds(430 + insets.left, 108 + insets.top, size.width,
				size.height);

		size = bannerLabel.getPreferredSize();
		bannerLabel.setBounds(5 + insets.left, 10 + insets.top, size.width,
				size.height);

		size = btnStop.getPreferredSize();
		btnStop.setBounds(430 + insets.left, 108 + insets.top, size.width,
				size.height);

		size = urlTextBox.getPreferredSize();
		urlTextBox.setBounds(55 + insets.left, 108 + insets.top, size.width,
				size.height);

		size = scrollPane.getPreferredSize();
		scrollPane.setBounds(5 + insets.left, 145 + insets.top,
				size.width + 50, size.height + 10);

		size = URLLabel.getPreferredSize();
		URLLabel.setBounds(25 + insets.left, 104 + insets.top, size.width + 50,
				size.height + 20);
	}

	/**
	 * Same sequence as the start listener, but it reads MainGUI's URL field and shows MainGUI's
	 * spinner. On a bad URL it also puts MainGUI's buttons and spinner back to the idle state.
	 */
	public void startApplication() {

		try {
			if (MainGUI.urlTextBox.getText().length() > 0
					&& MainGUI.urlTextBox.getText().contains("http")) {

				if (fileChooserBox()) {
					fileForOutput = new File(URLStorage.filePath
							+ "/relevance_report.txt");
					if (fileForOutput.exists()) {
						fileForOutput.delete();
					}
					fileForOutput.createNewFile();
					out = new PrintWriter(new BufferedWriter(new FileWriter(
							URLStorage.filePath + "/relevance_report.txt",
							true)));

					Main.originalURL = MainGUI.urlTextBox.getText();

					if (Main.originalURL
							.substring(Main.originalURL.length() - 1)
							.equalsIgnoreCase("/")) {
						Main.originalURL = Main.originalURL.substring(0,
								Main.originalURL.length() - 1);
					}
					MainGUI.spinnerImgLabel.setVisible(true);
					MainGUI.textComponent.setText("Crawling trough the site: "
							+ Main.originalURL + "\n\n");
					Main.urlName = MainGUI.siteName(Main.originalURL);
					new Consumer(Main.originalURL).start();

				} else {
					MainGUI.btnStart.setVisible(true);
					MainGUI.btnStop.setVisible(false);
					MainGUI.spinnerImgLabel.setVisible(false);
				}

			} else {
				JOptionPane
						.showMessageDialog(null,
								"Please enter URL in the following format: http://www.yoursite.com");
				MainGUI.btnStart.setVisible(true);
				MainGUI.btnStop.setVisible(false);
				MainGUI.spinnerImgLabel.setVisible(false);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

}
