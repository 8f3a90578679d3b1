/*
 * A Glide transformation that center-crops each bitmap to the requested size, filling it and
 * cutting the overflow. updateDiskCacheKey feeds a fixed ID, so cached crops are reused across
 * instances.
 */
package common;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Crops the native ad's main image to fill its view.
 */
public class AdImageTransformation extends BitmapTransformation {
    /**
     * One key for the class: a crop cached by one instance is served to any other.
     */
    private static final byte[] ID = "common.AdImageTransformation".getBytes(StandardCharsets.UTF_8);

    /**
     * The context is not kept.
     */
    public AdImageTransformation(Context context) {
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID);
    }
}
