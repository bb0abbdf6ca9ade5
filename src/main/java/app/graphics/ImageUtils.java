/*
 * Static helpers with no shared state. They shrink a bitmap and JPEG-encode it to fit a byte
 * budget, decode Base64 images with power-of-two sampling, and rotate bitmaps. They also pick
 * drawables by season, by date or by seekbar step, and build resources for a given locale. The
 * rest are small conversions for colors, tick counts and density buckets, plus email checks and
 * clickable text spans. Every resource lookup goes through `ApplicationLoader`'s application
 * context at the time of the call.
 */
package app.graphics;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Patterns;
import android.widget.TextView;

import app.util.Base64Util;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;
import com.cyleno.data_model.ImageCompress;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class ImageUtils {
    /**
     * Returns null for null input or when an OutOfMemoryError occurs. Otherwise it returns the
     * scaled bitmap together with its final JPEG bytes.
     */
    public final static ImageCompress compressImage(Bitmap bitmap) {
        if (bitmap != null) {
            int previewHeight = bitmap.getHeight();
            int previewWidth = bitmap.getWidth();
            float ratio = previewWidth / (float) previewHeight;
            int maxWidth, maxHeight;
            // Only images larger than 1280 wide or 800 high are shrunk, keeping aspect ratio.
            // Example: 1600x1200 has ratio 1.33 < 1.6, so height becomes 800 and width
            // (int)(1600*800/1200) = 1066. An exact 1.6 ratio maps straight to 1280x800.
            if (previewHeight > 800 || previewWidth > 1280) {
                if (ratio < 1.6f) {
                    maxHeight = 800;
                    maxWidth = (int) (previewWidth * (800.0f / previewHeight));
                } else if (ratio > 1.6f) {
                    maxWidth = 1280;
                    maxHeight = (int) (previewHeight * (1280.0f / previewWidth));
                } else {
                    maxHeight = 800;
                    maxWidth = 1280;
                }
            } else {
                maxHeight = previewHeight;
                maxWidth = previewWidth;
            }
            try {
            // RGB_565 has no alpha channel and stores two bytes per pixel, so any transparency in
            // the source is lost.
            Bitmap scaledBitmap = Bitmap.createBitmap((int) maxWidth, (int) maxHeight, Bitmap.Config.RGB_565);
            float scaleX = maxWidth / (float) bitmap.getWidth();
            float scaleY = maxHeight / (float) bitmap.getHeight();
            float pivotX = maxWidth / (float) 2;
            float pivotY = maxHeight / (float) 2;
            Matrix matrix = new Matrix();
            matrix.setScale(scaleX, scaleY, pivotX, pivotY);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(matrix);
            // The source is drawn centred on the pivot, then scaled about that same pivot. This
            // maps it exactly onto 0..maxWidth by 0..maxHeight of the new bitmap.
            canvas.drawBitmap(bitmap, pivotX - bitmap.getWidth() / 2.0f, pivotY - bitmap.getHeight() / 2.0f, new Paint(Paint.FILTER_BITMAP_FLAG));
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                byte[] data = baos.toByteArray();
                int reqSize = 70 * 1024;
                int quality = 100;
                // Quality steps are 100, then 90 down to 40 by tens, 35 down to 10 by fives, and 9
                // down to 0 by ones. Each pass re-encodes from the scaled bitmap. The loop ends
                // once the data is below 70 KiB or quality reaches 0, so the result can still
                // exceed the budget.
                while (data.length >= reqSize && quality != 0) {
                    baos = new ByteArrayOutputStream();
                    if (quality <= 10)
                        quality--;
                    else if (quality <= 40)
                        quality -= 5;
                    else
                        quality -= 10;
                    scaledBitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
                    data = baos.toByteArray();
                }

                return new ImageCompress(scaledBitmap, data);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        return null;
    }

    public static Drawable getSeasonDrawable() {
        Date date = new Date();
        // `Date.getMonth` is zero-based, so 2..4 is March to May, 5..7 June to August and 8..10
        // September to November. Months 11, 0 and 1 fall through to winter.
        int month = date.getMonth();
        if (month >= 2 && month <= 4) {//spring
            return ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.spring);
        } else if (month >= 5 && month <= 7) {//summer
            return ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.summer);
        } else if (month >= 8&&month <= 10) {//autumn
            return ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.autumn);
        }

        return ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.winter);
    }

    public static Drawable getMainDrawable() {
        Date date = new Date();
        int month = date.getMonth();
        // The 1 April check comes first, so on that day it wins over the spring image.
        if (isApril1()) {//April Fools' Day
            return ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.main_april);
        } else if (month >= 2 && month <= 4) {//spring
            return ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.main_spring);
        } else if (month >= 5 && month <= 7) {//summer
            return ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.main_summer);
        } else if (month >= 8&&month <= 10) {//autumn
            return ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.main_autumn);
        }

        return ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.main_winter);
    }

    /**
     * Changes the caller's list in place, dropping the first element equal to `element` if there
     * is one. It returns the remaining elements as an array, or null when the list ends up empty.
     */
    public final static Integer[] removeFromList(ArrayList<Integer> list, Integer element) {
        if (list.contains(element)) {
            list.remove(element);
        }
        return list.size() > 0 ? list.toArray(new Integer[list.size() - 1]) : null;
    }

    public final static Date dateFromTicks(long ticks) {
        // Subtracts a fixed offset from the tick count and divides by 10,000, and `Date` takes the
        // quotient as milliseconds. Integer division truncates toward zero.
        long mSec = (ticks - 621_355_968_000_000_000L) / 10_000L;
        return new Date(mSec);
    }

    /**
     * A first pass reads only the width and height, then a power-of-two sample size is chosen from
     * them. Any exception, including malformed Base64, yields null.
     */
    public final static Bitmap decodeBase64Bitmap(int maxImageWidth, String encodedStr) {
        try {
            byte[] bytes = Base64Util.decode(encodedStr.toCharArray());
            // Получаем размеры без выделения памяти
            final BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            final int imageHeight = options.outHeight;
            final int imageWidth = options.outWidth;
            // определяем максимальную сторону изображения
            final int maxDimension = imageWidth > imageHeight ? imageWidth : imageHeight;
            int scaleFactor = 1;
            // получаем коэффициент уменьшения
            if (maxDimension > maxImageWidth) {
                double ratio = (double) maxImageWidth / (double) maxDimension;
                // The sample size is the smallest power of two that brings the longest side to
                // maxImageWidth or below. Example: longest side 1800 with max 500 gives ratio
                // 0.278, and log(0.278)/log(0.5) = 1.85, which rounds up to 2. That makes the
                // factor 4, so the decoded side is about 450.
                int logRatio = (int) Math.ceil(Math.log(ratio) / Math.log(0.5));
                scaleFactor = (int) Math.pow(2, logRatio);
            }
            options.inSampleSize = scaleFactor;
            // получаем сам Bitmap
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            // This second pass allocates the pixels. BitmapFactory returns null if the bytes are
            // not a decodable image.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Each product is multiplied by 10 and truncated before it shifts a channel, and alpha is
     * fixed at 230. Example: val 1 gives red 82+13=95, green 136-9=127 and blue 210-17=193.
     */
    public static int getColorForValue(float val) {
        double result = val * 1.36;
        double result2 = val * .95;
        double result3 = val * 1.72;
        return Color.argb(230, 82 + (int) (result * 10), 136 - (int) (result2 * 10), 210 - (int) (result3 * 10));
    }

    public final static int getDensityBucket() {
        float density = ApplicationLoader.applicationContext.get().getResources().getDisplayMetrics().density;
        // Density 4 or more gives 3, from 2 up to below 4 gives 2, and below 2 gives 1, so
        // densities 2.0 and 3.0 land in the same bucket.
        return density >= 4.0f ? 3 : density >= 3.0f ? 2 : density >= 2.0f ? 2 : 1;
    }

    public static Resources localizedResources(final Locale locale) {
        // Works on a copy so the application's own configuration is not altered. The returned
        // Resources resolve strings and layout direction for `locale`.
        Configuration conf = new Configuration(ApplicationLoader.applicationContext.get().getResources().getConfiguration());
        conf.setLayoutDirection(locale);
        conf.setLocale(locale);
        return ApplicationLoader.applicationContext.get().createConfigurationContext(conf).getResources();
    }

    /**
     * Progress 0 to 10 each map to their own drawable, with the fools variant used on 1 April. Any
     * other value returns null.
     */
    public static Drawable getSeekbarDrawable(int progress) {
        switch (progress) {
            case 0:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_skip) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_skip);
            case 1:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_1) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_1);
            case 2:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_2) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_2);
            case 3:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_3) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_3);
            case 4:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_4) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_4);

            case 5:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_5) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_5);
            case 6:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_6) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_6);
            case 7:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_7) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_7);

            case 8:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_8) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_8);
            case 9:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_9) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_9);
            case 10:
                return isApril1() ?
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.fools_seekbar_10) :
                        ApplicationLoader.applicationContext.get().getResources().getDrawable(R.drawable.seekbar_10);
        }

        return null;
    }

    public static boolean isApril1() {
        Calendar cal = Calendar.getInstance();
        // `Calendar.MONTH` is zero-based, so it is compared with the `APRIL` constant. The check
        // uses the device's default time zone.
        return cal.get(Calendar.MONTH) == Calendar.APRIL && cal.get(Calendar.DAY_OF_MONTH) == 1;
    }

    public final static boolean isValidEmail(Editable text) {
        // Null text yields false rather than an exception.
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public final static void linkifyText(TextView textView, String[] linkableStrings, ClickableSpan[] linkableSpans) {
        SpannableString ss = new SpannableString(textView.getText());
        for (int i = 0; i < linkableStrings.length; i++) {
            String linkableString = linkableStrings[i];
            ClickableSpan linkableSpan = linkableSpans[i];

            // Only the first occurrence of each string in the current text gets a span. Spans are
            // paired with strings by index, so `linkableSpans` needs at least as many entries as
            // `linkableStrings`.
            int startIndexOfLink = textView.getText().toString().indexOf(linkableString);
            ss.setSpan(linkableSpan, startIndexOfLink, startIndexOfLink + linkableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Highlight color 0 is fully transparent, so a tapped link shows no highlight. The link
        // movement method is what lets a ClickableSpan receive taps.
        textView.setHighlightColor(0);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(ss, TextView.BufferType.SPANNABLE);
    }

    /**
     * Rotates about the centre with filtering; for angles that are not multiples of 90 the new
     * bitmap grows to hold the rotated corners. When a new bitmap is produced, the input is
     * recycled and must not be used afterwards. On an exception the input is returned unchanged.
     */
    public final static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        try {
            Matrix matrix = new Matrix();
            matrix.setRotate(degree, (float) bitmap.getWidth() / 2, (float) bitmap.getHeight() / 2);
            Bitmap dstBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (bitmap != dstBmp) {
                bitmap.recycle();
                bitmap = dstBmp;
            }
        } catch (Exception e) {
        }

        return bitmap;
    }
}
