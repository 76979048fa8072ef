// Stand-in for libGDX's ButtonGroup (com.badlogic.gdx.scenes.scene2d.ui.ButtonGroup) under an
// obfuscated name (the code names only the real ButtonGroup, which extends this class; b follows
// Button a and precedes Cell c in libGDX's package order): keeps exactly one of its buttons
// checked (min and max one): checking a button unchecks the last checked one, and the checked
// button cannot be unchecked by itself. The first button added is checked.
package com.badlogic.gdx.f.a.b;

import com.badlogic.gdx.utils.Array;

public class b<T extends a_2> {
	private final Array<T> buttons = new Array<>();
	private final Array<T> checkedButtons = new Array<>();
	private int minCheckCount = 1;
	/**
	 * The maximum is fixed at one and checking a button always unchecks the last checked one,
	 * unlike libGDX's ButtonGroup, where setMaxCheckCount and setUncheckLast can change both.
	 */
	private final int maxCheckCount = 1;
	private T lastChecked;

	public b() {
	}

	public void add(T button) {
		if (button == null) throw new IllegalArgumentException("button cannot be null.");
		button.buttonGroup = null;
		boolean shouldCheck = button.isChecked() || buttons.size < minCheckCount;
		button.setChecked(false);
		button.buttonGroup = this;
		buttons.add(button);
		button.setChecked(shouldCheck);
	}

	/** Whether the button may change to the new state; keeps the group's checked list. */
	@SuppressWarnings("unchecked")
	boolean canCheck(a_2 button, boolean newState) {
		if (button.isChecked == newState) return false;
		T member = (T) button;
		if (!newState) {
			if (checkedButtons.size <= minCheckCount) return false;
			checkedButtons.removeValue(member, true);
		} else {
			if (checkedButtons.size >= maxCheckCount) {
				int old = minCheckCount;
				minCheckCount = 0;
				lastChecked.setChecked(false);
				minCheckCount = old;
			}
			checkedButtons.add(member);
			lastChecked = member;
		}
		return true;
	}
}
