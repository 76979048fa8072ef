// Stand-in for libGDX's Json under its obfuscated name (com.badlogic.gdx.utils.j): the same type,
// all members inherited from Json.
package com.badlogic.gdx.utils;

public class j extends Json {
}
