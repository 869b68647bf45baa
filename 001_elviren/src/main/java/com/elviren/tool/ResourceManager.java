package com.elviren.tool;

import java.net.URL;

import javax.swing.ImageIcon;

import org.apache.log4j.Logger;

/**
 * Loads icons: from the classpath beside a class, or from a file.
 */
public class ResourceManager {
    private static final Logger log = Logger.getLogger(ResourceManager.class);
    private final Class<?> owner;

    public ResourceManager(Class<?> owner) {
        this.owner = owner;
    }

    /** An icon beside the owner class; a missing one gives an empty icon, not an error. */
    public ImageIcon createImageIcon(String name) {
        // Resolved as Class.getResource does: relative to the owner's package unless the name
        // starts with "/".
        URL url = owner.getResource(name);
        if (url == null) {
            log.error("Missing icon: " + name);
            return new ImageIcon();
        }
        return new ImageIcon(url);
    }

    /**
     * Loaded from a file path. Nothing is logged here when the file is missing.
     */
    public ImageIcon getImageIcon(String path) {
        return new ImageIcon(path);
    }
}
