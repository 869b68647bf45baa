package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the JxBrowser Chromium browser, which no registry serves. The browser is a
 * renderer and is not rebuilt: this keeps what the callers use, and renders nothing.
 */

public class JSValue {
    private final JSObject object;

    JSValue(JSObject object) {
        this.object = object;
    }

    public JSObject asObject() {
        return object;
    }
}
