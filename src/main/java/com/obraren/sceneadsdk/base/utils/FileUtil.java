/*
 * Small file helpers that report failure through return values instead of exceptions: false, 0,
 * null, or, for gzip, the input bytes themselves.
 */
package com.obraren.sceneadsdk.base.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

/**
 * 文件工具
 */
public class FileUtil {

    public static boolean deleteFile(String path) {
        File file = new File(path);
        // Returns false both when the file is missing and when deletion fails.
        return file.exists() && file.delete();
    }

    public static long getFileSize(File file) {
        return file != null && file.exists() ? file.length() : 0;
    }

    public static String readTextFromFile(String path) {
        try {
            // Reads the whole file into memory and decodes it as UTF-8. Any IOException, including
            // a missing file, yields null.
            return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] getGZIPBytes(byte[] data) {
        if (data == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            // On a write error the uncompressed input comes back, so callers cannot tell from the
            // result alone whether it was compressed.
            return data;
        }
        // Read only after try-with-resources has closed the gzip stream, which writes the gzip
        // trailer; reading earlier would give a truncated archive.
        return out.toByteArray();
    }
}
