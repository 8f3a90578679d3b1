/*
 * Robolectric tests drive the translator screen through its views and check the visible effects:
 * progress bar, toasts, started intents, clipboard, the favourites database and the speech
 * engine's shadow. Most tests call translate, which types input, clicks, and waits for the
 * asynchronous answer. The language choice is kept in static fields on the language picker, which
 * several tests change, so each test's starting values are restored afterwards. The last test
 * checks the separate sentences screen and its search filter.
 */
package com.app.tamildictionary

import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import app.ui.TranslatorFragment
import com.app.tamildictionary.tml_act.SelectLangaugeActivity as L
import com.app.tamildictionary.tml_act.Spn_SentencesActivity
import com.app.tamildictionary.tml_act.Spn_TransActivity
import com.app.tamildictionary.tml_act.spn_HomeActivity
import com.app.tamildictionary.tml_customads.ads.UtilSharePref
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TranslatorSentencesTest {
    /**
     * Rebuilt for every test by up, so no activity state passes from one test to the next.
     */
    private lateinit var c: ActivityController<Spn_TransActivity>
    private val a get() = c.get()
    /**
     * Captured when JUnit creates the test instance, before up runs, so down can restore the
     * static choice that swapping or picking a language changes and that would otherwise carry
     * into later tests.
     */
    private val langs = arrayOf(L.FromLang, L.FromLangName, L.ToLang, L.ToLangName)

    @Before fun up() {
        // The value is discarded; reading it makes sure TestSupport.server is evaluated before the
        // activity is created.
        TestSupport.server
        c = Robolectric.buildActivity(Spn_TransActivity::class.java).setup()
    }

    @After fun down() {
        L.FromLang = langs[0]; L.FromLangName = langs[1]; L.ToLang = langs[2]; L.ToLangName = langs[3]
    }

    private fun <T : View> v(id: Int): T = a.findViewById(id)
    private fun click(id: Int) = v<View>(id).performClick()
    private fun text(id: Int) = v<TextView>(id).text.toString()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun started() = shadowOf(a).nextStartedActivity
    private val fragment get() = a.supportFragmentManager.findFragmentById(R.id.fragmentholder)!!
    /**
     * Reads the fragment's private speech engine by reflection and wraps it in its Robolectric
     * shadow, which records what was spoken, the language set and shutdown; the fragment lookup
     * throws if the holder is empty.
     */
    private val tts get() = shadowOf(TranslatorFragment::class.java.getDeclaredField("tts").apply { isAccessible = true }.get(fragment) as TextToSpeech)

    private fun translate(s: String): String {
        v<EditText>(R.id.english_txt).setText(s)
        click(R.id.sq_translation)
        // Checked right after the click and before any waiting, so this assertion holds only if
        // the answer arrives asynchronously.
        assertEquals(View.VISIBLE, v<View>(R.id.progressbar).visibility)
        TestSupport.waitFor { v<View>(R.id.progressbar).visibility == View.GONE }
        return text(R.id.translated_txt)
    }

    @Test fun translateShowsAnswerOnOneLine() {
        // The input holds a line break, but the expected answer is a single line.
        assertEquals("நல்ல காலை", translate("good\nmorning"))
        assertEquals(View.VISIBLE, v<View>(R.id.translated_ll).visibility)
    }

    @Test fun emptyTextSaysNoString() {
        for (id in listOf(R.id.sq_translation, R.id.translater_ad_fav, R.id.trasnlator_share_sq)) {
            // Reset on each pass, because the latest toast would otherwise still hold the previous
            // button's message and let a missing toast pass.
            ShadowToast.reset()
            click(id)
            assertEquals(a.getString(R.string.no_string), toast())
        }
        // The bar stayed hidden, so no request was started for empty input.
        assertEquals(View.GONE, v<View>(R.id.progressbar).visibility)
    }

    @Test fun offlineSendsNothing() {
        // Every network the connectivity service reports is marked disconnected, so the screen
        // sees no connection.
        for (n in a.getSystemService(ConnectivityManager::class.java).allNetworkInfo)
            shadowOf(n).setConnectionStatus(NetworkInfo.State.DISCONNECTED)
        v<EditText>(R.id.english_txt).setText("good")
        click(R.id.sq_translation)
        assertEquals(View.GONE, v<View>(R.id.progressbar).visibility)
    }

    @Test fun pickedLanguagesShowOnReturnAndAreUsed() {
        for ((id, dir, name) in listOf(Triple(R.id.english_header_Txt, "from", "Tamil"),
                Triple(R.id.bangla_header_txt, "to", "English"))) {
            click(id)
            val i = started()
            // Both header buttons open the same picker, telling it by the "translate" extra
            // whether the from or the to language is being chosen.
            assertEquals(L::class.java.name, i.component!!.className)
            assertEquals(dir, i.getStringExtra("translate"))
            val p = Robolectric.buildActivity(L::class.java, i).setup().get()
            // The picker's list has no id, so it is taken as the first child of the content view.
            val list = p.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ListView
            // Clicks the row whose index the name has in R.array.languages, e.g. "Tamil" picks the
            // row at Tamil's index; the picker then finishes.
            list.performItemClick(null, p.resources.getStringArray(R.array.languages).indexOf(name), 0)
            assertTrue(p.isFinishing)
        }
        // The headers are checked after a pause and resume, which is what returning from the
        // picker would trigger.
        c.pause().resume()
        assertEquals("Tamil", text(R.id.english_header_Txt))
        assertEquals("English", text(R.id.bangla_header_txt))
        assertEquals("good", translate("நல்ல"))
    }

    @Test fun swapTranslatesIntoEnglish() {
        L.FromLang = "ta"
        // With the from language set to "ta", swapping makes English the target, so both the
        // answer and the speech language are English.
        click(R.id.transfer_lang)
        assertEquals("good", translate("நல்ல"))
        click(R.id.translated_txt)
        assertEquals("en", tts.currentLanguage.language)
    }

    @Test fun copyAndShareThePair() {
        val t = translate("good")
        click(R.id.translated_txt_copy)
        val clip = a.getSystemService(ClipboardManager::class.java).primaryClip!!
        assertEquals("good\n$t", clip.getItemAt(0).text)
        // The share is read from the chooser intent's EXTRA_INTENT, since the text sits in the
        // wrapped intent and not in the chooser.
        fun shared() = started().getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        click(R.id.translated_txt_share)
        assertEquals("good\n$t", shared())
        click(R.id.trasnlator_share_sq)
        // The bottom share button uses another format from the copy and top share buttons: input,
        // " :: ", translation, then " \n".
        assertEquals("good :: $t \n", shared())
    }

    @Test fun saveAsFavouriteOncePerTranslation() {
        val t = translate("good")
        click(R.id.translater_ad_fav)
        assertEquals(a.getString(R.string.add_fav), toast())
        // Disabled after saving, so the same pair can't be stored twice; the next translation
        // enables it again.
        assertFalse(v<View>(R.id.translater_ad_fav).isEnabled)
        val favs = TamilApplicationClass.getInstance().dbHelper.getFavourites()
        // Exactly one favourite, holding the input as word and the answer as explanation.
        assertEquals(listOf("good" to t), favs.map { it.word to it.explanation })
        translate("good")
        assertTrue(v<View>(R.id.translater_ad_fav).isEnabled)
    }

    @Test fun clearEmptiesText() {
        v<EditText>(R.id.english_txt).setText("good")
        // The clear icon appears as soon as there is input and is hidden again once the field is
        // empty.
        assertEquals(View.VISIBLE, v<View>(R.id.clear_img).visibility)
        click(R.id.clear_img)
        assertEquals("", text(R.id.english_txt))
        assertEquals(View.GONE, v<View>(R.id.clear_img).visibility)
    }

    @Test fun tappingTranslationSpeaksIt() {
        val t = translate("good")
        click(R.id.translated_txt)
        assertEquals(t, tts.lastSpokenText)
        assertEquals(L.ToLang, tts.currentLanguage.language)
    }

    @Test fun leavingWhileTranslatingFreesSpeechAndDropsTheAnswer() {
        // Taken before the fragment is removed, since the fragment getter would throw once the
        // holder is empty.
        val speech = tts
        v<EditText>(R.id.english_txt).setText("good")
        click(R.id.sq_translation)
        a.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertTrue(speech.isShutdown)
        // Completes once a log message under the tag "response" begins with "=", i.e. the request
        // finished even though the fragment was gone.
        TestSupport.waitFor { ShadowLog.getLogsForTag("response").any { it.msg.startsWith("=") } }
    }

    @Test fun rateAndMoreAppsOpenTheirLinks() {
        // The more-apps link comes from shared preferences, while the rate link is built from the
        // package name.
        UtilSharePref.setString(UtilSharePref.MORE_APP, "https://example.com/more")
        click(R.id.translated_rate_sq)
        assertEquals("https://play.google.com/store/apps/details?id=" + a.packageName, started().dataString)
        click(R.id.translated_more_sq)
        assertEquals("https://example.com/more", started().dataString)
    }

    @Test fun backGoesHome() {
        click(R.id.back_image)
        assertEquals(spn_HomeActivity::class.java.name, started().component!!.className)
        // Going home also finishes this screen, so it doesn't stay behind on the back stack.
        assertTrue(a.isFinishing)
    }

    @Test fun sentencesListedAndNarrowedAsYouType() {
        val s = Robolectric.buildActivity(Spn_SentencesActivity::class.java).setup().get()
        val list = s.findViewById<ListView>(R.id.sentence_list)
        val all = list.adapter.count
        val first = list.adapter.getItem(0).toString()
        // Each item is expected to be a query line, a line break, then a translation that isn't
        // blank.
        assertTrue(first.substringAfter("\n", "").isNotBlank())
        val q = first.substringBefore("\n")
        val search = s.findViewById<EditText>(R.id.sentence_search)
        search.setText(q)
        val n = list.adapter.count
        // The first item's query must match some items but not all: with 10 items, 3 matches pass,
        // while 10 matches would fail.
        assertTrue(n in 1 until all)
        // The filter ignores case.
        for (i in 0 until n) assertTrue(list.adapter.getItem(i).toString().contains(q, true))
        // Clearing the search restores the full count.
        search.setText("")
        assertEquals(all, list.adapter.count)
    }
}
