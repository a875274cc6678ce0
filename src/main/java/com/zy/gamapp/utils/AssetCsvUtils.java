package com.zy.gamapp.utils;

import com.zy.gamlib.base.BaseApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Reads the app's bundled CSV lists (assets). */
public final class AssetCsvUtils {

    private AssetCsvUtils() {
    }

    /**
     * Every comma-separated value of the asset file, trimmed, blanks skipped, in file order; a missing
     * or unreadable file gives an empty list. The list may be changed by the caller.
     */
    public static List<String> readCsvLines(String fileName) {
        List<String> values = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                BaseApplication.Companion.getAppContext().getAssets().open(fileName), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                for (String value : line.split(",")) {
                    if (!value.trim().isEmpty()) {
                        values.add(value.trim());
                    }
                }
            }
        } catch (IOException e) {
            values.clear();
        }
        return values;
    }
}
