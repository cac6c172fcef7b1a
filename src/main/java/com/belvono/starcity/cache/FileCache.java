package com.belvono.starcity.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Files kept under one named folder of the app's cache dir, plus text entries that expire: each
 * text is stored with the time after which readText no longer returns it.
 */
public class FileCache {

    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File dir;

    private FileCache(File dir) {
        this.dir = dir;
    }

    public static FileCache create(Context context, String name) {
        File dir = new File(context.getCacheDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new FileCache(dir);
    }

    /**
     * The cached file of the key, or null when there is none.
     */
    public File getFile(String key) {
        File file = new File(dir, key);
        return file.exists() ? file : null;
    }

    /**
     * A file for the key to be written to; an older one is replaced.
     */
    public File createFile(String key) throws IOException {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, key);
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        return file;
    }

    public boolean deleteFile(File file) {
        return file != null && file.delete();
    }

    public boolean removeFile(String key) {
        return deleteFile(getFile(key));
    }

    /**
     * Stores the text for ttlSeconds.
     */
    public boolean saveText(String name, String text, int ttlSeconds) {
        long expireAt = System.currentTimeMillis() + ttlSeconds * 1000L;
        OutputStream out = null;
        try {
            out = new FileOutputStream(createFile(name));
            out.write((expireAt + "\n" + text).getBytes(UTF8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * The stored text, or null when it is missing or expired.
     */
    public String readText(String name) {
        File file = getFile(name);
        if (file == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            String content = new String(data, 0, read, UTF8);
            int newline = content.indexOf('\n');
            if (newline < 0 || Long.parseLong(content.substring(0, newline)) < System.currentTimeMillis()) {
                return null;
            }
            return content.substring(newline + 1);
        } catch (IOException | NumberFormatException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
