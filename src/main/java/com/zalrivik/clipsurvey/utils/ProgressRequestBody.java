/*
 * The request body of an uploaded video file. While OkHttp writes the file it reports the share
 * sent so far, in percent, then onFinish (or onError when reading or sending fails); the callbacks
 * run on the main thread.
 */
package com.zalrivik.clipsurvey.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

/**
 * Streams a video file as an OkHttp request body and reports upload progress to a listener.
 * writeTo copies the file into the sink in 2048-byte chunks and works out the percentage sent
 * after each chunk. It posts onProgressUpdate only when the whole percent changes, posts onError
 * and rethrows on an IOException, and posts onFinish after the last chunk. Every callback goes
 * through a main-looper Handler, so it may run after writeTo has returned.
 */
public class ProgressRequestBody extends RequestBody {

    /**
     * Each read takes at most 2048 bytes; a 1,048,576-byte file needs 512 reads but yields at most
     * 101 progress callbacks (0 to 100).
     */
    private static final int DEFAULT_BUFFER_SIZE = 2048;
    private final File mFile;
    private final UploadCallbacks mListener;
    /**
     * Bound to the main looper, so the listener runs on the UI thread whatever thread OkHttp
     * writes the body on.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);

        void onError();

        void onFinish();
    }

    public ProgressRequestBody(File file, UploadCallbacks listener) {
        mFile = file;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("video/mp4");
    }

    @Override
    public long contentLength() {
        // The length is read again in writeTo; the header and the percentage both assume it
        // matches the bytes actually written.
        return mFile.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // For an empty file the first read returns -1, so the division below is never reached and
        // only onFinish is posted.
        long fileLength = mFile.length();
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long uploaded = 0;
        // Starting at -1 makes the first chunk always post a callback, even when it rounds down to
        // 0%.
        int lastPercentage = -1;
        try (FileInputStream in = new FileInputStream(mFile)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                sink.write(buffer, 0, read);
                uploaded += read;
                // The multiplication happens in long before the division, so large files neither
                // overflow nor lose precision; with 10,000 bytes and 2048 sent, 204800 / 10000
                // gives 20.
                final int percentage = (int) (100 * uploaded / fileLength);
                // one callback per whole percent, not per buffer
                if (percentage != lastPercentage) {
                    lastPercentage = percentage;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mListener.onProgressUpdate(percentage);
                        }
                    });
                }
            }
        } catch (IOException e) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onError();
                }
            });
            // Rethrown so OkHttp fails the call as well; onError has already been queued.
            throw e;
        }
        // Reached only when the whole file was written; since posts on one looper run in order,
        // the final 100% update comes before onFinish.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFinish();
            }
        });
    }
}
