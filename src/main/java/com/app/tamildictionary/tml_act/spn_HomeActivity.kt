/*
 * Drives the dictionary's home screen. On creation it inflates the layout and starts
 * text-to-speech. It then fills a random English card and a random Tamil card from the
 * application's database helper, loads a random quote from a bundled JSON asset, wires the tiles
 * to click handlers and builds the exit dialog. Each change in the search box runs a prefix search
 * and slides a results list over the scrolling content, and clearing the box slides the list back
 * and hides the keyboard. The Tamil card's word is kept in currentWord so its handlers read it at
 * click time, while the English card's handlers capture their word when the card is refreshed.
 * Most navigation handlers start another activity and then ask the ads helper to show an
 * interstitial.
 */
package com.app.tamildictionary.tml_act

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.app.tamildictionary.R
import com.app.tamildictionary.TamilApplicationClass
import com.app.tamildictionary.tml_customads.ads.CustomAdsClass
import com.app.tamildictionary.view.CustomSquareLayout
import com.app.tamildictionary.vutils.ActivityHelper
import com.app.tamildictionary.vutils.AllInOneAdsUtils
import com.app.tamildictionary.vutils.AnimationHelper
import com.app.tamildictionary.vutils.MessageHelper
import com.app.tamildictionary.vutils.ShareHelper
import com.google.gson.Gson

import java.util.Locale
import java.util.Random

import adapter.WordAdapter
import common.DebugLog
import model.Author
import model.DataClass
import model.Quote
import model.QuotesData

class spn_HomeActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    /**
     * Created in onCreate with this activity as its init listener, and null until then. onDestroy
     * stops it and shuts it down.
     */
    private var tts: TextToSpeech? = null
    /**
     * Assigned in onCreate before initViews. The click handlers read it to show or load
     * interstitials.
     */
    lateinit var adsUtils: AllInOneAdsUtils
    private var shareHelper: ShareHelper? = null
    private var activityHelper: ActivityHelper? = null
    /**
     * The word shown in the Tamil card. Each showTamilWord call replaces it, and
     * onTamilRandomClick and onTamilExplanationClick read it when clicked.
     */
    private var currentWord: DataClass? = null
    /**
     * The exit dialog, built by setupDialog at the end of onCreate and shown by showExitDialog
     * from onBackPressed.
     */
    lateinit var dialog: Dialog



    // Returns the name of the author with the given id, or an empty string
    fun getAuthorName(authorlist: List<Author>, authorId: String): String {
        // Linear scan that returns on the first match, so with duplicate ids the earliest author
        // in the list wins. An id found in no author, such as "7" when no author has it, falls
        // through to "".
        for (mAuthor in authorlist) {
            if (mAuthor.id == authorId) {
                return mAuthor.stNames
            }
        }
        return ""
    }

    fun showSearchResults(query: String) {
        val dbHelper = getTamilApplication()?.getDbHelper()

        // Runs a database prefix query on every non-empty text change. The !! throws if the helper
        // is unavailable.
        val wordList = dbHelper?.searchByPrefix(query)!!

        // A new layout manager and a new adapter are set on each call, so the list shows only the
        // latest query's results.
        findViewById<RecyclerView>(R.id.recyclerview)?.apply {
            layoutManager = LinearLayoutManager(getTamilApplication())
            setHasFixedSize(true)
        }
        findViewById<RecyclerView>(R.id.recyclerview)?.adapter = WordAdapter(wordList, this)

    }
    /**
     * Casts the application context, which throws ClassCastException if the running application
     * object is not a TamilApplicationClass.
     */
    fun Context.getTamilApplication(): TamilApplicationClass {
        return applicationContext as TamilApplicationClass
    }

    fun loadRandomQuote() {
        // The asset read and the JSON parse run in doInBackground, off the main thread. Only
        // onPostExecute, which runs on the main thread, touches the quote TextView.
        object : AsyncTask<String?, String?, String?>() {
            override fun doInBackground(vararg params: String?): String? {
                Log.e("qoutes", "=>doInBackground")

                val mJsonString = application.assets.open("q.json").bufferedReader().use {
                    it.readText()
                }

                // The whole asset is read and parsed again on every call, and nothing is cached
                // between quotes. An empty list makes nextInt throw before any quote is chosen.
                val mQuotesData = Gson().fromJson(mJsonString, QuotesData::class.java)
                // The index is drawn from 0 to the list's size - 1, so any quote may be picked.
                val mQuote: Quote = mQuotesData.q.get(Random().nextInt(mQuotesData.q.size))
                // The quote's stId is looked up as an author id in the parsed author list, and an
                // unknown id yields an empty name.
                val mAuthourId: String = mQuote.stId
                val mAuthourName = getAuthorName(mQuotesData.a, mAuthourId)

                // Concatenates the left-quote string, the quote, the right-quote string, " \n-"
                // and the author. For quote "Be kind" by author "Name", the result is the quote
                // between the two resource strings, then a space, a line break and "-Name". An
                // empty author name leaves the text ending in "-".
                return getString(com.translate.dictionary.englishtotamiltranslator.R.string.left_qotes) + (mQuote.stQuotes + getString(
                        com.translate.dictionary.englishtotamiltranslator.R.string.right_qotes
                    )) + " \n-" + mAuthourName
            }

            override fun onPostExecute(result: String?) {
                super.onPostExecute(result)
                // Runs on the main thread after doInBackground returns, which is why the view can
                // be updated here.
                findViewById<TextView>(R.id.qoutes_txt).setText(result)
                Log.e("qoutes", "=>$result")
            }

            override fun onPreExecute() {
                super.onPreExecute()
                Log.e("qoutes", "=>PreExe")
            }
        }.execute()
    }

    // Returns the text between the first "]" and "[/]", or a fallback message if there is none
    fun extractWord(str: String): String {
        // Takes the text after the first "]" up to the first "[/]". For "[s]hello[/]" the bounds
        // are 3 and 8, giving "hello". Without "[/]", indexOf gives -1 and substring throws. For
        // "abc[/]" the first "]" is the one inside "[/]", so the start of 6 exceeds the end of 3
        // and substring also throws; either case falls back to the message.
        return try {
            str.substring(str.indexOf("]") + 1, str.indexOf("[/]"))
        } catch (e: Exception) {
            "this Word Can't be Speaking"
        }
    }


    /**
     * Called after the search text is cleared, both from the text watcher and from the clear
     * button.
     */
    fun hideKeyboard() {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(
            findViewById<EditText>(R.id.searchEdt)?.windowToken,
            InputMethodManager.HIDE_NOT_ALWAYS
        )
    }


    /**
     * Each listener forwards this activity and the clicked view to a private handler further down.
     * Every id here must exist in the layout, because the findViewById results are dereferenced
     * without a null check.
     */
    fun setClickListeners() {
        findViewById<RelativeLayout>(R.id.sqare_hindi).setOnClickListener {
            onTamilClick(
                this,
                it
            )
        }


        findViewById<RelativeLayout>(R.id.sqare_english).setOnClickListener {
            onEnglishClick(
                this,
                it
            )
        }


        findViewById<ImageView>(R.id.search_clear_img).setOnClickListener {
            onSearchClearClick(
                this,
                it
            )
        }


        findViewById<RelativeLayout>(R.id.sqare_english_sentence).setOnClickListener {
            onSentenceClick(
                this,
                it
            )
        }


        findViewById<CustomSquareLayout>(R.id.online_square).setOnClickListener {
            onOnlineClick(
                this,
                it
            )
        }


        findViewById<CustomSquareLayout>(R.id.sentense_square).setOnClickListener {
            onSentencesClick(
                this,
                it
            )
        }


        findViewById<RelativeLayout>(R.id.english_random_rl).setOnClickListener {
            onEnglishRandomClick(
                this,
                it
            )
        }


        findViewById<RelativeLayout>(R.id.hindi_random_word).setOnClickListener {
            onTamilRandomClick(
                this,
                it
            )
        }


        findViewById<CustomSquareLayout>(R.id.fav_square).setOnClickListener {
            onFavouriteClick(
                this,
                it
            )
        }


        findViewById<TextView>(R.id.english_word).setOnClickListener {
            onEnglishWordClick(
                this,
                it
            )
        }


        findViewById<TextView>(R.id.refresh_hindi_word).setOnClickListener {
            onRefreshTamilClick(
                this,
                it
            )
        }


        findViewById<TextView>(R.id.refresh_english_word).setOnClickListener {
            onRefreshEnglishClick(
                this,
                it
            )
        }


        findViewById<CustomSquareLayout>(R.id.rate_square).setOnClickListener {
            onRateClick(
                this,
                it
            )
        }


        findViewById<ImageView>(R.id.copy_qoute).setOnClickListener {
            onCopyQuoteClick(
                this,
                it
            )
        }


        findViewById<ImageView>(R.id.share_img).setOnClickListener {
            onShareQuoteClick(
                this,
                it
            )
        }


        findViewById<CustomSquareLayout>(R.id.share_square).setOnClickListener {
            onShareAppClick(
                this,
                it
            )
        }


        findViewById<CustomSquareLayout>(R.id.more_square).setOnClickListener {
            onMoreClick(
                this,
                it
            )
        }
    }

    /**
     * Must run before onBackPressed can reach showExitDialog, because dialog is lateinit and
     * reading it earlier throws.
     */
    fun setupDialog() {
        dialog = Dialog(this)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // A transparent window background lets the custom layout draw its own shape instead of the
        // default dialog frame.
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        // Cancelable, so the back key closes the dialog just as the No button does.
        dialog.setCancelable(true)
        dialog.setContentView(com.translate.dictionary.englishtotamiltranslator.R.layout.dialog_layout)

        // No dismisses the dialog. Yes finishes this activity and those below it with the same
        // affinity. Feedback opens the rating flow through shareHelper.
        dialog.findViewById<TextView>(com.translate.dictionary.englishtotamiltranslator.R.id.dialog_no)?.setOnClickListener {
            onDialogNoClick(
                this,
                it
            )
        }

        dialog.findViewById<TextView>(com.translate.dictionary.englishtotamiltranslator.R.id.dialog_yes)?.setOnClickListener {
            onDialogYesClick(
                this,
                it
            )
        }

        dialog.findViewById<TextView>(com.translate.dictionary.englishtotamiltranslator.R.id.dialog_feedback)?.setOnClickListener {
            onDialogFeedbackClick(
                this,
                it
            )
        }
    }

    fun showEnglishWord() {
        // Draws a fresh random word on each call. The !! throws if no word comes back.
        val englishWord = getTamilApplication()?.getDbHelper()?.getRandomWord()!!
        findViewById<TextView>(R.id.english_word).text = englishWord?.word
        // Each "[s]" and "[/]" marker becomes a line break, so "[s]cat[/]" is shown as "\ncat\n".
        findViewById<TextView>(R.id.eng_hindi_txt)
            .setText(
                englishWord?.explanation?.replace("[s]", "\n")?.replace("[/]", "\n")
            )

        // These lambdas capture this call's englishWord, so speaking or favouriting acts on the
        // word shown now. The next call replaces both listeners.
        findViewById<TextView>(R.id.eng_hindi_txt).setOnClickListener {
            onEnglishExplanationClick(
                this,
                englishWord,
                it
            )
        }


        findViewById<TextView>(R.id.fav_eng_hindi_fav_more_txt).setOnClickListener {
            onFavEnglishClick(
                this,
                englishWord,
                it
            )
        }

        DebugLog.log("explanation", "=>" + englishWord?.explanation!!.substringBefore("\u0002") + " :: " + englishWord?.explanation)
    }

    fun showTamilWord() {
        val app = getTamilApplication()
        // Stored in a field because the Tamil click and speak handlers read it later. The cast
        // throws if getRandomWord returns null.
        currentWord = app.getDbHelper()?.getRandomWord() as DataClass

        // Set Tamil Text
        findViewById<TextView>(R.id.hindi_word)?.setText(currentWord?.explanation!!)

        // Log for debugging
        DebugLog.log("HINDI :", "::${currentWord?.word} :: ${currentWord?.expSentence} :: ${currentWord?.explanation}")

        // Show the word and add click listeners
        findViewById<TextView>(R.id.hindi_eng_txt)?.setText(currentWord?.word!!)
        // This card shows the explanation in hindi_word and the word in hindi_eng_txt. The handler
        // reads currentWord at click time, so it speaks the most recently drawn word.
        findViewById<TextView>(R.id.hindi_eng_txt).setOnClickListener {
            onTamilExplanationClick(
                this,
                it
            )
        }

        findViewById<TextView>(R.id.fav_hindi_eng_fav_more_txt)
            .setOnClickListener {
                onFavMoreClick(it)
            }

        DebugLog.log("explanation", "=>${currentWord?.explanation!!.substringBefore("\u0002")} :: ${currentWord?.explanation}")
    }



    /**
     * Fills the English card first and then the Tamil card. The two draws are independent, so the
     * cards need not show the same word.
     */
    fun refreshWords() {
        showEnglishWord()
        showTamilWord()
    }

    /**
     * Reached from onBackPressed only when the search text is empty and at most one fragment entry
     * is stacked.
     */
    fun showExitDialog() {
        if (dialog != null) {
            dialog.show()
        }
    }

    // Speak words using TTS (text-to-speech)
    fun speak(mWord: String) {
        Log.e("speak", "=>$mWord")
        // The four-argument speak with an utterance id exists from API 21, so older devices speak
        // nothing. QUEUE_FLUSH drops any utterance still playing, so rapid taps voice only the
        // last word.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts!!.speak(mWord, TextToSpeech.QUEUE_FLUSH, null, "")
            Log.e("speak", "IN=>$mWord")
        }
    }

    fun initViews() {
        // The word cards and the quote are filled before the listeners are attached. The watcher
        // below keeps the clear icon, the results list and the keyboard in step with the search
        // text.
        refreshWords()
        loadRandomQuote()
        setClickListeners()
        // Search and UI Visibility Handling
        findViewById<EditText>(R.id.searchEdt)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            // onTextChanged runs before afterTextChanged for the same edit. The first typed
            // character shows the clear icon here, and emptying the field hides the list here
            // before afterTextChanged slides it down.
            override fun onTextChanged(text: CharSequence?, p1: Int, p2: Int, p3: Int) {
                if (text!!.isNotEmpty()) {
                    findViewById<ImageView>(R.id.search_clear_img).visibility = View.VISIBLE
                } else {
                    findViewById<ImageView>(R.id.search_clear_img).visibility = View.GONE
                    findViewById<EditText>(R.id.searchEdt).clearFocus()
                    findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                }
            }

            override fun afterTextChanged(mEditable: Editable?) {
                Log.e("view", "=>$mEditable")
                if (mEditable!!.isNotEmpty()) {
                    showSearchResults(mEditable.toString())
                    // The slide-up is attempted only while the list is GONE. When the list is not
                    // GONE, later keystrokes only replace its adapter.
                    if (findViewById<RecyclerView>(R.id.recyclerview).visibility == View.GONE) {
                        AnimationHelper.slideUp(
                            this@spn_HomeActivity,
                            findViewById<RecyclerView>(R.id.recyclerview),
                            findViewById<ScrollView>(R.id.container_animation)
                        )
                    }
                } else {
                    findViewById<EditText>(R.id.searchEdt).clearFocus()
                    AnimationHelper.slideDown(
                        this@spn_HomeActivity,
                        findViewById<RecyclerView>(R.id.recyclerview),
                        findViewById<ScrollView>(R.id.container_animation)
                    )
                    // Visibility is forced to GONE after the slide, so the next non-empty text
                    // triggers the slide-up again.
                    findViewById<RecyclerView>(R.id.recyclerview).visibility = View.GONE
                    hideKeyboard()
                }
            }
        })
    }

    // Handle back press with dialog exit functionality
    override fun onBackPressed() {
        // Handles back in order: clear non-empty search text, otherwise pop a fragment when more
        // than one entry is stacked, otherwise show the exit dialog. With exactly one entry, the
        // dialog appears and the stack is left as it is.
        val searchText = findViewById<EditText>(R.id.searchEdt).text
        if (searchText.isNotEmpty()) {
            findViewById<EditText>(R.id.searchEdt).text.clear()
        } else {
            val fragmentManager = supportFragmentManager
            if (fragmentManager.backStackEntryCount > 1) {
                fragmentManager.popBackStack()
            } else {
                showExitDialog()
            }
        }
    }

    // onCreate: Initialize the activity and setup views and ads
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // The layout must be set before initViews, whose findViewById calls depend on it.
        setContentView(com.translate.dictionary.englishtotamiltranslator.R.layout.activity_main)
        adsUtils = AllInOneAdsUtils(this@spn_HomeActivity)
        shareHelper = ShareHelper(this)
        // The activity is its own OnInitListener, and onInit sets the language once the engine
        // reports its status.
        tts = TextToSpeech(this, this)
        activityHelper = ActivityHelper(this)
        initViews()

        CustomAdsClass.checkVersionCode(this)
        CustomAdsClass.loadAdsSettings(this)
        adsUtils.loadBannerAd(findViewById<FrameLayout?>(R.id.fbadsMaiMainAd))
        adsUtils?.loadBannerAd(findViewById<FrameLayout?>(R.id.fbadsMaiUp))
        adsUtils?.loadInterstitialAd()
        adsUtils.initAds()
        // Built last, so the exit dialog exists only from this point on.
        setupDialog()
    }


    public override fun onDestroy() {
        // stop ends any current utterance, then shutdown releases the engine, both before the
        // superclass teardown.
        if (tts != null) {
            tts!!.stop()
            tts!!.shutdown()
        }
        super.onDestroy()
    }

    // TextToSpeech Initialization
    public override fun onInit(status: Int) {
        // Locale.US is requested only after a successful init. A missing or unsupported language
        // is only logged, and speak calls still go through.
        if (status == TextToSpeech.SUCCESS) {
            val result = tts!!.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }

    // Click listener functions for UI interactions
    private fun onTamilClick(activity: spn_HomeActivity, it: View) {
        // The selection extra is the string "false" here and "true" in onEnglishClick, not a
        // boolean, so the receiving activity must read it as a string.
        activity.startActivity(
            Intent(
                activity, Spn_LearnWordsActivity::class.java
            ).putExtra("selection", "false")
        )
        activity?.adsUtils?.showInterstitialAd()
    }
    private fun onEnglishClick(activity: spn_HomeActivity, it: View) {
        activity.startActivity(
            Intent(
                activity, Spn_LearnWordsActivity::class.java
            ).putExtra("selection", "true")
        )
        AnimationHelper.vibrate(activity);
        activity.adsUtils?.showInterstitialAd()

    }

    private fun onRefreshTamilClick(activity: spn_HomeActivity, it: View) {
        activity.showTamilWord()
    }

    private fun onRefreshEnglishClick(activity: spn_HomeActivity, it: View) {
        activity.showEnglishWord()
    }

    private fun onRateClick(activity: spn_HomeActivity, it: View) {
        ShareHelper(activity).rateApp()
    }


    private fun onCopyQuoteClick(activity: spn_HomeActivity, it: View) {
        // Copies whatever the quote view shows, including the quote marks and the author line
        // added by loadRandomQuote, and passes the clicked view along.
        ShareHelper(activity).copyText(
                activity.findViewById<TextView>(R.id.qoutes_txt)?.text?.toString(),
                it
        )


    }

    private fun onShareQuoteClick(activity: spn_HomeActivity, it: View) {
        ShareHelper(activity).shareText(
            activity.findViewById<TextView>(R.id.qoutes_txt)?.text?.toString()
        )


    }

    private fun onShareAppClick(activity: spn_HomeActivity, it: View) {
        // The shared text is the app name, a line break, then the link from ShareHelper.appLink.
        ShareHelper(activity).shareText(
                activity.getString(com.translate.dictionary.englishtotamiltranslator.R.string.app_name) + "\n" + ShareHelper.appLink(activity)
        )
    }

    private fun onMoreClick(activity: spn_HomeActivity, it: View) {
        ShareHelper(activity).moreApps()
    }

    private fun onSearchClearClick(activity: spn_HomeActivity, it: View) {
        // Clearing the text fires the search watcher, which hides the clear icon and slides the
        // list away. This handler then hides the keyboard and vibrates.
        activity.findViewById<EditText>(R.id.searchEdt).text.clear()
        activity.hideKeyboard()
        AnimationHelper.vibrate(activity)
    }

    private fun onSentenceClick(activity: spn_HomeActivity, it: View) {
        activity.startActivity(
            Intent(
                activity, Spn_ArrangeSentencesActivity::class.java
            ).putExtra("selection", "false")
        )
    }


    private fun onOnlineClick(activity: spn_HomeActivity, it: View) {
        activity.startActivity(Intent(activity, Spn_TransActivity::class.java))
        AnimationHelper.vibrate(activity)
        activity.adsUtils?.showInterstitialAd()
    }

    private fun onSentencesClick(activity: spn_HomeActivity, it: View) {
        activity.startActivity(Intent(activity, Spn_SentencesActivity::class.java))
        activity.adsUtils?.showInterstitialAd()
    }

    /**
     * Passes the English word currently on screen as the selectedword extra for the detail screen.
     */
    private fun onEnglishRandomClick(activity: spn_HomeActivity, it: View) {
        activity.startActivity(
            Intent(
                activity, Spn_DetailActivity::class.java
            ).putExtra(
                "selectedword", activity.findViewById<TextView>(R.id.english_word).text.toString()
            )
        )
        activity.adsUtils?.showInterstitialAd()
    }

    private fun onTamilRandomClick(activity: spn_HomeActivity, it: View) {

        val explanation = activity.currentWord?.explanation!!
        DebugLog.log("hindi Click", "::" + explanation.split("\u0002").get(0))


        val mIntent = Intent(activity, Spn_DetailActivity::class.java)
        mIntent.putExtra("selectedword", explanation.split("\u0002").get(0))
        activity.startActivity(mIntent)

        activity.adsUtils?.showInterstitialAd()
    }

    private fun onFavouriteClick(activity: spn_HomeActivity, it: View) {
        val mIntent = Intent(activity, spn_FavouriteActivity::class.java)
        activity.startActivity(mIntent)
        activity.adsUtils?.loadInterstitialAd()


    }

    private fun onEnglishWordClick(activity: spn_HomeActivity, it: View) {
        // Speaks the English word as displayed, then requests an interstitial.
        val englishWord = activity.findViewById<TextView>(R.id.english_word).text.toString()
        activity.speak(englishWord)
        activity.adsUtils?.showInterstitialAd()

    }



    private fun onDialogNoClick(activity: spn_HomeActivity, it: View) {
        activity.dialog.dismiss()
    }

    private fun onDialogYesClick(
        activity: spn_HomeActivity,
        it: View
    ) {
        // finishAffinity closes this activity and the activities below it in the task that share
        // its affinity.
        activity.finishAffinity()

    }

    private fun onDialogFeedbackClick(activity: spn_HomeActivity, it: View) {
        // Uses the shareHelper created in onCreate, and the call is skipped while that field is
        // still null.
        activity.shareHelper?.rateApp()
    }

    private fun onEnglishExplanationClick(
        activity: spn_HomeActivity,
        englishWord: DataClass?, it: View
    ) {
        // Speaks the text between "]" and "[/]" of the explanation captured when the card was last
        // refreshed, or the fallback message when extraction fails.
        activity.speak(activity.extractWord(englishWord?.explanation!!))
    }

    private fun onFavEnglishClick(
        activity: spn_HomeActivity,
        englishWord: DataClass?, it: View
    ) {
        // Marks the captured word as a favourite by passing "1" with its wordId, then shows a
        // confirmation through MessageHelper using the clicked view.
        activity.getTamilApplication()?.getDbHelper()?.updateFavourite(englishWord?.wordId!!, "1")
        MessageHelper.showMessage(activity, it, "Favourited Successfully")
    }

    private fun onTamilExplanationClick(activity: spn_HomeActivity,  it: View) {
        activity.speak(activity.currentWord?.explanation!!.split("\u0002").get(0))
    }


    private fun onFavMoreClick(it: View) {
        // No action
    }
}
