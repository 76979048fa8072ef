// Stand-in for libGDX's Event (com.badlogic.gdx.scenes.scene2d.Event; never named by the code):
// the base of scene2d events, with the target, the actor whose listeners are being notified, and
// the handled / stopped / cancelled state that steers propagation.
package com.badlogic.gdx.scenes.scene2d;

import com.badlogic.gdx.f.a.b_2;
import com.badlogic.gdx.f.a.h;

public class Event {
	private h stage;
	private b_2 targetActor;
	private b_2 listenerActor;
	private boolean capture;
	private boolean bubbles = true;
	private boolean handled;
	private boolean stopped;
	private boolean cancelled;

	/** Marks the event handled (a listener took it). */
	public void handle() {
		handled = true;
	}

	/** Stops the event and cancels it: no further listeners get it. */
	public void cancel() {
		cancelled = true;
		stopped = true;
		handled = true;
	}

	/** Stops the event from going on to further actors. */
	public void stop() {
		stopped = true;
	}

	public void reset() {
		stage = null;
		targetActor = null;
		listenerActor = null;
		capture = false;
		bubbles = true;
		handled = false;
		stopped = false;
		cancelled = false;
	}

	/** The actor the event was fired at. */
	public b_2 getTarget() {
		return targetActor;
	}

	public void setTarget(b_2 targetActor) {
		this.targetActor = targetActor;
	}

	/** The actor whose listener is being notified. */
	public b_2 getListenerActor() {
		return listenerActor;
	}

	public void setListenerActor(b_2 listenerActor) {
		this.listenerActor = listenerActor;
	}

	public boolean getBubbles() {
		return bubbles;
	}

	public void setBubbles(boolean bubbles) {
		this.bubbles = bubbles;
	}

	public boolean isHandled() {
		return handled;
	}

	public boolean isStopped() {
		return stopped;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	/** Whether the event is in its capture phase (going down from the root). */
	public boolean isCapture() {
		return capture;
	}

	public void setCapture(boolean capture) {
		this.capture = capture;
	}

	public h getStage() {
		return stage;
	}

	public void setStage(h stage) {
		this.stage = stage;
	}
}
