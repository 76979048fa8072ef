// Stand-in for libGDX's AndroidInput (com.badlogic.gdx.backends.android.AndroidInput): the Input
// of an AndroidApplication. The View's MotionEvents (as its OnTouchListener) and the activity's
// KeyEvents are queued as they come; at the start of each frame processEvents() hands them to the
// InputProcessor set with setInputProcessor: touchDown/touchDragged/touchUp in the view's pixels
// (origin top left) with libGDX's pointer numbers (the lowest free slot per finger), and
// keyDown/keyUp (and keyTyped for keys that type a character).
package com.badlogic.gdx.backends.android;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.InputProcessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndroidInput implements Input, View.OnTouchListener {
	private static final int NUM_TOUCHES = 20;
	private static final int TOUCH_DOWN = 0, TOUCH_UP = 1, TOUCH_DRAGGED = 2, KEY_DOWN = 3, KEY_UP = 4,
			KEY_TYPED = 5;

	private static final class Event {
		final int type, x, y, pointer, keycode;
		final char character;

		Event(int type, int x, int y, int pointer, int keycode, char character) {
			this.type = type;
			this.x = x;
			this.y = y;
			this.pointer = pointer;
			this.keycode = keycode;
			this.character = character;
		}
	}

	private final List<Event> queue = new ArrayList<>();
	/** The Android pointer id held by each libGDX pointer slot, -1 when free. */
	private final int[] realId = new int[NUM_TOUCHES];
	private InputProcessor processor;
	private boolean catchBack;

	public AndroidInput() {
		Arrays.fill(realId, -1);
	}

	@Override
	public void setCatchBackKey(boolean catchBack) {
		this.catchBack = catchBack;
	}

	@Override
	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	@Override
	public InputProcessor getInputProcessor() {
		return processor;
	}

	private int slotOf(int pointerId) {
		for (int i = 0; i < NUM_TOUCHES; i++) if (realId[i] == pointerId) return i;
		return -1;
	}

	private int freeSlot() {
		for (int i = 0; i < NUM_TOUCHES; i++) if (realId[i] == -1) return i;
		return -1;
	}

	private void add(int type, int x, int y, int pointer, int keycode, char character) {
		synchronized (queue) {
			queue.add(new Event(type, x, y, pointer, keycode, character));
		}
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int index = event.getActionIndex();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN: {
				int slot = freeSlot();
				if (slot == -1) break;
				realId[slot] = event.getPointerId(index);
				add(TOUCH_DOWN, (int) event.getX(index), (int) event.getY(index), slot, 0, '\0');
				break;
			}
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP: {
				int slot = slotOf(event.getPointerId(index));
				if (slot == -1) break;
				realId[slot] = -1;
				add(TOUCH_UP, (int) event.getX(index), (int) event.getY(index), slot, 0, '\0');
				break;
			}
			case MotionEvent.ACTION_CANCEL:
				for (int i = 0; i < event.getPointerCount(); i++) {
					int slot = slotOf(event.getPointerId(i));
					if (slot == -1) continue;
					realId[slot] = -1;
					add(TOUCH_UP, (int) event.getX(i), (int) event.getY(i), slot, 0, '\0');
				}
				break;
			case MotionEvent.ACTION_MOVE:
				for (int i = 0; i < event.getPointerCount(); i++) {
					int slot = slotOf(event.getPointerId(i));
					if (slot == -1) continue;
					add(TOUCH_DRAGGED, (int) event.getX(i), (int) event.getY(i), slot, 0, '\0');
				}
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Queues a key event; true when it stops here (the back key while it is caught), false when the
	 * activity should handle it too.
	 */
	boolean onKey(KeyEvent event) {
		int keycode = event.getKeyCode();
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			add(KEY_DOWN, 0, 0, 0, keycode, '\0');
			int character = event.getUnicodeChar();
			// keyTyped is queued on key down here; libGDX's Android input sends it on release,
			// after keyUp.
			if (character != 0) add(KEY_TYPED, 0, 0, 0, 0, (char) character);
		} else if (event.getAction() == KeyEvent.ACTION_UP) {
			add(KEY_UP, 0, 0, 0, keycode, '\0');
		}
		return keycode == Keys.BACK && catchBack;
	}

	/** Hands the queued events to the processor (called at the start of a frame). */
	void processEvents() {
		Event[] events;
		synchronized (queue) {
			events = queue.toArray(new Event[0]);
			queue.clear();
		}
		for (Event e : events) {
			InputProcessor p = processor;
			if (p == null) continue;
			switch (e.type) {
				case TOUCH_DOWN:
					p.touchDown(e.x, e.y, e.pointer, 0);
					break;
				case TOUCH_UP:
					p.touchUp(e.x, e.y, e.pointer, 0);
					break;
				case TOUCH_DRAGGED:
					p.touchDragged(e.x, e.y, e.pointer);
					break;
				case KEY_DOWN:
					p.keyDown(e.keycode);
					break;
				case KEY_UP:
					p.keyUp(e.keycode);
					break;
				case KEY_TYPED:
					p.keyTyped(e.character);
					break;
				default:
					break;
			}
		}
	}
}
