/*
 * Tracks two countdown offers, a one-hour welcome discount and a three-hour happy hour, as
 * in-memory seconds that tick() lowers. The start times and the purchased flag live in GameSave,
 * so restoreTimers() can resume them after a restart.
 */
package com.symenia.games.puzzlecollection.boost;

import com.symenia.games.puzzlecollection.save.GameSave;

public class BoostTimers {
	boolean oneHourActive, threeHourActive;
	float oneHourSeconds, threeHourSeconds;
	GameSave storage;
	
	public BoostTimers(GameSave storage) {
		this.storage = storage;
		restoreTimers();
	}
	
	// resumes a timer whose saved start time still lies within its duration
	public void restoreTimers() {
		long now = System.currentTimeMillis();
		long welcomeDiscountTime = storage.getWelcomeDiscountTime();
		long happyHourTime = storage.getHappyHourTime();
		if(now > welcomeDiscountTime && now - welcomeDiscountTime <= (1 * 60 * 60 * 1000) &&
				!storage.isWelcomeDiscountPurchased()) {
			oneHourActive = true;
			// Remaining seconds are the full hour minus the elapsed time; a start 900,000 ms ago
			// gives 3600 - 900 = 2700.
			oneHourSeconds = 60*60-(now - welcomeDiscountTime)/1000f;
		}
		if(now > happyHourTime && now - happyHourTime <= (3 * 60 * 60 * 1000)) {
			threeHourActive = true;
			threeHourSeconds = 60*60*3-(now - happyHourTime)/1000f;
		}
	}
	
	public boolean isWelcomeDiscountActive() {
		return oneHourActive;
	}

	public boolean isHappyHourActive() {
		return threeHourActive;
	}

	public void startWelcomeDiscount() {
		oneHourActive = true;
		oneHourSeconds = 60*60;
		storage.setWelcomeDiscountTime(System.currentTimeMillis());
	}
	
	public void startHappyHour() {
		threeHourActive = true;
		threeHourSeconds = 60*60*3;
		storage.setHappyHourTime(System.currentTimeMillis());
	}
	
	public void endWelcomeDiscount() {
		oneHourActive = false;
		// Setting the purchased flag stops restoreTimers() from resuming this offer;
		// endHappyHour() stores nothing, so a restore within three hours of its start turns it
		// back on.
		storage.setWelcomeDiscountPurchased(true);
	}
	
	public void endHappyHour() {
		threeHourActive = false;
	}
	
	public void tick(float delta) {
		if(oneHourActive) {
			oneHourSeconds -= delta;
			// The count can end slightly below zero, and the getters keep returning that value
			// after the timer stops.
			if(oneHourSeconds <= 0) {
				oneHourActive = false;
			}
		}

		if(threeHourActive) {
			threeHourSeconds -= delta;
			if(threeHourSeconds <= 0) {
				threeHourActive = false;
			}
		}
	}

	public float getWelcomeDiscountTimeLeft() {
		return oneHourSeconds;
	}

	public float getHappyHourTimeLeft() {
		return threeHourSeconds;
	}
	
}
