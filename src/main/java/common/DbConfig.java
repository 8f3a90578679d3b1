/*
 * Adapts the sponsored-app list from AdSettingsResponce to a RecyclerView: each item shows the app
 * name and an icon loaded by Glide from the ad server. A tap first reports a hit for this app's id
 * and the sponsored app's id through CustomAdsClass, then launches the sponsored app if installed
 * or else opens its link. The reporting id is static, set by setAppId and shared by every
 * instance.
 */
package common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.tamildictionary.tml_customads.ads.AdSettingsResponce;
import com.app.tamildictionary.tml_customads.ads.CustomAdsClass;
import com.bumptech.glide.Glide;
import com.translate.dictionary.englishtotamiltranslator.R;

import java.util.List;

/**
 * The offer row's adapter: one sponsored app per item, icon and name. A tap reports the hit and
 * opens the app, or its link when it is not installed.
 */
public class DbConfig extends RecyclerView.Adapter<DbConfig.Holder> {
    /**
     * Empty until setAppId runs; hits sent before then carry an empty id.
     */
    private static String appId = "";
    private final List<AdSettingsResponce.CustomAdsAppListItem> apps;
    private final Context context;

    public DbConfig(List<AdSettingsResponce.CustomAdsAppListItem> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    public static void setAppId(String id) {
        appId = id;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_offer_app, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AdSettingsResponce.CustomAdsAppListItem app = apps.get(position);
        holder.name.setText(app.getAppName());
        // BASE_URL ends in "/", so an icon path such as "icons/a.png" becomes BASE_URL +
        // "icons/a.png".
        Glide.with(context).load(UrlConstants.BASE_URL + app.getAppIcon()).into(holder.icon);
        holder.itemView.setOnClickListener(v -> {
            // Concatenating with "" sends a null id as the text "null".
            CustomAdsClass.setHitCount(appId, "" + app.getAppId());
            if (CustomAdsClass.appInstalledOrNot(context, app.getAppPackage())) {
                // Null for a package without a launcher activity; the tap then only reports the
                // hit.
                Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(app.getAppPackage());
                if (launchIntent != null) {
                    context.startActivity(launchIntent);
                }
            } else {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppLink())));
            }
        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView icon;
        final TextView name;

        Holder(View view) {
            super(view);
            icon = view.findViewById(R.id.offer_icon);
            name = view.findViewById(R.id.offer_name);
        }
    }
}
