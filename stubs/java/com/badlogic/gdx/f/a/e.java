// Stand-in for libGDX's Group (com.badlogic.gdx.scenes.scene2d.Group), the code's obfuscated
// f.a.e (never named by the code; it is the type of Actor.h() = getParent()): an actor holding
// child actors, drawn and acted in order, hit-tested from the top child down.
// With transform on (the default) the group draws its children through its own position, scale,
// rotation and origin (Batch.setTransformMatrix); with transform off the children are drawn
// offset by the group's position only (scale and rotation then do not apply to drawing).
package com.badlogic.gdx.f.a;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.SnapshotArray;

public class e extends Actor {
	final SnapshotArray<Actor> children = new SnapshotArray<>();
	private boolean transform = true;
	// world transform (2x3 affine) computed by computeTransform
	private float w00 = 1, w01, w02, w10, w11 = 1, w12;
	private final Matrix4 computedTransform = new Matrix4();
	private final Matrix4 oldTransform = new Matrix4();
	private final Vector2 point = new Vector2();

	public e() {
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		for (Actor child : snapshot()) child.a(delta);
	}

	/** Draws the children, through this group's transform when transform is on. */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		if (transform) applyTransform(batch, computeTransform());
		drawChildren(batch, parentAlpha);
		if (transform) resetTransform(batch);
	}

	/** Draws each visible child with this group's alpha applied. */
	protected void drawChildren(Batch batch, float parentAlpha) {
		b_2 self = this; // fields of b_2 are reached through that type (Actor lies in another package)
		parentAlpha *= self.color.a;
		Actor[] items = snapshot();
		if (transform) {
			for (Actor child : items) {
				if (child.isVisible()) child.a(batch, parentAlpha);
			}
		} else {
			// No transform for this group: offset each child by the group's position.
			float offsetX = self.x, offsetY = self.y;
			self.x = 0;
			self.y = 0;
			for (b_2 child : items) {
				if (!child.isVisible()) continue;
				float cx = child.x, cy = child.y;
				child.x = cx + offsetX;
				child.y = cy + offsetY;
				child.a(batch, parentAlpha);
				child.x = cx;
				child.y = cy;
			}
			self.x = offsetX;
			self.y = offsetY;
		}
	}

	/** Sets the batch's transform to the group's, keeping the old one for resetTransform. */
	protected void applyTransform(Batch batch, Matrix4 transform) {
		oldTransform.set(batch.getTransformMatrix());
		batch.setTransformMatrix(transform);
	}

	/** Restores the batch transform saved by applyTransform. */
	protected void resetTransform(Batch batch) {
		batch.setTransformMatrix(oldTransform);
	}

	/**
	 * The transform from this group's local coordinates to the batch's (stage) coordinates:
	 * position, rotation and scale around the origin, after the nearest transforming ascendant's.
	 */
	protected Matrix4 computeTransform() {
		b_2 self = this;
		float rotation = self.rotation, scaleX = self.scaleX, scaleY = self.scaleY;
		float originX = self.originX, originY = self.originY;
		double radians = Math.toRadians(rotation);
		float cos = rotation == 0 ? 1 : (float) Math.cos(radians);
		float sin = rotation == 0 ? 0 : (float) Math.sin(radians);
		float a00 = cos * scaleX, a01 = -sin * scaleY;
		float a10 = sin * scaleX, a11 = cos * scaleY;
		float a02 = self.x + originX - a00 * originX - a01 * originY;
		float a12 = self.y + originY - a10 * originX - a11 * originY;
		e parentGroup = self.parent;
		while (parentGroup != null && !parentGroup.transform) parentGroup = ((b_2) parentGroup).parent;
		if (parentGroup != null) {
			e p = parentGroup;
			w00 = p.w00 * a00 + p.w01 * a10;
			w01 = p.w00 * a01 + p.w01 * a11;
			w02 = p.w00 * a02 + p.w01 * a12 + p.w02;
			w10 = p.w10 * a00 + p.w11 * a10;
			w11 = p.w10 * a01 + p.w11 * a11;
			w12 = p.w10 * a02 + p.w11 * a12 + p.w12;
		} else {
			w00 = a00;
			w01 = a01;
			w02 = a02;
			w10 = a10;
			w11 = a11;
			w12 = a12;
		}
		float[] val = computedTransform.val;
		java.util.Arrays.fill(val, 0);
		val[Matrix4.M00] = w00;
		val[Matrix4.M01] = w01;
		val[Matrix4.M03] = w02;
		val[Matrix4.M10] = w10;
		val[Matrix4.M11] = w11;
		val[Matrix4.M13] = w12;
		val[Matrix4.M22] = 1;
		val[Matrix4.M33] = 1;
		return computedTransform;
	}

	@Override
	public b_2 hit(float x, float y, boolean touchable) {
		if (touchable && getTouchable() == Touchable.disabled) return null;
		if (!isVisible()) return null;
		Vector2 point = this.point;
		Actor[] items = snapshot();
		for (int i = items.length - 1; i >= 0; i--) {
			Actor child = items[i];
			child.parentToLocalCoordinates(point.set(x, y));
			b_2 hit = child.hit(point.x, point.y, touchable);
			if (hit != null) return hit;
		}
		return super.hit(x, y, touchable);
	}

	/** Called when a child is added or removed. */
	protected void childrenChanged() {
	}

	/** Adds the actor as the last (topmost) child, removing it from its former parent. */
	public void addActor(b_2 actor) {
		if (actor.parent != null) {
			if (actor.parent == this) return;
			actor.parent.removeActor(actor, false);
		}
		children.add((Actor) actor);
		actor.setParent(this);
		actor.setStage(getStage());
		childrenChanged();
	}

	/** Adds the actor as the child at that index (the end if beyond it). */
	public void addActorAt(int index, b_2 actor) {
		if (actor.parent != null) {
			if (actor.parent == this) return;
			actor.parent.removeActor(actor, false);
		}
		if (index >= children.size) children.add((Actor) actor);
		else children.insert(index, (Actor) actor);
		actor.setParent(this);
		actor.setStage(getStage());
		childrenChanged();
	}

	public boolean removeActor(b_2 actor) {
		return removeActor(actor, true);
	}

	/** removeActor(Actor) */
	public boolean d(b_2 actor) {
		return removeActor(actor);
	}

	/**
	 * Removes the child; with unfocus, the stage also drops the touch, keyboard and scroll focus
	 * the actor or its descendants hold.
	 */
	public boolean removeActor(b_2 actor, boolean unfocus) {
		int index = children.indexOf((Actor) actor, true);
		if (index == -1) return false;
		removeActorAt(index, unfocus);
		return true;
	}

	public Actor removeActorAt(int index, boolean unfocus) {
		Actor actor = children.removeIndex(index);
		if (unfocus) {
			h stage = getStage();
			if (stage != null) stage.unfocus(actor);
		}
		actor.setParent(null);
		actor.setStage(null);
		childrenChanged();
		return actor;
	}

	/** Removes every child. */
	public void clearChildren() {
		Actor[] items = snapshot();
		h stage = getStage();
		for (Actor child : items) {
			if (stage != null) stage.unfocus(child);
			child.setStage(null);
			child.setParent(null);
		}
		children.clear();
		childrenChanged();
	}

	/** Removes every child, action and listener. */
	@Override
	public void clear() {
		super.clear();
		clearChildren();
	}

	@Override
	protected void setStage(h stage) {
		super.setStage(stage);
		for (Actor child : snapshot()) child.setStage(stage);
	}

	public SnapshotArray<Actor> getChildren() {
		return children;
	}

	/** getChildren() */
	public SnapshotArray<Actor> G() {
		return getChildren();
	}

	public boolean hasChildren() {
		return children.size > 0;
	}

	public boolean isTransform() {
		return transform;
	}

	public void setTransform(boolean transform) {
		this.transform = transform;
	}

	/** setTransform(boolean) */
	public void c(boolean transform) {
		setTransform(transform);
	}

	/** A copy of the children, so they may change while being walked. */
	private Actor[] snapshot() {
		Actor[] items = new Actor[children.size];
		for (int i = 0; i < items.length; i++) items[i] = children.get(i);
		return items;
	}
}
