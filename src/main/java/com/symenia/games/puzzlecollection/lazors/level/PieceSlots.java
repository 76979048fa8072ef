/*
 * Holds up to four piece references, which clear sets back to null.
 */
package com.symenia.games.puzzlecollection.lazors.level;

import com.symenia.games.puzzlecollection.lazors.go.objects.GameObject;

class PieceSlots {
	public GameObject first, second, third, fourth;

	public void clear() {
		first = null;
		second = null;
		third = null;
		fourth = null;
	}
}
