// Stand-in for libGDX's StreamUtils (com.badlogic.gdx.utils.StreamUtils) under its obfuscated name.
package com.badlogic.gdx.utils;

import java.io.Closeable;

public class ai {
    /** closeQuietly(Closeable): closes the stream if it is not null, ignoring any error. */
    public static void a(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Throwable ignored) {
            }
        }
    }
}
