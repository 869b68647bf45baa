package com.elviren.tool;

/**
 * One labelled field of a panel: the config key, the label text and whether it is shown.
 */
public class DocumentObject {
    /**
     * All three fields are set only in the constructor and have no setters.
     */
    private final String name;
    private final String text;
    private final boolean isShow;

    public DocumentObject(String name, String text, boolean isShow) {
        this.name = name;
        this.text = text;
        this.isShow = isShow;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public boolean getIsShow() {
        return isShow;
    }
}
