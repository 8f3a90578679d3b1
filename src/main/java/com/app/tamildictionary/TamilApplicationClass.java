/*
 * Created by Android before any activity, it opens and prepares the dictionary database and starts
 * one TextToSpeech engine, setting it to US English once the engine reports success. Screens reach
 * both through getInstance, which returns null until onCreate has run.
 */
package com.app.tamildictionary;

import android.app.Application;
import android.speech.tts.TextToSpeech;

import com.app.tamildictionary.vutils.DictionaryDbHelper;

import java.util.Locale;

/**
 * Owns the dictionary database and the one TextToSpeech that the fragments speak through.
 */
public class TamilApplicationClass extends Application implements TextToSpeech.OnInitListener {
    private static TamilApplicationClass instance;
    private DictionaryDbHelper dbHelper;
    private TextToSpeech tts;

    public static TamilApplicationClass getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        dbHelper = new DictionaryDbHelper(this);
        dbHelper.prepareDatabase();
        tts = new TextToSpeech(this, this);
    }

    @Override
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            tts.setLanguage(Locale.US);
        }
    }

    public DictionaryDbHelper getDbHelper() {
        return dbHelper;
    }

    public void speak(String text) {
        // QUEUE_FLUSH drops anything still being spoken, so a new word cuts off the last one.
        tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, "");
    }

    public void stop() {
        tts.stop();
    }
}
