/*
 * Builds a statistics panel from a GameSave. It lists player level, experience, trophy and medal
 * counts, then levels completed, time played and average time per completed level, each as a total
 * row followed by one row per unlocked game and its hexa variant. The constructor sets fixed sizes
 * and spacing and lays out the title, the scrolling content and the close button, then calls
 * populate. populate fills the content table and the completedCounts and playTimes maps. The
 * average section reads those maps, so it depends on the two earlier loops having filled them for
 * the same games.
 */
package com.symenia.games.puzzlecollection.popups;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.f.a.b.h;
import com.badlogic.gdx.f.a.b.k;
import com.badlogic.gdx.f.a.b.m;
import com.badlogic.gdx.f.a.b.n;
import com.badlogic.gdx.f.a.c.e;
import com.badlogic.gdx.f.a.f;
import com.symenia.games.puzzlecollection.config.GameConfig;
import com.symenia.games.puzzlecollection.config.GameConfig.Difficulty;
import com.symenia.games.puzzlecollection.config.GameConfig.GameType;
import com.symenia.games.puzzlecollection.config.GameConfig.HexaDifficulty;
import com.symenia.games.puzzlecollection.level.BaseScreen;
import com.symenia.games.puzzlecollection.save.GameSave;
import com.symenia.games.puzzlecollection.text.TextBundle;
import com.symenia.games.puzzlecollection.time.TimeFormatter;
import com.symenia.ui.widgets.CloseButton;

import java.util.HashMap;
import java.util.Map;

public class StatisticsPopup extends n {
	/**
	 * Called from the close button's click listener; the separate closeListener passed to the
	 * constructor is added to the same button as well.
	 */
	public interface CloseListener{
		void onClose();
	}
	
	CloseListener listener;
	
	/**
	 * Multiplies every size and spacing; the constructor sets it to 1, so all sizes equal their
	 * literal numbers.
	 */
	float scale;
	/**
	 * Keyed by game type name and refilled by populate, holding the completed level count per
	 * game. playTimes below holds the play time per game. Both maps get the same keys, because the
	 * levels loop and the time loop apply the same unlock and hexa filters.
	 */
	Map<String, Integer> completedCounts;
	Map<String, Float> playTimes;
	
	/**
	 * Derived from scale in the constructor: 50, 40 and 12 with scale 1.
	 */
	float largeSpacing;
	float mediumSpacing;
	float smallSpacing;
	
	/**
	 * Table inside the scroll area; populate adds every statistic row to it.
	 */
	n content;
	
	public StatisticsPopup(m skin, final TextBundle texts, GameSave gameSave,
			final TimeFormatter timeFormatter, float marginTop,
			float marginBottom, float marginSides, e closeListener,
			final CloseListener listener) {
		a(skin);
		this.listener = listener;
		// Set before the spacings and sizes below, which all multiply by it.
		scale = 1;
		a(skin.f("expbar"));
		a(GameConfig.swatch113);
		
		c(720f, BaseScreen.default_height);
		a(com.badlogic.gdx.f.a.i.enabled);
		
		// Created before populate runs at the end of the constructor, because populate clears and
		// then fills them.
		completedCounts = new HashMap<String, Integer>();
		playTimes = new HashMap<String, Float>();
		
		largeSpacing = 50*scale;
		mediumSpacing = 40*scale;
		smallSpacing = 12*scale;
		
		h title = new h(texts.get("statisticspopup.title"), skin, "label_stats_title");
		
		// Must exist before populate is called, since every row is added to it.
		content = new n();
		
		CloseButton closeButton = new CloseButton(skin, "button_close");
		closeButton.c(112*scale, 117*scale);
		closeButton.a(new e() {
			@Override
			public void clicked(f event, float x, float y) {
				StatisticsPopup.this.listener.onClose();
			}
		});
		// closeListener is added after the onClose listener, so the button carries both.
		closeButton.a(closeListener);
		
		k scroll = new k(content);
		scroll.b(true, false);
		// add actors
		V().b(largeSpacing);
		X();
		e(title).f(marginBottom);
		X();
		V().b(largeSpacing);
		X();
		e(scroll).h();
		X();
		V().b(largeSpacing);
		X();
		e(closeButton).a(closeButton.n(), closeButton.o());
		X();
		V().b(largeSpacing);
		X();
		V().b(marginTop*scale + marginSides);
		
		// Runs last, after the maps, content and scroll area have been created.
		populate(texts, timeFormatter, gameSave);
	}
	
	/**
	 * Rebuilds every row from gameSave. The maps are cleared first, so a second call does not mix
	 * counts or times from an earlier save state. Each row is a two-cell table of a label and a
	 * value.
	 */
	public void populate(TextBundle texts, final TimeFormatter timeFormatter, GameSave gameSave){
		completedCounts.clear();
		playTimes.clear();
		float subMarginRight = -20f*scale;
		Vector2 labelSize = new Vector2(418*scale, 47*scale);
		Vector2 timeLabelSize = new Vector2(489*scale, 47*scale);
		Vector2 valueSize = new Vector2(282*scale, 47*scale);
		Vector2 timeValueSize = new Vector2(211*scale, 47*scale);
		
		content.e();
		
		// Moved from the value width to the label width in per-game sub rows; with scale 1 the
		// label is 418+50=468 and the value 282-50=232.
		float sizeReductionWidth = 50*scale; 
		
		// LEVEL
		h levelLabel = new h(texts.get("statisticspopup.level"), af(), "label_stats_tab");
		h levelValue = new h("" + gameSave.level, af(), "label_stats_subtab_1");
		levelLabel.c(labelSize.x, labelSize.y);
		levelValue.c(valueSize.x, valueSize.y);
		levelValue.d(1);
		n levelContent = new n();
		levelContent.e(levelLabel).a(levelLabel.n(), levelLabel.o());
		levelContent.e(levelValue).a(levelValue.n(), levelValue.o()).g(subMarginRight);
		content.e(levelContent);
		
		content.X();
		content.V().b(smallSpacing);
		content.X();
		
		// EXP
		h expLabel = new h(texts.get("statisticspopup.experience"), af(), "label_stats_tab");
		h expValue = new h(""+gameSave.totalPoints, af(), "label_stats_subtab_1");
		expLabel.c(labelSize.x, labelSize.y);
		expValue.c(valueSize.x, valueSize.y);
		expValue.d(1);
		n expContent = new n();
		expContent.e(expLabel).a(expLabel.n(), expLabel.o());
		expContent.e(expValue).a(expValue.n(), expValue.o()).g(subMarginRight);
		content.e(expContent);

		content.X();
		content.V().b(largeSpacing);
		content.X();
		
		// TROPHIES AND MEDALS
		h medalsLabel = new h(texts.get("statisticspopup.trophies"), af(), "label_stats_tab");
		h medalsValue = new h(""+gameSave.completedCategories, af(), "label_stats_subtab_5");
		medalsLabel.c(labelSize.x, labelSize.y);
		medalsValue.c(valueSize.x, valueSize.y);
		medalsValue.d(1);
		n medalsContent = new n();
		medalsContent.e(medalsLabel).a(medalsLabel.n(), medalsLabel.o());
		medalsContent.e(medalsValue).a(medalsValue.n(), medalsValue.o()).g(subMarginRight);
		content.e(medalsContent);
		
		content.X();
		content.V().b(smallSpacing);
		content.X();
		
		medalsLabel = new h(texts.get("statisticspopup.medals"), af(), "label_stats_tab");
		medalsValue = new h(""+gameSave.completedGames, af(), "label_stats_subtab_5");
		medalsLabel.c(labelSize.x, labelSize.y);
		medalsValue.c(valueSize.x, valueSize.y);
		medalsValue.d(1);
		medalsContent = new n();
		medalsContent.e(medalsLabel).a(medalsLabel.n(), medalsLabel.o());
		medalsContent.e(medalsValue).a(medalsValue.n(), medalsValue.o()).g(subMarginRight);
		content.e(medalsContent);
		
		content.X();
		content.V().b(largeSpacing);
		content.X();
		
		// LEVELS COMPLETED
		h levelsCompletedLabel = new h(texts.get("statisticspopup.levelscompleted"), af(), "label_stats_tab");
		// Created empty because the total is only known after the loop below; its text is set once
		// every game has been counted.
		h levelsCompletedValue = new h("", af(), "label_stats_subtab_2");
		levelsCompletedLabel.c(labelSize.x, labelSize.y);
		levelsCompletedValue.c(valueSize.x, valueSize.y);
		levelsCompletedValue.d(1);
		n levelsCompletedContent = new n();
		levelsCompletedContent.e(levelsCompletedLabel).a(levelsCompletedLabel.n(), levelsCompletedLabel.o());
		levelsCompletedContent.e(levelsCompletedValue).a(levelsCompletedValue.n(), levelsCompletedValue.o()).g(subMarginRight);
		content.e(levelsCompletedContent);
		
		int completedLevels = 0;
		int totalLevels = 0;
		// Iterates base games only. Types that appear as a hexa variant of another game are
		// skipped here and counted under their base game, and games whose unlock level is above
		// the player's level are left out entirely.
		for(int i=0; i < GameConfig.availableGames.size; i++){
			GameType gameType = GameConfig.availableGames.get(i);
			if(!GameConfig.hexaVariantOf.containsValue(gameType)){
				if(gameSave.level >= GameConfig.unlockLevels.get(gameType)){
					int gameTotalLevels = 0;
					int gameCompletedLevels = 0;
					for (Difficulty difficulty : Difficulty.values()) {
						// Each character of a level state string is one level, and '1' marks it
						// completed; for example "1101" adds 4 to the total and 3 to the completed
						// count.
						char[] states = gameSave.getLevelState(gameType.name(), difficulty.name()).toCharArray();
						gameTotalLevels += states.length;
						totalLevels += states.length;
						for (int j = 0; j < states.length; j++) {
							if (states[j] == '1') {
								gameCompletedLevels++;
								completedLevels++;
							}
						}
					}
					
					content.X();
					content.V().b(smallSpacing);
					content.X();
					
					h levelsCompletedSubLabel = new h(texts.get("game." + gameType.name()), af(), "label_stats_tab");
					h levelsCompletedSubValue = new h(gameCompletedLevels+"/"+gameTotalLevels, af(), "label_stats_subtab_2");
					// Stored for the average section, which divides this game's play time by this
					// count.
					completedCounts.put(gameType.name(), gameCompletedLevels);
					levelsCompletedSubLabel.c(labelSize.x+sizeReductionWidth, labelSize.y);
					levelsCompletedSubValue.c(valueSize.x-sizeReductionWidth, valueSize.y);
					levelsCompletedSubValue.d(1);
					n levelsCompletedSubContent = new n();
					levelsCompletedSubContent.e(levelsCompletedSubLabel).a(levelsCompletedSubLabel.n(), levelsCompletedSubLabel.o());
					levelsCompletedSubContent.e(levelsCompletedSubValue).a(levelsCompletedSubValue.n(), levelsCompletedSubValue.o()).g(subMarginRight);
					content.e(levelsCompletedSubContent);
					
					// count for hexa modes
					GameType gameHexaType = GameConfig.hexaVariantOf.get(gameType);
					// The hexa variant is counted only if it is also listed in availableGames. Its
					// levels use HexaDifficulty instead of Difficulty and add into the same
					// overall totals.
					if(gameHexaType != null && GameConfig.availableGames.contains(gameHexaType, true)){
						gameTotalLevels = 0;
						gameCompletedLevels = 0;
						for (HexaDifficulty difficulty : HexaDifficulty.values()) {
							char[] states = gameSave.getLevelState(gameHexaType.name(), difficulty.name()).toCharArray();
							gameTotalLevels += states.length;
							totalLevels += states.length;
							for (int j = 0; j < states.length; j++) {
								if (states[j] == '1') {
									gameCompletedLevels++;
									completedLevels++;
								}
							}
						}
						
						content.X();
						content.V().b(smallSpacing);
						content.X();
						
						levelsCompletedSubLabel = new h(texts.get("game." + gameHexaType.name()), af(), "label_stats_tab");
						levelsCompletedSubValue = new h(gameCompletedLevels+"/"+gameTotalLevels, af(), "label_stats_subtab_2");
						completedCounts.put(gameHexaType.name(), gameCompletedLevels);
						levelsCompletedSubLabel.c(labelSize.x+sizeReductionWidth, labelSize.y);
						levelsCompletedSubValue.c(valueSize.x-sizeReductionWidth, valueSize.y);
						levelsCompletedSubValue.d(1);
						levelsCompletedSubContent = new n();
						levelsCompletedSubContent.e(levelsCompletedSubLabel).a(levelsCompletedSubLabel.n(), levelsCompletedSubLabel.o());
						levelsCompletedSubContent.e(levelsCompletedSubValue).a(levelsCompletedSubValue.n(), levelsCompletedSubValue.o()).g(subMarginRight);
						content.e(levelsCompletedSubContent);
					}
				}
			}
		}
		// Overall total across all counted games; for example, 12 completed out of 40 levels reads
		// 12/40.
		levelsCompletedValue.a(completedLevels+"/"+totalLevels);
		content.X();
		content.V().b(mediumSpacing);
		content.X();
		
		// TIME PLAYED
		h timePlayedLabel = new h(texts.get("statisticspopup.timeplayed"), af(), "label_stats_tab");
		timePlayedLabel.c(timeLabelSize.x, timeLabelSize.y);
		h timePlayedValue = new h("", af(), "label_stats_subtab_3");
		timePlayedValue.c(timeValueSize.x, timeValueSize.y);
		timePlayedValue.d(1);
		n timePlayedContent = new n();
		timePlayedContent.e(timePlayedLabel).a(timePlayedLabel.n(), timePlayedLabel.o());
		timePlayedContent.e(timePlayedValue).a(timePlayedValue.n(), timePlayedValue.o()).g(subMarginRight);
		content.e(timePlayedContent);
		
		float timePlayed = 0;
		// Same filters as the levels loop, so playTimes receives exactly the keys completedCounts
		// received.
		for(int i=0; i < GameConfig.availableGames.size; i++){
			GameType gameType = GameConfig.availableGames.get(i);
			if(!GameConfig.hexaVariantOf.containsValue(gameType)){
				if(gameSave.level >= GameConfig.unlockLevels.get(gameType)){
					float gameTimePlayed = gameSave.getGameTime(gameType.name());
					timePlayed += gameTimePlayed;
					
					h timePlayedSubLabel = new h(texts.get("game."+gameType.name()), af(), "label_stats_tab");
					timePlayedSubLabel.c(timeLabelSize.x+sizeReductionWidth, timeLabelSize.y);
					// Play time is multiplied by 1000 and truncated to long before formatting; for
					// example, 12.3456 becomes 12345.
					h timePlayedSubValue = new h(timeFormatter.format((long)(gameTimePlayed*1000)), af(), "label_stats_subtab_3");
					playTimes.put(gameType.name(), gameTimePlayed);
					timePlayedSubValue.c(timeValueSize.x-sizeReductionWidth, timeValueSize.y);
					timePlayedSubValue.d(1);
					n timePlayedSubContent = new n();
					timePlayedSubContent.e(timePlayedSubLabel).a(timePlayedSubLabel.n(), timePlayedSubLabel.o());
					timePlayedSubContent.e(timePlayedSubValue).a(timePlayedSubValue.n(), timePlayedSubValue.o()).g(subMarginRight);

					content.X();
					content.V().b(smallSpacing);
					content.X();
					content.e(timePlayedSubContent);
					
					// time played for hexa mode
					GameType gameHexaType = GameConfig.hexaVariantOf.get(gameType);
					// Same condition as in the levels loop, so a hexa entry is present in both
					// maps or in neither.
					if(gameHexaType != null && GameConfig.availableGames.contains(gameHexaType, true)){
						gameTimePlayed = gameSave.getGameTime(gameHexaType.name());
						timePlayed += gameTimePlayed;
						
						timePlayedSubLabel = new h(texts.get("game."+gameHexaType.name()), af(), "label_stats_tab");
						timePlayedSubLabel.c(timeLabelSize.x+sizeReductionWidth, timeLabelSize.y);
						timePlayedSubValue = new h(timeFormatter.format((long)(gameTimePlayed*1000)), af(), "label_stats_subtab_3");
						playTimes.put(gameHexaType.name(), gameTimePlayed);
						timePlayedSubValue.c(timeValueSize.x-sizeReductionWidth, timeValueSize.y);
						timePlayedSubValue.d(1);
						timePlayedSubContent = new n();
						timePlayedSubContent.e(timePlayedSubLabel).a(timePlayedSubLabel.n(), timePlayedSubLabel.o());
						timePlayedSubContent.e(timePlayedSubValue).a(timePlayedSubValue.n(), timePlayedSubValue.o()).g(subMarginRight);

						content.X();
						content.V().b(smallSpacing);
						content.X();
						content.e(timePlayedSubContent);
					}
				}
			}
		}
		// Formatted after the loop, because the sum is only complete then.
		timePlayedValue.a(timeFormatter.format((long)(timePlayed*1000)));
		
		content.X();
		content.V().b(mediumSpacing);
		content.X();
		
		// AVERAGE
		h averageLabel = new h(texts.get("statisticspopup.average"), af(), "label_stats_tab");
		averageLabel.c(timeLabelSize.x, timeLabelSize.y);
		
		// Overall average is the sum of all recorded play times divided by the sum of all
		// completed counts. Time spent on a game with no completed level still adds to the
		// numerator: 100 on a game with 0 completed plus 50 on a game with 2 gives 150/2 = 75.
		float average = 0;
		int totalLevels2 = 0;
		for(String key : playTimes.keySet()){
			average += playTimes.get(key);
			// Unboxes the count; every key of playTimes is also a key of completedCounts, because
			// both maps were filled under the same conditions.
			totalLevels2 += completedCounts.get(key);
		}
		
		// no completed level yet: the average shows as 00:00
		h averageValue = new h(timeFormatter.format(totalLevels2 == 0 ? 0 : (long)((average/totalLevels2)*1000)), af(), "label_stats_subtab_4");
		averageValue.c(timeValueSize.x, timeValueSize.y);
		averageValue.d(1);
		n averageContent = new n();
		averageContent.e(averageLabel).a(averageLabel.n(), averageLabel.o());
		averageContent.e(averageValue).a(averageValue.n(), averageValue.o()).g(subMarginRight);
		content.e(averageContent);

		// Third pass with the same filters, so each map lookup below finds an entry stored by the
		// earlier loops.
		for(int i=0; i < GameConfig.availableGames.size; i++){
			GameType gameType = GameConfig.availableGames.get(i);
			if(!GameConfig.hexaVariantOf.containsValue(gameType)){
				if(gameSave.level >= GameConfig.unlockLevels.get(gameType)){
					h averageSubLabel = new h(texts.get("game."+gameType.name()), af(), "label_stats_tab");
					averageSubLabel.c(timeLabelSize.x+sizeReductionWidth, timeLabelSize.y);
					
					// The Integer count is unboxed, so this is a float division; no completed level gives 0.
					float subAverage = completedCounts.get(gameType.name()) == 0 ? 0 : playTimes.get(gameType.name()) / completedCounts.get(gameType.name());
					
					h averageSubValue = new h(timeFormatter.format((long)(subAverage*1000)), af(), "label_stats_subtab_4");
					averageSubValue.c(timeValueSize.x-sizeReductionWidth, timeValueSize.y);
					averageSubValue.d(1);
					n averageSubContent = new n();
					averageSubContent.e(averageSubLabel).a(averageSubLabel.n(), averageSubLabel.o());
					averageSubContent.e(averageSubValue).a(averageSubValue.n(), averageSubValue.o()).g(subMarginRight);
					
					content.X();
					content.V().b(smallSpacing);
					content.X();
					content.e(averageSubContent);
					
					// average for hexa
					GameType gameHexaType = GameConfig.hexaVariantOf.get(gameType);
					if(gameHexaType != null && GameConfig.availableGames.contains(gameHexaType, true)){
						// Per-variant average; for example, 90 of play time over 3 completed
						// levels gives 30, which becomes 30000 after scaling for the formatter.
						subAverage = completedCounts.get(gameHexaType.name()) == 0 ? 0 : playTimes.get(gameHexaType.name()) / completedCounts.get(gameHexaType.name());
						
						averageSubLabel = new h(texts.get("game."+gameHexaType.name()), af(), "label_stats_tab");
						averageSubLabel.c(timeLabelSize.x+sizeReductionWidth, timeLabelSize.y);
						averageSubValue = new h(timeFormatter.format((long)(subAverage*1000)), af(), "label_stats_subtab_4");
						averageSubValue.c(timeValueSize.x-sizeReductionWidth, timeValueSize.y);
						averageSubValue.d(1);
						averageSubContent = new n();
						averageSubContent.e(averageSubLabel).a(averageSubLabel.n(), averageSubLabel.o());
						averageSubContent.e(averageSubValue).a(averageSubValue.n(), averageSubValue.o()).g(subMarginRight);
						
						content.X();
						content.V().b(smallSpacing);
						content.X();
						content.e(averageSubContent);
					}
				}
			}
		}
	}
}
