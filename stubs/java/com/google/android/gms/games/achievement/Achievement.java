// Stand-in for Google Play Games' Achievement (com.google.android.gms.games.achievement.Achievement)
// as the local store reports it: b() getAchievementId, c() getType (0 standard, 1 incremental),
// d() getUnlockedImageUrl, e() getDescription, h() getTotalSteps, k() getXpValue,
// l() getCurrentSteps. The local store has no catalogue of the game's achievements: it knows the
// ones the game has reported, without texts, images, step targets (0) or experience points (0).
package com.google.android.gms.games.achievement;

public final class Achievement {

    private final String id;
    private final int type;
    private final int currentSteps;

    Achievement(String id, int type, int currentSteps) {
        this.id = id;
        this.type = type;
        this.currentSteps = currentSteps;
    }

    /** getAchievementId */
    public String b() {
        return id;
    }

    /** getType */
    public int c() {
        return type;
    }

    /** getUnlockedImageUrl */
    public String d() {
        return null;
    }

    /** getDescription */
    public String e() {
        return "";
    }

    /** getTotalSteps */
    public int h() {
        return 0;
    }

    /** getXpValue */
    public int k() {
        return 0;
    }

    /** getCurrentSteps */
    public int l() {
        return currentSteps;
    }
}
