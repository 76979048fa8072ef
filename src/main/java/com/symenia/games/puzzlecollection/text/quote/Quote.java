/*
 * Mutable holder for a quote's text and author, filled through setters after the no-argument
 * constructor.
 */
package com.symenia.games.puzzlecollection.text.quote;

public class Quote {

    private String text;
    private String author;

    public Quote() {

    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }
}
