/*
 * Keeps two configuration objects, a master file and a house file, and hands them to registered
 * listeners. The constructor restores both from a private SharedPreferences store named after the
 * package. loadFiles then fetches fresh copies from URLs held in string resources, writes them
 * back under the same keys and notifies listeners on the background task's worker thread. The
 * loaded objects are shared between those tasks and the setters. Each setter fires at once when a
 * copy is already held, so a receiver gets a value whether it registers before or after a
 * download, and may get several.
 */
package com.symenia.ad;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.badlogic.gdx.utils.j;
import com.badlogic.gdx.utils.m;
import com.symenia.tpc.puzzlecollection.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Objects;

public class AdConfigLoader {

    /**
     * Both URLs are read from string resources inside loadFiles, not here; masterFile and
     * houseFile stay null until restored from preferences or downloaded.
     */
    String masterFileUrl;
    MasterFileGO masterFile;
    String houseFileUrl;
    HouseFileGO houseFile;

    /**
     * The constructor reads and loadFiles writes under these same keys, so a renamed key stops the
     * saved copy from being found on the next start.
     */
    String masterFileKey = "MASTER_FILE";
    String houseFileKey = "HOUSE_FILE";
    j json;
    Activity activity;
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    MasterFileListener masterListener;
    /**
     * Each file has two independent receiver slots; every slot that is set gets the same object on
     * each load.
     */
    MasterFileListener masterCallback;
    HouseFileListener houseListener;
    HouseFileListener houseCallback;
    InterstitialListener interstitialListener;

    public AdConfigLoader(Activity _activity){
        activity = _activity;
        json = new j();
        json.a(m.b.json);
        // Mode 0 is Context.MODE_PRIVATE; the file name is the package name plus a fixed suffix.
        preferences = activity.getSharedPreferences(activity.getPackageName()+".banner_interstitial_master_file", 0);
        preferencesEditor = preferences.edit();

        // With no saved entry the field stays null and the setters below fire nothing until a
        // download finishes.
        if(preferences.contains(masterFileKey)){
            masterFile = json.a(MasterFileGO.class, preferences.getString(masterFileKey, null));
        }

        if(preferences.contains(houseFileKey)){
            houseFile = json.a(HouseFileGO.class, preferences.getString(houseFileKey, null));
        }
    }

    /**
     * Starts two independent background tasks whose completion order is not fixed. An exception
     * before a field is assigned leaves its earlier value in place and is only printed.
     */
    public void loadFiles(){
        new AsyncTask<String, Void, Object>() {
            protected Object doInBackground(String... params) {
                masterFileUrl = activity.getString(R.string.master_file);
                try {
                    URL url = new URL(masterFileUrl);
                    HttpURLConnection httpConnection = (HttpURLConnection)url.openConnection();
                    httpConnection.setRequestProperty("Content-Type", "application/json");

                    // readLine drops line breaks, so a body of two lines "{" and "}" becomes the
                    // single string "{}" before it reaches json.a.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));

                    String line = "";
                    String response = "";

                    while ((line = bufferedReader.readLine()) != null) {
                        response += line;
                    }

                    bufferedReader.close();
                    masterFile = json.a(MasterFileGO.class,response);

                    // commit writes synchronously, which runs here on the worker thread; the
                    // stored string is what the constructor reads back on the next start.
                    preferencesEditor.putString(masterFileKey, json.c(masterFile));
                    preferencesEditor.commit();

                    // These listener calls run on the AsyncTask worker thread, not the UI thread.
                    if(masterListener != null){
                        masterListener.onMasterFileLoaded(masterFile);
                    }
                    if(masterCallback != null){
                        masterCallback.onMasterFileLoaded(masterFile);
                    }
                    if(interstitialListener != null){
                        // Every interstitial entry whose app equals the package name triggers a
                        // call, so two matching entries give two calls in list order.
                        for(int i = 0; i < masterFile.getInterstitial().size; i++){
                            if(masterFile.getInterstitial().get(i).getApp().equals(activity.getPackageName())){
                                interstitialListener.onInterstitialIntervalLoaded(masterFile.getInterstitial().get(i).getInterstitialInterval());
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return null;
            }
        }.execute("");

        new AsyncTask<String, Void, Objects>() {
            protected Objects doInBackground(String... params) {
                // Declared before the try so the finally block can disconnect even when reading or
                // parsing throws.
                HttpURLConnection httpConnection = null;
                try {
                    houseFileUrl = activity.getString(R.string.house_file);

                    URL url = new URL(houseFileUrl);
                    httpConnection = (HttpURLConnection)url.openConnection();
                    httpConnection.setRequestProperty("Content-Type", "application/json");

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpConnection.getInputStream()));

                    String line = "";
                    String response = "";

                    while ((line = bufferedReader.readLine()) != null) {
                        response += line;
                    }

                    bufferedReader.close();
                    houseFile = json.a(HouseFileGO.class,response);

                    preferencesEditor.putString(houseFileKey, json.c(houseFile));
                    preferencesEditor.commit();

                    if(houseListener != null){
                        houseListener.onHouseFileLoaded(houseFile);
                    }
                    if(houseCallback != null){
                        houseCallback.onHouseFileLoaded(houseFile);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (httpConnection != null) {
                        httpConnection.disconnect();
                    }
                }

                return null;
            }
        }.execute("");
    }

    /**
     * The listener must be non-null whenever masterFile is already held, since it is called at
     * once; it is called again after each later successful download.
     */
    public void setMasterListener(MasterFileListener masterListener) {
        this.masterListener = masterListener;
        if(masterFile != null){
            this.masterListener.onMasterFileLoaded(masterFile);
        }
    }

    public void setMasterCallback(MasterFileListener masterCallback) {
        this.masterCallback = masterCallback;
        if(masterFile != null){
            this.masterCallback.onMasterFileLoaded(masterFile);
        }
    }

    public void setHouseListener(HouseFileListener houseListener) {
        this.houseListener = houseListener;
        if(houseFile != null){
            this.houseListener.onHouseFileLoaded(houseFile);
        }
    }

    public void setHouseCallback(HouseFileListener houseCallback) {
        this.houseCallback = houseCallback;
        if(houseFile != null){
            this.houseCallback.onHouseFileLoaded(houseFile);
        }
    }

    /**
     * Delivers the interval of each interstitial entry matching the package name, both now from
     * any held masterFile and later from loadFiles.
     */
    public void setInterstitialListener(InterstitialListener listener){
        this.interstitialListener = listener;
        if(masterFile != null){
            for(int i = 0; i < masterFile.getInterstitial().size; i++){
                if(masterFile.getInterstitial().get(i).getApp().equals(activity.getPackageName())){
                    interstitialListener.onInterstitialIntervalLoaded(masterFile.getInterstitial().get(i).getInterstitialInterval());
                }
            }
        }
    }

    /**
     * Implemented by receivers of the master file; called from setters on the caller's thread and
     * from loadFiles on a worker thread.
     */
    public interface MasterFileListener {
        void onMasterFileLoaded(MasterFileGO masterFile);
    }

    public interface HouseFileListener {
        void onHouseFileLoaded(HouseFileGO houseFile);
    }
}
