// Replacement for Tiny (com.zxy.tiny, not served): compresses an image file to a smaller JPEG off the main thread.
package com.zxy.tiny;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import com.zxy.tiny.callback.FileCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class Tiny {

    private static final Tiny INSTANCE = new Tiny();
    private static final int MAX_SIDE = 1280;

    private boolean debug;

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        return debug;
    }

    public FileSource source(File file) {
        return new FileSource(file);
    }

    /** Where and how well a file is compressed. */
    public static class FileCompressOptions {
        public int quality = 76;
        /** The output file, or a folder to write a new file in; null: next to the cache. */
        public String outfile;
    }

    public static final class FileSource {

        private final File file;

        FileSource(File file) {
            this.file = file;
        }

        public FileCompressEngine asFile() {
            return new FileCompressEngine(file);
        }
    }

    public static final class FileCompressEngine {

        private final File source;
        private FileCompressOptions options = new FileCompressOptions();

        FileCompressEngine(File source) {
            this.source = source;
        }

        public FileCompressEngine withOptions(FileCompressOptions options) {
            if (options != null) {
                this.options = options;
            }
            return this;
        }

        public void compress(final FileCallback callback) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String out = null;
                    Throwable error = null;
                    try {
                        out = compressNow();
                    } catch (IOException | RuntimeException e) {
                        error = e;
                    }
                    final String result = out;
                    final Throwable failure = error;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.callback(failure == null, result, failure);
                            }
                        }
                    });
                }
            }, "tiny-compress").start();
        }

        private String compressNow() throws IOException {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
            int sample = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = sample;
            Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), decode);
            if (bitmap == null) {
                throw new IOException("not an image: " + source);
            }
            File target = outputFile();
            FileOutputStream stream = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, options.quality, stream);
            } finally {
                stream.close();
                bitmap.recycle();
            }
            return target.getAbsolutePath();
        }

        private File outputFile() {
            String name = "tiny-" + System.currentTimeMillis() + ".jpg";
            // With no outfile, this stub writes beside the source image. The library writes into
            // its own folder under the app's cache.
            if (options.outfile == null) {
                return new File(source.getParentFile(), name);
            }
            File out = new File(options.outfile);
            if (out.isDirectory()) {
                return new File(out, name);
            }
            return out;
        }
    }
}
