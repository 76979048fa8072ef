/*
 * Runs a falling-snow overlay of 30 flakes whose textures and sizes come from two parallel
 * 16-entry tables. load must run before the other methods, because it creates the flake list and
 * the texture list that they read. scatter spreads the flakes over the full height, and update
 * moves them down each frame. A flake that falls out of range is reset by respawn, which places it
 * in a band above the top edge, so the fall repeats. draw places each flake sideways with a sine
 * of its cycle.
 */
package com.symenia.games.puzzlecollection.boxes.effects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.graphics.g2d.p;
import com.badlogic.gdx.graphics.g2d.q;
import com.badlogic.gdx.graphics.h;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.m;
import com.badlogic.gdx.utils.Array;
import com.symenia.games.puzzlecollection.boxes.go.entities.Snowflake;

public class SnowEffect {

    /**
     * Scales 720 by the ratio of Gdx.b.d() to Gdx.b.c(); a ratio of 1.5 gives 1080, putting the
     * respawn band at 1134–1350.
     */
    private static final float baseHeight = (float) Gdx.b.d() / (float) Gdx.b.c() * 720f;
    private static final float spawnMinY = baseHeight * 1.05f;
    private static final float spawnMaxY = baseHeight * 1.25f;

    /**
     * Entry i is the size pair for texture "snowflake(i+1)" in load, so both tables must keep 16
     * entries in the same order.
     */
    private static final Array<Vector2> flakeSizes = new Array<Vector2>() {
        {
            add(new Vector2(36, 36));
            add(new Vector2(22, 22));
            add(new Vector2(22, 22));
            add(new Vector2(36, 36));
            add(new Vector2(36, 36));
            add(new Vector2(24, 24));
            add(new Vector2(24, 24));
            add(new Vector2(36, 36));
            add(new Vector2(40, 40));
            add(new Vector2(22, 22));
            add(new Vector2(22, 22));
            add(new Vector2(40, 40));
            add(new Vector2(14, 14));
            add(new Vector2(8, 9));
            add(new Vector2(9, 9));
            add(new Vector2(13, 14));
        }
    };

    private Array<q> snowRegions;
    private Array<Snowflake> flakes;
    public boolean loaded = false;

    public SnowEffect() {
    }

    /**
     * Looks textures up by name in the given atlas and creates all flakes at default state.
     * GameScreen checks loaded so this runs only once.
     */
    public void load(p atlas) {
        snowRegions = new Array<>();
        snowRegions.add(atlas.a("snowflake1"));
        snowRegions.add(atlas.a("snowflake2"));
        snowRegions.add(atlas.a("snowflake3"));
        snowRegions.add(atlas.a("snowflake4"));
        snowRegions.add(atlas.a("snowflake5"));
        snowRegions.add(atlas.a("snowflake6"));
        snowRegions.add(atlas.a("snowflake7"));
        snowRegions.add(atlas.a("snowflake8"));
        snowRegions.add(atlas.a("snowflake9"));
        snowRegions.add(atlas.a("snowflake10"));
        snowRegions.add(atlas.a("snowflake11"));
        snowRegions.add(atlas.a("snowflake12"));
        snowRegions.add(atlas.a("snowflake13"));
        snowRegions.add(atlas.a("snowflake14"));
        snowRegions.add(atlas.a("snowflake15"));
        snowRegions.add(atlas.a("snowflake16"));

        flakes = new Array<>();
        // The flakes are reused for the whole run: update resets fallen ones instead of creating
        // new ones.
        for (int i = 0; i < 30; i++) {
            flakes.add(new Snowflake());
        }

        loaded = true;
    }

    /** Distributes the snowflakes over the whole screen height. */
    public void scatter() {
        for (Snowflake f : flakes) {
            // The int overload of MathUtils.random includes both ends, so 0..15 covers every entry
            // of both tables.
            f.setSizeIndex(MathUtils.random(0, 15));
            Vector2 size = flakeSizes.get(f.getSizeIndex());
            f.getBounds().b(size.x, size.y);
            // Unlike respawn, y is drawn from 0..baseHeight, so snow is already spread over the
            // whole height when a screen opens.
            f.getBounds().a(MathUtils.random(0f, 720f), MathUtils.random(0f, baseHeight));
            // Both bounds are negative (-100 to -66), so update always moves a flake toward lower
            // values.
            f.setFallSpeed(MathUtils.random(-100f, 66f * -1f));
            f.setRiseSpeed(MathUtils.random(0.5f, 1.5f));
            f.setAmplitude(MathUtils.random(66f, 175f));
            // The start phase is a whole number 0..5, so the sway starts at a different point on
            // the sine for each flake.
            f.setCycle(MathUtils.random(0, 5));
        }
    }

    /**
     * Same randomisation as scatter, except that y is drawn from the band above baseHeight, so the
     * flake drifts back into view.
     */
    private void respawn(Snowflake f) {
        f.setSizeIndex(MathUtils.random(0, 15));
        Vector2 size = flakeSizes.get(f.getSizeIndex());
        f.getBounds().b(size.x, size.y);
        f.getBounds().a(MathUtils.random(0f, 720f), MathUtils.random(spawnMinY, spawnMaxY));
        f.setFallSpeed(MathUtils.random(-100f, 66f * -1f));
        f.setRiseSpeed(MathUtils.random(0.5f, 1.5f));
        f.setAmplitude(MathUtils.random(66f, 175f));
        f.setCycle(MathUtils.random(0, 5));
    }

    public void update(float delta) {
        for (Snowflake f : flakes) {
            // Advances the phase by 0.5–1.5 per second of delta; draw turns this phase into
            // sideways sway.
            f.setCycle(f.getCycle() + f.getRiseSpeed() * delta);
            int cycle = (int) f.getCycle();
            float progress = f.getCycle() - cycle;
            // Makes flip a triangle wave between 0 and 1: it rises while the whole part of the
            // cycle is even and falls while it is odd (cycle 2.3 gives 0.3, cycle 3.3 gives 0.7).
            if (cycle % 2 == 0) {
                f.setFlip(progress);
            } else {
                f.setFlip(1f - progress);
            }

            // fallSpeed is negative, so this value drops each frame; e.g. -80 with delta 0.016
            // lowers it by 1.28.
            f.getBounds().b(f.getBounds().b() + f.getFallSpeed() * delta);
            f.setRotation(f.getRotation() + 45f * delta);

            // Respawns only once the value has gone below the negative of d(), not as soon as it
            // reaches 0.
            if (f.getBounds().b() < -f.getBounds().d()) {
                respawn(f);
            }
        }
    }

    public void draw(o batch, h camera) {
        batch.a(camera.f);
        batch.a();
        for (Snowflake f : flakes) {
            m b = f.getBounds();
            // Adds amplitude * sin(cycle) to c and subtracts half of e; with amplitude 100 and
            // cycle π/2 the flake sits 100 units right of its c.
            float swayX = b.c + f.getAmplitude() * (float) Math.sin(f.getCycle()) - b.e * 0.5f;
            // The texture is picked by sizeIndex, so it always matches the size taken from
            // flakeSizes.
            batch.a(snowRegions.get(f.getSizeIndex()),
                swayX,
                b.d - b.f * 0.5f,
                b.e * 0.5f,
                b.f * 0.5f,
                b.e,
                b.f,
                1, 1,
                f.getRotation());
        }
        batch.b();
    }
}
