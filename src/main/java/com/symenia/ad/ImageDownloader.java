/*
 * Downloads one image from a URL on a new thread started by the constructor, so constructing it is
 * the whole operation. The bytes are decoded with i, copied into a second i sized by g.b, and the
 * copy is wrapped in k and handed to the listener from a Runnable passed to h.a.a, together with
 * the source width and height. Failed downloads and decoding errors end silently and the listener
 * is never called.
 */
package com.symenia.ad;

import com.badlogic.gdx.graphics.i;
import com.badlogic.gdx.graphics.k;
import com.badlogic.gdx.h;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.utils.ai;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {

    public ImageDownloader(final String url, final ImageLoadListener listener) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // 200 * 1024 = 204800 bytes; readBytes stops when this buffer is full, so bytes
                // beyond that count are never read.
                final byte[] bytes = new byte[200 * 1024];
                final int read = readBytes(bytes, url);
                // Zero means either a failed request or an empty body; in both cases nothing is
                // reported.
                if (read == 0) {
                    return;
                }
                try {
                    // Only the first read bytes are passed, so unfilled buffer space is ignored.
                    final i pixmap = new i(bytes, 0, read);
                    final int width = pixmap.b();
                    final int height = pixmap.c();
                    // The copy below places the source at its top-left corner at its own size, so
                    // the width and height passed to the listener mark that region inside the
                    // larger copy.
                    final int power2Width = g.b(pixmap.b());
                    final int power2Height = g.b(pixmap.c());
                    final i power2Pixmap = new i(power2Width, power2Height, pixmap.i());
                    power2Pixmap.a(pixmap, 0, 0, 0, 0, pixmap.b(), pixmap.c());
                    pixmap.e();
                    h.a.a(new Runnable() {
                        @Override
                        public void run() {
                            listener.onImageLoaded(new k(power2Pixmap), width, height);
                        }
                    });
                } catch (Exception e) {
                    //most probably the file could not be loaded as a Pixmap, simply ignore this one
                }
            }

            // Returns the number of bytes stored in the buffer, or 0 on any exception.
            private int readBytes(byte[] bytes, String url) {
                InputStream inputStream = null;
                HttpURLConnection httpConnection = null;

                try {
                    URL convertedUrl = new URL(url);
                    httpConnection = (HttpURLConnection) convertedUrl.openConnection();
                    httpConnection.setDoInput(true);
                    httpConnection.setDoOutput(false);
                    httpConnection.setUseCaches(true);
                    httpConnection.connect();

                    inputStream = httpConnection.getInputStream();

                    int totalLength = 0;
                    int read = 0;
                    // Each read fills the remaining space from totalLength on; for a 300000-byte
                    // body the loop stops once totalLength reaches 204800.
                    while (totalLength < bytes.length
                            && (read = inputStream.read(bytes, totalLength, bytes.length - totalLength)) != -1) {
                        totalLength += read;
                    }
                    return totalLength;
                } catch (Exception e) {
                    return 0;
                } finally {
                    ai.a(inputStream);
                }
            }
        }).start();
    }
}
