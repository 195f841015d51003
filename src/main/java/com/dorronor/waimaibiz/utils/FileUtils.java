package com.dorronor.waimaibiz.utils;

import java.io.File;

/** File helpers. */
public class FileUtils {
    /** Deletes every file in the folder (and in its folders); the folder itself stays. */
    public static void delAllFile(String dirPath) {
        File[] files = new File(dirPath).listFiles();
        // listFiles is null when the path is not a folder or can't be read.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first, because File.delete does not remove a folder that still holds
                // files.
                delAllFile(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}
