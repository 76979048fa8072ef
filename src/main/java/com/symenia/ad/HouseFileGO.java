package com.symenia.ad;

/**
 * The house ad file. Nothing in the app reads its content yet: it is fetched, parsed, cached and
 * handed to the listeners as a whole, so it has no fields.
 */
public class HouseFileGO {
}
