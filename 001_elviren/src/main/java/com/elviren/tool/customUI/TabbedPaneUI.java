package com.elviren.tool.customUI;

import java.awt.FontMetrics;

import javax.swing.plaf.basic.BasicTabbedPaneUI;

/**
 * Tabs of a fixed width and height.
 */
public class TabbedPaneUI extends BasicTabbedPaneUI {
    private final int tabWidth;
    private final int tabHeight;

    public TabbedPaneUI(int tabWidth, int tabHeight) {
        this.tabWidth = tabWidth;
        this.tabHeight = tabHeight;
    }

    /**
     * The same width for every tab, whatever its title.
     */
    @Override
    protected int calculateTabWidth(int tabPlacement, int tabIndex, FontMetrics metrics) {
        return tabWidth;
    }

    /**
     * The same height for every tab, whatever the font.
     */
    @Override
    protected int calculateTabHeight(int tabPlacement, int tabIndex, int fontHeight) {
        return tabHeight;
    }
}
