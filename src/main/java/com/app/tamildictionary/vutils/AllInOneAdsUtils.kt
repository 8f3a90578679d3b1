package com.app.tamildictionary.vutils

import android.app.Activity
import android.view.ViewGroup
import com.app.tamildictionary.tml_customads.ads.CustomAdsClass
import com.app.tamildictionary.tml_customads.ads.UtilSharePref

/**
 * The screens' ad front. The ad networks' SDKs are not part of this build, so it shows the
 * publisher's own sponsored apps through CustomAdsClass.
 */
class AllInOneAdsUtils(private val activity: Activity?) {
    private var count = 0
    private var calls = 0

    fun initAds() {
        CustomAdsClass.setAdsPreferences()
        loadInterstitialAd()
    }

    /**
     * Reads how often the full-screen ad comes: every COUNT-th showInterstitialAd call.
     */
    fun loadInterstitialAd() {
        count = UtilSharePref.getInt(UtilSharePref.COUNT)
    }

    fun showInterstitialAd() {
        calls++
        if (count > 0 && calls % count == 0) {
            CustomAdsClass.loadFullScreenAds(activity)
        }
    }

    fun loadBannerAd(container: ViewGroup?) {
        if (activity != null && container != null) CustomAdsClass.loadBannerAds(activity, container)
    }

    fun loadAd(container: ViewGroup?) {
        if (activity != null && container != null) CustomAdsClass.loadNativeAds(activity, container)
    }
}
