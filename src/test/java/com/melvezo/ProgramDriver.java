package com.melvezo;

import static org.junit.jupiter.api.Assertions.fail;

import com.sun.net.httpserver.HttpServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program once per test JVM through Main.main and drives its window as a user would.
 */
public class ProgramDriver {

    /** Step buttons in the window's order, steps 1 to 4. */
    public static JButton[] steps() {
        return new JButton[] {MainGUI.btnHtmlProblems, MainGUI.btnBrokenLinks, MainGUI.btnWebRel, MainGUI.btnSitemap};
    }

    public static synchronized void startProgram() {
        if (!MainGUI.panelOne.isShowing()) Main.main(new String[0]);
        waitFor("the window", () -> MainGUI.panelOne.isShowing());
    }

    /** Chooses the step, types the URL and presses Start; the handler may open a modal dialog. */
    public static void start(int step, String url) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            steps()[step - 1].doClick();
            MainGUI.urlTextBox.setText(url);
        });
        SwingUtilities.invokeLater(() -> MainGUI.btnStart.doClick());
    }

    /** Runs a step that writes into a folder on the site, and returns its completion message. */
    public static String runIntoFolder(int step, TestSite site, File folder) throws Exception {
        try {
            startProgram();
            start(step, site.url);
            answerChooser(folder);
            return closeMessage();
        } finally {
            site.stop();
        }
    }

    /** Runs a step that writes no file until it ends with DONE, and returns the text area's text. */
    public static String runUntilDone(int step, TestSite site) throws Exception {
        try {
            startProgram();
            start(step, site.url);
            waitFor("DONE", () -> text().endsWith("DONE...\n"));
            return text();
        } finally {
            site.stop();
        }
    }

    /** Approves the open folder chooser with the folder, or cancels it when the folder is null. */
    public static void answerChooser(File folder) throws Exception {
        JFileChooser chooser = waitForDialog(JFileChooser.class);
        SwingUtilities.invokeAndWait(() -> {
            if (folder == null) {
                chooser.cancelSelection();
            } else {
                chooser.setSelectedFile(folder);
                chooser.approveSelection();
            }
        });
    }

    /** Closes the open message dialog and returns its message. */
    public static String closeMessage() throws Exception {
        JOptionPane pane = waitForDialog(JOptionPane.class);
        SwingUtilities.invokeAndWait(() -> pane.setValue(JOptionPane.OK_OPTION));
        return String.valueOf(pane.getMessage());
    }

    public static String text() {
        return MainGUI.textComponent.getText();
    }

    public static <T extends Component> T waitForDialog(Class<T> type) {
        Object[] found = new Object[1];
        waitFor("a " + type.getSimpleName(), () -> {
            for (Window window : Window.getWindows()) {
                if (window.isShowing() && window != MainGUI.panelOne) found[0] = find(window, type);
                if (found[0] != null) return true;
            }
            return false;
        });
        return type.cast(found[0]);
    }

    private static Component find(Component component, Class<?> type) {
        if (type.isInstance(component)) return component;
        if (component instanceof Container) {
            for (Component child : ((Container) component).getComponents()) {
                Component found = find(child, type);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("Timed out waiting for " + what);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The wait goes on.
            }
        }
    }

    /** A port that nothing listens on, whose number does not hold the test site's name "127". */
    public static int closedPort() throws Exception {
        while (true) {
            try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                if (!String.valueOf(socket.getLocalPort()).contains("127")) return socket.getLocalPort();
            }
        }
    }

    /**
     * A small site on the loopback address: each path answers its page, any other path 404. Pages
     * ending in .pdf are sent as PDF, all others as HTML.
     * Every request is counted before the page is sent, after delayMillis.
     */
    public static class TestSite {
        public final AtomicInteger requests = new AtomicInteger();
        public final String url;
        private final HttpServer server;

        public TestSite(Map<String, String> pages, long delayMillis) throws Exception {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.setExecutor(Executors.newCachedThreadPool());
            server.createContext("/", exchange -> {
                requests.incrementAndGet();
                try {
                    Thread.sleep(delayMillis);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                String page = pages.get(exchange.getRequestURI().getPath());
                byte[] body = (page == null ? "Not found" : page).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", exchange.getRequestURI().getPath().endsWith(".pdf")
                        ? "application/pdf" : "text/html; charset=utf-8");
                exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort();
        }

        public void stop() {
            server.stop(0);
        }
    }
}
