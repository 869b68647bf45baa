package com.jalravia.ev07b.model;

/**
 * One decoded entry: its key name and value.
 */
public class KeyValue {
    private final String key;
    /**
     * Any type, null included; nothing here checks it against the key.
     */
    private final Object value;

    public KeyValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getValue() {
        return value;
    }
}
