/*
 * Helpers of the recording and upload screens: the network check before an upload and the removal
 * of a recording folder with everything in it.
 */
package com.zalrivik.clipsurvey.utils;

import android.content.Context;

import java.io.File;

public class Utilty {

    public static boolean isNetworkAvailable(Context context) {
        return Utils.isConnected(context);
    }

    /**
     * Deletes the file, or the folder together with its contents; a missing path is left alone.
     */
    public static void deleteRecursive(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory()) {
            for (File child : fileOrDirectory.listFiles()) {
                deleteRecursive(child);
            }
        }
        fileOrDirectory.delete();
    }
}
