/*
 * Holds static file helpers: recursive emptying of a directory, making a string usable as a file
 * name, and a byte copy of one file to another.
 */
package com.rensanix.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    public static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when dir is not a directory or cannot be read, and then nothing is
        // deleted.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // A subdirectory is emptied first, because File.delete fails on a directory that
                // is not empty. Failed deletes are ignored.
                deleteContents(file);
            }
            file.delete();
        }
    }

    /**
     * Replaces the characters that file systems do not allow in a name with '_'.
     */
    public static String sanitizeFileName(String name) {
        // Covers backslash, slash, colon, star, question mark, quote, angle brackets, pipe and
        // control characters 0 to 31. For example, "a:b?.txt" becomes "a_b_.txt".
        return name.replaceAll("[\\\\/:*?\"<>|\\x00-\\x1F]", "_");
    }

    public static void copyFile(File source, File target) throws IOException {
        InputStream in = new FileInputStream(source);
        try {
            OutputStream out = new FileOutputStream(target);
            try {
                // Copies in 8 KiB chunks until read returns -1. An existing target is overwritten,
                // and out is closed before in.
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }
}
