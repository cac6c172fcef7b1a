/*
 * Holds one copy loop that the other helpers reuse: toByteArray drains a stream into memory
 * through copy, and closeQuietly does copy's closing.
 */
package com.belvono.starcity.util;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers. copy closes both streams, as callers hand in streams opened for the call.
 */
public class IOUtils {

    public static long copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            long total = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                total += read;
            }
            out.flush();
            return total;
        } finally {
            // Closing in finally runs on success and failure; a close error is dropped, so an
            // IOException from read or write is the one the caller sees.
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    public static byte[] toByteArray(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // copy closes the ByteArrayOutputStream too, but closing it has no effect, so its bytes
        // are still readable here.
        copy(in, out);
        return out.toByteArray();
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
