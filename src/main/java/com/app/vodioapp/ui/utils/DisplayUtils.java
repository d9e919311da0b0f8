package com.app.vodioapp.ui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.text.format.DateUtils;

import com.app.common.ToastDuration;

import java.text.DateFormat;
import java.util.Date;

/**
 * Screen unit conversions, bitmap helpers and date texts for the views.
 */
public final class DisplayUtils {
    /** Screen density, read once and again after refresh(). */
    private static float density = 0;

    private DisplayUtils() {
    }

    /**
     * Forgets the screen density, so the next conversion reads it again.
     */
    public static void refresh() {
        density = 0;
    }

    private static float density(Context context) {
        if (density == 0) {
            density = context.getResources().getDisplayMetrics().density;
        }
        return density;
    }

    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * density(context));
    }

    public static int pxToDp(float px, Context context) {
        return Math.round(px / density(context));
    }

    /**
     * Returns a copy of the bitmap under a half-transparent layer of the colour.
     */
    public static Bitmap applyOverlay(int color, Bitmap bitmap) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawColor((color & 0x00ffffff) | 0x80000000);
        return result;
    }

    /**
     * Scales the bitmap to the width, keeping its aspect ratio.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width) {
        int height = Math.max(1, Math.round(bitmap.getHeight() * (float) width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, width), height, true);
    }

    /**
     * Fills the overlay's size with the colour and draws the overlay on it; null without an
     * overlay.
     */
    public static Bitmap createColoredBitmap(int color, Bitmap overlay) {
        if (overlay == null) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(overlay.getWidth(), overlay.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(color);
        canvas.drawBitmap(overlay, 0, 0, null);
        return result;
    }

    public static Bitmap roundCorners(Bitmap bitmap, int radius) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        canvas.drawRoundRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * The bitmap's average colour, opaque; 0 for no bitmap.
     */
    public static int getDominantColor(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        int pixel = Bitmap.createScaledBitmap(bitmap, 1, 1, true).getPixel(0, 0);
        return Color.rgb(Color.red(pixel), Color.green(pixel), Color.blue(pixel));
    }

    public static String formatDate(Date date, ToastDuration length) {
        return DateFormat.getDateInstance(style(length)).format(date);
    }

    public static String formatTime(Date date, ToastDuration length) {
        return DateFormat.getDateTimeInstance(style(length), DateFormat.SHORT).format(date);
    }

    /**
     * "5 minutes ago", or "5 min. ago" in the short form.
     */
    public static String formatTimeAgo(Date date, ToastDuration length) {
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS,
                length == ToastDuration.SHORT ? DateUtils.FORMAT_ABBREV_RELATIVE : 0).toString();
    }

    private static int style(ToastDuration length) {
        return length == ToastDuration.SHORT ? DateFormat.SHORT : DateFormat.LONG;
    }
}
