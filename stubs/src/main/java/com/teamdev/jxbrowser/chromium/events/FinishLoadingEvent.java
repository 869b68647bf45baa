package com.teamdev.jxbrowser.chromium.events;

/*
 * Stand-in for the JxBrowser Chromium browser, which no registry serves. The browser is a
 * renderer and is not rebuilt: this keeps what the callers use, and renders nothing.
 */

import com.teamdev.jxbrowser.chromium.Browser;

public class FinishLoadingEvent {
    private final Browser browser;
    private final boolean mainFrame;

    public FinishLoadingEvent(Browser browser, boolean mainFrame) {
        this.browser = browser;
        this.mainFrame = mainFrame;
    }

    public Browser getBrowser() {
        return browser;
    }

    public boolean isMainFrame() {
        return mainFrame;
    }
}
