// Stand-in for libGDX's Batch (com.badlogic.gdx.graphics.g2d.Batch) under its real name: one
// type with a_2 (see a_2.java, which declares every member). All batches implement Batch.
package com.badlogic.gdx.graphics.g2d;

public interface Batch extends a_2 {
}
