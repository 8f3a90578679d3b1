/*
 * Shows one sponsored app in the native container and the offer row in the offer container, both
 * filled by CustomAdsClass, and closes on the close button. The layout is set first so both
 * containers exist when the loads run.
 */
package common;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.app.tamildictionary.tml_customads.ads.CustomAdsClass;
import com.translate.dictionary.englishtotamiltranslator.R;

/**
 * The full-screen ad: one sponsored app, the row of offers, and a close button.
 */
public class FullScreenAdActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_ad);
        CustomAdsClass.loadNativeAds(this, findViewById(R.id.full_native_container));
        CustomAdsClass.loadOfferHorizontalAds(this, findViewById(R.id.full_offer_container));
        findViewById(R.id.full_close).setOnClickListener(v -> finish());
    }
}
