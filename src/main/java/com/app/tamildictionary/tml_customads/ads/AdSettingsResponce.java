/*
 * Holds the ad server's settings answer as Gson fills it: a status and a data object with network
 * switches, app settings, ad unit ids per network and the sponsored-app list. Gson sets the
 * private fields by reflection, so each field name, capitals and spelling included, must equal its
 * JSON key; a renamed field silently keeps its default. Only getters exist, so callers can only
 * read the values.
 */
package com.app.tamildictionary.tml_customads.ads;

import java.util.List;

/**
 * The ad server's settings answer, read with Gson: the field names are the JSON keys.
 */
public class AdSettingsResponce {
    private String status;
    /**
     * Null when the answer has no data key, so check it before reading any setting.
     */
    private Data data;

    public String getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Switches for the three networks; a missing key reads as false, like the other booleans.
         */
        private boolean GANADS;
        private boolean FBADS;
        private boolean MOADS;
        private boolean appExitStatus;
        private boolean appIsLive;
        private String appId;
        /**
         * A String: Gson also accepts a JSON number here and keeps its text.
         */
        private String appVersionCode;
        private String appData;
        private String appMoreApps;
        private String appPrivacyPolicy;
        private String appLink;
        /**
         * Ad unit ids, prefixed GAN, FB or MO in step with the three switches; a key absent from
         * the answer leaves its field null.
         */
        private String GANId;
        private String GANInterstitialAds;
        private String GANBannerAds;
        /**
         * Spelled exactly as the server's key, as every field must be.
         */
        private String GANRewarededAds;
        private String GANNativeAds;
        private String GANNativeBanner;
        private String FBId;
        private String FBInterstitialAds;
        private String FBBannerAds;
        private String FBNativeBanner;
        private String FBNativeAds;
        private String FBRewarededAds;
        private String MOId;
        private String MOInterstitialAds;
        private String MONativeBanner;
        /**
         * Null, not empty, when the key is missing; the getter hands back this same list.
         */
        private List<CustomAdsAppListItem> customAdsAppList;

        public boolean isGANADS() {
            return GANADS;
        }

        public boolean isFBADS() {
            return FBADS;
        }

        public boolean isMOADS() {
            return MOADS;
        }

        public boolean isAppExitStatus() {
            return appExitStatus;
        }

        public boolean isAppIsLive() {
            return appIsLive;
        }

        public String getAppId() {
            return appId;
        }

        public String getAppVersionCode() {
            return appVersionCode;
        }

        public String getAppData() {
            return appData;
        }

        public String getAppMoreApps() {
            return appMoreApps;
        }

        public String getAppPrivacyPolicy() {
            return appPrivacyPolicy;
        }

        public String getAppLink() {
            return appLink;
        }

        public String getGANId() {
            return GANId;
        }

        public String getGANInterstitialAds() {
            return GANInterstitialAds;
        }

        public String getGANBannerAds() {
            return GANBannerAds;
        }

        public String getGANRewarededAds() {
            return GANRewarededAds;
        }

        public String getGANNativeAds() {
            return GANNativeAds;
        }

        public String getGANNativeBanner() {
            return GANNativeBanner;
        }

        public String getFBId() {
            return FBId;
        }

        public String getFBInterstitialAds() {
            return FBInterstitialAds;
        }

        public String getFBBannerAds() {
            return FBBannerAds;
        }

        public String getFBNativeBanner() {
            return FBNativeBanner;
        }

        public String getFBNativeAds() {
            return FBNativeAds;
        }

        public String getFBRewarededAds() {
            return FBRewarededAds;
        }

        public String getMOId() {
            return MOId;
        }

        public String getMOInterstitialAds() {
            return MOInterstitialAds;
        }

        public String getMONativeBanner() {
            return MONativeBanner;
        }

        public List<CustomAdsAppListItem> getCustomAdsAppList() {
            return customAdsAppList;
        }
    }

    /**
     * One sponsored app; DbConfig shows its name and icon, launches appPackage if installed,
     * otherwise opens appLink.
     */
    public static class CustomAdsAppListItem {
        private String appId;
        private String appName;
        /**
         * The only snake_case key; its getter keeps that name.
         */
        private String app_type;
        private String appPackage;
        /**
         * A path, not a full address: DbConfig puts UrlConstants.BASE_URL in front of it.
         */
        private String appIcon;
        private String appBanner;
        private String appLink;

        public String getAppId() {
            return appId;
        }

        public String getAppName() {
            return appName;
        }

        public String getApp_type() {
            return app_type;
        }

        public String getAppPackage() {
            return appPackage;
        }

        public String getAppIcon() {
            return appIcon;
        }

        public String getAppBanner() {
            return appBanner;
        }

        public String getAppLink() {
            return appLink;
        }
    }
}
