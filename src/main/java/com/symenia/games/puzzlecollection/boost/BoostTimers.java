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
			oneHourSeconds = 60*60-(now - welcomeDiscountTime)/1000f;
		}
		if(now > happyHourTime && now - happyHourTime <= (3 * 60 * 60 * 1000)) {
			threeHourActive = true;
			threeHourSeconds = 60*60*3-(now - happyHourTime)/1000f;
		}
	}
	
	public boolean isOneHourActive() {
		return oneHourActive;
	}

	public boolean isThreeHourActive() {
		return threeHourActive;
	}

	public void startOneHour() {
		oneHourActive = true;
		oneHourSeconds = 60*60;
		storage.setWelcomeDiscountTime(System.currentTimeMillis());
	}
	
	public void startThreeHour() {
		threeHourActive = true;
		threeHourSeconds = 60*60*3;
		storage.setHappyHourTime(System.currentTimeMillis());
	}
	
	public void stopOneHour() {
		oneHourActive = false;
		storage.setWelcomeDiscountPurchased(true);
	}
	
	public void stopThreeHour() {
		threeHourActive = false;
	}
	
	public void tick(float delta) {
		if(oneHourActive) {
			oneHourSeconds -= delta;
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

	public float getOneHourSeconds() {
		return oneHourSeconds;
	}

	public float getThreeHourSeconds() {
		return threeHourSeconds;
	}
	
}
