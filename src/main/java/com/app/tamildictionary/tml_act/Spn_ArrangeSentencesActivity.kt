/*
 * Runs a sentence-ordering exercise: a random sentence comes from the application's data helper,
 * its translation is shown, and its English words are offered as shuffled chips. Tapping a
 * suggestion appends it to selectedWords and rewrites the answer field, and tapping a selected
 * chip removes it again. Verify compares that field with the English text. A correct answer clicks
 * the random button, whose handler loads a new sentence and clears the selection. All handlers
 * share one view cache.
 */
package com.app.tamildictionary.tml_act

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.app.tamildictionary.R
import com.app.tamildictionary.TamilApplicationClass
import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager
import adapter.SelectedChipsAdapter
import adapter.SuggestionChipsAdapter
import common.DebugLog
import model.SentenceEntry

class Spn_ArrangeSentencesActivity : AppCompatActivity() {

    /**
     * Filled by getView and never cleared, so its entries stay tied to the layout set in onCreate.
     */
    private val views = mutableMapOf<Int, View>()
    private var text = ""
    /**
     * Words in the order they were tapped; a word can appear more than once, since suggestion taps
     * add without checking.
     */
    private var selectedWords = arrayListOf<String>()
    lateinit var selectedSentence:SentenceEntry
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.translate.dictionary.englishtotamiltranslator.R.layout.activity_arrange_sentense)
        // loadItems must run before the listeners are set, because verify reads selectedSentence and
        // would throw if it were never assigned.
        loadItems()
        (getView(R.id.random_img) as ImageView).setOnClickListener { onClearClick(it) }
        (getView(R.id.verifyBtn) as AppCompatButton).setOnClickListener { onVerifyClick(it) }
    }

    private fun showSuggestions(name: String) {
        // Splitting only on single spaces keeps punctuation attached to its word, and a double
        // space yields an empty chip: "Go  home" gives "Go", "", "home" before shuffling.
        val arr = ArrayList(name.split(" ").shuffled())

        var chipsLayoutManager: ChipsLayoutManager = ChipsLayoutManager.newBuilder(this)
            .setChildGravity(Gravity.TOP)
            .setScrollingEnabled(true)
            .setGravityResolver { getChipGravity(it) }
            .setRowStrategy(6)
            .withLastRow(true)
            .build()
        val suggestionAdapter = SuggestionChipsAdapter(arr, this) { name, i ->
            DebugLog.print("Click","Click $name :: $i")
            (getView(R.id.engLang) as AppCompatEditText).setText(getText())
            selectedWords.add(name)
            showSelectedChips()
            (getView(R.id.engLang) as AppCompatEditText).setText(selectedWords.joinToString(" "))
        }
        (getView(R.id.hr_snts_suggestion) as RecyclerView?)?.layoutManager=chipsLayoutManager
        (getView(R.id.hr_snts_suggestion) as RecyclerView?)?.adapter=suggestionAdapter
    }

    private fun getChipGravity(itemPosition: Int): Int {
        return Gravity.CENTER
    }

    // Shows the words picked so far as chips; tapping one removes it
    private fun showSelectedChips() {
        var chipsLayoutManager: ChipsLayoutManager = ChipsLayoutManager.newBuilder(this)
            .setChildGravity(Gravity.TOP)
            .setScrollingEnabled(true)
            .setGravityResolver { getSentenceChipGravity(it) }
            .setRowStrategy(6)
            .withLastRow(true)
            .build()
        // The callback removes only the first occurrence of the tapped word, so of two identical
        // chips one stays. It then refreshes the list and rewrites the answer field from the words
        // that remain.
        val selectedAdapter = SelectedChipsAdapter(selectedWords, this) { name, i ->
            selectedWords.remove(name)
            (getView(R.id.sr_sentense_rv) as RecyclerView?)?.adapter?.notifyDataSetChanged()
            (getView(R.id.engLang) as AppCompatEditText).setText(selectedWords.joinToString(" "))
        }
        (getView(R.id.sr_sentense_rv) as RecyclerView?)?.layoutManager=chipsLayoutManager
        (getView(R.id.sr_sentense_rv) as RecyclerView?)?.adapter=selectedAdapter

    }

    private fun getSentenceChipGravity(itemPosition: Int): Int {
        return Gravity.CENTER
    }

    fun getTamilApp(context: Context): TamilApplicationClass {
        return context.applicationContext as TamilApplicationClass
    }

    fun loadItems() {
        // Throws if there is no data helper or it returns no sentences.
        selectedSentence = getTamilApp(this).getDbHelper()?.getRandomSentences()!!.random()
        (getView(R.id.langSentense) as AppCompatTextView).text = selectedSentence.translate
        showSuggestions(selectedSentence.english.toString())
    }

    private fun onClearClick(view: View) {
        // The new sentence loads first. selectedWords is replaced before showSelectedChips, so the
        // rebuilt adapter is given the empty list rather than the old one.
        loadItems()
        (getView(R.id.engLang) as AppCompatEditText).text?.clear()
        selectedWords = arrayListOf<String>()
        showSelectedChips()
    }

    fun makeMeShake(view: View) {
        val shake: Animation = AnimationUtils.loadAnimation(this, com.translate.dictionary.englishtotamiltranslator.R.anim.shake)
        view.startAnimation(shake)

    }

    private fun onVerifyClick(view: View) {
        makeMeShake(view)
        val answer = (getView(R.id.engLang) as AppCompatEditText).text.toString().trim()
        val expected = selectedSentence.english?.trim()
        val isCorrect = answer==expected
        showResult(isCorrect)
    }

    fun showResult(flag: Boolean) {
        var crossIcon = ContextCompat.getDrawable(
            this,
            com.translate.dictionary.englishtotamiltranslator.R.drawable.ic_clear
        )
        var sign = "This answer is incorrect \uD83E\uDD14"
        if (flag) {
            crossIcon = ContextCompat.getDrawable(
                this,
                com.translate.dictionary.englishtotamiltranslator.R.drawable.ic_correct
            )
            sign = "This answer is correct \uD83E\uDD17"
            // a correct answer moves on to the next sentence
            (getView(R.id.random_img) as ImageView).performClick()
        }

        (getView(R.id.answerTxt) as TextView).text = sign
        (getView(R.id.answerTxt) as TextView).setCompoundDrawablesWithIntrinsicBounds( crossIcon, null, null, null)
        (getView(R.id.answerTxt) as TextView).compoundDrawablePadding = 16

        // The text is written after the click that loads the next sentence, so the message still
        // appears over the new sentence when this animation starts.
        val animation = AnimationUtils.loadAnimation(this, com.translate.dictionary.englishtotamiltranslator.R.anim.fade_out_2)
        (getView(R.id.answerTxt) as TextView).startAnimation(animation)

    }

    fun getSelectedWords():ArrayList<String> {
        return selectedWords
    }

    fun getText():String {
        return text
    }

    /**
     * Returns the cached view, or looks it up and caches it when found; an id with no view returns
     * null and is not cached, so the next call searches again.
     */
    fun getView(id: Int): View? {
        return views[id]
            ?: findViewById<View?>(id)?.also { views.put(id, it) }
    }
}
