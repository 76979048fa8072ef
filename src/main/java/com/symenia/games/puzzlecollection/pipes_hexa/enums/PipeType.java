/*
 * Six pipe shapes; GameScreen.render draws constants a to f with atlas regions hexa_type_1 to
 * hexa_type_6, in order.
 */
package com.symenia.games.puzzlecollection.pipes_hexa.enums;

public enum PipeType {
    a,
    b,
    c,
    d,
    e,
    f
}
