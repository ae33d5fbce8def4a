/*
 * Static helpers that load an image from a resource id, a URL string or a Uri into an ImageView.
 * Each one crops the image to fill the view and then passes raduis to GlideRoundTransform. All
 * three use the same transform chain, and any exception thrown while starting the load is printed
 * instead of reaching the caller.
 */
package com.weldavio.ywphone.utills;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class GlideUtils {
    public static void intoLocalRadius(Context context, int resId, ImageView imageView, int raduis){
        try {
            // CenterCrop runs first, so the second transform works on the already cropped bitmap.
            Glide.with(context).load(resId).
                    transform(new CenterCrop(), new GlideRoundTransform(raduis))
                    .into(imageView);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void intoUrlRadius(Context context, String url, ImageView imageView, int raduis){
        try {
            Glide.with(context).load(url).
                    transform(new CenterCrop(), new GlideRoundTransform(raduis))
                    .into(imageView);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    public static void intoUriRadius(Context context, Uri uri, ImageView imageView, int raduis){
        try {
            Glide.with(context).load(uri).
                    transform(new CenterCrop(), new GlideRoundTransform(raduis))
                    .into(imageView);
        } catch (Exception e){
            e.printStackTrace();
        }
    }
}
