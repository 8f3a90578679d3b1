/*
 * Shows the full entry for one word by placing a DetailedWordFragment, built from the
 * "selectedword" intent extra, into the fragment holder, while a text-to-speech engine is created
 * alongside it and released in onDestroy.
 */
package com.app.tamildictionary.tml_act

import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.translate.dictionary.englishtotamiltranslator.R
import app.ui.DetailedWordFragment
import java.util.Locale

class Spn_DetailActivity: AppCompatActivity(), TextToSpeech.OnInitListener {

    private var tts: TextToSpeech? = null

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trans)
        tts = TextToSpeech(this, this)

        // getStringExtra returns null when the extra is absent, and the !! below then throws, so
        // callers must supply it.
        val word = intent.getStringExtra("selectedword")

        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentholder, DetailedWordFragment.newInstance(word!!,""))
            .commit()
    }
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // Runs only after the engine reports success; missing or unsupported US English data
            // is logged rather than treated as fatal.
            val result = tts!!.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }
    public override fun onDestroy() {
        // Shutdown TTS when
        // activity is destroyed
        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
        }
        super.onDestroy()
    }
}
