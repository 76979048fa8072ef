/*
 * Models one beam from origin to target and samples it into grid-snapped segments for drawing.
 * Callers set origin and target in place through their getters, then call tracePath with the grid
 * offset. tracePath refreshes length and angle and, unless the absorbing, reflecting or finished
 * flag is set, rewrites the segment position, rotation and visibility arrays that the getSegment
 * methods return.
 */
package com.symenia.games.puzzlecollection.lazors.go.objects;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.g;
import com.badlogic.gdx.utils.Array;

public class Laser {
	/**
	 * The diagonal of a half-unit square, sqrt(0.5), about 0.7071; each sample lies one step
	 * further along the beam.
	 */
	private static final float stepLength = (float) Math.sqrt(Math.pow(0.5, 2) + Math.pow(0.5, 2));
	/**
	 * Rotation pairs that alternate over the samples; each Reversed array swaps the order, so the
	 * first sample gets the other value.
	 */
	private static final float[] xBounceAngles = new float[] { 0, 180 };
	private static final float[] xBounceAnglesReversed = new float[] { 180, 0 };
	private static final float[] yBounceAngles = new float[] { 90, 270 };
	private static final float[] yBounceAnglesReversed = new float[] { 270, 90 };

	private int kind;
	private int index;
	private boolean blocking;
	private boolean absorbing;
	private boolean reflecting;
	private boolean finished;
	private float length;
	private float angle;

	private Vector2 origin;
	private Vector2 target;
	private Array<Vector2> points;
	private Array<Float> pointAngles;
	private Array<Boolean> pointFlags;

	public Laser() {
		origin = new Vector2();
		target = new Vector2();

		points = new Array<Vector2>();
		pointAngles = new Array<Float>();
		pointFlags = new Array<Boolean>();

		// tracePath writes samples by index into these 20 preallocated entries and never adds to
		// the arrays.
		for (int i = 0; i < 20; i++) {
			points.add(new Vector2());
			pointAngles.add((float) 0);
			pointFlags.add(false);
		}
	}

	public void tracePath(float x, float y) {
		// Euclidean distance from origin to target; origin (0, 0) and target (3, 4) give 5.
		length = (float) (Math.sqrt(Math.pow(target.y - origin.y, 2) + Math.pow(target.x - origin.x, 2)));

		// Angle in whole degrees
		angle = Math.round(g.a(target.y - origin.y, target.x - origin.x) * 57.295776f);

		// Length and angle are refreshed even when one of these flags stops the sampling.
		if (!absorbing && !reflecting && !finished) {
			// Hide every slot first so that samples left over from a longer earlier trace do not
			// stay visible.
			for (int i = 0; i < pointFlags.size; i++) {
				pointFlags.set(i, false);
			}

			// Start half a step in, about 0.354, so the samples fall at 0.354, 1.061, 1.768 and so
			// on.
			float distance = stepLength * 0.5f;

			float originXDif = origin.x - x;
			// True when the origin sits on a whole-unit offset from x, within 0.01: origin.x 3.0
			// with x 1 gives 2.0 and true, while origin.x 3.5 gives 2.5 and false.
			boolean xInGrid = Math.abs(originXDif - Math.round(originXDif)) <= 0.01f ? true : false;

			float originYDif = origin.y - y;
			boolean yInGrid = Math.abs(originYDif - Math.round(originYDif)) <= 0.01f ? true : false;

			float[] angles = null;

			int j = 0;
			// The quadrant of target relative to origin picks the rotation pair, and whether the
			// origin lies on an x or a y grid line picks its order; xInGrid is tested first, so it
			// decides when both hold.
			if (target.x > origin.x && target.y > origin.y) {
				if (xInGrid) {
					angles = yBounceAngles;
				} else if (yInGrid) {
					angles = yBounceAnglesReversed;
				}
			} else if (target.x < origin.x && target.y > origin.y) {
				if (xInGrid) {
					angles = xBounceAngles;
				} else if (yInGrid) {
					angles = xBounceAnglesReversed;
				}
			} else if (target.x > origin.x && target.y < origin.y) {
				if (xInGrid) {
					angles = xBounceAnglesReversed;
				} else if (yInGrid) {
					angles = xBounceAngles;
				}
			} else if (target.x < origin.x && target.y < origin.y) {
				if (xInGrid) {
					angles = yBounceAnglesReversed;
				} else if (yInGrid) {
					angles = yBounceAngles;
				}
			}

			// Sample the beam and snap each sample to the grid cell it falls in
			while (distance < length) {
				pointFlags.set(j, true);

				// The sample's offset from x is floored to a whole cell and shifted back by x: an
				// offset of 2.7 gives x + 2, while -0.4 truncates to 0 and the minus 1 then gives
				// x - 1.
				float xPoint = g.d(angle) * distance + origin.x - x >= 0 ? (int) (g.d(angle) * distance + origin.x - x)
						+ x : (int) (g.d(angle) * distance + origin.x - x) + x - 1;
				// Same snapping for the y coordinate, measured from y.
				float yPoint = g.c(angle) * distance + origin.y - y >= 0 ? (int) (g.c(angle) * distance + origin.y - y)
						+ y : (int) (g.c(angle) * distance + origin.y - y) + y - 1;
				points.get(j).set(xPoint, yPoint);

				// Even samples take the first angle of the pair and odd samples the second, so
				// yBounceAngles yields 90, 270, 90 and so on.
				if (j % 2 == 0) {
					pointAngles.set(j, angles[0]);
				} else {
					pointAngles.set(j, angles[1]);
				}

				distance += stepLength;
				j++;
			}
		}
	}

	public Vector2 getOrigin() {
		return origin;
	}

	public Vector2 getTarget() {
		return target;
	}

	/**
	 * Returns the value stored by setKind.
	 */
	public int getDirectionX() {
		return kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	/**
	 * Returns the value stored by setIndex.
	 */
	public int getDirectionY() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Returns the flag stored by setBlocking.
	 */
	public boolean isGlass() {
		return blocking;
	}

	public void setBlocking(boolean blocking) {
		this.blocking = blocking;
	}

	/**
	 * Returns the flag stored by setAbsorbing.
	 */
	public boolean isPrism() {
		return absorbing;
	}

	public void setAbsorbing(boolean absorbing) {
		this.absorbing = absorbing;
	}

	/**
	 * Returns the flag stored by setReflecting.
	 */
	public boolean isPortalIn() {
		return reflecting;
	}

	public void setReflecting(boolean reflecting) {
		this.reflecting = reflecting;
	}

	public float getLength() {
		return length;
	}

	public float getAngle() {
		return angle;
	}

	/**
	 * Returns the flag stored by setFinished.
	 */
	public boolean isPortalOut() {
		return finished;
	}

	public void setFinished(boolean finished) {
		this.finished = finished;
	}

	/**
	 * Returns the live array, whose entries each sampling pass overwrites in place.
	 */
	public Array<Vector2> getSegmentPositions() {
		return points;
	}

	public Array<Float> getSegmentRotations() {
		return pointAngles;
	}

	public Array<Boolean> getSegmentVisibility() {
		return pointFlags;
	}
}
