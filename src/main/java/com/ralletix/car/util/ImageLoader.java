/*
 * Wraps Glide requests that put a URL or bitmap into an ImageView in several forms: plain, with a
 * placeholder, with rounded corners, cropped to a circle, or as a circle inside a white ring.
 * Radius and ring width are given in dp and turned into pixels for the screen. The ring is drawn
 * by BorderedCircle, a Glide bitmap transformation whose cache key and equality depend only on its
 * ring width.
 */
package com.ralletix.car.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.NonNull;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.ralletix.car.R;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 图片加载（Glide）
 */
public class ImageLoader {

    /**
     * Corner radius and ring width in dp; dp() turns them into pixels.
     */
    private static final int ROUND_RADIUS_DP = 4;
    private static final int BORDER_DP = 2;

    public static void load(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * This method and the next two only forward to load.
     */
    public static void loadImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url);
    }

    public static void loadUrl(Context context, ImageView imageView, String url) {
        load(context, imageView, url);
    }

    public static void loadUrlImage(Context context, ImageView imageView, String url) {
        load(context, imageView, url);
    }

    /**
     * Shows the placeholder while loading and when the image fails.
     */
    public static void loadPlaceholderUrl(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).apply(new RequestOptions()
                .placeholder(R.drawable.ic_image_placeholder)
                .error(R.drawable.ic_image_placeholder)).into(imageView);
    }

    public static void loadRoundedUrlWithError(Context context, String url, ImageView imageView) {
        // Only an error drawable is set, so nothing shows while loading; at density 2.75 the 4 dp
        // radius is 11 px.
        Glide.with(context).load(url).apply(RequestOptions
                .bitmapTransform(new RoundedCorners(dp(context, ROUND_RADIUS_DP)))
                .error(R.drawable.ic_image_placeholder)).into(imageView);
    }

    public static void loadCircleUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions.circleCropTransform()).into(imageView);
    }

    /**
     * A round image inside a white ring, as the avatar on the personal centre shows.
     */
    public static void loadBorderedCircleUrl(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).apply(RequestOptions
                .bitmapTransform(new BorderedCircle(dp(context, BORDER_DP)))).into(imageView);
    }

    public static void loadBitmapWithBorder(Context context, Bitmap bitmap, ImageView imageView) {
        Glide.with(context).load(bitmap).apply(RequestOptions
                .bitmapTransform(new BorderedCircle(dp(context, BORDER_DP)))).into(imageView);
    }

    /**
     * Rounds dp × density to whole pixels: 2 dp at density 1.5 gives 3.
     */
    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Crops to a centred circle and draws a white ring of the given width around it.
     */
    static class BorderedCircle extends BitmapTransformation {

        /**
         * Used in the disk cache key and the hash so that Glide can tell this transformation apart
         * from others.
         */
        private static final String ID = "com.ralletix.car.util.ImageLoader.BorderedCircle";
        private final int borderWidth;

        BorderedCircle(int borderWidth) {
            this.borderWidth = borderWidth;
        }

        @Override
        protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
            // The output side is the shorter side of the source: a 400×300 bitmap gives a 300×300
            // result.
            int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
            // Glide's pool hands back a bitmap of this size with only transparent pixels, so the
            // area outside the circle stays transparent.
            Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            android.graphics.Matrix matrix = new android.graphics.Matrix();
            // Shifts the shader so the middle square of the source lines up with the output; for
            // 400×300 the image moves 50 px left and not at all vertically.
            matrix.setTranslate(-(toTransform.getWidth() - size) / 2f, -(toTransform.getHeight() - size) / 2f);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            float r = size / 2f;
            // The shader fills a circle of radius size/2 at the centre with the cropped image.
            canvas.drawCircle(r, r, r, paint);
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setColor(Color.WHITE);
            border.setStrokeWidth(borderWidth);
            // A stroke is centred on its path, so the radius is pulled in by half the width to
            // keep the whole ring inside the bitmap. With size 300 and width 6, the radius is 147
            // and the ring spans 144 to 150.
            canvas.drawCircle(r, r, r - borderWidth / 2f, border);
            return result;
        }

        @Override
        public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
            // Uses the same text as hashCode, so instances with equal widths share cached results
            // while different widths don't.
            messageDigest.update((ID + borderWidth).getBytes(Charset.forName("UTF-8")));
        }

        @Override
        public boolean equals(Object o) {
            // Two instances are equal when their ring widths match, in line with hashCode, so
            // Glide treats them as the same option.
            return o instanceof BorderedCircle && ((BorderedCircle) o).borderWidth == borderWidth;
        }

        @Override
        public int hashCode() {
            return (ID + borderWidth).hashCode();
        }
    }
}
