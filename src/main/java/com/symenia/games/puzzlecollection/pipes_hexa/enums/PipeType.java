package com.symenia.games.puzzlecollection.pipes_hexa.enums;

/**
 * Each constant picks its own pipe region in GameScreen.render; the switch there has no separate
 * case for a new constant.
 */
public enum PipeType {
    TYPE_1,
    TYPE_2,
    TYPE_3,
    TYPE_4,
    TYPE_5,
    TYPE_6
}
