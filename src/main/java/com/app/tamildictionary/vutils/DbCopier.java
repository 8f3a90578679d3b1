/*
 * Copies an asset into dirPath in 8 KB chunks, creating the folder first. The target is always
 * named AdIds.databaseName, whatever assetName is, and an existing file there is overwritten.
 */
package com.app.tamildictionary.vutils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the dictionary database shipped in the assets into the app's databases folder.
 */
public final class DbCopier {
    private DbCopier() {
    }

    public static void copy(Context context, String assetName, String dirPath) {
        File dir = new File(dirPath);
        dir.mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
             OutputStream out = new FileOutputStream(new File(dir, AdIds.databaseName))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // Any read or write failure becomes an unchecked exception naming the asset and
            // keeping the cause.
            throw new IllegalStateException("Cannot copy " + assetName, e);
        }
    }
}
