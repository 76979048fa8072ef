/*
 * Merges the game's local save data with a cloud snapshot and writes the result back to the cloud.
 * sync opens or creates the snapshot and reads its JSON. When the open result reports 4004, it
 * first folds a reopened copy into the cloud data through mergeSavesFromCloud. It then folds the
 * local data into the cloud object through mergeSaves, writes and commits that object, and hands
 * it to the listener. Both merge paths edit the cloud JSONObject in place and rely on the counter
 * helpers, combineBitStrings and mergeDailyHints, which share the buffer and json fields.
 */
package com.symenia.games.cloudsave;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonWriter;
import com.symenia.games.puzzlecollection.config.GameConfig;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class CloudSaveSync {

    /**
     * Parses snapshot bytes into JSONObjects in readSnapshot.
     */
    private org.json.simple.parser.JSONParser jsonParser;
    /**
     * Scratch buffer reused by combineBitStrings; it is reset with setLength(0) before each use.
     */
    private StringBuffer buffer;

    /**
     * Passed as the first argument to every remote call in sync.
     */
    private com.google.android.gms.common.api.f apiClient;

    /**
     * Converts the daily_hints_array strings to and from LongArray in mergeDailyHints.
     */
    private Json json;

    public CloudSaveSync(com.google.android.gms.common.api.f apiClient) {
        this.apiClient = apiClient;
        jsonParser = new org.json.simple.parser.JSONParser();
        buffer = new StringBuffer(200);
        json = new Json();
        // Plain JSON output keeps the hints string readable by the same parser on the next sync.
        json.setOutputType(JsonWriter.OutputType.json);
    }

    /**
     * Reports to the listener exactly once on every path: onFailure on each early return or caught
     * exception, or onSuccess with the merged cloud object after the commit succeeds. The data
     * argument is only read; the cloud copy receives the merge. Every remote call is followed by
     * a(), and each result is checked before the next step.
     */
    public void sync(org.json.simple.JSONObject data, com.symenia.games.service.SnapshotListener listener) {
        try {
            com.google.android.gms.games.snapshot.c.b snapshotsResult = com.google.android.gms.games.a_2.p.a(
                    apiClient, true).a();
            if (!snapshotsResult.b().c()) {
                // Loading the saves failed
                listener.onFailure();
                return;
            }

            // Check if there is a snapshot
            com.google.android.gms.games.snapshot.c.c_2 snapshotResult = null;
            // When saves exist, only the first entry of the loaded list is opened; any others are
            // ignored.
            if (snapshotsResult.c().b() > 0) {
                // Open the first save
                com.google.android.gms.games.snapshot.SnapshotMetadata snapshotMetadata = snapshotsResult.c().b(0);
                snapshotResult = com.google.android.gms.games.a_2.p.a(apiClient, snapshotMetadata).a();
            } else {
                // There isn't any save yet. Create a new one
                snapshotResult = com.google.android.gms.games.a_2.p.a(apiClient, "Puzzlerama", true).a();
            }
            com.google.android.gms.games.snapshot.Snapshot snapshot = snapshotResult.c();
            // A null snapshot ends the sync before any data is read or merged.
            if (snapshot == null) {
                // There was an error loading the snapshot
                listener.onFailure();
                return;
            }

            snapshot.b().j();
            snapshot.b().m();

            // Read cloud snapshot
            org.json.simple.JSONObject cloudSnapshot = readSnapshot(snapshot);

            // cloudSnapshot was read from the first opened snapshot before this check. The
            // conflict branch below reassigns snapshot, so the merged data is written into the
            // reopened snapshot while keeping the values read here.
            if (snapshotResult.b().d() == 4004) {
                // Conflict detected
                com.google.android.gms.games.snapshot.Snapshot conflictSnapshot = snapshotResult.e();
                String snapshotId = snapshotResult.d();
                // Resolution takes the id and the conflicting snapshot returned with the open
                // result; if it is not accepted, the sync stops without writing.
                com.google.android.gms.games.snapshot.c.c_2 result = com.google.android.gms.games.a_2.p.a(apiClient, snapshotId, conflictSnapshot).a();
                if (!result.b().c()) {
                    // The conflict wasn't resolved
                    listener.onFailure();
                    return;
                }
                // Reopens the save by name after resolution, so the write below targets the
                // snapshot returned by this call.
                result = com.google.android.gms.games.a_2.p.a(apiClient, "Puzzlerama", true).a();
                if (!result.b().c()) {
                    listener.onFailure();
                    return;
                }
                // The reopened snapshot's data is passed as the local side of mergeSavesFromCloud,
                // and the result lands in cloudSnapshot.
                org.json.simple.JSONObject cloudLocalSnapshot = readSnapshot(snapshot = result.c());

                mergeSavesFromCloud(cloudLocalSnapshot, cloudSnapshot);
            } else if (!snapshotResult.b().c()) {
                listener.onFailure();
                return;
            }

            // Merge data from local and cloud save
            mergeSaves(data, cloudSnapshot);

            // Save merged data
            snapshot.c().a(cloudSnapshot.toJSONString().getBytes());
            // The builder's two numeric values are taken from the snapshot's own metadata plus
            // one; they do not depend on the merged data.
            com.google.android.gms.games.snapshot.b.a_2 metadataChangeBuilder = new com.google.android.gms.games.snapshot.b.a_2()
                                                .a("Save Data")
                                                .a(snapshot.b().k() + 1L)
                                                .b(snapshot.b().m() + 1L);

            // Commit the snapshot
            com.google.android.gms.games.snapshot.c.a_2 updateResult = com.google.android.gms.games.a_2.p.a(
                    apiClient, snapshot, metadataChangeBuilder.a()).a();
            // The listener gets the merged data only after the commit succeeds, so a failed commit
            // never surfaces a merged copy.
            if (!updateResult.b().c()) {
                listener.onFailure();
                return;
            }
            listener.onSuccess(cloudSnapshot);

        } catch (Exception e) {
            // Any exception, including class casts inside the merge helpers, ends here as a plain
            // failure with nothing committed.
            e.printStackTrace();
            listener.onFailure();
        }
    }

    /**
     * Returns an empty object when the snapshot, its contents or its bytes are missing or empty.
     * The bytes are decoded with the platform charset, the same one getBytes uses when sync writes
     * them. A ParseException falls back to "{}"; a top-level value that is not an object fails the
     * cast and propagates to sync.
     */
    private org.json.simple.JSONObject readSnapshot(com.google.android.gms.games.snapshot.Snapshot snapshot) throws Exception {
        org.json.simple.JSONObject data = new org.json.simple.JSONObject();
        byte[] rawData;
        try {
            if (snapshot != null && snapshot.c() != null)
                rawData = snapshot.c().d();
            else
                rawData = null;
            // A zero-length array is treated like no data, so a brand-new snapshot yields {}.
            if (rawData != null && rawData.length != 0) {
                data = (org.json.simple.JSONObject) jsonParser.parse(new String(rawData));
            } else {
                data = (org.json.simple.JSONObject) jsonParser.parse("{}");
            }
        } catch (org.json.simple.parser.ParseException e) {
            e.printStackTrace();
            data = (org.json.simple.JSONObject) jsonParser.parse("{}");
        }
        return data;
    }

    /**
     * Merges the local save into cloud in place; local is not modified. The side with the larger
     * reset_token decides the mission, per-game counters and progress. With equal tokens, counters
     * are summed and progress bits are ORed.
     */
    private void mergeSaves(org.json.simple.JSONObject local, org.json.simple.JSONObject cloud) {

        // Check reset token
        long localResetToken = 0;
        long cloudResetToken = 0;
        if (local.containsKey("reset_token")) {
            localResetToken = ((Number)local.get("reset_token")).longValue();
        }

        if (cloud.containsKey("reset_token")) {
            cloudResetToken = ((Number)cloud.get("reset_token")).longValue();
        }

        // Example: local 3 and cloud 2 store 3. The originals are kept in the local variables for
        // the comparisons further down.
        cloud.put("reset_token", Math.max(localResetToken, cloudResetToken));

        // Counters
        mergeCounters(local, cloud, "used_hints", "used_hints", false);
        // Each call folds the local number into the cloud's token map and collapses the map into
        // one total; see the five-argument mergeCounters.
        mergeCounters(local, cloud, "purchased_hints", "purchased_hints", false);
        mergeCounters(local, cloud, "mission_hints", "mission_hints", false);
        mergeDailyHints(local, cloud);
        mergeCounters(local, cloud, "games_count", "games_count", false);

        // Latest
        long localRewardDay = ((Number)local.get("reward_day")).longValue();
        // These four local keys are read without a containsKey check, so local is expected to
        // carry all of them as numbers. Missing cloud keys count as 0.
        long localConsecutiveDays = ((Number)local.get("consecutive_days")).longValue();
        long localHappyHourTime = ((Number)local.get("happy_hour_time")).longValue();
        long localWelcomeDiscountTime = ((Number)local.get("welcome_discount_time")).longValue();

        long cloudRewardDay = 0;
        long cloudConsecutiveDays = 0;
        long cloudHappyHourTime = 0;
        long cloudWelcomeDiscountTime = 0;

        if (cloud.containsKey("reward_day"))
            cloudRewardDay = ((Number)cloud.get("reward_day")).longValue();
        if (cloud.containsKey("consecutive_days"))
            cloudConsecutiveDays = ((Number)cloud.get("consecutive_days")).longValue();
        if (cloud.containsKey("happy_hour_time"))
            cloudHappyHourTime = ((Number)cloud.get("happy_hour_time")).longValue();
        if (cloud.containsKey("welcome_discount_time"))
            cloudWelcomeDiscountTime = ((Number)cloud.get("welcome_discount_time")).longValue();

        // Each field is chosen on its own, and ties go to local. Example: local reward_day 10 and
        // cloud 12 keep 12, while local consecutive_days 5 and cloud 3 store 5, so the two may
        // come from different sides.
        if (localRewardDay >= cloudRewardDay)
            cloud.put("reward_day", localRewardDay);
        if (localConsecutiveDays >= cloudConsecutiveDays)
            cloud.put("consecutive_days", localConsecutiveDays);
        if (localHappyHourTime >= cloudHappyHourTime)
            cloud.put("happy_hour_time", localHappyHourTime);
        if (localWelcomeDiscountTime >= cloudWelcomeDiscountTime)
            cloud.put("welcome_discount_time", localWelcomeDiscountTime);

        // Mission
        long localCurrMission = 0;
        long cloudCurrMission = 0;
        if (local.containsKey("curr_mission")) {
            localCurrMission = ((Number)local.get("curr_mission")).longValue();
        }

        if (cloud.containsKey("curr_mission")) {
            cloudCurrMission = ((Number)cloud.get("curr_mission")).longValue();
        }

        // With local token 3 and cloud 2, local's mission is stored. With 2 and 3, cloud's is
        // kept. With equal tokens, the larger mission wins.
        if (localResetToken > cloudResetToken) {
            cloud.put("curr_mission", localCurrMission);
        } else {
            if (cloudResetToken > localResetToken) {
                cloud.put("curr_mission", cloudCurrMission);
            } else {
                cloud.put("curr_mission", Math.max(localCurrMission, cloudCurrMission));
            }
        }

        // Games
        org.json.simple.JSONObject localGame = (org.json.simple.JSONObject) local.get("game");
        org.json.simple.JSONObject cloudGame = (org.json.simple.JSONObject) cloud.get("game");
        if (cloudGame == null)
            cloudGame = new org.json.simple.JSONObject();

        GameConfig.GameType gameType;
        org.json.simple.JSONObject localGameData;
        org.json.simple.JSONObject cloudGameData;
        String localProgress;
        String cloudProgress;

        // Only games listed in GameConfig.availableGames are merged; other entries under cloud's
        // game object are left as they are.
        for (int i = 0; i < GameConfig.availableGames.size; i++) {
            gameType = GameConfig.availableGames.get(i);

            localGameData = (org.json.simple.JSONObject)localGame.get(gameType.name());
            cloudGameData = (org.json.simple.JSONObject)cloudGame.get(gameType.name());
            if (cloudGameData == null)
                cloudGameData = new org.json.simple.JSONObject();

            // With equal tokens, the counters are summed. When local is newer, the cloud counters
            // are replaced by local's raw values, each under a fresh random key. When cloud is
            // newer, nothing is touched.
            if (localResetToken == cloudResetToken) {
                // Update counters
                mergeCounters(localGameData, cloudGameData, "completed_games", "completed_games", false);
                mergeCounters(localGameData, cloudGameData, "completed_games_time", "completed_games_time", true);
                mergeCounters(localGameData, cloudGameData, "game_time", "game_time", true);
            } else {
                if (localResetToken > cloudResetToken) {
                    // Move current data to a new token
                    String fakeToken = UUID.randomUUID().toString();
                    org.json.simple.JSONObject counter = new org.json.simple.JSONObject();
                    org.json.simple.JSONObject counterTime = new org.json.simple.JSONObject();
                    org.json.simple.JSONObject timePlayed = new org.json.simple.JSONObject();

                    counter.put(fakeToken, localGameData.get("completed_games"));
                    counterTime.put(fakeToken, localGameData.get("completed_games_time"));
                    timePlayed.put(fakeToken, localGameData.get("game_time"));

                    cloudGameData.put("completed_games", counter);
                    cloudGameData.put("completed_games_time", counterTime);
                    cloudGameData.put("game_time", timePlayed);
                }
            }

            // Merge progress
            Array<String> difficulties = GameConfig.difficultiesFor(gameType);
            String difficulty;

            for (int j = 0; j < difficulties.size; j++) {
                difficulty = difficulties.get(j);
                localProgress = (String)localGameData.get(difficulty);
                cloudProgress = (String)cloudGameData.get(difficulty);
                // With equal tokens, the strings are ORed per level. A newer local token
                // overwrites the cloud string, even with null. A newer cloud token keeps the cloud
                // string.
                if (localResetToken == cloudResetToken) {
                    cloudGameData.put(difficulty, combineBitStrings(localProgress, cloudProgress));
                } else {
                    if (localResetToken > cloudResetToken) {
                        cloudGameData.put(difficulty, localProgress);
                    }
                }
            }

            // Put back because cloudGameData may be a new object created above.
            cloudGame.put(gameType.name(), cloudGameData);
        }
        cloud.put("game", cloudGame);
    }

    /**
     * Works like mergeSaves but tolerates missing keys on both sides. Counters are combined by key
     * union through the four-argument mergeCounters instead of being summed. A game's data is
     * merged only when both sides have it; local-only games are copied over whole.
     */
    private void mergeSavesFromCloud(org.json.simple.JSONObject local, org.json.simple.JSONObject cloud) {

        // Check reset token
        long localResetToken = 0;
        long cloudResetToken = 0;
        if (local.containsKey("reset_token")) {
            localResetToken = ((Number)local.get("reset_token")).longValue();
        }

        if (cloud.containsKey("reset_token")) {
            cloudResetToken = ((Number)cloud.get("reset_token")).longValue();
        }

        cloud.put("reset_token", Math.max(localResetToken, cloudResetToken));

        // Counters
        mergeCounters(local, cloud, "used_hints", "used_hints");
        mergeCounters(local, cloud, "purchased_hints", "purchased_hints");
        mergeCounters(local, cloud, "mission_hints", "mission_hints");
        mergeDailyHints(local, cloud);
        mergeCounters(local, cloud, "games_count", "games_count");

        // Latest
        long localRewardDay = 0;
        long localConsecutiveDays = 0;
        long localHappyHourTime = 0;
        long localWelcomeDiscountTime = 0;

        long cloudRewardDay = 0;
        long cloudConsecutiveDays = 0;
        long cloudHappyHourTime = 0;
        long cloudWelcomeDiscountTime = 0;

        // Every latest-value key defaults to 0 when absent, so a missing local value cannot beat
        // an existing cloud one unless cloud's is also 0 or missing.
        if (local.containsKey("reward_day"))
            localRewardDay = ((Number)local.get("reward_day")).longValue();
        if (local.containsKey("consecutive_days"))
            localConsecutiveDays = ((Number)local.get("consecutive_days")).longValue();
        if (cloud.containsKey("reward_day"))
            cloudRewardDay = ((Number)cloud.get("reward_day")).longValue();
        if (cloud.containsKey("consecutive_days"))
            cloudConsecutiveDays = ((Number)cloud.get("consecutive_days")).longValue();
        if (local.containsKey("happy_hour_time"))
            localHappyHourTime = ((Number)local.get("happy_hour_time")).longValue();
        if (cloud.containsKey("happy_hour_time"))
            cloudHappyHourTime = ((Number)cloud.get("happy_hour_time")).longValue();
        if (local.containsKey("welcome_discount_time"))
            localWelcomeDiscountTime = ((Number)local.get("welcome_discount_time")).longValue();
        if (cloud.containsKey("welcome_discount_time"))
            cloudWelcomeDiscountTime = ((Number)cloud.get("welcome_discount_time")).longValue();

        if (localRewardDay >= cloudRewardDay)
            cloud.put("reward_day", localRewardDay);
        if (localConsecutiveDays >= cloudConsecutiveDays)
            cloud.put("consecutive_days", localConsecutiveDays);
        if (localHappyHourTime >= cloudHappyHourTime)
            cloud.put("happy_hour_time", localHappyHourTime);
        if (localWelcomeDiscountTime >= cloudWelcomeDiscountTime)
            cloud.put("welcome_discount_time", localWelcomeDiscountTime);

        // Mission
        long localCurrMission = 0;
        long cloudCurrMission = 0;
        if (local.containsKey("curr_mission")) {
            localCurrMission = ((Number)local.get("curr_mission")).longValue();
        }

        if (cloud.containsKey("curr_mission")) {
            cloudCurrMission = ((Number)cloud.get("curr_mission")).longValue();
        }

        if (localResetToken > cloudResetToken) {
            cloud.put("curr_mission", localCurrMission);
        } else {
            if (cloudResetToken > localResetToken) {
                cloud.put("curr_mission", cloudCurrMission);
            } else {
                cloud.put("curr_mission", Math.max(localCurrMission, cloudCurrMission));
            }
        }

        // Games
        org.json.simple.JSONObject localGame = (org.json.simple.JSONObject) local.get("game");
        org.json.simple.JSONObject cloudGame = (org.json.simple.JSONObject) cloud.get("game");
        if (cloudGame == null)
            cloudGame = new org.json.simple.JSONObject();

        GameConfig.GameType gameType;
        org.json.simple.JSONObject localGameData;
        org.json.simple.JSONObject cloudGameData;
        String localProgress;
        String cloudProgress;

        for (int i = 0; i < GameConfig.availableGames.size; i++) {
            gameType = GameConfig.availableGames.get(i);

            // Both sides must contain the game. A game present only in the cloud is left
            // unchanged.
            if (localGame.containsKey(gameType.name()) && cloudGame.containsKey(gameType.name())) {
                localGameData = (org.json.simple.JSONObject) localGame.get(gameType.name());
                cloudGameData = (org.json.simple.JSONObject) cloudGame.get(gameType.name());
                if (cloudGameData == null)
                    cloudGameData = new org.json.simple.JSONObject();

                if (localResetToken == cloudResetToken) {
                    // Update counters
                    mergeCounters(localGameData, cloudGameData, "completed_games", "completed_games");
                    mergeCounters(localGameData, cloudGameData, "completed_games_time", "completed_games_time");
                    mergeCounters(localGameData, cloudGameData, "game_time", "game_time");
                } else {
                    if (localResetToken > cloudResetToken) {
                        // Move current data to a new token
                        String fakeToken = UUID.randomUUID().toString();
                        org.json.simple.JSONObject counter = new org.json.simple.JSONObject();
                        org.json.simple.JSONObject counterTime = new org.json.simple.JSONObject();
                        org.json.simple.JSONObject timePlayed = new org.json.simple.JSONObject();

                        // putCounter keeps an existing token map's keys and wraps a plain number
                        // under the fresh key.
                        putCounter(counter, fakeToken, localGameData.get("completed_games"));
                        putCounter(counterTime, fakeToken, localGameData.get("completed_games_time"));
                        putCounter(timePlayed, fakeToken, localGameData.get("game_time"));

                        cloudGameData.put("completed_games", counter);
                        cloudGameData.put("completed_games_time", counterTime);
                        cloudGameData.put("game_time", timePlayed);
                    }
                }

                // Merge progress
                Array<String> difficulties = GameConfig.difficultiesFor(gameType);
                String difficulty;

                for (int j = 0; j < difficulties.size; j++) {
                    difficulty = difficulties.get(j);
                    localProgress = (String)localGameData.get(difficulty);
                    cloudProgress = (String)cloudGameData.get(difficulty);
                    if (localResetToken == cloudResetToken) {
                        cloudGameData.put(difficulty, combineBitStrings(localProgress, cloudProgress));
                    } else {
                        if (localResetToken > cloudResetToken) {
                            cloudGameData.put(difficulty, localProgress);
                        }
                    }
                }

                cloudGame.put(gameType.name(), cloudGameData);
            } else if (localGame.containsKey(gameType.name())) { // cloudGame doesn't contain a game data
                cloudGame.put(gameType.name(), localGame.get(gameType.name()));
            }
        }
        cloud.put("game", cloudGame);
    }

    /**
     * Example: a value of {"a":2} puts "a":2 into counter, while a value of 2 puts token:2.
     */
    private void putCounter(org.json.simple.JSONObject counter, String token, Object value) {
        if (value instanceof Map)
            counter.putAll((Map) value);
        else
            counter.put(token, value);
    }

    /**
     * Union of two token maps keyed by id. Each local entry is copied over the cloud map, and
     * cloud-only keys stay. Example: local {"a":1,"b":2} and cloud {"b":5,"c":3} give
     * {"a":1,"b":2,"c":3}.
     */
    private void mergeCounters(org.json.simple.JSONObject local, org.json.simple.JSONObject cloud, String idLocal, String idCloud) {

        org.json.simple.JSONObject localCounter = (org.json.simple.JSONObject)local.get(idLocal);
        org.json.simple.JSONObject cloudCounter = (org.json.simple.JSONObject)cloud.get(idCloud);
        if (localCounter == null)
            localCounter = new org.json.simple.JSONObject();
        if (cloudCounter == null)
            cloudCounter = new org.json.simple.JSONObject();

        // Values are cast to Number here, so a non-numeric entry throws ClassCastException.
        Set<String> keys = localCounter.keySet();
        for (String key : keys) {
            // Existing entries with the same key are overwritten
            cloudCounter.put(key, (Number)localCounter.get(key));
        }
        cloud.put(idCloud, cloudCounter);
    }

    /**
     * Adds the local number to the cloud counter and leaves one entry holding the total. The cloud
     * value may be a token map, a plain Long or absent. Example: local 3 and cloud {"t":2} become
     * {"t":2,"u":3}, then sum to 5, stored as 5 under one new key. A cloud Long 4 is first
     * wrapped, so local 3 gives 7.
     */
    private void mergeCounters(org.json.simple.JSONObject local, org.json.simple.JSONObject cloud, String idLocal, String idCloud, boolean isDouble) {
        org.json.simple.JSONObject localCounter;
        org.json.simple.JSONObject cloudCounter;

        // Local is expected to hold a plain number under idLocal.
        Number localValue = (Number) local.get(idLocal);
        try {
            // A plain number stored where a map is expected fails this cast. The catch then turns
            // it into a one-entry map so it still counts toward the total.
            cloudCounter = (org.json.simple.JSONObject)cloud.get(idCloud);
        } catch (ClassCastException e) {
            cloudCounter = new org.json.simple.JSONObject();
            try {
                Long cloudValue = (Long)cloud.get(idCloud);
                cloudCounter.put(UUID.randomUUID().toString(), cloudValue);
            } catch (ClassCastException cce) {
                // Values of other types are dropped
            }
        }

        // Also covers an absent cloud key, which the cast turns into null.
        if (cloudCounter == null)
            cloudCounter = new org.json.simple.JSONObject();

        // Add the local value under a new token
        if (localValue.floatValue() > 0)
            cloudCounter.put(UUID.randomUUID().toString(), localValue);

        // A single entry is left as it is, so a zero local value with one cloud entry changes
        // nothing.
        if (cloudCounter.entrySet().size() > 1) {
            // Merge all tokens into a single one
            double totalValue = 0;
            Set<Map.Entry> entries = cloudCounter.entrySet();
            Map.Entry entry;
            for (Iterator<Map.Entry> it = entries.iterator(); it.hasNext();) {
                entry = it.next();
                totalValue = totalValue + ((Number)entry.getValue()).doubleValue();
            }
            cloudCounter.clear();
            String fakeToken = UUID.randomUUID().toString();
            // Time counters keep the fractional total, while count counters are truncated to long.
            if (isDouble)
                cloudCounter.put(fakeToken, totalValue);
            else
                cloudCounter.put(fakeToken, (long)totalValue);
        }
        cloud.put(idCloud, cloudCounter);
    }

    /**
     * ORs two strings of '0' and '1' per level, using local's length as the result length.
     * Example: local "1010" and cloud "01" pad cloud to "0100", giving "1110". Characters of a
     * longer cloud string past local's length are not copied. A null cloud string returns local
     * unchanged.
     */
    private String combineBitStrings(String localProgress, String cloudProgress) {
        // Save local progress if cloudProgress is null
        if (cloudProgress != null) {
            String aux;
            char bool1;
            char bool2;

            // Cloud progress is shorter than the local progress
            if (cloudProgress.length() < localProgress.length()) {
                // Pad the cloud progress with incomplete levels
                aux = cloudProgress;
                // append(0) appends the character '0', so the padded positions count as
                // incomplete.
                buffer.setLength(0);
                buffer.append(aux);
                int missing = localProgress.length() - aux.length();
                for (int j = 0; j < missing; j++) {
                    buffer.append(0);
                    aux = buffer.toString();
                }
                cloudProgress = aux;
            }
            // Merge completed levels
            buffer.setLength(0);
            // Any character other than '1' on both sides yields '0'.
            for (int i = 0; i < localProgress.length(); i++) {
                bool1 = localProgress.charAt(i);
                bool2 = cloudProgress.charAt(i);
                if (bool1 == (char)49 || bool2 == (char)49) // "1" = 1 (char)
                    buffer.append(1);
                else
                    buffer.append(0);
            }
            localProgress = buffer.toString();
        }
        return localProgress;
    }

    /**
     * Adds to the cloud list each local hint value it does not already contain, with as many
     * copies as local has. Example: local [5,5,7] and cloud [7] give [7,5,5]. The second 5 is
     * skipped because cloud then contains it. Values already in the cloud keep the cloud's count.
     */
    private void mergeDailyHints(org.json.simple.JSONObject local, org.json.simple.JSONObject cloud) {
        com.badlogic.gdx.utils.LongArray localHints;
        com.badlogic.gdx.utils.LongArray cloudHints;

        // The array is stored as a JSON string inside the save, not as a nested JSON array, so it
        // is parsed separately.
        if (local.containsKey("daily_hints_array"))
            localHints = json.fromJson(com.badlogic.gdx.utils.LongArray.class, (String)local.get("daily_hints_array"));
        else
            localHints = new com.badlogic.gdx.utils.LongArray();

        if (cloud.containsKey("daily_hints_array"))
            cloudHints = json.fromJson(com.badlogic.gdx.utils.LongArray.class, (String)cloud.get("daily_hints_array"));
        else
            cloudHints = new com.badlogic.gdx.utils.LongArray();

        long hint;
        int count;
        for (int i = 0; i < localHints.size; i++) {
            hint = localHints.get(i);
            if (!cloudHints.contains(hint)) {
                count = 0;
                // Counts every occurrence of the value in local, so the copies are added together
                // on its first visit.
                for (int j = 0; j < localHints.size; j++) {
                    if (localHints.get(j) == hint)
                        count++;
                }
                for (int j = 0; j < count; j++) {
                    cloudHints.add(hint);
                }
            }
        }

        // Written back as a JSON string in the same form it was read.
        cloud.put("daily_hints_array", json.toJson(cloudHints));
    }

}
