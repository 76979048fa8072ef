/*
 * Single callback that hands a finished image load to the caller.
 */
package com.symenia.ad;

import com.badlogic.gdx.graphics.k;

/**
 * Called on the render thread with the image on a power-of-two texture and its own width and height.
 */
public interface ImageLoadListener {

    void onImageLoaded(k texture, int width, int height);
}
