/*
 * Achievement actions and sign-in state; GamesManager implements them, resolving each achievement
 * id as the name of a string resource.
 */
package com.symenia.games.cloudsave;

public interface AchievementsService {

    void setSignInListener(SignInListener signInListener);
    void showAchievement(String achievementId);
    void showAchievements();
    boolean isConnected();
    void setAchievementSteps(String achievementId, int steps);
    void unlockAchievement(String achievementId);
    void incrementAchievement(String achievementId, int amount, int translationId);
    void setAchievementStepsAtLeast(String achievementId, int amount, int translationId);
    boolean signOut();
}
