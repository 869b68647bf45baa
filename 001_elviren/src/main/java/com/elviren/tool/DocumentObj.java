package com.elviren.tool;

/**
 * One labelled field of a newer panel: the config key and the label text. It is a
 * {@link DocumentObject} that is always shown, with the name read as the key.
 */
public class DocumentObj extends DocumentObject {

    public DocumentObj(String key, String text) {
        super(key, text, true);
    }

    /**
     * The key is stored as the DocumentObject name, so both getters return it.
     */
    public String getKey() {
        return getName();
    }
}
