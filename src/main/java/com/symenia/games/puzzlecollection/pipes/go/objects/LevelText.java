/*
 * Holds a title and subtitle string pair, set and read through plain accessors.
 */
package com.symenia.games.puzzlecollection.pipes.go.objects;

public class LevelText {
	private String title;
	private String subtitle;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getSubtitle() {
		return subtitle;
	}
	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}
	
	
}
