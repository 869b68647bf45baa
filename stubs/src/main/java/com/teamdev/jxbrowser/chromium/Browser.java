package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the JxBrowser Chromium browser, which no registry serves. The browser is a
 * renderer and is not rebuilt: this keeps what the callers use, and renders nothing.
 */

import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;

import java.util.ArrayList;
import java.util.List;

/** Loading a page tells the load listeners the main frame has loaded. */
public class Browser {
    private final List<LoadListener> loadListeners = new ArrayList<>();
    private final JSObject window = new JSObject();

    public void loadURL(String url) {
        for (LoadListener listener : loadListeners) {
            // Reports the main frame as loaded at once, on this thread; JxBrowser loads
            // asynchronously.
            listener.onFinishLoadingFrame(new FinishLoadingEvent(this, true));
        }
    }

    public String getRemoteDebuggingURL() {
        return "about:blank";
    }

    public void addLoadListener(LoadListener listener) {
        loadListeners.add(listener);
    }

    /** No script is run: the stand-in renders no page. */
    public void executeJavaScript(String script) {
    }

    /** "window" gives the page's window object; no other script is evaluated. */
    public JSValue executeJavaScriptAndReturnValue(String script) {
        return new JSValue("window".equals(script) ? window : null);
    }
}
