/*
 * Hosts TranslatorFragment, made with two empty arguments, in R.id.fragmentholder. The replace
 * runs on every onCreate, including when the activity is recreated.
 */
package com.app.tamildictionary.tml_act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.TranslatorFragment
import com.translate.dictionary.englishtotamiltranslator.R

class Spn_TransActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_trans)
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragmentholder, TranslatorFragment.newInstance("", ""))
            .commit()
    }
}
