/*
 * Builds the main window and starts a crawl from it. run wires the Start and Stop buttons, loads
 * images from the classpath, places components at fixed pixel positions and shows the frame. Start
 * validates the URL text, asks for an output directory, recreates seo_problem_report.txt there,
 * opens the static writer out that AppendToFile writes through, normalizes the URL into
 * Main.originalURL and Main.urlName, then launches a Consumer thread. Stop restores the buttons
 * and clears the crawl state. startApplication runs the Start steps through MainGUI's components.
 * Several fields are static because Relevance, Producer and AppendToFile use them directly.
 */
package com.melvezo.HtmlProblems;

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
	 * The frame that is built and shown; the GUI object itself only serves as the file chooser's
	 * parent.
	 */
	static JFrame panelOne = new JFrame();
	/**
	 * Static; Relevance appends results to it directly. Its 34 rows and 65 columns set the
	 * preferred size the scroll pane is laid out with.
	 */
	static JTextArea textComponent = new JTextArea(34, 65);
	JScrollPane scrollPane = new JScrollPane(textComponent);
	/**
	 * Start and Stop sit at the same position and only one is visible at a time; Producer switches
	 * them back when a crawl finishes.
	 */
	static JButton btnStart = new JButton("Start Crawling");
	static JButton btnStop = new JButton("Stop Crawling");
	/**
	 * The example text is real field content rather than a hint, so it is read as typed unless
	 * replaced.
	 */
	JTextField urlTextBox = new JTextField("Example: http://www.shopsite.example", 30);
	JLabel URLLabel = new JLabel("URL:");
	JFileChooser chooser;
	String choosertitle;
	BufferedImage img;
	ImageIcon icon;
	JLabel bannerLabel;
	File fileForOutput;
	/**
	 * Null until Start succeeds; each crawl opens a new writer on the fresh report file.
	 */
	static PrintWriter out;
	ImageIcon spinnerImg;
	static JLabel spinnerImgLabel;
	
	public void run() {
        btnStart.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
            	try {
	            	if (urlTextBox.getText().length() > 0 && urlTextBox.getText().contains("http")) {
		            	if (fileChooserBox()) {
		            		MainGUI.spinnerImgLabel.show();
	                    	fileForOutput = new File(URLStorage.filePath + "/seo_problem_report.txt");
	                    	// Deleting and recreating leaves an empty report, so the append-mode
	                    	// writer below starts at its beginning.
	                    	if (fileForOutput.exists()) fileForOutput.delete();
	                  	    fileForOutput.createNewFile();
	                  	    out = new PrintWriter(new BufferedWriter(new FileWriter(URLStorage.filePath + "/seo_problem_report.txt", true)));
	                  	    Main.originalURL = urlTextBox.getText();
	                  	    if (Main.originalURL.substring(Main.originalURL.length() - 1).equalsIgnoreCase("/")) Main.originalURL = Main.originalURL.substring(0, Main.originalURL.length() - 1);
	                  	    MainGUI.textComponent.setText("Crawling through the site: " + Main.originalURL + "\n\n");
	                  	    // Consumer keeps hrefs that contain urlName as written.
	                  	    Main.urlName = MainGUI.siteName(Main.originalURL);
		                  	// The crawl runs on its own thread, so this handler returns and the
		                  	// window stays responsive.
		                  	new Consumer(Main.originalURL).start();
		                  	MainGUI.btnStart.hide();
		                  	MainGUI.btnStop.show();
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
        	@SuppressWarnings("deprecation")
			public void actionPerformed(ActionEvent e) {
        		btnStart.show();
                btnStop.hide();
                URLStorage.anchors.clear(); //clean up existing crawled URLs
                Restarter.counter = 0; //set counter to zero
                // Interrupts only the crawl threads, which Consumer.start names.
                MainGUI.interruptCrawlThreads();
            }
        });
        
        // Stop starts hidden since no crawl is running yet.
        btnStop.hide();
        
        panelOne.setTitle("HTML SEO Problems Detector by www.Shopsite.example");   
        try{

            icon = new ImageIcon(getImage("images/banner.png"));
			bannerLabel = new JLabel(icon);
			
			// Sets the macOS dock icon through Application.
			Application.getApplication().setDockIconImage(getImage("images/icon.png"));
			
			spinnerImg = new ImageIcon(getImage("images/spinner2.gif"));
			spinnerImgLabel = new JLabel(spinnerImg);
		    spinnerImgLabel.hide();
        } catch(Exception ex) {
        	ex.printStackTrace();
		}
        
        addComponentsToPane(panelOne.getContentPane());
		// Usage instructions fill the text area until Start replaces them with crawl output.
		textComponent.setText("HTML SEO Problems Detector was built for Shopsite.example by Java Developer Alex Sample.\nThis is a free tool and is not for sale.\n\nInstructions are simple:\n1) Enter your website's web address into textbox: URL.\n2) Press button: Start Crawling.\n3) Program will ask you to select a directory on your computer where to save your seo_problem_report.txt file. Select desired\ndirectory and click button: Choose.\n\nThat's it. As easy as it sounds. When program will complete crawling through your site's pages, seo_problem_report.txt will be\nsaved in the chosen directory. In addition to that, the same report will be published inside of this text area.\n\nNext question is how to understand what you will see on the report. For that we created a web page on Shopsite.example that\nexplains step by step  how to read/understand the report and how to use it to further optimize content on your website to\nachieve proper keywords indexing in search results.\n\nFor complete guide please visit instructions page by copying following URL into your browser and navigating to that page.\nhttp://shopsite.example/info-central/html-seo-problems-detector/\n\nSpinning animation will be displayed while search for SEO problems in HTML of web pages is ongoing. As soon as search is done,\nanimation will be hidden.\n\nEnjoy this free tool and don't forget to visit: www.Shopsite.example. Shopsite.example is an online retailer with inventory over 1,000,000\nproducts. If you can't find it on Shopsite.example, it probably doesn't exist.");
		// The frame gets its peer first, so its insets are known before it is shown.
		panelOne.addNotify();
		Insets insets = panelOne.getInsets();
		// The content area comes out at 845 by 735 pixels, with the frame's borders added around
		// it.
		panelOne.setSize(845 + insets.left + insets.right,
				  735 + insets.top + insets.bottom);
		panelOne.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		// Fixed size, since the null layout gives every component absolute bounds.
		panelOne.setResizable(false);
		panelOne.setVisible(true);
		
		

	}
	
	public static Image getImage (String pathAndFileName) {  
        // Looks the path up on the context class loader, so images are read from the classpath;
        // Toolkit loads the image data lazily.
        URL url = Thread.currentThread().getContextClassLoader().getResource(pathAndFileName);  
        return Toolkit.getDefaultToolkit().getImage(url);  
    }
	
    /**
     * Shows a directories-only dialog starting in the working directory. On approval it stores the
     * path in URLStorage.filePath, which the report and sitemap paths are built from, and returns
     * true; on cancel it resets the buttons and spinner through MainGUI and returns false.
     */
    public boolean fileChooserBox() {
    	boolean chosen = false;
    	chooser = new JFileChooser(); 
	    chooser.setCurrentDirectory(new java.io.File("."));
	    chooser.setDialogTitle(choosertitle);
	    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
	    chooser.setDialogTitle("Choose Directory Where seo_problem_report.txt File Will Be Saved");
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
	 * With the null layout each component gets explicit bounds: preferred size plus the pane
	 * insets, offset by fixed pixels. Start and Stop share x 430, y 108, so showing one and hiding
	 * the other swaps them in place; the scroll pane is enlarged by 50 by 10 over its preferred
	 * size.
	 */
	public void addComponentsToPane(final Container pane) {	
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
		btnStart.setBounds(430 + insets.left, 108 + insets.top,
				   size.width, size.height);
		size = bannerLabel.getPreferredSize();
		bannerLabel.setBounds(5 + insets.left, 10 + insets.top,
				       size.width, size.height);
		size = btnStop.getPreferredSize();
		btnStop.setBounds(430 + insets.left, 108 + insets.top,
				   size.width, size.height);
		size = urlTextBox.getPreferredSize();
		urlTextBox.setBounds(55 + insets.left, 108 + insets.top,
				   size.width, size.height);
		size = scrollPane.getPreferredSize();
		scrollPane.setBounds(5 + insets.left, 145 + insets.top, size.width + 50, size.height + 10);
		size = URLLabel.getPreferredSize();
		URLLabel.setBounds(25 + insets.left, 104 + insets.top, size.width + 50, size.height + 20);
		size = spinnerImgLabel.getPreferredSize();
		spinnerImgLabel.setBounds(800 + insets.left, 105 + insets.top, size.width, size.height);
	}
	
	/**
	 * Runs the Start handler's steps through MainGUI's components, except that it leaves the
	 * buttons as they are on success; on invalid input it also resets the buttons and spinner.
	 */
	public void startApplication() {
		try {
        		if (MainGUI.urlTextBox.getText().length() > 0 && MainGUI.urlTextBox.getText().contains("http")) {
	            	if (fileChooserBox()) {
	            		MainGUI.spinnerImgLabel.setVisible(true);
                    	fileForOutput = new File(URLStorage.filePath + "/seo_problem_report.txt");
                    	if (fileForOutput.exists()) fileForOutput.delete();
                  	    fileForOutput.createNewFile();
                  	    out = new PrintWriter(new BufferedWriter(new FileWriter(URLStorage.filePath + "/seo_problem_report.txt", true)));
                  	    Main.originalURL = MainGUI.urlTextBox.getText();
                  	    if (Main.originalURL.substring(Main.originalURL.length() - 1).equalsIgnoreCase("/")) Main.originalURL = Main.originalURL.substring(0, Main.originalURL.length() - 1);
                  	    MainGUI.textComponent.setText("Crawling through the site: " + Main.originalURL + "\n\n");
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
