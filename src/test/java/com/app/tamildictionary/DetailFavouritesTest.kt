/*
 * Drives the word detail screen and the favourites list against the app's bundled dictionary
 * database. detail() starts Spn_DetailActivity with the word in the "selectedword" extra and
 * returns the controller, so tests can also pause and resume it. tap() clicks and then idles the
 * main looper, so posted work and toasts have run before any assertion. Speech is checked through
 * the shadow of the application's private tts engine and favourites through dbHelper directly, so
 * each check covers both what the screen shows and what it stored.
 */
package com.app.tamildictionary

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tamildictionary.tml_act.Spn_DetailActivity
import com.app.tamildictionary.tml_act.spn_FavouriteActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DetailFavouritesTest {
    private val app = TamilApplicationClass.getInstance()
    private val db = app.dbHelper
    /**
     * tts is a private field of TamilApplicationClass and is read by reflection on each access, so
     * the current engine instance is always the one checked.
     */
    private val tts get() = shadowOf(TamilApplicationClass::class.java.getDeclaredField("tts").apply { isAccessible = true }.get(app) as TextToSpeech)
    private fun detail(w: String) = Robolectric.buildActivity(Spn_DetailActivity::class.java, Intent(app, Spn_DetailActivity::class.java).putExtra("selectedword", w)).setup()
    private fun Activity.v(id: Int) = findViewById<View>(id)
    private fun Activity.t(id: Int) = (v(id) as TextView).text.toString()
    private fun Activity.tap(id: Int) = v(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
    /**
     * Text of the most recent toast, or null when none has been shown.
     */
    private val toast get() = ShadowToast.getTextOfLatestToast()

    @Test
    fun showsWordMeaningAndExample() {
        val a = detail("water").get()
        assertEquals("water", a.t(R.id.eng_title))
        // hindi_title shows the formatted explanation, which holds more than the Tamil word, so
        // only containment is checked.
        assertTrue(a.t(R.id.hindi_title).contains("தண்ணீர்"))
        assertEquals("Please drink a glass of water.", a.t(R.id.explain_txt))
        // The example card is shown only when the word has an example sentence; "father" has none,
        // so the card is GONE.
        assertEquals(View.VISIBLE, a.v(R.id.card_relative).visibility)
        val b = detail("father").get()
        assertEquals("father", b.t(R.id.eng_title))
        assertEquals(View.GONE, b.v(R.id.card_relative).visibility)
    }

    @Test
    fun unknownWordFallsBackToRandomWord() {
        val a = detail("zzqx").get()
        // "zzqx" is not in the table and the screen falls back to a random word, so the expected
        // row is looked up by the title that is actually shown.
        val w = db.findWordById(a.t(R.id.eng_title))
        assertEquals(w.word, a.t(R.id.eng_title))
        assertEquals(w.explanation, a.t(R.id.hindi_title))
    }

    @Test
    fun favouriteButtonsSwitchAndStore() {
        val a = detail("cat").get()
        // fav_image_0 and fav_image_1 are the off and on icons, and exactly one of them is visible
        // at a time.
        assertEquals(View.GONE, a.v(R.id.fav_image_1).visibility)
        a.tap(R.id.fav_image_0)
        assertEquals(View.GONE, a.v(R.id.fav_image_0).visibility)
        assertEquals(View.VISIBLE, a.v(R.id.fav_image_1).visibility)
        assertEquals("Favourited Successfully", toast)
        assertEquals(listOf("cat"), db.getFavourites().map { it.word })
        // Opening a word that is already a favourite shows the on icon together with its own
        // toast.
        val b = detail("cat").get()
        assertEquals(View.VISIBLE, b.v(R.id.fav_image_1).visibility)
        assertEquals("Is Favourite Word", toast)
        b.tap(R.id.fav_image_1)
        assertEquals(View.VISIBLE, b.v(R.id.fav_image_0).visibility)
        assertEquals(View.GONE, b.v(R.id.fav_image_1).visibility)
        assertEquals("Remove From Favourite", toast)
        assertEquals(0, db.getFavourites().size)
    }

    @Test
    fun shareSendsWordAndMeaning() {
        val a = detail("cat").get()
        a.tap(R.id.share_detailed_words)
        // Sharing goes through a chooser, so the real send intent is the chooser's EXTRA_INTENT.
        val i = shadowOf(a).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the word, " :: ", the shown meaning, then " \n".
        assertEquals("cat :: " + a.t(R.id.hindi_title) + " \n", i.getStringExtra(Intent.EXTRA_TEXT))
        (a.v(R.id.eng_title) as TextView).text = ""
        a.tap(R.id.share_detailed_words)
        assertNull(shadowOf(a).nextStartedActivity)
        assertEquals(a.getString(R.string.no_string), toast)
    }

    @Test
    fun speakButtonsSpeakWordPronunciationAndSentence() {
        val a = detail("water").get()
        // explain_img speaks the romanised pronunciation, while the other two buttons speak the
        // word and the example sentence.
        for ((id, s) in listOf(R.id.word_img to "water", R.id.explain_img to "thanneer", R.id.explain_img_speak to "Please drink a glass of water.")) {
            a.tap(id)
            assertEquals(s, tts.lastSpokenText)
        }
        detail("father").get().tap(R.id.explain_img_speak)
        assertEquals("Speak Words not Available", toast)
        // The failed request leaves the engine's last text unchanged from the previous sentence.
        assertEquals("Please drink a glass of water.", tts.lastSpokenText)
        // A row inserted without any example sentence must give the same toast. The reset ensures
        // that the toast checked is a new one and not the one left from "father".
        db.writableDatabase.execSQL("INSERT INTO engWords (_id, engWords, explanations, source) VALUES (?, ?, ?, ?)", arrayOf(99, "ink", "மை", "mai"))
        ShadowToast.reset()
        detail("ink").get().tap(R.id.explain_img_speak)
        assertEquals("Speak Words not Available", toast)
    }

    @Test
    fun leavingStopsSpeechAndBackLeaves() {
        val c = detail("water")
        c.get().tap(R.id.word_img)
        assertFalse(tts.isStopped)
        // Pausing the screen stops speech that is still in progress.
        c.pause()
        assertTrue(tts.isStopped)
        c.resume().get().tap(R.id.back_image)
        assertTrue(c.get().isFinishing)
    }

    @Test
    fun favouritesListRefreshesOnResumeAndOpensDetail() {
        // The controller is kept so that pause().resume() can make the list reload from the
        // database.
        val c = Robolectric.buildActivity(spn_FavouriteActivity::class.java).setup()
        val f = c.get()
        // An empty favourites table shows the no_words_txt placeholder.
        assertEquals(View.VISIBLE, f.v(R.id.no_words_txt).visibility)
        detail("dog").get().tap(R.id.fav_image_0)
        // The list reloads in onResume, and idling lets the new rows lay out before they are read.
        c.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, f.v(R.id.no_words_txt).visibility)
        val row = (f.v(R.id.favRv) as RecyclerView).getChildAt(0)
        assertEquals("dog", (row.findViewById<TextView>(R.id.word_txt)).text)
        // Tapping a row opens the detail screen for that row's word.
        row.performClick()
        val i = shadowOf(f).nextStartedActivity
        assertEquals(Spn_DetailActivity::class.java.name, i.component!!.className)
        assertEquals("dog", i.getStringExtra("selectedword"))
        // Unfavouriting from the detail screen empties the list on the next resume, which hides
        // the RecyclerView and shows the placeholder again.
        detail("dog").get().tap(R.id.fav_image_1)
        c.pause().resume()
        assertEquals(View.VISIBLE, f.v(R.id.no_words_txt).visibility)
        assertEquals(View.GONE, f.v(R.id.favRv).visibility)
        f.tap(R.id.back_image)
        assertTrue(f.isFinishing)
    }
}
