/*
 * Checks TimeFormatter.format against millisecond counts, from zero to more than a day.
 */
package com.symenia.games.puzzlecollection.time;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TimeFormatterTest {

	@Test
	public void formatsMinutesAndSecondsAndAddsHoursOnlyWhenThereAreAny() {
		TimeFormatter formatter = new TimeFormatter();
		assertEquals("00:00", formatter.format(0).toString());
		assertEquals("00:00", formatter.format(999).toString());
		assertEquals("01:05", formatter.format(65_000).toString());
		assertEquals("59:59", formatter.format(3_599_000).toString());
		assertEquals("01:01:01", formatter.format(3_661_000).toString());
		// 90,061,000 ms is 25 h 1 min 1 s, yet it reads 01:01:01, so the hours shown wrap past 24.
		assertEquals("01:01:01", formatter.format(90_061_000).toString());
	}
}
