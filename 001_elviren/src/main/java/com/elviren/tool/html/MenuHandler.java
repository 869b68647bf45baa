/*
 * Replaces Chromium's default right-click menu. Every menu is emptied, and only when
 * Constants.cefDevTools is set does it offer reload and a developer-tools entry. The two commands
 * are handled here, the dev-tools entry opening a DevToolsDialog over the owner frame, and any
 * other command returns false.
 */
package com.elviren.tool.html;

import com.elviren.util.Constants;

import java.awt.Frame;

import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefContextMenuParams;
import org.cef.callback.CefMenuModel;
import org.cef.handler.CefContextMenuHandlerAdapter;

public class MenuHandler extends CefContextMenuHandlerAdapter {
    private final Frame owner;

    /**
     * Custom command id, kept apart from the built-in MENU_ID_RELOAD so both switch cases match
     * distinct ids.
     */
    private static final int MENU_ID_SHOW_DEV_TOOLS = 10000;

    public MenuHandler(Frame owner) {
        this.owner = owner;
    }

    @Override
    public void onBeforeContextMenu(CefBrowser browser, CefFrame frame, CefContextMenuParams params, CefMenuModel model) {
        // Clearing first means that with the flag off no context menu items are shown at all.
        model.clear();
        if (Constants.cefDevTools){
            model.addItem(CefMenuModel.MenuId.MENU_ID_RELOAD, "刷新");
            model.addItem(MENU_ID_SHOW_DEV_TOOLS, "开发者选项");
        }
    }

    @Override
    public boolean onContextMenuCommand(
            CefBrowser browser, CefFrame frame, CefContextMenuParams params, int commandId, int eventFlags) {
        switch (commandId) {
            case MENU_ID_SHOW_DEV_TOOLS -> {
                DevToolsDialog devToolsDlg = new DevToolsDialog(owner, "开发者选项", browser);
                devToolsDlg.setVisible(true);
                return true;
            }
            case CefMenuModel.MenuId.MENU_ID_RELOAD -> {
                browser.reload();
                return true;
            }
            default -> {
                // Returning false leaves unknown commands to CEF's default handling.
                return false;
            }
        }
    }
}
