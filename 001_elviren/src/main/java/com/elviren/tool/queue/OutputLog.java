/*
 * Holds the text parts and display options of one log entry, set through chained setters that each
 * return the same instance. OutputLogQueue reads the entry back to format and insert it. A null
 * type, channel or data is left out of the text, and an entry without a text area is never queued.
 */
package com.elviren.tool.queue;

import java.awt.Color;

import javax.swing.JTextPane;
import javax.swing.text.JTextComponent;

/**
 * One entry for a log area: what was sent (S) or received (R), on which channel, and how to show it.
 */
public class OutputLog {
    /**
     * Printed in brackets before the channel; the proxy passes Constants.L2R or Constants.R2L
     * here.
     */
    private String type;
    private String channel;
    private String data;
    private boolean isLine;
    private boolean isShowTime;
    private boolean isReplaceLastLine;
    /**
     * When null, the text is inserted with no foreground colour set.
     */
    private Color color;
    /**
     * The component whose document receives the entry; OutputLogQueue.addDebugLog drops entries
     * where this is null.
     */
    private JTextComponent textArea;

    public OutputLog setType(String type) {
        this.type = type;
        return this;
    }

    public OutputLog setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public OutputLog setData(String data) {
        this.data = data;
        return this;
    }

    public OutputLog setIsLine(boolean isLine) {
        this.isLine = isLine;
        return this;
    }

    public OutputLog setIsShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
        return this;
    }

    /** The entry replaces the area's last line (a progress line) instead of adding one. */
    public OutputLog setIsReplaceLastLine(boolean isReplaceLastLine) {
        this.isReplaceLastLine = isReplaceLastLine;
        return this;
    }

    public OutputLog setColor(Color color) {
        this.color = color;
        return this;
    }

    public OutputLog setTextArea(JTextComponent textArea) {
        this.textArea = textArea;
        return this;
    }

    /**
     * Stores into the same field as setTextArea, so whichever of the two is called last decides
     * the target.
     */
    public OutputLog setTextPane(JTextPane textPane) {
        this.textArea = textPane;
        return this;
    }

    public String getType() {
        return type;
    }

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    public boolean isLine() {
        return isLine;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public boolean isReplaceLastLine() {
        return isReplaceLastLine;
    }

    public Color getColor() {
        return color;
    }

    public JTextComponent getTextArea() {
        return textArea;
    }
}
