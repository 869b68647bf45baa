package com.jalravia.util;

import java.io.Closeable;
import java.io.IOException;

public class IOUtil {

    /** Closes each stream that is not null. */
    public static void close(Closeable... closeables) throws IOException {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                // Streams close in argument order; the first exception is thrown at once.
                closeable.close();
            }
        }
    }
}
