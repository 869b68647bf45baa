package com.elviren.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.log4j.Logger;

/**
 * File helpers; relative paths are taken from the working directory.
 */
public class FileUtil {
    private static final Logger log = Logger.getLogger(FileUtil.class);

    /** The absolute, normalised form of a path under the working directory. */
    public static String getCurrentPath(String relativePath) {
        // An absolute argument is returned as it is, by the rules of Path.resolve; normalize drops
        // "." and ".." parts.
        return Paths.get(Constants.currentPath).resolve(relativePath).normalize().toString();
    }

    /** Copies a stream to a file, making its folder; a null stream copies nothing. */
    public static void copyFile(InputStream inputStream, String target) {
        if (inputStream == null) {
            log.error("Nothing to copy to " + target);
            return;
        }
        // The caller's stream is closed here, whether the copy succeeds or fails.
        try (InputStream in = inputStream) {
            Path path = Paths.get(target);
            if (path.getParent() != null) {
                Files.createDirectories(path.getParent());
            }
            // An existing target is overwritten.
            Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void copyFile(String source, String target) {
        try {
            // The stream opened here is closed by the other overload.
            copyFile(Files.newInputStream(Paths.get(source)), target);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Deletes a folder or file with everything in it; a missing one is no error. */
    public static void delFolder(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        try (Stream<Path> walk = Files.walk(file.toPath())) {
            // Reverse order puts every path before its folder, for example "d/x" before "d", so
            // each folder is empty when it is deleted.
            List<Path> paths = walk.sorted((a, b) -> b.compareTo(a)).collect(Collectors.toList());
            for (Path p : paths) {
                // If one delete fails, the paths left after it are not deleted.
                Files.delete(p);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The paths of all files under a folder. */
    public static List<String> traverseFolder(String path) {
        File folder = new File(path);
        // A missing path or a plain file gives an empty list.
        if (!folder.isDirectory()) {
            return new ArrayList<>();
        }
        try (Stream<Path> walk = Files.walk(folder.toPath())) {
            // Sorted so the order does not depend on the file system.
            return walk.filter(Files::isRegularFile).map(Path::toString).sorted().collect(Collectors.toList());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
