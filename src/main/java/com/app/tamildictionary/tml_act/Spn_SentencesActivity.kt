/*
 * Lists sentence pairs from the dictionary database, English above its translation, starting with
 * getRandomSentences. Each edit of the search box queries again and installs a new list adapter;
 * clearing the box calls getRandomSentences again rather than restoring the first list.
 */
package com.app.tamildictionary.tml_act

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.app.tamildictionary.TamilApplicationClass
import com.translate.dictionary.englishtotamiltranslator.R
import model.SentenceEntry

/**
 * Everyday sentences with their Tamil; typing narrows the list to the sentences holding the text.
 */
class Spn_SentencesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sentences)
        val dbHelper = TamilApplicationClass.getInstance().dbHelper
        showSentences(dbHelper.getRandomSentences())
        findViewById<EditText>(R.id.sentence_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Runs after every keystroke: an empty or null box gives getRandomSentences,
                // otherwise searchSentences with the whole text.
                showSentences(
                    if (s.isNullOrEmpty()) dbHelper.getRandomSentences()
                    else dbHelper.searchSentences(s.toString())
                )
            }
        })
    }

    private fun showSentences(sentences: List<SentenceEntry>) {
        // Each pair becomes one two-line string; a null english or translate part shows as "null",
        // as Kotlin's string concatenation writes it.
        findViewById<ListView>(R.id.sentence_list).adapter = ArrayAdapter(
            this, android.R.layout.simple_list_item_1,
            sentences.map { it.english + "\n" + it.translate })
    }
}
