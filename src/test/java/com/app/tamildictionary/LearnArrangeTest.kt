/*
 * Covers the word-card screen and the sentence-arranging game. The card tests start
 * Spn_LearnWordsActivity with the "selection" extra and compare the front card with the items of
 * its swipablecard adapter, by index. The game tests force a layout of the game's two
 * RecyclerViews to read its chips, and compare them with selectedSentence: suggestion chips hold
 * the shuffled English words, and tapping a chip moves it into the answer list and the engLang
 * text.
 */
package com.app.tamildictionary

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.View.MeasureSpec.makeMeasureSpec
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tamildictionary.tml_act.Spn_ArrangeSentencesActivity
import com.app.tamildictionary.tml_act.Spn_LearnWordsActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LearnArrangeTest {
    private fun learn(sel: String) = Robolectric.buildActivity(
        Spn_LearnWordsActivity::class.java, Intent().putExtra("selection", sel)).setup().get()

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /** The front card is the stand-in's last child. */
    private fun Activity.front(id: Int = R.id.card_word): TextView {
        val c = findViewById<ViewGroup>(R.id.infinitecard)
        // The card container draws its last child on top, so that child is the card that is read.
        return c.getChildAt(c.childCount - 1).findViewById(id)
    }

    private fun Spn_LearnWordsActivity.word(i: Int) = swipablecard.getItem(i).word

    @Test fun cardsShowCurrentWordFirstAndExampleOnlyInExplanationMode() {
        for ((sel, vis) in listOf("true" to View.VISIBLE, "false" to View.GONE)) {
            val a = learn(sel)
            // The card container holds 11 children.
            assertEquals(11, a.findViewById<ViewGroup>(R.id.infinitecard).childCount)
            assertEquals(a.word(0), a.front().text.toString())
            // Selection "true" shows the example sentence on the card, and "false" hides it.
            assertEquals(vis, a.front(R.id.card_sentence).visibility)
        }
    }

    @Test fun likeMovesToNextAndWrapsToFirst() {
        val a = learn("true")
        val n = a.swipablecard.count
        for (i in 1..n) {
            a.click(R.id.like_btn)
            // Each like moves forward one item, and i % n wraps back to item 0 after the last
            // like.
            assertEquals(a.word(i % n), a.front().text.toString())
        }
    }

    @Test fun dislikeWrapsToLastAndMovesToPrevious() {
        val a = learn("true")
        val n = a.swipablecard.count
        for (i in 1..n) {
            a.click(R.id.dislike_btn)
            // Dislike moves backwards and wraps from item 0 to the last item: with n = 10, the
            // first dislike shows item 9 and the tenth shows item 0.
            assertEquals(a.word(n - i), a.front().text.toString())
        }
    }

    @Test fun reloadDealsNewWordsAndNextStartsFromTheirFirst() {
        val a = learn("true")
        val old = a.swipablecard
        a.click(R.id.like_btn)
        a.click(R.id.reload_btn)
        // Reload installs a new adapter object and restarts at its item 0, even after a like had
        // moved the old one forward.
        assertNotSame(old, a.swipablecard)
        assertEquals(a.word(0), a.front().text.toString())
        assertEquals(View.VISIBLE, a.front(R.id.card_sentence).visibility)
        a.click(R.id.like_btn)
        assertEquals(a.word(1), a.front().text.toString())
    }

    @Test fun backLeaves() {
        val a = learn("false")
        a.click(R.id.back_image)
        assertTrue(a.isFinishing)
    }

    private fun arrange() = Robolectric.buildActivity(Spn_ArrangeSentencesActivity::class.java).setup().get()

    private fun Activity.chips(id: Int): List<TextView> {
        val rv = findViewById<RecyclerView>(id)
        // RecyclerView creates child views only after measure and layout; the width is exactly
        // 1080 and the height mode 0 is UNSPECIFIED, so every chip gets laid out.
        rv.measure(makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), makeMeasureSpec(0, 0))
        rv.layout(0, 0, 1080, rv.measuredHeight)
        return (0 until rv.childCount).map { rv.getChildAt(it) as TextView }
    }

    private fun Activity.texts(id: Int) = chips(id).map { it.text.toString() }
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * The sentence is split on single spaces, which is how its words are expected to appear as
     * chips.
     */
    private fun Spn_ArrangeSentencesActivity.words() = selectedSentence.english!!.split(" ")
    private fun Spn_ArrangeSentencesActivity.tapAll() =
        words().forEach { w -> chips(R.id.hr_snts_suggestion).first { it.text.toString() == w }.performClick() }

    private fun Spn_ArrangeSentencesActivity.assertFresh() {
        // A fresh round shows the Tamil sentence, offers every English word as a chip, and has an
        // empty answer.
        assertEquals(selectedSentence.translate, text(R.id.langSentense))
        assertEquals(words().sorted(), texts(R.id.hr_snts_suggestion).sorted())
        assertEquals("", text(R.id.engLang))
        assertEquals(emptyList<String>(), texts(R.id.sr_sentense_rv))
    }

    @Test fun gameShowsTamilAndEnglishWordsAsChips() = arrange().assertFresh()

    @Test fun tappingChipsBuildsAnswerAndTappingChosenTakesItOut() {
        val a = arrange()
        val w = a.words()
        a.tapAll()
        assertEquals(w.joinToString(" "), a.text(R.id.engLang))
        assertEquals(w, a.texts(R.id.sr_sentense_rv))
        // Tapping a chosen chip removes it from both the answer list and the answer text.
        a.chips(R.id.sr_sentense_rv)[0].performClick()
        assertEquals(w.drop(1).joinToString(" "), a.text(R.id.engLang))
        assertEquals(w.drop(1), a.texts(R.id.sr_sentense_rv))
    }

    @Test fun verifySaysIncorrectOrCorrectAndDealsNext() {
        val a = arrange()
        a.click(R.id.verifyBtn)
        // Checking an empty answer reports it as incorrect.
        assertTrue(a.text(R.id.answerTxt).startsWith("This answer is incorrect"))
        a.tapAll()
        a.click(R.id.verifyBtn)
        assertTrue(a.text(R.id.answerTxt).startsWith("This answer is correct"))
        // A correct answer deals the next sentence and resets the game state.
        a.assertFresh()
    }

    @Test fun refreshDealsNewSentenceWithEmptyAnswer() {
        val a = arrange()
        a.chips(R.id.hr_snts_suggestion)[0].performClick()
        // Refresh drops a partly built answer and deals a new sentence.
        a.click(R.id.random_img)
        a.assertFresh()
    }
}
