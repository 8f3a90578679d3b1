/*
 * Shows one dictionary entry, looked up by the id passed in its arguments, and lets the user hear
 * it, mark or unmark it as a favourite, share it, or go back. onCreate reads the arguments first.
 * onViewCreated then runs loadWord and wires the back button, banner ad and favourite/share
 * buttons, so every view lookup happens after the layout is inflated. The loaded DataClass is kept
 * in currentWord and read by the speak and favourite handlers. The favourite state lives both in
 * the database and in which of two buttons is visible. Speech is stopped whenever the fragment
 * pauses.
 */
package app.ui

import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.app.tamildictionary.R
import com.app.tamildictionary.TamilApplicationClass
import com.app.tamildictionary.vutils.AllInOneAdsUtils
import com.app.tamildictionary.vutils.MessageHelper
import com.app.tamildictionary.vutils.ShareHelper
import model.DataClass
import java.util.Locale

class DetailedWordFragment : Fragment() {
    /**
     * Word id from the "param1" argument; loadWord lowercases it before the database lookup.
     */
    private var param1Value: String? = null
    private var param2Value: String? = null
    /**
     * Entry set by loadWord; it stays null when param1Value is null or empty. The speak and
     * favourite handlers read it with !!.
     */
    private var currentWord: DataClass? = null
    /**
     * Created in onViewCreated from the host activity and used only to load the banner ad.
     */
    private lateinit var allInOneAdsUtils: AllInOneAdsUtils
    /**
     * Application singleton that supplies dbHelper for both the word lookup and favourite updates.
     */
    private val tamilApplication: TamilApplicationClass = TamilApplicationClass.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(
            com.translate.dictionary.englishtotamiltranslator.R.layout.fragment_detailed,
            container,
            false
        )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // loadWord runs before the favourite listeners are attached, so the button pair already
        // reflects the stored favourite state.
        loadWord()
        setupBackButton()
        allInOneAdsUtils = AllInOneAdsUtils(activity)  // Pass the activity
        val adContainer = requireView().findViewById<FrameLayout>(R.id.fbadsDetail)
        allInOneAdsUtils.loadBannerAd(adContainer)
        setupFavouriteAndShare()
    }

    private fun setupFavouriteAndShare() {

        // fav_image_0 is visible while the word is not a favourite, so tapping it marks the word;
        // fav_image_1 is visible for a favourite and unmarks it.
        val favoriteButton = requireView().findViewById<RelativeLayout>(R.id.fav_image_0)
        val unfavoriteButton = requireView().findViewById<RelativeLayout>(R.id.fav_image_1)
        val shareButton = requireView().findViewById<RelativeLayout>(R.id.share_detailed_words)

        // Favorite click listener
        favoriteButton.setOnClickListener { view ->
            onFavoriteSelected(view)
        }

        // Unfavorite click listener
        unfavoriteButton.setOnClickListener { view ->
            onUnfavoriteSelected(view)
        }

        // Share click listener
        shareButton.setOnClickListener { view ->
            onShareClicked(view)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments is null when the fragment is built without newInstance; both values then stay
        // null and loadWord does nothing.
        arguments?.let {
            param1Value = it.getString(param1Key)
            param2Value = it.getString(param2Key)
        }
    }

    fun setupBackButton() {
        requireView().findViewById<RelativeLayout>(R.id.back_image).setOnClickListener {
            handleBackClick(it)
        }

    }

    /**
     * With at least one back-stack entry the top entry is popped; with 0 entries the activity's
     * own back handling runs instead.
     */
    private fun handleBackClick(view: View) {
        val fragmentManager = this.fragmentManager
        if (fragmentManager?.backStackEntryCount!! > 0) {
            fragmentManager?.popBackStack()
            val transaction = fragmentManager?.beginTransaction()
            transaction?.setCustomAnimations(
                android.R.anim.slide_out_right, android.R.anim.slide_in_left
            )
        } else {
            activity?.onBackPressed()
        }
    }

    /**
     * Looks up the entry by the lowercased id, e.g. "Apple" becomes "apple". It fills the title
     * and explanation views, wires the three speaker buttons, sets the example-sentence card's
     * visibility and syncs the favourite buttons. A null or empty param1Value skips all of this
     * and leaves the layout's defaults.
     */
    fun loadWord() {
        Log.e("select", "=>$param1Value")
        if (!TextUtils.isEmpty(param1Value)) {
            currentWord = tamilApplication.dbHelper.findWordById(param1Value!!.lowercase(Locale.getDefault()))
            requireView().findViewById<TextView>(R.id.eng_title).text = currentWord?.word
            requireView().findViewById<TextView>(R.id.hindi_title).text = currentWord?.explanation
            // If wiring the two speaker buttons throws, the error is printed and a message is
            // shown, and loading goes on.
            try {
                requireView().findViewById<ImageView>(R.id.explain_img).setOnClickListener {
                    speakPronunciation(it)
                }
                requireView().findViewById<ImageView>(R.id.explain_img_speak).setOnClickListener {
                    speakSentence(it)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                MessageHelper.showMessage(
                    context,
                    view,
                    "Speak Words not Available"
                )
            }

            try {
                Log.e(
                    "detailed",
                    "explaing=>" + currentWord?.expSentence?.length + " :: "
                )
                // Hides the card when the sentence is null, empty, blank or the literal text
                // "null"; the check below then sets the final visibility.
                if (!currentWord?.expSentence.isNullOrBlank()) {
                    if (currentWord?.expSentence.isNullOrEmpty() || currentWord?.expSentence.equals("null")) {
                        requireView().findViewById<LinearLayout>(R.id.card_relative)
                            .setVisibility(View.GONE)
                    }
                } else {
                    requireView().findViewById<LinearLayout>(R.id.card_relative)
                        .setVisibility(View.GONE)
                }
                // This check decides what is finally shown. The card is visible whenever the
                // sentence has at least one character, e.g. "  " (length 2) ends visible. Only
                // null or "" leave it hidden.
                if (currentWord?.expSentence != null && currentWord?.expSentence!!.length > 0) {
                    requireView().findViewById<TextView>(R.id.explain_txt)?.text =
                        currentWord?.expSentence
                    requireView().findViewById<LinearLayout>(R.id.card_relative).setVisibility(View.VISIBLE)
                } else {
                    Log.e(
                        "detailed",
                        "explaing=>" + currentWord?.expSentence?.length + " :: GONE "
                    )
                    requireView().findViewById<LinearLayout>(R.id.card_relative)
                        .setVisibility(View.GONE)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            Log.e("detailed", "explaing=>" + currentWord?.expSentence + " :: ")

            requireView().findViewById<ImageView>(R.id.word_img).setOnClickListener {
                speakWord(it)
            }
            // toString on the nullable flag gives "null" when currentWord or isFav is null, which
            // setFavouriteState treats as not a favourite.
            setFavouriteState(currentWord?.isFav.toString())
        }
    }

    /**
     * Only the exact string "1" counts as a favourite; "0", "null" or anything else shows the mark
     * button. A message is shown only in the favourite case.
     */
    fun setFavouriteState(isFav:String){
        if (isFav == "1") {
            requireView().findViewById<RelativeLayout>(R.id.fav_image_0).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fav_image_1).visibility = View.VISIBLE
            MessageHelper.showMessage(context, view, "Is Favourite Word")
        } else {
            requireView().findViewById<RelativeLayout>(R.id.fav_image_1).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fav_image_0).visibility = View.VISIBLE

        }
    }

    /**
     * Switches the button pair and shows a message first, then writes isFav for currentWord's
     * wordId to the database. If that write throws, the buttons already show the new state.
     */
    fun toggleFavourite(isFav: String, view: View) {
        if (isFav == "1") {
            requireView().findViewById<RelativeLayout>(R.id.fav_image_0).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fav_image_1).visibility = View.VISIBLE

            MessageHelper.showMessage(
                context,
                view,
                "Favourited Successfully"
            )
        } else {
            requireView().findViewById<RelativeLayout>(R.id.fav_image_1).visibility = View.GONE
            requireView().findViewById<RelativeLayout>(R.id.fav_image_0).visibility = View.VISIBLE
            MessageHelper.showMessage(
                context,
                view,
                "Remove From Favourite"
            )
        }
        tamilApplication.dbHelper.updateFavourite(currentWord?.wordId!!, isFav)
    }

    /**
     * Called from fav_image_0's listener; the clicked view is passed on to anchor the message.
     */
    private fun onFavoriteSelected(view: View?) {
        toggleFavourite("1", view!!)
    }

    /**
     * Called from fav_image_1's listener; it stores "0" for the current word.
     */
    private fun onUnfavoriteSelected(view: View?) {
        toggleFavourite("0", view!!)
    }

    /**
     * Builds the shared text from the two displayed titles, not from currentWord, e.g. "cat" and
     * "x" give "cat :: x \n". If either title is empty, the no_string message is shown instead.
     */
    private fun onShareClicked(v: View) {
        val engTitleTxt = requireView().findViewById<TextView>(R.id.eng_title)
        if (engTitleTxt.text?.toString()?.length!! > 0) {
            val tamilTitleTxt = requireView().findViewById<TextView>(R.id.hindi_title)
            if (tamilTitleTxt.text?.toString()?.length!! > 0) {
                val s = "${engTitleTxt.text?.toString()} :: ${tamilTitleTxt.text
                    ?.toString()} \n"
                ShareHelper(activity).shareText(s)
            } else {
                MessageHelper.showMessage(
                    context,
                    view,
                    getString(com.translate.dictionary.englishtotamiltranslator.R.string.no_string)
                )
            }
        } else {
            MessageHelper.showMessage(
                context,
                view,
                getString(com.translate.dictionary.englishtotamiltranslator.R.string.no_string)
            )
        }
    }

    /**
     * Speaks currentWord's isSpeak field rather than the headword, through the application
     * object's speak method.
     */
    private fun speakPronunciation(view: View?) {
        (activity
            ?.applicationContext as TamilApplicationClass).speak(currentWord?.isSpeak!!)
    }

    private fun speakSentence(view: View?) {
        // An empty or missing sentence shows a message instead of calling speak.
        if (!currentWord?.expSentence.isNullOrEmpty()) {
            (activity
                ?.applicationContext as TamilApplicationClass).speak(currentWord?.expSentence!!)
        } else {
            MessageHelper.showMessage(
                context,
                this.view,
                "Speak Words not Available"
            )
        }
    }

    /**
     * Speaks the headword text itself.
     */
    private fun speakWord(view: View?) {
        (activity
            ?.applicationContext as TamilApplicationClass).speak(currentWord?.word!!)
    }

    /**
     * Asks the application object to stop speaking each time the fragment pauses, before the
     * superclass handles the pause.
     */
    override fun onPause() {
        (activity
            ?.applicationContext as TamilApplicationClass).stop()
        super.onPause()
    }

    companion object {
        /**
         * Keys shared by newInstance and onCreate; both sides must use the same keys for the
         * values to round-trip.
         */
        private const val param1Key = "param1"
        private const val param2Key = "param2"

        /**
         * Static factory function that creates a new instance of
         * DetailedWordFragment with the given parameters.
         */
        fun newInstance(param1: String, param2: String): DetailedWordFragment =
            DetailedWordFragment().apply {
                arguments = Bundle().apply {
                    putString(param1Key, param1)
                    putString(param2Key, param2)
                }
            }
    }
}
