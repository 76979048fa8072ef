// Stand-in for libGDX's JsonWriter (com.badlogic.gdx.utils.JsonWriter): the code only names its
// OutputType constants; OutputType here holds the very constants of m.b, so both spellings are one
// enum.
package com.badlogic.gdx.utils;

/**
 * Unlike libGDX, where OutputType is an enum, this holder class has no values() or valueOf().
 */
public class JsonWriter extends m {
    /** The OutputType constants (of the enum m.b). */
    public static final class OutputType {
        public static final m.b json = m.b.json;
        public static final m.b javascript = m.b.javascript;
        public static final m.b minimal = m.b.minimal;

        private OutputType() {
        }
    }
}
