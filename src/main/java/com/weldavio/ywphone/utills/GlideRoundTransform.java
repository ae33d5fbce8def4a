/*
 * Glide transformation that draws the source through a clamped shader into a rounded rectangle of
 * the same size, so pixels outside the corner arcs stay transparent. equals, hashCode and
 * updateDiskCacheKey all depend only on ID and the pixel radius, so Glide treats transformations
 * with equal radii as the same for caching.
 */
package com.weldavio.ywphone.utills;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Rounds the image's corners; the radius is in dp, and 0 keeps square corners.
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "com.weldavio.ywphone.utills.GlideRoundTransform";
    private final float radius;

    public GlideRoundTransform(int radiusDp) {
        // Converted to pixels once, with the system density: 8 dp at density 3 gives a 24 px
        // radius.
        this.radius = Resources.getSystem().getDisplayMetrics().density * radiusDp;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        // The output keeps the source's size and ignores outWidth/outHeight; it must have alpha so
        // the cut corners are transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(result).drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key uses the pixel radius, so the same dp value gives different keys on screens of
        // different density.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + Float.floatToIntBits(radius);
    }
}
