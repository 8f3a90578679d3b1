/*
 * Lists the names from R.array.languages in a plain ListView; a tap stores the matching code and
 * name in the companion fields, then finishes. Names and codes are matched by position, so both
 * arrays must list the same languages in the same order.
 */
package com.app.tamildictionary.tml_act

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.appcompat.app.AppCompatActivity
import com.translate.dictionary.englishtotamiltranslator.R

/**
 * Lists the languages; a pick sets the source ("translate" = "from") or the target language and
 * closes the list.
 */
class SelectLangaugeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val names = resources.getStringArray(R.array.languages)
        val codes = resources.getStringArray(R.array.language_codes)
        val list = ListView(this)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, names)
        list.setOnItemClickListener { _, _, position, _ ->
            if (intent.getStringExtra("translate") == "from") {
                FromLang = codes[position]
                FromLangName = names[position]
            } else {
                ToLang = codes[position]
                ToLangName = names[position]
            }
            finish()
        }
        setContentView(list)
    }

    /**
     * Starts as English to Tamil; nothing here saves a pick, so a new process starts there again.
     */
    companion object {
        var FromLang = "en"
        var FromLangName = "English"
        var ToLang = "ta"
        var ToLangName = "Tamil"
    }
}
