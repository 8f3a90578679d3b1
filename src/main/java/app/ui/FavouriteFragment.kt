/*
 * Lists the words marked as favourite in a RecyclerView, or shows a placeholder text when there
 * are none, alongside a banner ad and a back button that finishes the host activity. The list is
 * reloaded from the database in every onResume, so changes stored elsewhere appear when the
 * fragment is resumed. onViewCreated sets up the ad and the back button once per view. The
 * arguments are read in onCreate, but the list does not depend on them.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.app.tamildictionary.R
import com.app.tamildictionary.TamilApplicationClass
import com.app.tamildictionary.vutils.AllInOneAdsUtils
import adapter.WordAdapter

/**
 * Fragment that displays a list of favourite words.
 *
 */
class FavouriteFragment : Fragment() {

    /**
     * Created in onViewCreated and used there to load the banner ad.
     */
    lateinit var allInOneAdsUtils: AllInOneAdsUtils
    /**
     * Application singleton giving access to dbHelper; it is also the context for the list's
     * layout manager.
     */
    private val tamilApplication: TamilApplicationClass = TamilApplicationClass.getInstance()

    private var param1Value: String? = null
    private var param2Value: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(
            com.translate.dictionary.englishtotamiltranslator.R.layout.fragment_favourite,
            container,
            false
        )
    }


    /**
     * Reloading here runs after the view exists and repeats on every resume, so the list is
     * rebuilt each time the fragment comes back.
     */
    override fun onResume() {
        loadFavourites()
        super.onResume()
    }

    /**
     * A non-empty list shows the RecyclerView with a new WordAdapter; an empty list shows
     * no_words_txt instead. The result of getFavourites is read with !!, and a new layout manager
     * and adapter are set on every call.
     */
    fun loadFavourites() {
        val favouriteList = tamilApplication.dbHelper.getFavourites()
        if (favouriteList!!.size > 0) {
            requireView().findViewById<TextView>(R.id.no_words_txt).setVisibility(View.GONE)
            view?.findViewById<RecyclerView>(R.id.favRv)?.setVisibility(View.VISIBLE)
            view?.findViewById<RecyclerView>(R.id.favRv)?.layoutManager =
                LinearLayoutManager(tamilApplication)
            view?.findViewById<RecyclerView>(R.id.favRv)?.setHasFixedSize(true)
            // activity!! requires the fragment to be attached whenever this runs.
            view?.findViewById<RecyclerView>(R.id.favRv)?.setAdapter(WordAdapter(favouriteList, activity!!))
        } else {
            requireView().findViewById<TextView>(R.id.no_words_txt).setVisibility(View.VISIBLE)
            view?.findViewById<RecyclerView>(R.id.favRv)?.setVisibility(View.GONE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        allInOneAdsUtils = AllInOneAdsUtils(activity)  // Pass the activity
        val adContainer = requireView().findViewById<FrameLayout>(R.id.fbadsFav)
        allInOneAdsUtils.loadBannerAd(adContainer)
        setupBackButton()
    }

    /**
     * The back button finishes the whole host activity instead of popping a fragment.
     */
    fun setupBackButton() {
        requireView().findViewById<RelativeLayout>(R.id.back_image).setOnClickListener {
            onCloseClicked(it)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads both keys written by newInstance; without arguments both values stay null.
        arguments?.let {
            param1Value = it.getString(param1Key)
            param2Value = it.getString(param2Key)
        }
    }

    /**
     * Handles the close button click event.
     * @param view The current View.
     */
    private fun onCloseClicked(view: View?) {
        // Handle close button click
        activity?.finish()
    }

    companion object {
        private const val param1Key = "param1"
        private const val param2Key = "param2"

        fun newInstance(param1: String, param2: String): FavouriteFragment =
            FavouriteFragment().apply {
                arguments = Bundle().apply {
                    putString(param1Key, param1)
                    putString(param2Key, param2)
                }
            }
    }
}
