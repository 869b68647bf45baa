package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the JxBrowser Chromium browser, which no registry serves. The browser is a
 * renderer and is not rebuilt: this keeps what the callers use, and renders nothing.
 */

import java.util.HashMap;
import java.util.Map;

/** A script object whose properties Java sets and reads. */
public class JSObject {
    private final Map<String, Object> properties = new HashMap<>();

    public boolean setProperty(String name, Object value) {
        // Kept in a map only; JxBrowser sets it on the page's object.
        properties.put(name, value);
        return true;
    }
}
