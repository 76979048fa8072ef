/*
 * Mutable record of one achievement, filled by GamesManager after sign-in.
 */
package com.symenia.games.cloudsave;

public class AchievementData {

    public String imageUrl;
    public String name;
    public String description;
    public int currentSteps;
    public int totalSteps;
    public int points;
    public int state;
}
