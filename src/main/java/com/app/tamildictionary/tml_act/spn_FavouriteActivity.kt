/*
 * Shows the favourites screen: the activity inflates its layout, then places a new
 * FavouriteFragment, built with two empty arguments, into the frameholder container using a
 * fragment-open transition, replacing whatever fragment that container already holds.
 */
package com.app.tamildictionary.tml_act

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentTransaction
import com.translate.dictionary.englishtotamiltranslator.R
import app.ui.FavouriteFragment

class spn_FavouriteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ban_favorite)

        supportFragmentManager
            .beginTransaction()
            .replace(
                R.id.frameholder,
                FavouriteFragment.newInstance("", "")
            )
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .commit()

    }
}
