// Stand-in for libGDX's JsonWriter (com.badlogic.gdx.utils.JsonWriter) under its obfuscated name:
// only its OutputType enum (b) is used. JsonWriter.OutputType names the same constants.
package com.badlogic.gdx.utils;

public class m {
    /** OutputType: json quotes every name and string; javascript and minimal quote only when needed. */
    public enum b {
        json, javascript, minimal
    }
}
