/*
 * Wraps a libGDX Array of Marker; getMarkers returns the live array, so edits through it change
 * the list.
 */
package com.symenia.games.puzzlecollection.shikaku.go.model;

import com.badlogic.gdx.utils.Array;

public class MarkerList {

    private Array<Marker> markers;

    public MarkerList() {
        markers = new Array<Marker>();
    }

    public Array<Marker> getMarkers() {
        return markers;
    }

}
