/*
 * Hands two fixed strings to the listener's onPairReceived, and does nothing when the listener is
 * null.
 */
package com.symenia.games.puzzlecollection.support;

import com.symenia.games.listener.ValuePairListener;

public class SupportEmailSender {
	private ValuePairListener platform;
	
	public SupportEmailSender(ValuePairListener platform){
		this.platform = platform;
	}
	
	public void sendSupportEmail(){
		if (platform != null){
			platform.onPairReceived("Puzzlerama Support", "support@puzzles.example");
		}
	}
}
