/*
 * Stand-in for SiliCompressor of silicompressor (iceteck), an outside library that no registry
 * here serves. compressVideo encodes nothing: it copies the source file's bytes, unchanged, into a
 * new "VIDEO_<time>.mp4" file in the destination folder and returns that file's path; the size
 * and bitrate arguments are ignored.
 */
package com.iceteck.silicompressorr;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SiliCompressor {

    public static SiliCompressor with(Context context) {
        return new SiliCompressor();
    }

    public String compressVideo(String videoFilePath, String destinationDir, int outWidth, int outHeight, int bitrate) throws URISyntaxException {
        File destination = new File(destinationDir);
        destination.mkdirs();
        File output = new File(destination, "VIDEO_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4");
        try {
            Files.copy(new File(videoFilePath).toPath(), output.toPath());
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return output.getPath();
    }
}
