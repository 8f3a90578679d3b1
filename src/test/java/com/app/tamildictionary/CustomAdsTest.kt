/*
 * Runs the app's custom ad settings against the local server from TestSupport and reads the
 * expected values from the ads.json fixture block for the current PUBLISHER_ID. Most tests first
 * call fetched(), which starts the home screen and waits until its settings fetch has filled the
 * "ads" shared preferences. They then compare those preferences, the ad views built from them and
 * the activities those views launch. CustomAdsClass.PUBLISHER_ID and UrlConstants.BASE_URL are
 * process-wide statics, so tests that change them put them back in finally blocks. tap() holds the
 * shared check for one ad: its label, one hit counted by the server, and the intent that follows.
 */
package com.app.tamildictionary

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tamildictionary.tml_act.Spn_TransActivity
import com.app.tamildictionary.tml_act.spn_HomeActivity
import com.app.tamildictionary.tml_customads.ads.CustomAdsClass
import com.app.tamildictionary.tml_customads.ads.UtilSharePref as P
import common.FullScreenAdActivity
import common.UrlConstants
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import java.io.File

/** The app's own ads against the stand-in ad server (issue 8). */
@RunWith(RobolectricTestRunner::class)
class CustomAdsTest {
    private val server = TestSupport.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The fixture block is read when the test instance is built, so it always uses the
     * PUBLISHER_ID in force before any test swaps it.
     */
    private val data = JSONObject(File("stubs/standin/ads.json").readText()).getJSONObject(CustomAdsClass.PUBLISHER_ID)

    /**
     * toMap copies the entries, so a snapshot taken before a request can be compared with one
     * taken after it.
     */
    private fun prefs() = app.getSharedPreferences("ads", 0).all.toMap()
    /**
     * setup() takes the activity through create, start, resume and visible, so any work it begins
     * on start has been triggered when this returns.
     */
    private fun <T : Activity> start(c: Class<T>) = Robolectric.buildActivity(c).setup().get()
    private fun home() = start(spn_HomeActivity::class.java)

    /** The home screen's start has fetched and stored the settings; APPNEXT_ID is written last. */
    private fun fetched() = home().also { TestSupport.waitFor { P.getString(P.APPNEXT_ID).isNotEmpty() } }

    @Test
    fun homeStartFetchesAndStoresSettings() {
        fetched()
        // The three ad network flags are asserted directly rather than read from the fixture.
        assertTrue(P.getBoolean(P.ADMOB_STATUS) && P.getBoolean(P.FB_STATUS) && !P.getBoolean(P.INMOBI_STATUS))
        // COUNT is stored as an Int parsed from the fixture's string field appData, so "3" in JSON
        // must read back as 3.
        assertEquals(data.getString("appData").toInt(), P.getInt(P.COUNT))
        // Each pair maps a preference key to the fixture field it must equal, and the key doubles
        // as the assertion message so a failure names the key.
        mapOf(P.ADMOB_BANNER_ID to "GANBannerAds", P.FB_BANNER_ID to "FBBannerAds", P.APP_ID to "appId",
            P.APP_VERSION to "appVersionCode", P.MORE_APP to "appMoreApps", P.PRIVACY_POLICY to "appPrivacyPolicy")
            .forEach { (key, field) -> assertEquals(key, data.getString(field), P.getString(key)) }
        // APP_LINK is not a fixture field: the app builds it from the store details prefix and
        // APPLICATION_ID.
        assertEquals("https://play.google.com/store/apps/details?id=" + CustomAdsClass.APPLICATION_ID, P.getString(P.APP_LINK))
    }

    @Test
    fun statusZeroAnswerChangesNothing() {
        fetched()
        val before = prefs()
        val id = CustomAdsClass.PUBLISHER_ID
        // The server is expected to answer an unknown publisher id with status "0". That reply
        // only shows up in the APPCALL log, so the wait below watches the log.
        CustomAdsClass.PUBLISHER_ID = "unknown"
        try {
            home()
            TestSupport.waitFor { ShadowLog.getLogsForTag("APICALL").any { it.msg.contains("\"status\":\"0\"") } }
        } finally {
            // PUBLISHER_ID is restored even when the wait times out, otherwise every later test
            // would fetch for the unknown id.
            CustomAdsClass.PUBLISHER_ID = id
        }
        // Comparing the whole map shows that the status-0 answer added, removed and changed no
        // key.
        assertEquals(before, prefs())
    }

    @Test
    fun failedFetchLeavesEarlierSettings() {
        fetched()
        // SPONSERVALUE is left out because a failed fetch is expected to empty it, and the wait
        // below uses that as the sign that the failure was handled.
        val before = prefs() - P.SPONSERVALUE
        val url = UrlConstants.BASE_URL
        // Points every request at a local address so that the settings request fails.
        UrlConstants.BASE_URL = "http://127.0.0.1:1/"
        try {
            home()
            TestSupport.waitFor { P.getString(P.SPONSERVALUE).isEmpty() }
        } finally {
            UrlConstants.BASE_URL = url
        }
        assertEquals(before, prefs() - P.SPONSERVALUE)
    }

    @Test
    fun offlineOpensNoInternetDialog() {
        // With no active default network, the home screen is expected to show its no-internet
        // dialog on start.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setDefaultNetworkActive(false)
        val h = home()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.isShowing && d.findViewById<TextView>(R.id.app_details_txt).text.contains("No internet"))
        // On this dialog the update button leads to the system wireless settings instead of the
        // store.
        d.findViewById<View>(R.id.update_bttn).performClick()
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(h).nextStartedActivity.action)
    }

    @Test
    fun bannerNativeAndOfferRowShowServerAppsAndTapsCountAndOpenLink() {
        fetched()
        val h = home()
        // Covers the banner on the home screen, then the ad on the translation screen.
        tap(h, h.findViewById(R.id.fbadsMaiMainAd))
        val t = start(Spn_TransActivity::class.java)
        tap(t, t.findViewById(R.id.fbadsOnline))
        // Offer rows have no app_title, so the default click target would be null; the row itself
        // is passed as both root and click target.
        offerRow().let { (f, v) -> tap(f, v, v) }
    }

    @Test
    fun hitCountErrorAnswerIsOnlyLogged() {
        fetched()
        val h = home()
        val url = UrlConstants.BASE_URL
        // The hit-count request goes to a path the server is expected not to serve, and the app
        // should only log "::null" under the tag "request".
        UrlConstants.BASE_URL = url + "gone/"
        try {
            h.findViewById<View>(R.id.fbadsMaiMainAd).findViewById<View>(R.id.app_title).performClick()
            TestSupport.waitFor { ShadowLog.getLogsForTag("request").any { it.msg == "::null" } }
        } finally {
            UrlConstants.BASE_URL = url
        }
        // The ad link still opens even though the count failed.
        assertEquals(Intent.ACTION_VIEW, shadowOf(h).nextStartedActivity.action)
    }

    @Test
    fun installedSponsoredAppsSayOpenAppAndTapsLaunchThem() {
        fetched()
        val pm = shadowOf(app.packageManager)
        // Each sponsored package gets a launcher activity named Main, so the app sees it as
        // installed and can get a launch intent for it.
        apps().forEach {
            val c = ComponentName(it.getString("appPackage"), "Main")
            pm.installPackage(PackageInfo().apply { packageName = c.packageName })
            pm.addActivityIfNotPresent(c)
            pm.addIntentFilterForActivity(c, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        val h = home()
        tap(h, h.findViewById(R.id.fbadsMaiMainAd), installed = true)
        offerRow().let { (f, v) -> tap(f, v, v, true) }
    }

    /**
     * Turns the fixture's customAdsAppList array into a list of its objects, from index 0 to
     * length - 1.
     */
    private fun apps() = data.getJSONArray("customAdsAppList").let { a -> (0 until a.length()).map(a::getJSONObject) }

    private fun offerRow(): Pair<Activity, View> {
        val f = start(FullScreenAdActivity::class.java)
        val row = f.findViewById<RecyclerView>(R.id.sponserRecycler)
        // The list fills asynchronously, so its child count stays 0 until the adapter has rows
        // laid out.
        TestSupport.waitFor { row.childCount > 0 }
        return f to row.getChildAt(0)
    }

    /** Taps the ad in root: its label fits the app, the server counts the hit, the app or its link opens. */
    private fun tap(a: Activity, root: View, click: View = root.findViewById(R.id.app_title), installed: Boolean = false) {
        // Banner layouts carry app_title and offer rows carry offer_name, so the elvis picks
        // whichever exists.
        val title = root.findViewById<TextView>(R.id.app_title) ?: root.findViewById(R.id.offer_name)
        // Matching the fixture app by its shown name keeps the check independent of list order;
        // first throws if no app has that name.
        val ad = apps().first { it.getString("appName") == title.text.toString() }
        root.findViewById<TextView>(R.id.install_txt)?.let {
            // The label is "Open App" for an installed package, "Learn More" for app_type "web",
            // and "Install Now" otherwise.
            val label = if (installed) "Open App" else if (ad.getString("app_type") == "web") "Learn More" else "Install Now"
            assertEquals(label, it.text.toString())
        }
        val id = ad.getString("appId")
        // The count is read before the click so the wait can require exactly one new hit.
        val hits = server.hitCount(id)
        click.performClick()
        TestSupport.waitFor { server.hitCount(id) == hits + 1 }
        val i = shadowOf(a).nextStartedActivity
        // Installed apps are launched by package; other ads open appLink with ACTION_VIEW.
        if (installed) assertEquals(ad.getString("appPackage"), i.component!!.packageName)
        else assertEquals(Intent.ACTION_VIEW to ad.getString("appLink"), i.action to i.dataString)
    }

    @Test
    fun everyCountthInterstitialOpensFullScreenAdWhichCloses() {
        fetched()
        val h = home()
        // n is the COUNT value from the settings fetch.
        val n = P.getInt(P.COUNT)
        val word = h.findViewById<View>(R.id.english_word)
        // Clicks the word 2n times and records the intent each click started, or null when none
        // was started.
        val started = (1..2 * n).map { word.performClick(); shadowOf(h).nextStartedActivity }
        started.forEachIndexed { i, it ->
            assertEquals((i + 1) % n == 0, it?.component?.className == FullScreenAdActivity::class.java.name)
        }
        // started[n - 1] is the intent from the first ad click, so the ad screen gets the same
        // extras the app sent.
        val f = Robolectric.buildActivity(FullScreenAdActivity::class.java, started[n - 1]).setup().get()
        f.findViewById<View>(R.id.full_close).performClick()
        assertTrue(f.isFinishing)
    }

    @Test
    fun storedVersionAbove20OpensUpdateDialog() {
        // APP_VERSION is seeded before the home screen starts, so the start-up check sees 21.
        P.setString(P.APP_VERSION, "21")
        val h = fetched()
        val d = ShadowDialog.getLatestDialog()
        assertTrue(d.findViewById<TextView>(R.id.app_details_txt).text.contains("Added Some more words"))
        d.findViewById<View>(R.id.update_bttn).performClick()
        // The update button opens whatever APP_LINK is stored.
        assertEquals(P.getString(P.APP_LINK), shadowOf(h).nextStartedActivity.dataString)
        // With 20 stored, a second home start adds no dialog, so the shown count stays at one.
        P.setString(P.APP_VERSION, "20")
        home()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}
