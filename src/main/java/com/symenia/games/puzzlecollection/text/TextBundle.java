/*
 * Loads two localized bundles, general texts and quotes, for the given locale, and serves plain
 * lookups, formatted strings and Quote objects built from quote entries.
 */
package com.symenia.games.puzzlecollection.text;

import com.badlogic.gdx.h;
import com.badlogic.gdx.utils.i;
import com.symenia.games.puzzlecollection.text.quote.Quote;

import java.util.Locale;
import java.util.MissingResourceException;

public class TextBundle {

    i texts;
    i quotes;

    public TextBundle(Locale locale) {
        i.a(true);
        texts = i.a(h.e.b("text/text"), locale);
        quotes = i.a(h.e.b("text/quotes"), locale);
    }

    public String get(String key) {
        return texts.a(key);
    }

    public String format(String key, Object... args) {
        return texts.a(key, args);
    }

    /**
     * Returns null both for a missing key and for an empty entry, so callers must check the
     * result.
     */
    public Quote getQuote(int quoteNumber) {
        Quote quote;
        try {
            quote = new Quote();
            // Keys are offset by two, so quoteNumber 5 reads the entry quote.3.
            String quoteString = quotes.a("quote." + String.valueOf(quoteNumber-2));
            if(quoteString != null && !quoteString.equals("")) {
                // An entry holds text and author separated by '#', so "Be brave#Anon" gives the
                // text "Be brave" and the author "Anon".
                quote.setText(quoteString.split("#")[0]);
                quote.setAuthor(quoteString.split("#")[1]);
            } else {
                quote = null;
            }
        } catch (MissingResourceException e) {
            quote = null;
        }
        return quote;
    }
}
