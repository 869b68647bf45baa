package com.teamdev.jxbrowser.chromium;

/*
 * Stand-in for the JxBrowser Chromium browser, which no registry serves. The browser is a
 * renderer and is not rebuilt: this keeps what the callers use, and renders nothing.
 */

import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;

import java.util.ArrayList;
import java.util.List;

/** Keeps the page asked for; loading it tells the load listeners the main frame has loaded. */
public class Browser {
    private final List<LoadListener> loadListeners = new ArrayList<>();
    private final List<String> executedScripts = new ArrayList<>();
    private final JSObject window = new JSObject();
    private String url;

    public void loadURL(String url) {
        this.url = url;
        for (LoadListener listener : loadListeners) {
            listener.onFinishLoadingFrame(new FinishLoadingEvent(this, true));
        }
    }

    public String getURL() {
        return url;
    }

    public String getRemoteDebuggingURL() {
        return "about:blank";
    }

    public void addLoadListener(LoadListener listener) {
        loadListeners.add(listener);
    }

    public void executeJavaScript(String script) {
        executedScripts.add(script);
    }

    /** "window" gives the page's window object; no other script is evaluated. */
    public JSValue executeJavaScriptAndReturnValue(String script) {
        executedScripts.add(script);
        return new JSValue("window".equals(script) ? window : null);
    }

    public List<String> getExecutedScripts() {
        return executedScripts;
    }
}
