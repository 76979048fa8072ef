/*
 * Renders a millisecond duration as zero-padded MM:SS or HH:MM:SS into one reused buffer, so each
 * call overwrites the text returned by the previous call.
 */
package com.symenia.games.puzzlecollection.time;

public class TimeFormatter {

	final String EMPTY_TIME = "00:00";
	StringBuilder buffer = new StringBuilder(20);

	/** Formats a time in milliseconds in the form HH:MM:SS (or MM:SS) */
	public StringBuilder format (long ms) {
		buffer.setLength(0);
		if (ms == 0) buffer.append(EMPTY_TIME);
		else {
			int seconds = (int)(ms / 1000) % 60;
			int minutes = (int)(ms / 1000 / 60 % 60);
			// Hours wrap at 24: 90,061,000 ms gives 1 hour, 1 minute and 1 second, shown as
			// 01:01:01.
			int hours = (int)(ms / 1000 / 60 / 60 % 24);

			// The hours field appears only when nonzero, so 61,000 ms gives 01:01.
			if (hours > 0) {
				buffer.append((char)(hours / 10 + '0')).append((char)(hours % 10 + '0')).append(":");
			}

			buffer.append((char)(minutes / 10 + '0')).append((char)(minutes % 10 + '0'))
				.append(":").append((char)(seconds / 10 + '0')).append((char)(seconds % 10 + '0'));
		}
		return buffer;
	}

}
