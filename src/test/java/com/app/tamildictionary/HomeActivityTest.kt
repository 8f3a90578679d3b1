/*
 * Starts the home screen the way the launcher would and checks its word cards, quote, search,
 * tiles, sharing and exit dialog. start() first touches TestSupport.server so the URL constants
 * point at the local server before the activity makes requests. It then resolves the launcher
 * intent, so the tests break if spn_HomeActivity stops being the launch activity. Helpers click a
 * view and idle the main looper, and next() returns the intent the click started. The word cards
 * are checked against dbHelper lookups of the words they show.
 */
package com.app.tamildictionary

import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tamildictionary.tml_act.*
import com.google.gson.Gson
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import model.QuotesData

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private lateinit var a: spn_HomeActivity
    private val db get() = TamilApplicationClass.getInstance().dbHelper
    private fun <T : View> v(id: Int): T = a.findViewById<T>(id)!!
    private fun t(id: Int) = v<TextView>(id).text.toString()
    private fun tap(id: Int) = v<View>(id).performClick().also { shadowOf(Looper.getMainLooper()).idle() }
    private fun next(id: Int): Intent { tap(id); return shadowOf(a).nextStartedActivity }
    private fun sent(i: Intent) = i.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
    private val quote get() = t(R.id.qoutes_txt).also { assertNotEquals("", it) }
    /**
     * The private tts field of the activity is read by reflection, and its shadow gives the last
     * text spoken.
     */
    private val spoken get() = shadowOf(a.javaClass.getDeclaredField("tts").apply { isAccessible = true }.get(a) as TextToSpeech).lastSpokenText
    private val store get() = "https://play.google.com/store/apps/details?id=" + a.packageName

    @Before
    fun start() {
        // The value is discarded: reading it only triggers the lazy server start and the URL
        // setup.
        TestSupport.server
        val app = RuntimeEnvironment.getApplication()
        val i = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // The cast holds only while the launcher activity is the home screen.
        a = Robolectric.buildActivity(Class.forName(i.component!!.className) as Class<spn_HomeActivity>, i).setup().get()
    }

    private fun checkWords() {
        val e = db.findWordById(t(R.id.english_word))
        assertEquals(e.word, t(R.id.english_word))
        // The English card turns the [s] and [/] markers into newlines, so "…நீர் [s]thanneer[/]"
        // is shown as "…நீர் \nthanneer\n".
        assertEquals(e.explanation!!.replace("[s]", "\n").replace("[/]", "\n"), t(R.id.eng_hindi_txt))
        val h = db.findWordById(t(R.id.hindi_eng_txt))
        assertEquals(h.word, t(R.id.hindi_eng_txt))
        // The Tamil card shows its explanation unchanged.
        assertEquals(h.explanation, t(R.id.hindi_word))
    }

    @Test
    fun launcherShowsWordsAndQuote() {
        checkWords()
        TestSupport.waitFor { t(R.id.qoutes_txt).isNotEmpty() }
        // The quote is shown as the text in curly quotes, a space, a newline, a dash and the
        // author.
        val (text, author) = Regex("“(.+)” \n-(.+)").matchEntire(quote)!!.destructured
        val d = Gson().fromJson(a.assets.open("q.json").reader(), QuotesData::class.java)
        // The author is checked through q.json: find the quote entry by its text, then the author
        // entry whose id equals that quote's stId.
        assertEquals(d.a.first { it.id == d.q.first { it.stQuotes == text }.stId }.stNames, author)
    }

    @Test
    fun searchFillsListAndClearBringsCardsBack() {
        val e = v<EditText>(R.id.searchEdt)
        val rv = v<RecyclerView>(R.id.recyclerview)
        // rows sets the query and idles so that filtering runs, then reads word_txt from each row
        // that has been laid out.
        fun rows(q: String): List<String> {
            e.setText(q)
            shadowOf(Looper.getMainLooper()).idle()
            return (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.word_txt)!!.text.toString() }
        }
        val s = rows("s")
        assertTrue(s.size > 1 && s.all { it.startsWith("s") })
        assertEquals(listOf("small"), rows("sm"))
        assertEquals(View.VISIBLE, rv.visibility)
        assertEquals(View.GONE, v<View>(R.id.container_animation).visibility)
        // Clearing empties the field and swaps the results list back for the word cards.
        tap(R.id.search_clear_img)
        assertEquals("", e.text.toString())
        assertEquals(View.GONE, rv.visibility)
        assertEquals(View.VISIBLE, v<View>(R.id.container_animation).visibility)
        e.setText("s")
        // While a search is active, back clears the search instead of opening the exit dialog.
        a.onBackPressed()
        assertEquals("", e.text.toString())
        assertEquals(View.GONE, rv.visibility)
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun refreshShowsOtherWords() {
        for ((btn, id) in listOf(R.id.refresh_english_word to R.id.english_word, R.id.refresh_hindi_word to R.id.hindi_eng_txt)) {
            val old = t(id)
            // Refresh picks at random and can return the same word, so it is tapped up to 30 times
            // until the text changes.
            repeat(30) { if (t(id) == old) tap(btn) }
            assertNotEquals(old, t(id))
        }
        checkWords()
    }

    @Test
    fun tappingExplanationSpeaks() {
        tap(R.id.eng_hindi_txt)
        // Tapping the English explanation speaks the word's pronunciation field, not the word
        // itself.
        assertEquals(db.findWordById(t(R.id.english_word)).isSpeak, spoken)
        tap(R.id.hindi_eng_txt)
        assertEquals(t(R.id.hindi_eng_txt), spoken)
        tap(R.id.english_word)
        assertEquals(t(R.id.english_word), spoken)
    }

    @Test
    fun favouriteButtonStoresWord() {
        tap(R.id.fav_eng_hindi_fav_more_txt)
        assertEquals("Favourited Successfully", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf(t(R.id.english_word)), db.getFavourites().map { it.word })
    }

    @Test
    fun copyAndShareQuote() {
        TestSupport.waitFor { t(R.id.qoutes_txt).isNotEmpty() }
        tap(R.id.copy_qoute)
        // The copied clip and the shared text must both equal the quote as shown.
        assertEquals(quote, a.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast())
        assertEquals(quote, sent(next(R.id.share_img)))
    }

    @Test
    fun tilesOpenTheirScreens() {
        val detail = Spn_DetailActivity::class.java
        // Each triple gives a tile, the screen it opens and the expected extra: detail screens get
        // "selectedword", and the learn screen gets "selection" as "true" or "false".
        for ((id, c, word) in listOf(
            Triple(R.id.sqare_english, Spn_LearnWordsActivity::class.java, "true"),
            Triple(R.id.sqare_hindi, Spn_LearnWordsActivity::class.java, "false"),
            Triple(R.id.sqare_english_sentence, Spn_ArrangeSentencesActivity::class.java, null),
            Triple(R.id.online_square, Spn_TransActivity::class.java, null),
            Triple(R.id.sentense_square, Spn_SentencesActivity::class.java, null),
            Triple(R.id.english_random_rl, detail, t(R.id.english_word)),
            Triple(R.id.hindi_random_word, detail, t(R.id.hindi_eng_txt)),
            Triple(R.id.fav_square, spn_FavouriteActivity::class.java, null),
        )) {
            val i = next(id)
            assertEquals(c.name, i.component!!.className)
            if (c == detail) assertEquals(word, i.getStringExtra("selectedword"))
            else if (word != null) assertEquals(word, i.getStringExtra("selection"))
        }
    }

    @Test
    fun rateShareAndMoreApps() {
        // Rating opens the store page for the app's own package, which the share text also carries
        // after the app name.
        assertEquals(store, next(R.id.rate_square).dataString)
        assertEquals(a.getString(R.string.app_name) + "\n" + store, sent(next(R.id.share_square)))
        // The more-apps link comes from the MORE_APP setting, so the test waits until the settings
        // fetch has stored it.
        TestSupport.waitFor { a.getSharedPreferences("ads", 0).getString("MORE_APP", "") != "" }
        assertEquals("https://play.google.com/store/apps/developer?id=Example+Publisher", next(R.id.more_square).dataString)
    }

    @Test
    fun backOpensExitDialog() {
        a.onBackPressed()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing)
        d.findViewById<View>(R.id.dialog_no).performClick()
        assertFalse(d.isShowing)
        // The second back press is expected to show the same dialog again, since d is reused for
        // the feedback and yes buttons.
        a.onBackPressed()
        d.findViewById<View>(R.id.dialog_feedback).performClick()
        assertEquals(store, shadowOf(a).nextStartedActivity.dataString)
        d.findViewById<View>(R.id.dialog_yes).performClick()
        // Feedback opens the store page, and yes finishes the activity.
        assertTrue(a.isFinishing)
    }
}
