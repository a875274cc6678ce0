package com.zy.gamapp.helper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The crash log helper's list of a directory's files (CrashHandler.getLogFiles). */
public final class HttpClient {
    private HttpClient() {
    }

    /** The files in the order the directory listed them; none when the listing failed. */
    public static List<File> toFileList(File[] files) {
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }
}
