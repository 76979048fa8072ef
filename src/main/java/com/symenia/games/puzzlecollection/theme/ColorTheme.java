/*
 * Two theme values, light then dark, so light has ordinal 0.
 */
package com.symenia.games.puzzlecollection.theme;

public enum ColorTheme {
    light, dark
}
