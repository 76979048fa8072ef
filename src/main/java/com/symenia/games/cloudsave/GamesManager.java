/*
 * Implements both service interfaces on top of one googleApiClient, built in the constructor with
 * members of the games and drive packages, and shares that client with CloudSaveSync.
 * setSignInListener stores the listener and calls googleApiClient.b(). The callbacks a(Bundle),
 * a(ConnectionResult) and a(int) report to that listener, and a(Bundle) also loads achievements
 * into a local map. Achievement calls turn a string-resource name into its string value before
 * passing it on, and update the local copy so repeated unlocks are skipped. The file also fetches
 * network time over NTP and drives a transparent progress dialog.
 */
package com.symenia.games.cloudsave;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;

import com.badlogic.gdx.math.g;
import com.badlogic.gdx.utils.Array;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.f;
import com.google.android.gms.common.api.j;
import com.google.android.gms.games.achievement.Achievement;
import com.symenia.games.service.GamesService;
import com.symenia.games.service.SnapshotListener;
import com.symenia.games.service.TimeListener;
import com.symenia.tpc.puzzlecollection.R;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;

public class GamesManager implements f.b, f.c, GamesService, AchievementsService {

    Activity activity;
    /**
     * Set while a resolution intent is outstanding so a second failure report does not start
     * another one; cleared in onActivityResult for request 9999 or when sending the intent fails.
     */
    private boolean resolvingError;
    /**
     * Keyed by the value of the string resource whose name is achievement.b(); the achievement
     * methods look up entries by the achievementId they receive.
     */
    Map<String, AchievementData> achievements;
    f googleApiClient;
    CloudSaveSync cloudSave;
    private static final Array<String> NTP_SERVERS = new Array<String>() {
        {
            add("0.pool.ntp.org");
            add("1.pool.ntp.org");
            add("2.pool.ntp.org");
            add("3.pool.ntp.org");
            // When the system property ntp.server is set, the four pool entries are replaced by
            // that single server.
            if (System.getProperty("ntp.server") != null) { clear(); add(System.getProperty("ntp.server")); }
        }
    };
    SignInListener signInListener;
    ProgressDialog progressDialog;

    public GamesManager(Activity _activity) {
        activity = _activity;
        googleApiClient = new f.a_2(activity)
                .a((f.b)this)
                .a((f.c)this)
                .a(com.google.android.gms.games.a_2.c)
                .a(com.google.android.gms.games.a_2.b)
                .a((com.google.android.gms.common.api.a_2) com.google.android.gms.drive.a_2.d)
                .a(com.google.android.gms.drive.a_2.c)
                .b();
        achievements = new HashMap<String, AchievementData>();
        cloudSave = new CloudSaveSync(googleApiClient);

        // Not cancelable, and the background is drawn fully transparent (ARGB 0x00000000).
        progressDialog = new ProgressDialog(activity, R.style.TransparentDialogTheme);
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(android.R.style.Widget_ProgressBar_Large);
        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    @Override
    public void setSignInListener(SignInListener signInListener) {
        this.signInListener = signInListener;
        // Calling this is what starts the client, so the listener is in place before any of the
        // callbacks below can report to it.
        googleApiClient.b();
    }

    @Override
    public boolean signOut() {
        boolean result = false;
        // Acts only when googleApiClient.d() is true, the same test isConnected uses; the result
        // tells whether anything was done.
        if (googleApiClient != null && googleApiClient.d()) {
            com.google.android.gms.games.a_2.b(googleApiClient);
            googleApiClient.c();
            result = true;
        }

        return result;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 9999 is the request code used when resolving a failed connection
        if (requestCode == 9999) {
            resolvingError = false;
            if (!googleApiClient.e()) {
                if (resultCode == Activity.RESULT_OK) {
                    googleApiClient.b();
                }
            }
        } else if (resultCode == 10001) {
            googleApiClient.c();
            if(signInListener != null){
                signInListener.onSignInCancelled();
            }
        }
    }

    @Override
    public boolean isConnected() {
        return googleApiClient.d();
    }

    @Override
    public void a(ConnectionResult connectionResult) {
        // If a resolution is already pending or connectionResult.a() is false, onSignInError is
        // called without a null check, so a listener must be set first.
        if (!resolvingError && connectionResult.a()) {
            try {
                resolvingError = true;
                // 9999 here must match the request code checked in onActivityResult.
                activity.startIntentSenderForResult(connectionResult.d().getIntentSender(), 9999, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                resolvingError = false;
                googleApiClient.b();
            }
        } else {
            signInListener.onSignInError();
        }
    }

    @Override
    public void a(Bundle bundle) {
        if (signInListener != null) {
            signInListener.onSignedIn();
        }

        com.google.android.gms.games.a_2.f.a(googleApiClient, true).a(new j<com.google.android.gms.games.achievement.b.a_2>() {
            @Override
            public void a(com.google.android.gms.games.achievement.b.a_2 achievementsResult) {
                int status = achievementsResult.b().d();
                // Only status 0 fills the map and reports onAchievementsLoaded; any other status
                // leaves the map as it was and the listener waits.
                if (status == 0) {
                    for (Achievement achievement : achievementsResult.c()) {
                        // If no string resource has the name achievement.b(), getIdentifier
                        // returns 0 and getString throws, so that achievement is skipped silently
                        // and left out of the map.
                        try {
                            AchievementData achievementData = new AchievementData();
                            achievementData.name = activity.getResources().getString(activity.getResources().getIdentifier(achievement.b(), "string", activity.getPackageName()));
                            // Steps are read only when c() is 1; otherwise currentSteps and
                            // totalSteps stay 0.
                            if (achievement.c() == 1) {
                                achievementData.currentSteps = achievement.l();
                            }
                            achievementData.description = achievement.e();
                            achievementData.imageUrl = achievement.d();
                            achievementData.points = achievement.k();
                            if (achievement.c() == 1) {
                                achievementData.totalSteps = achievement.h();
                            }
                            achievementData.state = achievement.c();
                            achievements.put(achievementData.name, achievementData);
                        } catch (Exception e) {
                        }
                    }

                    if (signInListener != null) {
                        signInListener.onAchievementsLoaded();
                    }
                }
            }
        });
    }

    @Override
    public void a(int i) {
        if (signInListener != null) {
            signInListener.onSignInCancelled();
        }
    }

    public void onStart() {

    }

    public void onStop() {

    }

    @Override
    public void showAchievements() {
        // Started on the UI thread with request code 0, which onActivityResult does not handle
        // specially.
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.startActivityForResult(com.google.android.gms.games.a_2.f.a(googleApiClient), 0);
            }
        });
    }

    @Override
    public void showAchievement(final String achievementId) {
        activity.runOnUiThread(new Runnable() {
            public void run() {
                activity.startActivityForResult(com.google.android.gms.games.a_2.h.a(googleApiClient, activity.getResources().getString(activity.getResources().getIdentifier(achievementId, "string", activity.getPackageName()))), 0);
            }
        });
    }

    @Override
    public void setAchievementSteps(String achievementId, int amount) {
        com.google.android.gms.games.a_2.h.a(googleApiClient,
                activity.getResources().getString(activity.getResources().getIdentifier(achievementId, "string", activity.getPackageName())),
                amount);
    }

    @Override
    public void unlockAchievement(String achievementId) {
        // Points set to 0 record locally that the unlock was sent: with points 10 the call is made
        // and points become 0, so a second call does nothing. An id missing from the map is always
        // sent.
        if (achievements.get(achievementId) != null) {
            AchievementData achievement = achievements.get(achievementId);
            if (achievement.points != 0) {
                com.google.android.gms.games.a_2.f.a(googleApiClient, activity.getResources().getString(activity.getResources().getIdentifier(achievementId, "string", activity.getPackageName())));
                achievement.points = 0;
            }
        } else {
            com.google.android.gms.games.a_2.f.a(googleApiClient, activity.getResources().getString(activity.getResources().getIdentifier(achievementId, "string", activity.getPackageName())));
        }
    }

    @Override
    public void incrementAchievement(String achievementId, int amount, int translationId) {
        // Sent remotely first, then mirrored locally: with currentSteps 3, totalSteps 5 and amount
        // 2, steps become 5, which reaches the total, so points become 0.
        com.google.android.gms.games.a_2.f.a(googleApiClient, activity.getResources().getString(activity.getResources().getIdentifier(achievementId, "string", activity.getPackageName())), amount);

        if (achievements.get(achievementId) != null) {
            achievements.get(achievementId).currentSteps += amount;
            if (achievements.get(achievementId).currentSteps >= achievements.get(achievementId).totalSteps) {
                achievements.get(achievementId).points = 0;
            }
        }
    }

    @Override
    public void setAchievementStepsAtLeast(String achievementId, int amount, int translationId) {
        // Amounts of 0 or less are ignored. With local currentSteps 4, amount 3 sends nothing;
        // amount 6 is sent and stored as the new currentSteps.
        if (amount > 0) {
            if (achievements.get(achievementId) != null) {
                if (achievements.get(achievementId).currentSteps < amount) {
                    com.google.android.gms.games.a_2.f.b(googleApiClient, activity.getResources().getString(activity.getResources().getIdentifier(achievementId, "string", activity.getPackageName())), amount);
                    achievements.get(achievementId).currentSteps = amount;
                    if (achievements.get(achievementId).currentSteps >= achievements.get(achievementId).totalSteps) {
                        achievements.get(achievementId).points = 0;
                    }
                }
            } else {
                com.google.android.gms.games.a_2.f.b(googleApiClient, activity.getResources().getString(activity.getResources().getIdentifier(achievementId, "string", activity.getPackageName())), amount);
            }
        }
    }

    /**
     * Clears the field only when the dialog was showing; after that showProgress and hideProgress
     * do nothing.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

    @Override
    public void saveSnapshot(org.json.simple.JSONObject root, SnapshotListener listener) {
        // Delegates to cloudSave, which uses the same googleApiClient passed to it in the
        // constructor.
        cloudSave.sync(root, listener);
    }

    @Override
    public void fetchNetworkTime(final TimeListener listener) {
        new AsyncTask<Void, Void, Long>() {
            protected Long doInBackground(Void... params) {
                org.apache.commons.net.ntp.NTPUDPClient timeClient = new org.apache.commons.net.ntp.NTPUDPClient();
                // Commons Net timeouts are in milliseconds, so each attempt waits at most 100 ms.
                timeClient.setDefaultTimeout(100);
                // up to 20 attempts, each against a randomly picked server
                int nServers = 0;
                while (nServers < 20) {
                    nServers++;
                    String serverName = NTP_SERVERS.get(g.a(NTP_SERVERS.size - 1));
                    try {
                        InetAddress serverAddress = InetAddress.getByName(serverName);
                        long rawTime = timeClient.getTime(serverAddress).getMessage().getTransmitTimeStamp().getTime();
                        timeClient.close();
                        return rawTime;
                    } catch (Exception e) {
                    }
                }
                timeClient.close();
                // -1 is the failure marker tested in onPostExecute, so a genuine time of -1 would
                // be reported as a failure.
                return -1L;
            }

            @Override
            protected void onPostExecute(Long result) {
                // onPostExecute runs on the UI thread, so the listener is called there.
                if (result == -1L) {
                    listener.onTimeFailed();
                } else {
                    listener.onTimeReceived(result);
                }
            }
        }.execute();
    }

    @Override
    public void showProgress() {
        // Skipped while the activity is finishing; the dialog is shown on the UI thread.
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.show();
                        }
                    }
                });
            }
        }
    }

    @Override
    public void hideProgress() {
        // Dismisses without clearing the field, so showProgress can show the same dialog again.
        if (activity != null) {
            if (!activity.isFinishing()) {
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if (progressDialog != null) {
                            if (progressDialog.isShowing()) {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
            }
        }
    }
}
