package com.teamdev.jxbrowser.chromium.swing;

/*
 * Stand-in for the JxBrowser Chromium browser, which no registry serves. The browser is a
 * renderer and is not rebuilt: this keeps what the callers use, and renders nothing.
 */

import com.teamdev.jxbrowser.chromium.Browser;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** Shows which page the browser holds. */
public class BrowserView extends JPanel {
    private static final long serialVersionUID = 1L;
    private final Browser browser;

    public BrowserView(Browser browser) {
        super(new BorderLayout());
        this.browser = browser;
        // A fixed label; JxBrowser's view draws the page.
        add(new JLabel("Browser stand-in: pages are not rendered"), BorderLayout.CENTER);
    }

    public Browser getBrowser() {
        return browser;
    }
}
