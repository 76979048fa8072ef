// Stand-in for libGDX's Actions (com.badlogic.gdx.scenes.scene2d.actions.Actions) under its
// obfuscated name a_2 (class a of package f.a.a): static factories for the actions the code
// builds. The real-named Actions extends this class, so both names offer every factory under
// both spellings. sequence(...) returns a real SequenceAction (also an f.a.a.n) and forever(...)
// a real RepeatAction (also an f.a.a.k).
package com.badlogic.gdx.f.a.a;

import com.badlogic.gdx.math.e;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;

/**
 * Every factory builds its action with new; libGDX's Actions takes each one from its Pool and sets
 * that pool on it, so the action goes back to the pool when it is removed.
 */
public class a_2 {
	protected a_2() {
	}

	// ---- sequence ----

	public static SequenceAction sequence() {
		return new SequenceAction();
	}

	public static SequenceAction sequence(Action action1, Action action2) {
		SequenceAction action = new SequenceAction();
		action.addAction(action1);
		action.addAction(action2);
		return action;
	}

	public static SequenceAction sequence(Action action1, Action action2, Action action3) {
		SequenceAction action = sequence(action1, action2);
		action.addAction(action3);
		return action;
	}

	/**
	 * Only the 0, 2, 3 and 4 argument forms exist here; libGDX also has 1 and 5 argument forms and
	 * a varargs form.
	 */
	public static SequenceAction sequence(Action action1, Action action2, Action action3, Action action4) {
		SequenceAction action = sequence(action1, action2, action3);
		action.addAction(action4);
		return action;
	}

	/** sequence() */
	public static SequenceAction b() {
		return sequence();
	}

	/** sequence(Action, Action) */
	public static SequenceAction a(Action action1, Action action2) {
		return sequence(action1, action2);
	}

	/** sequence(Action, Action, Action, Action) */
	public static SequenceAction a(Action action1, Action action2, Action action3, Action action4) {
		return sequence(action1, action2, action3, action4);
	}

	// ---- repeat ----

	/** Repeats the action without end. */
	public static RepeatAction forever(Action repeatedAction) {
		RepeatAction action = new RepeatAction();
		action.setCount(k.FOREVER);
		action.setAction(repeatedAction);
		return action;
	}

	/** forever(Action) */
	public static RepeatAction a(Action repeatedAction) {
		return forever(repeatedAction);
	}

	// ---- delay, run, visible ----

	public static DelayAction delay(float duration) {
		DelayAction action = new DelayAction();
		action.setDuration(duration);
		return action;
	}

	/** delay(float) */
	public static DelayAction b(float duration) {
		return delay(duration);
	}

	public static RunnableAction run(Runnable runnable) {
		RunnableAction action = new RunnableAction();
		action.setRunnable(runnable);
		return action;
	}

	/** run(Runnable) */
	public static RunnableAction a(Runnable runnable) {
		return run(runnable);
	}

	public static VisibleAction visible(boolean visible) {
		VisibleAction action = new VisibleAction();
		action.setVisible(visible);
		return action;
	}

	// ---- move ----

	public static MoveToAction moveTo(float x, float y, float duration) {
		return moveTo(x, y, duration, null);
	}

	public static MoveToAction moveTo(float x, float y, float duration, e interpolation) {
		MoveToAction action = new MoveToAction();
		action.setPosition(x, y);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/** moveTo(float, float, float) */
	public static MoveToAction a(float x, float y, float duration) {
		return moveTo(x, y, duration);
	}

	/** moveTo(float, float, float, Interpolation) */
	public static MoveToAction a(float x, float y, float duration, e interpolation) {
		return moveTo(x, y, duration, interpolation);
	}

	public static MoveByAction moveBy(float amountX, float amountY, float duration) {
		return moveBy(amountX, amountY, duration, null);
	}

	public static MoveByAction moveBy(float amountX, float amountY, float duration, e interpolation) {
		MoveByAction action = new MoveByAction();
		action.setAmount(amountX, amountY);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/** moveBy(float, float, float, Interpolation) */
	public static MoveByAction b(float amountX, float amountY, float duration, e interpolation) {
		return moveBy(amountX, amountY, duration, interpolation);
	}

	// ---- scale, alpha ----

	public static ScaleToAction scaleTo(float x, float y, float duration) {
		return scaleTo(x, y, duration, null);
	}

	public static ScaleToAction scaleTo(float x, float y, float duration, e interpolation) {
		ScaleToAction action = new ScaleToAction();
		action.setScale(x, y);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}

	/** scaleTo(float, float, float) */
	public static ScaleToAction c(float x, float y, float duration) {
		return scaleTo(x, y, duration);
	}

	/** scaleTo(float, float, float, Interpolation) */
	public static ScaleToAction c(float x, float y, float duration, e interpolation) {
		return scaleTo(x, y, duration, interpolation);
	}

	public static AlphaAction alpha(float a, float duration, e interpolation) {
		AlphaAction action = new AlphaAction();
		action.setAlpha(a);
		action.setDuration(duration);
		action.setInterpolation(interpolation);
		return action;
	}
}
