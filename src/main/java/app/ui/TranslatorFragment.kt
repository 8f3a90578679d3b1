/*
 * Runs a translator screen: the user types text, picks the source and target languages in a
 * separate picker activity, sends the text to a remote translation service, and can then hear,
 * copy, share or save the result as a favourite. Language codes and display names are read from
 * class-level fields of SelectLangaugeActivity, both when a request is built and again in
 * onResume, so the headers show whatever the picker last set. isEnglishMode sets the direction:
 * when true, the request and the spoken voice use the selected target code, and when false both
 * use "en". translate enqueues the request, and its callback hands the raw body to
 * parseTranslation and fills translated_txt. The text-to-speech engine is built in onViewCreated
 * and shut down in onDestroyView, so speak only works while the view exists.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.app.tamildictionary.R
import com.app.tamildictionary.TamilApplicationClass
import com.app.tamildictionary.tml_act.SelectLangaugeActivity
import com.app.tamildictionary.tml_act.spn_HomeActivity
import com.app.tamildictionary.tml_customads.ads.CustomAdsClass
import com.app.tamildictionary.view.CustomSquareLayout
import com.app.tamildictionary.vutils.AllInOneAdsUtils
import com.app.tamildictionary.vutils.MessageHelper
import com.app.tamildictionary.vutils.ShareHelper
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonElement
import com.translate.dictionary.englishtotamiltranslator.R as TranslatorR
import com.ironsource.sdk.mediation.R as IronSourceR

import api.ApiClient
import common.DebugLog
import model.DataClass
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import org.json.JSONArray

import java.util.Locale

class TranslatorFragment :Fragment() , TextToSpeech.OnInitListener {

    /**
     * Hold the two strings passed through newInstance; onCreate fills them from the arguments
     * bundle.
     */
    private var param1: String? = null
    private var param2: String? = null
    /**
     * Application singleton; saveFavorite reaches the database helper through it.
     */
    private var app: TamilApplicationClass = TamilApplicationClass.getInstance()
    /**
     * Stays null if the constructor in onViewCreated throws; speak and onDestroyView go through ?.
     * and then do nothing.
     */
    private var tts: TextToSpeech? = null
    private var isEnglishMode = true // true: translate into the selected language, false: into English
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var allInOneAdsUtils: AllInOneAdsUtils


    /**
     * With no arguments bundle, param1 and param2 stay null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

    /**
     * ADJUST_PAN is set on the host activity's window, not just this fragment, so the keyboard
     * pans content into view instead of resizing the layout.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        return inflater.inflate(TranslatorR.layout.fragment_translator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // The engine reports readiness later through onInit on this fragment; a construction
            // failure is only printed.
            tts = TextToSpeech(activity , this)
        }
        catch (e : Exception){
            e.printStackTrace()
        }

        // The ad helper is bound to the host activity and loads its banner into the fbadsOnline
        // container.
        allInOneAdsUtils = AllInOneAdsUtils(activity)
        allInOneAdsUtils.loadAd(view.findViewById<FrameLayout>(R.id.fbadsOnline))
        view.findViewById<TextView>(R.id.bangla_header_txt).setOnClickListener {
            isEnglishMode = true
            onTranslateClicked(it)
        }

        view.findViewById<TextView>(R.id.english_header_Txt).setOnClickListener {
            isEnglishMode = false
            onTranslateClicked(it)

        }



        // Opens the language picker tagged with the extra "translate" = "to"; the header text is
        // refreshed from the picker's fields in onResume once the user comes back.
        view.findViewById<TextView>(R.id.bangla_header_txt).setOnClickListener {

            val pickLanguage = Intent(activity, SelectLangaugeActivity::class.java)


            pickLanguage.putExtra("translate", "to")



            startActivity(pickLanguage)
        }

        // Same picker, tagged "from" for the source-language header.
        view.findViewById<TextView>(R.id.english_header_Txt).setOnClickListener {

            val pickLanguage = Intent(activity, SelectLangaugeActivity::class.java)


            pickLanguage.putExtra("translate", "from")

            startActivity(pickLanguage)
        }


        // Tapping the result reads it aloud; speak chooses the voice language from the current
        // direction.
        view.findViewById<EditText>(R.id.translated_txt).setOnClickListener {

            speak(view.findViewById<EditText>(R.id.translated_txt).text.toString())
        }

        // Only restyles the headers and flips isEnglishMode; the language codes and the typed text
        // stay as they are.
        view.findViewById<RelativeLayout>(R.id.transfer_lang).setOnClickListener {
            toggleHeaderStyle()
        }




        view.findViewById<RelativeLayout>(R.id.back_image).setOnClickListener {
            // The back control is deactivated before navigation leaves this screen.
            view.findViewById<RelativeLayout>(R.id.back_image).setActivated(false)
            goHome()
        }

        // Clearing the field fires the TextWatcher below, which hides this icon again.
        view.findViewById<ImageView>(R.id.clear_img).setOnClickListener {


            //Clear data
            view.findViewById<EditText>(R.id.english_txt).getText().clear()
        }


        view.findViewById<EditText>(R.id.english_txt).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
                // The icon is hidden only for an empty field; a null charSequence falls to the
                // else branch and shows it.
                if (charSequence != null && charSequence.length == 0) {
                    view.findViewById<ImageView>(R.id.clear_img).setVisibility(View.GONE)
                } else {
                    view.findViewById<ImageView>(R.id.clear_img).setVisibility(View.VISIBLE)
                }
            }

            // Empty because TextWatcher requires all three methods; only onTextChanged does work.
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })




        // The keyboard is hidden before translating so the progress bar and result are not
        // covered.
        view.findViewById<CustomSquareLayout>(R.id.sq_translation).setOnClickListener {
            hideKeyboard(requireActivity())
            onTranslateClicked(it)
        }

        view.findViewById<ImageView>(R.id.translated_txt_copy).setOnClickListener {

            // Copies the source text and the translation as two lines joined by a newline.
            ShareHelper(activity).copyText(view.findViewById<EditText>(R.id.english_txt).text?.toString()+ '\n' + view.findViewById<EditText>(R.id.translated_txt).text?.toString())

        }

        view.findViewById<ImageView>(R.id.translated_txt_share).setOnClickListener {

            ShareHelper(activity).shareText(view.findViewById<EditText>(R.id.english_txt).text?.toString()+ '\n' + view.findViewById<EditText>(R.id.translated_txt).text?.toString())

        }
        // Saves only when both fields are non-empty; after a successful save the button is
        // disabled so repeated taps cannot insert the same pair again, and onTranslateClicked
        // re-enables it.
        view.findViewById<CustomSquareLayout>(R.id.translater_ad_fav).setOnClickListener {
            val strEnglish = view.findViewById<EditText>(R.id.english_txt).text?.toString()
            if (strEnglish?.length!! > 0) {
                val strTranslated =
                    view.findViewById<EditText>(R.id.translated_txt).text?.toString()
                if (strTranslated?.length!! > 0) {
                    if (saveFavorite()) {
                        MessageHelper.showMessage(context, view, getString(TranslatorR.string.add_fav))
                        view.findViewById<CustomSquareLayout>(R.id.translater_ad_fav).setEnabled(
                            false
                        )
                    } else {
                        MessageHelper.showMessage(context, view, getString(TranslatorR.string.add_fav_error))
                    }

                } else
                    MessageHelper.showMessage(context, view, getString(TranslatorR.string.no_string))
            } else {
                MessageHelper.showMessage(context, view, getString(TranslatorR.string.no_string))
            }
        }

        view.findViewById<CustomSquareLayout>(R.id.trasnlator_share_sq).setOnClickListener {

            val strEnglish = view.findViewById<EditText>(R.id.english_txt).text?.toString()
            if (strEnglish?.length!! > 0) {
                val strTranslated =
                    view.findViewById<EditText>(R.id.translated_txt).text?.toString()
                if (strTranslated?.length!! > 0) {
                    // For example "hello" and "hola" become "hello :: hola \n".
                    val strshare = strEnglish + " :: " + strTranslated + " \n"
                    ShareHelper(activity).shareText(strshare)
                } else
                    MessageHelper.showMessage(context, view, getString(TranslatorR.string.no_string))
            } else {
                MessageHelper.showMessage(context, view, getString(TranslatorR.string.no_string))
            }
        }

        // Rating and more-apps actions are handled entirely by ShareHelper.
        view.findViewById<CustomSquareLayout>(R.id.translated_rate_sq).setOnClickListener {
            ShareHelper(activity).rateApp()
        }

        view.findViewById<CustomSquareLayout>(R.id.translated_more_sq).setOnClickListener {
            ShareHelper(activity).moreApps()
        }

        // Initial header text comes from the picker's stored names; onResume repeats this.
        view.findViewById<TextView>(R.id.english_header_Txt).text = SelectLangaugeActivity.FromLangName
        view.findViewById<TextView>(R.id.bangla_header_txt).text = SelectLangaugeActivity.ToLangName
    }

    override fun onResume() {
        // onResume also runs when the picker activity closes, which is how a new choice reaches
        // the headers.
        requireView().findViewById<TextView>(R.id.english_header_Txt).text = SelectLangaugeActivity.FromLangName
        requireView().findViewById<TextView>(R.id.bangla_header_txt).text = SelectLangaugeActivity.ToLangName
        super.onResume()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The engine is released with the view; the next onViewCreated builds a fresh one.
        tts?.shutdown()
    }
    /**
     * Sets US English as the default voice once the engine is ready; speak overrides the language
     * on every call. An unsupported language or failed start is only logged.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result = tts!!.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Log.e("TTS", "The Language specified is not supported!")
            }
        } else {
            Log.e("TTS", "Initilization Failed!")
        }
    }

    /**
     * Styles are chosen from the mode before the flip. Starting with isEnglishMode true: the
     * English header turns grey with dark text, the other header gets the primary background with
     * white text, then the mode becomes false. The next call reverses all four settings.
     */
    fun toggleHeaderStyle() {
        val englishHeader = requireView().findViewById<TextView>(R.id.english_header_Txt)
        val tamilHeader = requireView().findViewById<TextView>(R.id.bangla_header_txt)

        if (isEnglishMode) {
            englishHeader.setBackgroundResource(TranslatorR.drawable.rounded_grey_background)
            tamilHeader.setBackgroundResource(TranslatorR.drawable.rounded_primary_background)
            englishHeader.setTextColor(resources.getColor(TranslatorR.color.dark))
            tamilHeader.setTextColor(resources.getColor(IronSourceR.color.white))
        } else {
            englishHeader.setBackgroundResource(TranslatorR.drawable.rounded_primary_background)
            tamilHeader.setBackgroundResource(TranslatorR.drawable.rounded_grey_background)
            tamilHeader.setTextColor(resources.getColor(TranslatorR.color.dark))
            englishHeader.setTextColor(resources.getColor(IronSourceR.color.white))

        }

        // Toggle mode
        isEnglishMode = !isEnglishMode
    }


    fun onTranslateClicked(v: View) {
        // Without a connection the helper returns false and the method stops here, so the
        // favourite button is not re-enabled either.
        if (!CustomAdsClass.checkInternetVPNConnectionDailog(activity)) {
            return
        }
        val str_english = requireView().findViewById<EditText>(R.id.english_txt).text?.toString()
        if (str_english?.length!! > 0) {
            translate(str_english!!)
        } else {
            MessageHelper.showMessage(context, v, getString(TranslatorR.string.no_string))
        }
        // Re-enabled even when the input was empty, so the next translated pair can be saved.
        requireView().findViewById<CustomSquareLayout>(R.id.translater_ad_fav).isEnabled = true

    }

     fun speak(speak: String) {
        Log.e("speak", "=>$speak")
         // Below Lollipop nothing is spoken. The voice is the translation's target, as in
         // translate. QUEUE_FLUSH drops any speech still queued before starting this text.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
             tts?.language = Locale.forLanguageTag(if (isEnglishMode) SelectLangaugeActivity.ToLang else "en")
             tts?.speak(speak, TextToSpeech.QUEUE_FLUSH, null, "")
             Log.e("speak", "IN=>$speak")
         }


    }

     /**
      * The progress bar stays visible until one of the callbacks below hides it.
      */
     fun translate(query: String) {

        requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.VISIBLE

        var to = SelectLangaugeActivity.ToLang
        // Reverse direction always targets English, for example FromLang to "en", while the source
        // code stays FromLang.
        if (!isEnglishMode) {
            to = "en"
        }
        // The request is sent as a single line, for example "good\nmorning" becomes "good
        // morning".
        val oneLineQuery = query.replace("\n", " ")

        val createService = ApiClient.createService()

        val call = createService.translate(
            SelectLangaugeActivity.FromLang,
            to, oneLineQuery
        )
        // Retrofit runs the request off the main thread and delivers both callbacks on the main
        // thread, so they can touch views directly; once the view is gone, the answer is dropped.
        call.enqueue(object : Callback<JsonElement> {
            override fun onFailure(call: Call<JsonElement>, t: Throwable) {
                DebugLog.log("response", "=" + t.message)
                if (view == null) return
                requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE
                Snackbar.make(view!!, "Please Try Again", Snackbar.LENGTH_LONG).show()

            }

            override fun onResponse(call: Call<JsonElement>, response: Response<JsonElement>) {

                DebugLog.log("response", "=" + response.body())
                if (view == null) return
                requireView().findViewById<ProgressBar>(R.id.progressbar).visibility = View.GONE

                var txt_translated = requireView().findViewById<EditText>(R.id.translated_txt)
                txt_translated.visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.translated_ll).visibility =
                    View.VISIBLE
                // Concatenating with "" turns a null body into the string "null", which
                // parseTranslation cannot read, so the field is set to an empty string.
                txt_translated.setText(parseTranslation("" + response.body()))
            }
        })
    }

    fun saveFavorite() :Boolean {
        try{
            // Epoch milliseconds as a decimal string, stored as the record's first field.
            val time = System.currentTimeMillis().toString()
            // sourceText and speakText both come from english_txt; expSentence is always "" and
            // isFav "1". Returns false on any exception, including a failed insert.
            val sourceText = requireView().findViewById<EditText>(R.id.english_txt).text?.toString()!!
            val translatedText = requireView().findViewById<EditText>(R.id.translated_txt).text?.toString()
            val speakText = requireView().findViewById<EditText>(R.id.english_txt).text?.toString()!!
            val history = DataClass(
                time,
                sourceText,
                translatedText,
                "",
                speakText,
                "1"
            )
            // Any exception from the insert is caught below and turned into a false result.
            app.getDbHelper().insertWord(history)
        }
        catch (e : Exception ){
            e.printStackTrace()
            return false
        }
        return true

    }

    /**
     * The lint suppression only silences API-level warnings for this method.
     */
    @SuppressLint("NewApi")
     fun parseTranslation(res: String): String {
        var textfinal : String = ""
        try{
            var json = JSONArray(res)
            DebugLog.log("res","json0"+json)

            json = json.getJSONArray(0)

            DebugLog.log("res","json1"+json)

            json = json.getJSONArray(0)

            DebugLog.log("res","json2"+json.get(0))

            textfinal = json.get(0).toString()

        }
        catch (e : Exception){
            e.printStackTrace()
        }
        return textfinal
    }

     /**
      * HIDE_NOT_ALWAYS leaves a keyboard that was opened with SHOW_FORCED on screen; with no
      * focused view the keyboard is left alone.
      */
     fun hideKeyboard(activity: Activity) {
        val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        //Find the currently focused view, so we can grab the correct window token from it.
        val view = activity.currentFocus
        if (view != null) {
            imm.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }


    /**
     * Starts the home activity with CLEAR_TOP and NEW_TASK, then removes this screen by popping
     * the fragment back stack, or by passing a back press to the activity when the stack is empty.
     */
    fun goHome() {
        val intent = Intent(activity, spn_HomeActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        val fm: FragmentManager? = fragmentManager
        if (fm?.getBackStackEntryCount()!! > 0) {
            fm?.popBackStack()
        } else {
            activity?.onBackPressed()
        }
    }

    companion object {
        private const val ARG_PARAM1 = "param1"
        private const val ARG_PARAM2 = "param2"

        /**
         * Stores both strings in the arguments bundle, which the system keeps across re-creation
         * and onCreate reads back.
         */
        fun newInstance(param1: String, param2: String) =
            TranslatorFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}
