package com.elviren.tool;

import javax.swing.JMenuItem;

/**
 * A Tool menu entry whose name and visibility come from the config file.
 */
public class MenuItem extends JMenuItem {
    private static final long serialVersionUID = 1L;

    private final String key;
    private boolean isShow;

    public MenuItem(String key, String name, boolean isShow) {
        super(name);
        this.key = key;
        this.isShow = isShow;
    }

    public String getKey() {
        return key;
    }

    /**
     * Name and text are one: these read and write the label the user sees. The config key is kept
     * apart in key.
     */
    @Override
    public String getName() {
        return getText();
    }

    @Override
    public void setName(String name) {
        setText(name);
    }

    public boolean isShow() {
        return isShow;
    }

    /**
     * Only records the flag; the item's visibility on screen is not changed here.
     */
    public void setShow(boolean isShow) {
        this.isShow = isShow;
    }
}
