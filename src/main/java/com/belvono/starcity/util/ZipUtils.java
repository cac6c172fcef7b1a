package com.belvono.starcity.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Zip 压缩包工具类
 */
public class ZipUtils {

    /**
     * Extracts every entry under outdir. An IOException is printed and the loop stops, so files
     * already written stay on disk.
     */
    public static void unzip(InputStream in, String outdir) {
        String zipPath = outdir;
        // Entry names are appended directly, so the directory needs a trailing separator.
        if (!zipPath.endsWith("/")) {
            zipPath = zipPath + "/";
        }

        BufferedInputStream bin;
        ZipInputStream zin;
        String filename;
        byte[] buf = new byte[4096];
        int readLen;
        ZipEntry ze;

        try {
            bin = new BufferedInputStream(in);
            zin = new ZipInputStream(bin);
            while ((ze = zin.getNextEntry()) != null) {
                filename = zipPath + ze.getName();
                File file = new File(filename);

                // skip entries that would land outside the target directory
                if (!file.getCanonicalPath().startsWith(new File(zipPath).getCanonicalPath() + File.separator)) {
                    zin.closeEntry();
                    continue;
                }

                if (ze.isDirectory()) {
                    file.mkdirs();
                } else {
                    File parentFile = file.getParentFile();
                    // Creates parent folders for files whose directory entry came later or is
                    // absent from the archive.
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }

                    // An existing file at this path is overwritten.
                    FileOutputStream outStream = new FileOutputStream(file);
                    // read() stops at the end of the current entry, not the end of the archive.
                    while ((readLen = zin.read(buf)) > 0) {
                        outStream.write(buf, 0, readLen);
                    }

                    outStream.close();
                }
                zin.closeEntry();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
