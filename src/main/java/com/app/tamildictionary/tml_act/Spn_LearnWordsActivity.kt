/*
 * Shows a deck of word cards in a looping card view. loadWords fills the deck with one random word
 * followed by a batch of random words and resets the position. The like and dislike buttons move a
 * shared cardIndex forward or back with wrap-around. Each first switches the view's animation
 * setup: linear for forward, and for backward an overshoot with the custom back and z-index
 * transformers. Reload rebuilds the deck, and the back area closes the screen.
 */
package com.app.tamildictionary.tml_act

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.OvershootInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import com.app.tamildictionary.R
import com.app.tamildictionary.TamilApplicationClass
import com.app.tamildictionary.vutils.AllInOneAdsUtils
import com.bakerj.infinitecards.AnimationTransformer
import com.bakerj.infinitecards.CardItem
import com.bakerj.infinitecards.InfiniteCardView
import com.bakerj.infinitecards.ZIndexTransformer
import com.bakerj.infinitecards.transformer.DefaultTransformerToBack
import com.bakerj.infinitecards.transformer.DefaultTransformerToFront
import com.bakerj.infinitecards.transformer.DefaultZIndexTransformerCommon
import common.DebugLog
import model.DataClass
import adapter.WordCardAdapter

class Spn_LearnWordsActivity : AppCompatActivity() {
    private val views = mutableMapOf<Int, View>()
    lateinit var swipablecard: WordCardAdapter
    /**
     * Position of the front card, kept between 0 and count-1 by the wrap checks in the like and
     * dislike handlers.
     */
    private var cardIndex = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(com.translate.dictionary.englishtotamiltranslator.R.layout.activity_learn_words)
        val selection = intent.getStringExtra("selection")
        DebugLog.log("selection", "::$selection")
        // The "selection" extra must be present, since !! throws otherwise; the same value is
        // passed again on reload.
        loadWords(selection!!)

        (getView(R.id.like_btn) as ImageView).setOnClickListener { onLikeClick(it) }
        (getView(R.id.dislike_btn) as ImageView).setOnClickListener { onDislikeClick(it) }
        (getView(R.id.reload_btn) as ImageView).setOnClickListener { onReloadClick(it,selection) }
        (getView(R.id.back_image) as RelativeLayout).setOnClickListener { onBackClick(it) }
        AllInOneAdsUtils(this).loadBannerAd(
            getView(
                R.id.fbads_banner) as FrameLayout?)
    }

    private fun onLikeClick(it: View) {
        // Shows the current index, then advances it and wraps to 0 at the end: with 5 cards, index
        // 4 becomes 5 and then 0.
        setupLinearCards()
        (getView(R.id.infinitecard) as InfiniteCardView).bringCardToFront(cardIndex)
        cardIndex++
        if (swipablecard.count <= cardIndex)  cardIndex = 0
        (getView(R.id.infinitecard) as InfiniteCardView).bringCardToFront(cardIndex)
        DebugLog.log("counter", "::$cardIndex")
    }
    private fun onDislikeClick(it: View) {
        setupOvershootCards()
        // Stepping back from the first card wraps to the last: with 5 cards, index 0 becomes 4.
        if (cardIndex <= 0)  cardIndex = swipablecard.count-1
        else cardIndex--
        (getView(R.id.infinitecard) as InfiniteCardView).bringCardToFront(cardIndex)
        DebugLog.log("counter", "::$cardIndex")
    }

    private fun onReloadClick(it: View,selection:String) {
        loadWords(selection)
    }
    private fun onBackClick(it: View) {
        super.onBackPressed()
    }

    fun getTamilApp(context: Context): TamilApplicationClass {
        return context.applicationContext as TamilApplicationClass
    }
    /**
     * Both !! calls throw if there is no data helper or it returns null. The single word is added
     * first, so selectedItems[0] in the log line below always exists.
     */
    fun loadWords(selection:String):ArrayList<DataClass> {
        val selectedItems= arrayListOf<DataClass>()
        selectedItems.add(getTamilApp(this).getDbHelper()?.getRandomWord()!!)
        selectedItems.addAll(getTamilApp(this).getDbHelper()?.getRandomWords()!!)
         swipablecard =
            WordCardAdapter(selectedItems)
        // New cards start again from their first.
        cardIndex = 0
        (getView(R.id.infinitecard) as InfiniteCardView).setAdapter(swipablecard)
        // toBoolean is true only for "true" in any letter case, so any other selection value turns
        // explanation mode off.
        swipablecard.setExplanationMode(selection.toBoolean())
        DebugLog.print("explanation",selection+"=>"+selectedItems.size.toString()+
                " :: "+selectedItems[0].word+" :: "+selectedItems[0].wordId)
        return selectedItems
    }


    private fun setupLinearCards() {
        (getView(R.id.infinitecard) as InfiniteCardView).isClickable=true
        (getView(R.id.infinitecard) as InfiniteCardView).setAnimType(0)
        (getView(R.id.infinitecard) as InfiniteCardView).setAnimInterpolator(LinearInterpolator())
        (getView(R.id.infinitecard) as InfiniteCardView).setTransformerToFront(DefaultTransformerToFront())
        (getView(R.id.infinitecard) as InfiniteCardView).setTransformerToBack(
            DefaultTransformerToBack())
        (getView(R.id.infinitecard) as InfiniteCardView).setZIndexTransformerToBack(
            DefaultZIndexTransformerCommon())
    }

    private fun setupOvershootCards() {
        (getView(R.id.infinitecard) as InfiniteCardView).isClickable=true
        (getView(R.id.infinitecard) as InfiniteCardView).setAnimType(1)
        (getView(R.id.infinitecard) as InfiniteCardView).setAnimInterpolator(OvershootInterpolator(-18f))
        (getView(R.id.infinitecard) as InfiniteCardView).setTransformerToFront(DefaultTransformerToFront())
        (getView(R.id.infinitecard) as InfiniteCardView).setTransformerToBack(CardBackTransformer())
        (getView(R.id.infinitecard) as InfiniteCardView).setZIndexTransformerToBack(CardZIndexTransformer())

    }
        /**
         * Scales and flips cards on their way back. The scale starts at 0.8 minus 0.1 per position
         * and shifts toward the target position as fraction grows, so a move from 1 to 0 goes from
         * 0.7 to 0.8. rotationX rises to 90 degrees at fraction 0.5 and falls back to 0 by the
         * end.
         */
        class CardBackTransformer : AnimationTransformer {
            override fun transformAnimation(
                view: View, fraction: Float, cardWidth: Int, cardHeight: Int,
                fromPosition: Int, toPosition: Int
            ) {
                val scale = 0.8f - fromPosition * 0.1f + 0.1f * fraction * (fromPosition - toPosition)
                view.scaleX = scale
                view.scaleY = scale
                if (fraction < 0.5) view.rotationX = 180 * fraction else view.rotationX =
                    180 * (1 - fraction)
            }

            override fun transformInterpolatedAnimation(
                view: View, fraction: Float, cardWidth: Int, cardHeight: Int,
                fromPosition: Int, toPosition: Int
            ) {
                val from = fromPosition.toFloat()
                val distance = (fromPosition - toPosition).toFloat()
                // Reuses the scale formula to lift the card by half its height shrink plus a
                // width-based step: from 2 to 1, fraction 0 gives -0.1*cardHeight -
                // 0.04*cardWidth, and fraction 1 gives -0.05*cardHeight - 0.02*cardWidth.
                view.translationY = (-cardHeight * (0.8f - (0.8f - from * 0.1f + 0.1f * fraction * distance)) * 0.5f
                        - cardWidth * (from * 0.02f - fraction * 0.02f * distance))
            }
        }

class CardZIndexTransformer : ZIndexTransformer {
    override fun transformInterpolatedAnimation(
        card: CardItem, fraction: Float, cardWidth: Int, cardHeight: Int,
        fromPosition: Int, toPosition: Int
    ) {
        // The card keeps its starting layer for the first 40% of the move and then takes the
        // target one: moving from 3 to 0, zIndex is 1.03 until fraction 0.4 and 1.00 after it.
        if (fraction < 0.4f) card.zIndex = fromPosition * 0.01f + 1.0f else card.zIndex = toPosition * 0.01f + 1.0f
    }

    override fun transformAnimation(
        card: CardItem,
        fraction: Float,
        cardWidth: Int,
        cardHeight: Int,
        fromPosition: Int,
        toPosition: Int
    ) {
    }
}

    /**
     * Returns a cached view, or finds and caches it; an id with no view gives null and is searched
     * again on the next call.
     */
    fun getView(id: Int): View? {
        return views[id]
            ?: findViewById<View?>(id)?.also { views.put(id, it) }
    }
}
