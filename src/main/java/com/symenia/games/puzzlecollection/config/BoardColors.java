/*
 * Stores a theme's ten colours and gives the same ten under eight more names, so each screen reads
 * the field named for its element. Every name is a reference to the constructor's argument, never
 * a copy: changing the components of hintButtonColor also changes progressColor,
 * titleBackgroundColor and backgroundColor. All fields are final and set once by the constructor.
 * A null argument stays null under every name built from it.
 */
package com.symenia.games.puzzlecollection.config;

import com.badlogic.gdx.graphics.Color;

/**
 * The ten colors of one game's theme, in the order GameConfig.themePalettes passes them. The other
 * names the screens read are the same colors: the HUD menu takes the HUD color, the title labels and
 * the progress bar take the hint colors, and title text takes the icon color.
 */
public class BoardColors {

	public final Color buttonColor, hudColor, ribbonColor, buttonSecondaryColor, hintButtonColor,
			hintButtonSecondaryColor, iconColor, hintIconColor, ribbonTextColor, ribbonTitleColor;
	public final Color menuColor, progressColor, progressBackgroundColor, titleBackgroundColor, backgroundColor,
			titleTextColor, titleFontColor, fontColor;

	public BoardColors(Color buttonColor, Color hudColor, Color ribbonColor, Color buttonSecondaryColor,
			Color hintButtonColor, Color hintButtonSecondaryColor, Color iconColor, Color hintIconColor,
			Color ribbonTextColor, Color ribbonTitleColor) {
		this.buttonColor = buttonColor;
		this.hudColor = hudColor;
		this.ribbonColor = ribbonColor;
		this.buttonSecondaryColor = buttonSecondaryColor;
		this.hintButtonColor = hintButtonColor;
		this.hintButtonSecondaryColor = hintButtonSecondaryColor;
		this.iconColor = iconColor;
		this.hintIconColor = hintIconColor;
		this.ribbonTextColor = ribbonTextColor;
		this.ribbonTitleColor = ribbonTitleColor;
		this.menuColor = hudColor;
		this.progressColor = hintButtonColor;
		// The progress bar's background takes the secondary button colour, not a hint colour.
		this.progressBackgroundColor = buttonSecondaryColor;
		this.titleBackgroundColor = hintButtonColor;
		// backgroundColor and fontColor are further aliases, of the hint button colour and the
		// icon colour.
		this.backgroundColor = hintButtonColor;
		this.titleTextColor = iconColor;
		this.titleFontColor = iconColor;
		this.fontColor = iconColor;
	}
}
