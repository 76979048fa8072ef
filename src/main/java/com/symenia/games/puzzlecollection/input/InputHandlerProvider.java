/*
 * Declares a single getInputHandler method, which returns a SafeAreaInsets.
 */
package com.symenia.games.puzzlecollection.input;

public interface InputHandlerProvider {
    public SafeAreaInsets getInputHandler();
}
