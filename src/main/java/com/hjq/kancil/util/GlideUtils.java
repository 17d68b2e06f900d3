/*
 * Builds one Glide request per image, choosing between a URL and a drawable resource id, then
 * applies a crop shape before loading it into the view. Every request falls back to the same
 * placeholder while loading and on error.
 */
package com.hjq.kancil.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.hjq.kancil.R;

/**
 * An all-digit string is a drawable resource id (see Constant); any other string is a URL. Null,
 * empty or zero ids (e.g. "00") show the placeholder.
 */
public class GlideUtils {

    public static void loadRoundedPic(Context context, String url, ImageView imageView, int radius) {
        // Crops to the view first, then rounds the corners of that result; a radius of 0 or below
        // becomes 1 before it reaches RoundedCorners.
        request(context, url).transform(new CenterCrop(), new RoundedCorners(Math.max(radius, 1))).into(imageView);
    }

    public static void loadHead(Context context, String url, ImageView imageView) {
        request(context, url).circleCrop().into(imageView);
    }

    public static void loadImage(Context context, String url, ImageView imageView) {
        request(context, url).centerCrop().into(imageView);
    }

    private static RequestBuilder<Drawable> request(Context context, String url) {
        RequestBuilder<Drawable> builder;
        if (!TextUtils.isEmpty(url) && !TextUtils.isDigitsOnly(url)) {
            builder = Glide.with(context).load(url);
        } else {
            // TextUtils.isDigitsOnly is true for an empty string, so an empty url also lands here
            // and must be checked before parseLong, which throws on an empty string.
            int id = TextUtils.isEmpty(url) ? 0 : (int) Long.parseLong(url);
            builder = Glide.with(context).load(id == 0 ? R.drawable.ic_placeholder : id);
        }
        // Set on both branches, so a failed URL or an unusable resource id also ends on
        // ic_placeholder.
        return builder.placeholder(R.drawable.ic_placeholder).error(R.drawable.ic_placeholder);
    }
}
