package com.teamdev.jxbrowser.chromium.events;

/*
 * Stand-in for the JxBrowser Chromium browser, which no registry serves. The browser is a
 * renderer and is not rebuilt: this keeps what the callers use, and renders nothing.
 */

public interface LoadListener {
    /**
     * JxBrowser's listener also has start, fail and document-loaded callbacks.
     */
    void onFinishLoadingFrame(FinishLoadingEvent event);
}
