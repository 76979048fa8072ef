/*
 * Receives sign-in outcomes and the end of achievement loading from GamesManager.
 */
package com.symenia.games.cloudsave;

public interface SignInListener {

    void onSignInError();
    void onSignedIn();
    void onSignInCancelled();
    void onAchievementsLoaded();
}
