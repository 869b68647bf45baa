package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the JxBrowser Chromium browser, which no registry serves. The browser is a
 * renderer and is not rebuilt: this keeps what the callers use, and renders nothing.
 */

public class BrowserPreferences {
    private static String[] chromiumSwitches = new String[0];

    public static void setChromiumSwitches(String... switches) {
        // Only stored here; JxBrowser hands these switches to Chromium.
        chromiumSwitches = switches.clone();
    }
}
