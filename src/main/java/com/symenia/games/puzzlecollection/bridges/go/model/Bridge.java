/*
 * Plain mutable record of one bridge: fromIndex and toIndex pick islands by position in the
 * board's island array, type 1 is drawn as a single line and any other type as two, and count
 * decides which lines are highlighted.
 */
package com.symenia.games.puzzlecollection.bridges.go.model;

public class Bridge {
    private int fromIndex;
    private int toIndex;
    private int type;
    private int count;
    
    public int getFromIndex() {
        return fromIndex;
    }
    public void setFromIndex(int fromIndex) {
        this.fromIndex = fromIndex;
    }
    public int getToIndex() {
        return toIndex;
    }
    public void setToIndex(int toIndex) {
        this.toIndex = toIndex;
    }
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }
    public int getCount() {
        return count;
    }
    public void setCount(int count) {
        this.count = count;
    }
}
