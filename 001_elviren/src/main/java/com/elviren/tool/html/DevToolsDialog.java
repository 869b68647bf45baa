package com.elviren.tool.html;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JDialog;

import org.cef.browser.CefBrowser;

/**
 * Non-modal window showing the developer tools of one JCEF browser; closing it closes them.
 */
public class DevToolsDialog extends JDialog {
    private final CefBrowser devTools;

    public DevToolsDialog(Frame owner, String title, CefBrowser browser) {
        super(owner, title, false);
        setSize(800, 600);
        setLocationRelativeTo(owner);
        // The tools are a browser of their own. dispose closes it before the dialog, so the
        // window's close button ends them too.
        devTools = browser.getDevTools();
        add(devTools.getUIComponent(), BorderLayout.CENTER);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    @Override
    public void dispose() {
        devTools.close(true);
        super.dispose();
    }
}
