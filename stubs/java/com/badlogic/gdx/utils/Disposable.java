// Stand-in for libGDX's Disposable (com.badlogic.gdx.utils.Disposable): releases an object's
// resources.
package com.badlogic.gdx.utils;

public interface Disposable {
    void dispose();
}
