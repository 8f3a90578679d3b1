/*
 * Fetches this app's ad settings from a remote endpoint through Retrofit, caches the raw JSON body
 * in UtilSharePref under SPONSERVALUE, and unpacks it into separate preference keys for ad network
 * flags, unit ids, counts, version and store link. The loader methods later reread that cached
 * JSON to build in-house ad views or start FullScreenAdActivity, and each click on a single or
 * banner ad reports a hit through setHitCount. Because the loaders only read the cache,
 * SPONSERVALUE must already hold a stored response before they show anything. Connectivity checks
 * treat an up tunnel interface like having no connection, and two non-cancelable dialogs cover
 * missing internet and version updates.
 */
package com.app.tamildictionary.tml_customads.ads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.translate.dictionary.englishtotamiltranslator.R;

import com.app.tamildictionary.vutils.AdIds;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import common.DbConfig;
import common.UrlConstants;
import common.DebugLog;
import common.FullScreenAdActivity;
import common.AdImageTransformation;

import api.ApiClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CustomAdsClass {
    /**
     * Sent as the "package" and "publisher_id" fields of the settings request built in
     * loadAdsSettings.
     */
    public static String APPLICATION_ID = "com.translate.dictionary.englishtotamiltranslator";
    public static String PUBLISHER_ID = "30";
    /**
     * These three strings are both the labels shown on the ad action text and the state the click
     * listeners test: a click launches the installed app only when the label equals
     * ANDROID_ENGAGAUGE, so changing one of these values changes both the display and that branch.
     */
    public static String ANDROID = "Install Now";
    public static String ANDROID_ENGAGAUGE = "Open App";
    public static String WEB = "Learn More";


    /**
     * Asks PackageManager for the package info of the given package name; the lookup throws
     * NameNotFoundException when no such package is visible to this app, and that becomes false.
     * For example, passing this app's own APPLICATION_ID returns true.
     */
    public static boolean appInstalledOrNot(Context context, String uri) {
        PackageManager pm = context.getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }

    /**
     * Starts the settings fetch only when checkInternetVPNConnectionDailog reports a connection
     * without a tunnel interface; otherwise it shows the no-internet dialog and sends nothing. The
     * call is enqueued, so this method returns before any response and the cache is only updated
     * later inside the callback. Exceptions thrown while building the request are printed and
     * swallowed.
     */
    public static void loadAdsSettings(Context context) {
        try {
            DebugLog.info("APICALL", "API CALL START SUCCESSFULLY");

            if (checkInternetVPNConnectionDailog(context)) {
                JSONObject requestModel = new JSONObject();
                requestModel.put("package", APPLICATION_ID);
                requestModel.put("publisher_id", PUBLISHER_ID);
                // The body is the JSON object holding "package" and "publisher_id", serialized as
                // a UTF-8 JSON string.
                RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestModel.toString());
                DebugLog.info("CUSTOMADS", requestModel.toString());
                // enqueue runs the request asynchronously; the two callbacks below are the only
                // places this method writes the cache.
                ApiClient.getApiService().getAdSettings(request).enqueue(new Callback<JsonElement>() {
                    @Override
                    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                        try {
                            DebugLog.info("APICALL", "::" + response.body().toString());
                            JSONObject jsonObject = new JSONObject(response.body().toString());
                            // A status of "0" leaves the existing cache and preference keys
                            // untouched and also skips the retry block further down, because
                            // return leaves onResponse entirely.
                            if (jsonObject.getString("status").equals("0")) {
                                return;
                            } else {
                                // The raw body is cached before unpacking, since
                                // setModelToPrefValue reads its input from SPONSERVALUE rather
                                // than taking it as an argument.
                                UtilSharePref.setString(UtilSharePref.SPONSERVALUE, response.body().toString());
                                Log.e("CUSTOMADS", "SPONSERVALUE ads---" + response.body().toString());
                                setModelToPrefValue();
                            }
                        } catch (Exception e) {
                            // A null body, a missing status field or an unpack error lands here;
                            // the nested catch only runs if printStackTrace itself throws, so
                            // control normally falls through to the block below.
                            try {
                                e.printStackTrace();
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                UtilSharePref.setString(UtilSharePref.SPONSERVALUE, "");
                                setAdsPreferences();
                                return;
                            }
                        }
                        // Runs after the block above whether it succeeded or threw, so on the
                        // success path the body is stored and unpacked a second time. If this
                        // attempt throws too, for instance because the body is null, the cache is
                        // cleared and setAdsPreferences is called.
                        try {
                            UtilSharePref.setString(UtilSharePref.SPONSERVALUE, response.body().toString());
                            Log.e("CUSTOMADS After SPONSER", "native ads---" + response.body().toString());
                            setModelToPrefValue();
                        } catch (Exception e3) {
                            e3.printStackTrace();
                            UtilSharePref.setString(UtilSharePref.SPONSERVALUE, "");
                            setAdsPreferences();
                        }
                    }

                    // On a transport failure the cache is emptied first; setAdsPreferences then
                    // reads that empty string, its JSON parse fails and its isEmpty check skips
                    // the defaults, so the per-key values written by an earlier successful run are
                    // kept.
                    @Override
                    public void onFailure(Call<JsonElement> call, Throwable t) {
                        Log.d("response", "" + t.getLocalizedMessage());
                        UtilSharePref.setString(UtilSharePref.SPONSERVALUE, "");
                        setAdsPreferences();

                    }
                });
                DebugLog.debug("request", requestModel.toString());

            } else {
                // No connection, or a connection with a tunnel interface up, shows the dialog
                // instead of making the request.
                showInternetConnectionDailog(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Reads the cached JSON from SPONSERVALUE and copies its data fields into individual
     * preference keys, so callers must store the response first. A status of "0" returns early;
     * text that is not a JSON object only prints the error here, and the Gson parse below then
     * receives the same text.
     */
    public static void setModelToPrefValue() {
        String sponser_data = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        DebugLog.info("CUSTOMADS", "::OFFER" + sponser_data);
        DebugLog.info("CUSTOMADS", "::setstring" + sponser_data);
        try {
            JSONObject jsonObject = new JSONObject(sponser_data);
            if (jsonObject.getString("status").equals("0")) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // From here on nothing is caught, so a parse failure or a missing field propagates to the
        // caller; loadAdsSettings and setAdsPreferences both call this inside try blocks.
        AdSettingsResponce responce = new Gson().fromJson(sponser_data, AdSettingsResponce.class);
        AdSettingsResponce.Data remote_data = responce.getData();
        // The three network flags are stored first because the blocks below read them back from
        // preferences to decide which unit ids to overwrite.
        UtilSharePref.setBoolean(UtilSharePref.ADMOB_STATUS, remote_data.isGANADS());
        UtilSharePref.setBoolean(UtilSharePref.FB_STATUS, remote_data.isFBADS());
        UtilSharePref.setBoolean(UtilSharePref.INMOBI_STATUS, remote_data.isMOADS());

        // Concatenating with "" turns a null getter result into the text "null" rather than
        // storing null.
        UtilSharePref.setString(UtilSharePref.APP_ID, "" + remote_data.getAppId());
        UtilSharePref.setString(UtilSharePref.APP_VERSION, "" + remote_data.getAppVersionCode());
        // The same getAppData value is stored as a string under INTRESTIAL_CLICK and, parsed, as
        // the COUNT integer below.
        UtilSharePref.setString("INTRESTIAL_CLICK", "" + remote_data.getAppData());
        UtilSharePref.setString(UtilSharePref.MORE_APP, "" + remote_data.getAppMoreApps());
        UtilSharePref.setString(UtilSharePref.PRIVACY_POLICY, "" + remote_data.getAppPrivacyPolicy());
        UtilSharePref.setBoolean("EXIT_STATUS", remote_data.isAppExitStatus());
        UtilSharePref.setBoolean("FORCE_UPDATE", remote_data.isAppIsLive());
        UtilSharePref.setString(UtilSharePref.APP_LINK, remote_data.getAppLink());
        DebugLog.info("version", "::" + remote_data.getAppVersionCode() + " :: " + UtilSharePref.getString(UtilSharePref.APP_VERSION));

        // Non-numeric or null app data falls back to 7; for example "5" stores 5 and "abc" stores
        // 7.
        try {
            UtilSharePref.setInt(UtilSharePref.COUNT, Integer.parseInt(remote_data.getAppData()));
        } catch (Exception e) {
            e.printStackTrace();
            UtilSharePref.setInt(UtilSharePref.COUNT, 7);
        }

        // Unit ids for a network are written only when its flag is true; when it is false the
        // previous values under those keys stay as they were.
        if (UtilSharePref.getBoolean(UtilSharePref.ADMOB_STATUS)) {
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_INTER, remote_data.getGANId());
            UtilSharePref.setString(UtilSharePref.ADMOB_INTRESTIAL_ID, remote_data.getGANInterstitialAds());
            UtilSharePref.setString(UtilSharePref.ADMOB_BANNER_ID, remote_data.getGANBannerAds());
            UtilSharePref.setString(UtilSharePref.ADMOB_REWORDED_ID, remote_data.getGANRewarededAds());
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_ID, remote_data.getGANNativeAds());
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_BANNER, remote_data.getGANNativeBanner());

        }
        DebugLog.debug("CUSTOMADS ads", remote_data.getGANBannerAds() + " :: " + UtilSharePref.getString(UtilSharePref.ADMOB_BANNER_ID));
        DebugLog.debug("CUSTOMADS ads", remote_data.getGANInterstitialAds() + " :: " + UtilSharePref.getString(UtilSharePref.ADMOB_INTRESTIAL_ID));

        if (UtilSharePref.getBoolean(UtilSharePref.FB_STATUS)) {
            UtilSharePref.setString(UtilSharePref.FB_INTRESTIAL_SPLASH, remote_data.getFBId());
            UtilSharePref.setString(UtilSharePref.FB_INTRESTIAL_ID, remote_data.getFBInterstitialAds());
            UtilSharePref.setString(UtilSharePref.FB_BANNER_ID, remote_data.getFBBannerAds());
            UtilSharePref.setString(UtilSharePref.FB_BANNER_NATIVE_ID, remote_data.getFBNativeBanner());
            UtilSharePref.setString(UtilSharePref.FB_NATIVE_ID, remote_data.getFBNativeAds());
            UtilSharePref.setString(UtilSharePref.FB_RACT_BANNER, remote_data.getFBRewarededAds());
        }
        DebugLog.debug("getMOId", remote_data.getMOId() + " :: ");
        // An empty MO id stores a placeholder, but the INMOBI_STATUS block below writes the raw id
        // to APPNEXT_ID again, so when that flag is true an empty id ends up stored as empty.
        if (remote_data.getMOId().equalsIgnoreCase("")) {
            UtilSharePref.setString(UtilSharePref.APPNEXT_ID, "YOUR_APPNEXT_PLACEMENT_ID");
        } else {
            UtilSharePref.setString(UtilSharePref.APPNEXT_ID, remote_data.getMOId());
        }
        // With INMOBI_STATUS on, FB_NATIVE_INTER and ADMOB_APP_OPEN_ADS are filled from the MO
        // interstitial and MO native banner fields, not from the FB or GAN fields.
        if (UtilSharePref.getBoolean(UtilSharePref.INMOBI_STATUS)) {
            UtilSharePref.setString(UtilSharePref.FB_NATIVE_INTER, remote_data.getMOInterstitialAds());
            UtilSharePref.setString(UtilSharePref.APPNEXT_ID, remote_data.getMOId());
            UtilSharePref.setString(UtilSharePref.ADMOB_APP_OPEN_ADS, remote_data.getMONativeBanner());
        }

    }

    /**
     * Returns true as soon as any network reported by ConnectivityManager is in the CONNECTED
     * state; a missing service or a null array gives false.
     */
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null) {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null) {
                for (int i = 0; i < info.length; i++) {
                    if (info[i].getState() == NetworkInfo.State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Starts FullScreenAdActivity only when the cached settings parse and their status is "1". A
     * cached status of "0" returns early, an empty cache only logs, and any exception, including a
     * Gson parse failure, is printed and ignored.
     */
    public static void loadFullScreenAds(Context context) {
        DebugLog.debug("FULLSCREEN", " DIALOG SHOW");
        try {
            String sponser_data = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
            DebugLog.info("CUSTOMADS", "::OFFER" + sponser_data);
            try {
                JSONObject jsonObject = new JSONObject(sponser_data);
                if (jsonObject.getString("status").equals("0")) {
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(sponser_data)) {

                AdSettingsResponce responce = new Gson().fromJson(sponser_data, AdSettingsResponce.class);
                // getStatus is compared with equals on its result, so a null status throws and is
                // caught by the outer handler.
                if (responce.getStatus().equals("1")) {
                    Intent intent = new Intent(context, FullScreenAdActivity.class);
                    // setFlags replaces any flags the intent already had with
                    // FLAG_ACTIVITY_BROUGHT_TO_FRONT alone.
                    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                    context.startActivity(intent);
                }
            } else {
                DebugLog.debug("FULLSCREEN", " NOT LOADED");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a dialog from the custom_no_internet_found_dialog layout. setCancelable(false) stops
     * back presses and outside taps from closing it; only the close image, cancel button or update
     * button dismiss it.
     */
    public static void showInternetConnectionDailog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_no_internet_found_dialog);
        DebugLog.debug("DAILOG", "INTERNET CONNECTION");
        Button cancel_button = dialog.findViewById(R.id.cancel_button);
        ImageView close_img = dialog.findViewById(R.id.close_img);
        TextView app_details_txt = dialog.findViewById(R.id.app_details_txt);
        Button update_bttn = dialog.findViewById(R.id.update_bttn);

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        update_bttn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The connection is checked again at click time; only when it is still unusable,
                // including the case of a tunnel interface being up, are the system wireless
                // settings opened.
                if (!checkInternetVPNConnectionDailog(context)) {
                    context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
                }
            }
        });

        dialog.show();
    }

    /**
     * Renders every item of the cached custom ad list as a horizontal RecyclerView inside the
     * given container. The context is cast to Activity to get its inflater, so a non-Activity
     * context throws ClassCastException, which the catch below prints. A cached status of "0"
     * returns before any view work.
     */
    public static void loadOfferHorizontalAds(Context context, ViewGroup mRecyclerContainer) {

        DebugLog.info("CUSTOMADS", "::OFFER");
        String sponser_values = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        DebugLog.info("CUSTOMADS", "::OFFER" + sponser_values);
        String sponser_data = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        DebugLog.info("CUSTOMADS", "::OFFER" + sponser_data);
        try {
            JSONObject jsonObject = new JSONObject(sponser_data);
            if (jsonObject.getString("status").equals("0")) {
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(sponser_values)) {

            try {
                LayoutInflater inflater = ((Activity) context).getLayoutInflater();
                // Inflated with a null parent, so the root's layout params from the XML are not
                // applied until the view is added to the container.
                View adContainerView = inflater.inflate(R.layout.custom_sponser_ads, null);
                AdSettingsResponce responce = new Gson().fromJson(sponser_values, AdSettingsResponce.class);
                // An empty list hides the container and leaves its existing children in place.
                if (responce.getData().getCustomAdsAppList().size() < 1) {
                    mRecyclerContainer.setVisibility(View.GONE);
                    return;
                }
                Log.d("responsedata", responce.getStatus() + " :: " + responce.getData().getCustomAdsAppList().size());
                mRecyclerContainer.setVisibility(View.VISIBLE);
                // Old children are removed before adding the new view, so repeated calls show one
                // list rather than stacking them.
                mRecyclerContainer.removeAllViews();
                RecyclerView mRecycler = adContainerView.findViewById(R.id.sponserRecycler);
                mRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                // The adapter receives the full item list, and the settings app id is passed as a
                // string through the static setAppId.
                DbConfig mAdapter = new DbConfig(responce.getData().getCustomAdsAppList(), context);
                DbConfig.setAppId("" + responce.getData().getAppId());
                mRecycler.setAdapter(mAdapter);
                mRecyclerContainer.addView(adContainerView);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shows one randomly chosen item from the cached custom ad list as a native-style card in the
     * given container and wires its visible parts to one click handler. Unlike
     * loadOfferHorizontalAds it does not test the cached status field or clear the container, so
     * each call appends another card. Any failure while parsing or binding is printed and ignored.
     */
    public static void loadNativeAds(Activity context, ViewGroup mRecyclerContainer) {
        DebugLog.info("CUSTOMADS", "::loadNativeAds");
        String sponser_values = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        DebugLog.debug("CUSTOMADS", "::loadNativeAds" + sponser_values);
        if (!TextUtils.isEmpty(sponser_values)) {
            try {
                LayoutInflater inflater = context.getLayoutInflater();
                View adContainerView = inflater.inflate(R.layout.custom_single_ads, null);
                AdSettingsResponce adSettingsResponce = new Gson().fromJson(sponser_values, AdSettingsResponce.class);
                if (adSettingsResponce.getData().getCustomAdsAppList().size() < 1) {
                    mRecyclerContainer.setVisibility(View.GONE);
                    return;
                }
                Log.d("Single_ad_responsedata", adSettingsResponce.getStatus() + " :: " + adSettingsResponce.getData().getCustomAdsAppList().size());
                // create ad
                ImageView cus_banner_ads = adContainerView.findViewById(R.id.cus_banner_ads);
                ImageView appinstall_app_icon = adContainerView.findViewById(R.id.appinstall_app_icon);
                ImageView main_img = adContainerView.findViewById(R.id.main_img);
                TextView mTitle = adContainerView.findViewById(R.id.app_title);
                TextView install_txt = adContainerView.findViewById(R.id.install_txt);
                // nextInt(size) returns 0 through size - 1, so with three items the index is 0, 1
                // or 2; the size check above keeps nextInt from receiving zero, which would throw.
                int array_postion = new Random().nextInt(adSettingsResponce.getData().getCustomAdsAppList().size());
                AdSettingsResponce.CustomAdsAppListItem mDataItem = adSettingsResponce.getData().getCustomAdsAppList().get(array_postion);
                String mCusHomeImage = UrlConstants.BASE_URL + mDataItem.getAppBanner();
                String mCusHomeIcon = UrlConstants.BASE_URL + mDataItem.getAppIcon();
                // Image paths from the item are relative and are prefixed with
                // UrlConstants.BASE_URL. cus_banner_ads receives two loads in a row; Glide
                // replaces the earlier icon request on that view with the later banner load.
                Glide.with(context).load(mCusHomeIcon).into(appinstall_app_icon);
                Glide.with(context).load(mCusHomeIcon).into(cus_banner_ads);
                Glide.with(context).load(mCusHomeImage).into(cus_banner_ads);
                Glide.with(context).load(mCusHomeImage)
                        .transform(new AdImageTransformation(context))
                        .into(main_img);

                mTitle.setText(mDataItem.getAppName());
                mTitle.hasFocusable();
                mTitle.setSelected(true);
                DebugLog.info("app_type", "::" + mDataItem.getApp_type().toLowerCase());
                // The label starts as WEB for items whose app_type is "web" in any letter case,
                // and ANDROID otherwise; an installed package then overrides either to
                // ANDROID_ENGAGAUGE, so the label also records which action a click takes.
                if (mDataItem.getApp_type().toLowerCase().equals("web")) {
                    install_txt.setText(WEB);
                } else {
                    install_txt.setText(ANDROID);
                }
                try {
                    if (appInstalledOrNot(context, mDataItem.getAppPackage())) {
                        install_txt.setText(ANDROID_ENGAGAUGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Each click first reports a hit with the settings app id and this item's app id,
                // then acts on the label: an installed app is started through its launch intent,
                // and anything else opens the item's app link with ACTION_VIEW.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHitCount("" + adSettingsResponce.getData().getAppId(), "" + mDataItem.getAppId());
                        if (install_txt.getText().equals(ANDROID_ENGAGAUGE)) {
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(mDataItem.getAppPackage());

                            // getLaunchIntentForPackage returns null for a package without a
                            // launcher activity; then the click only records the hit.
                            if (launchIntent != null) {
                                context.startActivity(launchIntent);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDataItem.getAppLink()));
                            context.startActivity(intent);
                        }
                    }
                };
                mTitle.setOnClickListener(onClickListener);
                appinstall_app_icon.setOnClickListener(onClickListener);
                cus_banner_ads.setOnClickListener(onClickListener);
                install_txt.setOnClickListener(onClickListener);
                // The container itself also receives the listener, so taps anywhere on it follow
                // the same path as the title, icon, banner and label.
                mRecyclerContainer.setOnClickListener(onClickListener);
                mRecyclerContainer.addView(adContainerView);
                mRecyclerContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Builds a smaller card than loadNativeAds from custom_banner_ads: one random item shown with
     * its icon, title and action label. It follows the same label rules, click handling and hit
     * reporting, has no status check and does not clear the container first, so each call appends
     * another banner.
     */
    public static void loadBannerAds(Activity context, ViewGroup mRecyclerContainer) {
        DebugLog.info("CUSTOMADS", "::loadNativeAds");
        String sponser_values = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        DebugLog.info("CUSTOMADS", "::loadNativeAds" + sponser_values);
        if (!TextUtils.isEmpty(sponser_values)) {
            try {
                LayoutInflater inflater = context.getLayoutInflater();
                View adContainerView = inflater.inflate(R.layout.custom_banner_ads, null);
                AdSettingsResponce adSettingsResponce = new Gson().fromJson(sponser_values, AdSettingsResponce.class);
                if (adSettingsResponce.getData().getCustomAdsAppList().size() < 1) {
                    mRecyclerContainer.setVisibility(View.GONE);
                    return;
                }
                Log.d("Single_ad_responsedata", adSettingsResponce.getStatus() + " :: " + adSettingsResponce.getData().getCustomAdsAppList().size());
                // create ad
                ImageView appinstall_app_icon = adContainerView.findViewById(R.id.appinstall_app_icon);
                TextView mTitle = adContainerView.findViewById(R.id.app_title);
                TextView install_txt = adContainerView.findViewById(R.id.install_txt);
                int array_postion = new Random().nextInt(adSettingsResponce.getData().getCustomAdsAppList().size());
                AdSettingsResponce.CustomAdsAppListItem mDataItem = adSettingsResponce.getData().getCustomAdsAppList().get(array_postion);
                String mCusHomeIcon = UrlConstants.BASE_URL + mDataItem.getAppIcon();
                Glide.with(context).load(mCusHomeIcon).into(appinstall_app_icon);
                mTitle.setText(mDataItem.getAppName());
                mTitle.hasFocusable();
                mTitle.setSelected(true);
                if (mDataItem.getApp_type().toLowerCase().equals("web")) {
                    install_txt.setText(WEB);
                } else {
                    install_txt.setText(ANDROID);
                }
                try {
                    if (appInstalledOrNot(context, mDataItem.getAppPackage())) {
                        install_txt.setText(ANDROID_ENGAGAUGE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The view is added before its listeners are set; the listeners go onto the same
                // view objects, so the order does not change how clicks behave.
                mRecyclerContainer.addView(adContainerView);
                mRecyclerContainer.setVisibility(View.VISIBLE);
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setHitCount("" + adSettingsResponce.getData().getAppId(), "" + mDataItem.getAppId());
                        if (install_txt.getText().equals(ANDROID_ENGAGAUGE)) {
                            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(mDataItem.getAppPackage());

                            if (launchIntent != null) {
                                context.startActivity(launchIntent);
                            }
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(mDataItem.getAppLink()));
                            context.startActivity(intent);
                        }
                    }
                };
                mTitle.setOnClickListener(onClickListener);
                appinstall_app_icon.setOnClickListener(onClickListener);
                install_txt.setOnClickListener(onClickListener);
                mRecyclerContainer.setOnClickListener(onClickListener);
                mRecyclerContainer.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows the update dialog only when the stored APP_VERSION parses to a number greater than 20.
     * For example "21" shows it, "20" does not, and a null or non-numeric value throws
     * NumberFormatException, which is printed and ignored.
     */
    public static void checkVersionCode(Context context) {
        String version_code = UtilSharePref.getString(UtilSharePref.APP_VERSION);
        try {

            DebugLog.info("check_version", version_code + "::" + 20 + " :: " + (20 < Integer.parseInt(version_code)));
            if (20 < Integer.parseInt(version_code)) {
                showVersionUpdateDailog(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a non-cancelable dialog from custom_dailog_app_update with a message built from the
     * app_name string resource. Close and cancel dismiss it; the update button opens the store
     * link without dismissing, so the dialog is still showing when the user comes back.
     */
    public static void showVersionUpdateDailog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dailog_app_update);
        Button cancel_button = dialog.findViewById(R.id.cancel_button);
        ImageView close_img = dialog.findViewById(R.id.close_img);
        TextView app_details_txt = dialog.findViewById(R.id.app_details_txt);
        Button update_bttn = dialog.findViewById(R.id.update_bttn);
        app_details_txt.setText("Dear Users, \n" + context.getString(R.string.app_name) + " Added Some more words in daily Uses !!");

        close_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        update_bttn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                checkAppUpdate(context);
            }
        });
        dialog.show();
    }

    /**
     * Opens the APP_LINK preference with ACTION_VIEW; a missing link or no activity able to handle
     * it raises an exception that is printed and swallowed.
     */
    public static void checkAppUpdate(Context context) {
        try {

            String app_link = UtilSharePref.getString(UtilSharePref.APP_LINK);
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app_link)));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when some network is connected and checkVPN finds no tunnel interface:
     * connected with a tunnel gives false, no connection gives false, connected without a tunnel
     * gives true. isConnectingToInternet may be queried twice in one call.
     */
    public static boolean checkInternetVPNConnectionDailog(Context context) {
        if (isConnectingToInternet(context) && checkVPN()) {
            return false;
        } else if (!isConnectingToInternet(context)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Walks all network interfaces and returns true when an up interface's name contains "tun",
     * "ppp" or "pptp", such as "tun0". The name variable keeps the last up interface's name, so a
     * down interface that follows re-tests that same name rather than its own. A SocketException
     * while listing interfaces gives false.
     */
    public static boolean checkVPN() {
        try {
            String iface = "";
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                if (intf.isUp()) {
                    iface = intf.getName();

                }
                if (iface.contains("tun") || iface.contains("ppp") || iface.contains("pptp")) {
                    return true;
                }
            }
        } catch (SocketException e1) {
            e1.printStackTrace();
        }
        return false;
    }

    /**
     * Fallback used after a failed fetch. If the cached JSON has status "1", the model is unpacked
     * again and nothing else changes. Any other non-empty cache, such as a status "0" body, text
     * that is not JSON, or a status "1" body whose unpack threw into the catch below, gets the
     * fixed default set. An empty cache changes nothing.
     */
    public static void setAdsPreferences() {
        String sponser_data = UtilSharePref.getString(UtilSharePref.SPONSERVALUE);
        DebugLog.debug("CUSTOMADS", "setAdsPreferences first" + UtilSharePref.getString(UtilSharePref.SPONSERVALUE));
        try {
            JSONObject jsonObject = new JSONObject(sponser_data);
            if (jsonObject.getString("status").equals("1")) {

                setModelToPrefValue();

                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(sponser_data)) {
            DebugLog.debug("CUSTOMADS", "stringresponse first" + sponser_data);
            UtilSharePref.setBoolean(UtilSharePref.ADMOB_STATUS, true);
            UtilSharePref.setBoolean(UtilSharePref.FB_STATUS, true);
            UtilSharePref.setBoolean(UtilSharePref.INMOBI_STATUS, true);
            // The defaults turn all three network flags on and set COUNT to 7, the same value
            // setModelToPrefValue uses when app data is not numeric.
            UtilSharePref.setInt(UtilSharePref.COUNT, 7);
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_INTER, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
            UtilSharePref.setString(UtilSharePref.ADMOB_INTRESTIAL_ID, "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID");
            UtilSharePref.setString(UtilSharePref.ADMOB_BANNER_ID, "YOUR_ADMOB_BANNER_AD_UNIT_ID");
            UtilSharePref.setString(UtilSharePref.ADMOB_REWORDED_ID, "YOUR_ADMOB_BANNER_AD_UNIT_ID");
            UtilSharePref.setString(UtilSharePref.ADMOB_NATIVE_ID, "YOUR_ADMOB_NATIVE_AD_UNIT_ID");
            UtilSharePref.setString(UtilSharePref.ADMOB_APP_OPEN_ADS, "YOUR_ADMOB_APP_OPEN_AD_UNIT_ID");
            // The FB keys take their values from the AdIds constants, while the other keys get
            // fixed strings.
            UtilSharePref.setString(UtilSharePref.FB_INTRESTIAL_ID, AdIds.FB_INTERSTITIAL_ID);
            UtilSharePref.setString(UtilSharePref.FB_INTRESTIAL_SPLASH, AdIds.FB_INTERSTITIAL_SPLASH);
            UtilSharePref.setString(UtilSharePref.FB_BANNER_ID, AdIds.FB_BANNER);
            UtilSharePref.setString(UtilSharePref.FB_RACT_BANNER, AdIds.FB_RECT_BANNER);
            UtilSharePref.setString(UtilSharePref.FB_BANNER_NATIVE_ID, AdIds.FB_BANNER_NATIVE);
            UtilSharePref.setString(UtilSharePref.FB_NATIVE_ID, AdIds.FB_NATIVE);
            UtilSharePref.setString(UtilSharePref.FB_NATIVE_INTER, AdIds.FB_NATIVE_INTERSTITIAL);
            UtilSharePref.setString(UtilSharePref.APPNEXT_ID, "YOUR_APPNEXT_PLACEMENT_ID");
            UtilSharePref.setString(UtilSharePref.MORE_APP, "https://play.google.com/store/apps/developer?id=Example+Publisher");
            // A default APP_VERSION of "20" equals the threshold in checkVersionCode, which
            // requires a larger number, so these defaults never trigger the update dialog.
            UtilSharePref.setString(UtilSharePref.APP_VERSION, "20");
            UtilSharePref.setString(UtilSharePref.PRIVACY_POLICY, "https://sites.google.com/view/examplepublisher/home");
            UtilSharePref.setString(UtilSharePref.APP_LINK, "https://play.google.com/store/apps/details?id=com.translate.dictionary.englishtotamiltranslator");

        }
    }

    /**
     * Posts an object holding app_id and request_id to the hit-count endpoint without waiting; the
     * response or failure is only logged, and nothing is retried or stored. A JSONException while
     * filling the object is printed, and whatever was put so far is still sent.
     */
    public static void setHitCount(String app_id, String request_id) {
        JSONObject requestModel = new JSONObject();
        try {
            requestModel.put("app_id", app_id);
            requestModel.put("request_id", request_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody request = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), requestModel.toString());
        Log.e("request", "::" + request.toString());
        ApiClient.getApiService().sendHitCount(request).enqueue(new Callback<JsonElement>() {
            @Override
            public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                Log.e("request", "::" + response.body());
            }

            @Override
            public void onFailure(Call<JsonElement> call, Throwable t) {
                Log.e("request", "::" + t.getLocalizedMessage());
            }
        });

    }
}
