/*
 * Slides an actor between a spot centered on a 720-wide screen of BaseScreen.default_height and a
 * spot just past one screen edge, chosen by an alignment code. alignActor places the actor at the
 * edge spot, hands it to the held h through b(), and adds an action aimed at the centered spot.
 * alignAndRemove does the reverse and, in a trailing Runnable, passes the actor to d() on its own
 * h(). Every overload chain fills a zero duration with 0.5 and a null interpolation with its own
 * default, and each does nothing while the actor's b() list is non-empty.
 */
package com.symenia.games.puzzlecollection.layout;

import com.badlogic.gdx.b.b;
import com.badlogic.gdx.f.a.a.a_2;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.h;
import com.badlogic.gdx.math.e;
import com.symenia.games.puzzlecollection.level.BaseScreen;
import com.symenia.games.puzzlecollection.sound.SoundPlayer;

public class ActorAligner {
	
	/**
	 * Every alignActor call passes the incoming actor to this h through b() before positioning it.
	 */
	h actor;
	
	float screenWidth;
	float screenHeight;
	
	SoundPlayer soundPlayer;
	b showSound, hideSound;
	
	/**
	 * Default when alignActor gets a null interpolation; hideInterpolation plays the same role for
	 * alignAndRemove.
	 */
	final e showInterpolation = e.M;
	final e hideInterpolation = e.L;
	
	public ActorAligner(h actor) {
		this.actor = actor;
		screenWidth = 720f;
		screenHeight = BaseScreen.default_height;
	}
	
	public void setup(SoundPlayer soundPlayer, b showSound, b hideSound) {
		this.soundPlayer = soundPlayer;
		this.showSound = showSound;
		this.hideSound = hideSound;
	}
	
	public void alignActor(n actorToAlign, int alignment) {
		alignActor(actorToAlign, alignment, 0, null, null);
	}
	
	public void alignActor(n actorToAlign, int alignment, Callback callback) {
		alignActor(actorToAlign, alignment, 0, null, callback);
	}
	
	public void alignActor(n actorToAlign, int alignment, float duration, e interpolation) {
		alignActor(actorToAlign, alignment, duration, interpolation, null);
	}
	
	public void alignActor(final n actorToAlign, int alignment, float duration, e interpolation, final Callback callback) {
		// Both early returns skip everything, so a callback passed in is then never run.
		if(actorToAlign == null) return;

		// Skip while the actor still has pending actions
		if (actorToAlign.b().size != 0) return;

		// Centered coordinates are half the screen minus half of n() times v() horizontally, and
		// of o() times w() vertically; with n()=200 and v()=1, x = 360 - 100 = 260. Despite the
		// name, these are where the added action aims.
		float initialX = screenWidth * 0.5f - actorToAlign.n() * 0.5f * actorToAlign.v();
		float initialY = screenHeight * 0.5f - actorToAlign.o() * 0.5f * actorToAlign.w();

		float finalX;
		float finalY;
		
		if(interpolation == null) interpolation = showInterpolation;
		
		// Start position: 0 above the top, 1 below the bottom, 3 left, 4 right, otherwise centered
		switch (alignment) {
		// Codes 0 and 1 keep x centered and put y at the screen height or at minus o(); 3 and 4
		// put x at minus n() or at the screen width; 2 and any other code give the centered spot,
		// so start and target coincide.
		case 0:
			finalX = screenWidth * 0.5f - actorToAlign.n() * 0.5f * actorToAlign.v();
			finalY = screenHeight;
			break;
		case 1:
			finalX = screenWidth * 0.5f - actorToAlign.n() * 0.5f * actorToAlign.v();
			finalY = -actorToAlign.o();
			break;
		case 3:
			finalX = -actorToAlign.n();
			finalY = screenHeight * 0.5f - actorToAlign.o() * 0.5f * actorToAlign.v();
			break;
		case 4:
			finalX = screenWidth;
			finalY = screenHeight * 0.5f - actorToAlign.o() * 0.5f * actorToAlign.v();
			break;
		default:
			finalX = screenWidth * 0.5f - actorToAlign.n() * 0.5f * actorToAlign.v();
			finalY = screenHeight * 0.5f - actorToAlign.o() * 0.5f * actorToAlign.w();
			break;
		}		
		
		if(duration == 0) duration = 0.5f;
		
		actor.b(actorToAlign);
		
		actorToAlign.a(finalX, finalY);
		if(callback != null) {
			// With a callback, the action and a Runnable calling onComplete are combined through
			// a_2.a into one action; without one, only the bare action is added.
			actorToAlign.a(a_2.a(a_2.a(initialX, initialY, duration, interpolation),
					a_2.a(new Runnable() {
						@Override
						public void run() {
							callback.onComplete();
						}
					})));
		} else actorToAlign.a(a_2.a(initialX, initialY, duration, interpolation));
	}
	
	public void alignAndRemove(n actorToAlign, int alignment) {
		alignAndRemove(actorToAlign, alignment, 0, null, null);
	}
	
	public void alignAndRemove(n actorToAlign, int alignment, Callback callback) {
		alignAndRemove(actorToAlign, alignment, 0, null, callback);
	}
	
	public void alignAndRemove(n actorToAlign, int alignment, float duration, e interpolation) {
		alignAndRemove(actorToAlign, alignment, duration, interpolation, null);
	}
	
	public void alignAndRemove(final n actorToAlign, int alignment, float duration, e interpolation, final Callback callback) {
		if(actorToAlign == null) return;
		
		// Skip while the actor still has pending actions
		if (actorToAlign.b().size != 0) return;

		float initialX = screenWidth * 0.5f - actorToAlign.n() * 0.5f * actorToAlign.v();
		float initialY = screenHeight * 0.5f - actorToAlign.o() * 0.5f * actorToAlign.w();

		float finalX;
		float finalY;
		
		if(interpolation == null) interpolation = hideInterpolation;
		
		// Target position: 0 above the top, 1 below the bottom, 3 left, 4 right, otherwise centered
		switch (alignment) {
		case 0:
			finalX = screenWidth * 0.5f - actorToAlign.n() * 0.5f * actorToAlign.v();
			finalY = screenHeight;
			break;
		case 1:
			finalX = screenWidth * 0.5f - actorToAlign.n() * 0.5f * actorToAlign.v();
			finalY = -actorToAlign.o();
			break;
		case 3:
			finalX = -actorToAlign.n();
			finalY = screenHeight * 0.5f - actorToAlign.o() * 0.5f * actorToAlign.w();
			break;
		case 4:
			finalX = screenWidth;
			finalY = screenHeight * 0.5f - actorToAlign.o() * 0.5f * actorToAlign.w();
			break;
		default:
			finalX = screenWidth * 0.5f - actorToAlign.n() * 0.5f * actorToAlign.v();
			finalY = screenHeight * 0.5f - actorToAlign.o() * 0.5f * actorToAlign.w();
			break;
		}		
		
		if(duration == 0) duration = 0.5f;
		
		// Mirror of alignActor: the centered coordinates are applied first and the edge
		// coordinates feed the action.
		actorToAlign.a(initialX, initialY);
		actorToAlign.a(a_2.a(a_2.a(finalX, finalY, duration, interpolation),
				a_2.a(new Runnable() {
					@Override
					public void run() {
						// The actor is always passed to d() on its h(); only when a callback
						// exists are c() and then onComplete called.
						actorToAlign.h().d(actorToAlign);
						
						if(callback != null) {
							actorToAlign.c();
							callback.onComplete();
						}
					}
				})));
	}
	
	/**
	 * Single-method hook that both methods invoke from their queued Runnable.
	 */
	public interface Callback {
		public void onComplete();
	}

}
