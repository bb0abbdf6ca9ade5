/*
 * Turns an image the user picks or shoots into a bitmap reduced to fit within 1280 by 800 pixels.
 * createPickerIntent checks permissions, makes a temp file through createImageFile and returns a
 * chooser that offers gallery content plus camera apps writing to that file. After the pick,
 * loadImage resolves the result to a local path, a web URL or a copied stream, and then decodes it
 * with decodeScaledBitmap, downloadBitmap or loadBitmapFromUri. The activity and currentPhotoPath
 * fields carry state from the picker step to loadImage, so createPickerIntent must run on the same
 * instance first.
 */
package app.data;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.cyleno.ApplicationLoader;
import com.cyleno.R;

import callback.ImageCallback;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ImagePicker {
    /**
     * Projection for loadImage's first query of a picked URI; "_display_name" is checked for an
     * http(s) URL when no prefix matches.
     */
    public static final String[] DATA_PROJECTION = {"_data", "_display_name"};
    /**
     * URIs starting with any of these nine prefixes are checked for an http(s) "_data" value, and
     * otherwise have their stream copied; loadImage's loop bound of 9 matches this array's length.
     */
    public static final String[] GALLERY_PREFIXES = {"content://com.android.gallery3d.provider", "content://com.google.android.gallery3d", "content://com.android.sec.gallery3d", "content://com.sec.android.gallery3d", "content://com.google.android.apps", "content://com.microsoft.skydrive", "content://com.android.providers.downloads", "content://com.android.providers.media.documents", "content://com.dropbox.android.FileCache"};
    /**
     * Set by createPickerIntent and used by loadImage for the older camera lookup through
     * managedQuery.
     */
    public Activity activity;
    /**
     * Absolute path of the latest temp file from createImageFile; the camera branch of loadImage
     * decodes this file.
     */
    public String currentPhotoPath;

    /**
     * Decodes the file at path into an RGB_565 bitmap no larger than 1280x800 with its aspect
     * ratio kept, or returns the original size when it already fits. Returns null only if decoding
     * or allocating the target bitmap throws.
     */
    public static Bitmap decodeScaledBitmap(String path) {
        int targetHeight;
        int targetWidth;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight, so the full image is never loaded just
        // to learn its size.
        options.inJustDecodeBounds = true;
        Bitmap boundsBitmap = BitmapFactory.decodeFile(path, options);
        int height = options.outHeight;
        int width = options.outWidth;
        // A zero height (an unreadable file) is replaced by 1 so the ratio cannot divide by zero.
        float ratio = width / (height > 0 ? height : 1.0f);
        if (height > 800 || width > 1280) {
            // Portrait or mildly wide images fit the 800 height: 4000x3000 has ratio 1.33, so the
            // target becomes 1066x800.
            if (ratio < 1.6f) {
                targetWidth = (int) ((800.0f / height) * width);
                targetHeight = 800;
            } else if (ratio > 1.6f) {
                targetHeight = (int) ((1280.0f / width) * height);
                targetWidth = 1280;
            } else {
                targetHeight = 800;
                targetWidth = 1280;
            }
        } else {
            targetHeight = height;
            targetWidth = width;
        }
        // The sample size doubles while half the source still exceeds the target on both axes. For
        // 4000x3000 to 1066x800, halves are 2000x1500; at 2 the height gives 750, which is not
        // above 800, so decoding happens at 2000x1500.
        int sampleSize = 1;
        if (height > targetHeight || width > targetWidth) {
            int halfHeight = height / 2;
            int halfWidth = width / 2;
            while (halfHeight / sampleSize > targetHeight && halfWidth / sampleSize > targetWidth) {
                sampleSize *= 2;
            }
        }
        // The second pass decodes real pixels at the chosen power-of-two sample size.
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        options.inPurgeable = true;
        options.inInputShareable = true;
        options.inTempStorage = new byte[16384];
        if (boundsBitmap != null) {
            boundsBitmap.recycle();
        }
        Bitmap decodedBitmap;
        Bitmap scaledBitmap;
        try {
            decodedBitmap = BitmapFactory.decodeFile(path, options);
            scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.RGB_565);
        } catch (Exception e) {
            return null;
        }
        try {
            // After the sampled decode, outWidth and outHeight hold the sampled size, so these
            // factors finish the fit: 1066/2000 and 800/1500 both give about 0.533.
            float scaleX = (float) targetWidth / (options.outWidth > 0 ? options.outWidth : 1);
            float scaleY = (float) targetHeight / (options.outHeight > 0 ? options.outHeight : 1);
            float middleX = targetWidth / 2.0f;
            float middleY = targetHeight / 2.0f;
            Matrix matrix = new Matrix();
            // Scaling about the centre and drawing the bitmap centred on that point makes it cover
            // the target exactly.
            matrix.setScale(scaleX, scaleY, middleX, middleY);
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(matrix);
            // Paint flag 2 is FILTER_BITMAP_FLAG, which smooths the downscale.
            canvas.drawBitmap(decodedBitmap, middleX - (decodedBitmap.getWidth() / 2.0f), middleY - (decodedBitmap.getHeight() / 2.0f), new Paint(2));
            decodedBitmap.recycle();
        } catch (Exception ignoredException) {
            // A failed draw still returns the blank scaled bitmap
        }
        return scaledBitmap;
    }

    /**
     * Fetches url with a new OkHttpClient and decodes the body stream without any size reduction.
     * Any network, HTTP status or decode failure yields null.
     */
    public static Bitmap downloadBitmap(String url) {
        OkHttpClient okHttpClient = new OkHttpClient();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(url);
        Request requestBuilt = requestBuilder.build();
        Bitmap bitmap = null;
        try {
            // execute() is synchronous and blocks the calling thread until the response arrives.
            Response responseBuilt = okHttpClient.newCall(requestBuilt).execute();
            try {
                // A non-2xx status is thrown into the inner catch, which closes the response; the
                // outer catch then turns it into a null result.
                if (!responseBuilt.isSuccessful()) {
                    throw new IOException("Unexpected code " + responseBuilt);
                }
                if (responseBuilt.body() != null) {
                    bitmap = BitmapFactory.decodeStream(new BufferedInputStream(responseBuilt.body().byteStream()));
                }
            } catch (Throwable throwable) {
                try {
                    responseBuilt.close();
                } catch (Throwable suppressed) {
                    throwable.addSuppressed(suppressed);
                }
                throw throwable;
            }
            responseBuilt.close();
        } catch (Exception e) {
            // Download failures leave the bitmap null
        }
        return bitmap;
    }

    /**
     * Returns null while the needed permissions are missing; the request result reaches the
     * activity's permission callback under request code 102. Otherwise it returns a chooser for
     * image content, with each camera app offered as an extra option that writes to a fresh temp
     * file.
     */
    public final Intent createPickerIntent(Activity activity) {
        File imageFile;
        this.activity = activity;
        if (Build.VERSION.SDK_INT >= 33) {
            // API 33 and later need READ_MEDIA_IMAGES and CAMERA; older releases check
            // WRITE_EXTERNAL_STORAGE and CAMERA against the application context instead.
            if (ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_IMAGES") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"}, 102);
                return null;
            }
        } else if (ContextCompat.checkSelfPermission(ApplicationLoader.applicationContext.get(), "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(ApplicationLoader.applicationContext.get(), "android.permission.CAMERA") != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 102);
            return null;
        }
        // Failure to create the capture file aborts with null, so no camera intent is ever sent
        // without a target.
        try {
            imageFile = createImageFile();
        } catch (IOException e) {
            imageFile = null;
        }
        if (imageFile == null) {
            return null;
        }
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction("android.intent.action.GET_CONTENT");
        Intent chooserIntent = Intent.createChooser(intent, LanguageManager.getInstance().resources.getString(R.string.myPhotoSource));
        // Without a camera feature the chooser offers only content sources.
        if (ApplicationLoader.applicationContext.get().getPackageManager().hasSystemFeature("android.hardware.camera")) {
            ArrayList<Intent> arrayList = new ArrayList<>();
            Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
            // FileProvider's getUriForFile requires this authority to match a provider declared
            // for the app, and it hands camera apps a content URI instead of a raw file path.
            Uri fileProviderUri = FileProvider.getUriForFile(ApplicationLoader.applicationContext.get(), "com.cyleno.android.fileprovider", imageFile);
            // One explicit copy of the capture intent is built for each camera activity found, so
            // each appears as its own chooser entry with the same output URI.
            for (ResolveInfo resInfo : ApplicationLoader.applicationContext.get().getPackageManager().queryIntentActivities(captureIntent, 0)) {
                String packageName = resInfo.activityInfo.packageName;
                Intent targetIntent = new Intent(captureIntent);
                targetIntent.setComponent(new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name));
                targetIntent.setPackage(packageName);
                targetIntent.putExtra("output", fileProviderUri);
                arrayList.add(targetIntent);
            }
            Parcelable[] initialIntents = arrayList.toArray(new Parcelable[arrayList.size()]);
            chooserIntent.putExtra("android.intent.extra.INITIAL_INTENTS", initialIntents);
        }
        return chooserIntent;
    }

    /**
     * Creates an empty .jpg in the app's external Pictures directory and records its path in
     * currentPhotoPath. createTempFile adds a unique suffix after the timestamp prefix, so two
     * calls within one second still get distinct files.
     */
    public final File createImageFile() throws IOException {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        File imageFile = File.createTempFile("JPEG_" + timeStamp + "_", ".jpg", ApplicationLoader.applicationContext.get().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        this.currentPhotoPath = imageFile.getAbsolutePath();
        return imageFile;
    }

    /**
     * Copies the content at uri into one fixed cache file and decodes it through
     * decodeScaledBitmap. Each call overwrites the file left by the previous one.
     */
    public static Bitmap loadBitmapFromUri(Uri uri) {
        File file = new File(ApplicationLoader.applicationContext.get().getExternalCacheDir(), "image_file_name.jpg");
        InputStream is = null;
        FileOutputStream output = null;
        try {
            // Content URIs open through the ContentResolver; any other scheme goes through
            // java.net.URL, which handles file and http(s) forms.
            if (uri.toString().startsWith("content://")) {
                is = ApplicationLoader.applicationContext.get().getContentResolver().openInputStream(uri);
            } else {
                URL url = new URL(uri.toString());
                is = url.openStream();
            }
            // If opening input or output throws, output stays null and the method returns null; a
            // later failure still decodes whatever file exists.
            output = new FileOutputStream(file);
            byte[] data = new byte[1024];
            try {
                while (true) {
                    int dataCount = is.read(data, 0, 1024);
                    if (dataCount == -1) {
                        break;
                    }
                    output.write(data, 0, dataCount);
                }
            } catch (Exception e) {
                // Whatever was copied before the failure is still decoded below
            }
            output.close();
            if (is != null) {
                is.close();
            }
        } catch (Exception e) {
            // Only the input stream is open when the output file could not be created
            try {
                if (output == null && is != null) {
                    is.close();
                }
            } catch (Exception ignoredException) {
            }
            if (output == null) {
                return null;
            }
        } catch (Throwable throwable) {
            try {
                if (output != null) {
                    output.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (Exception ignoredException2) {
            }
            throw throwable;
        }
        // The copied file is decoded from its path, so the result gets the same 1280x800 bound as
        // every other source.
        return decodeScaledBitmap(file.getAbsolutePath());
    }

    /**
     * Resolves a camera shot or a picked uri to a bitmap and passes it, possibly null, to
     * callback. It returns without calling callback when uri is null for a non-camera pick, or
     * when the older camera lookup finds no path.
     */
    public final void loadImage(boolean isFromCamera, Uri uri, ImageCallback callback) {
        String realPath;
        Bitmap bitmap = null;
        if (isFromCamera) {
            // On API 23 and later, or whenever a path was recorded, the temp file from
            // createImageFile is used; a media scan broadcast is sent so the gallery indexes the
            // new photo.
            if (Build.VERSION.SDK_INT >= 23 || this.currentPhotoPath != null) {
                Intent mediaScanIntent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                Uri contentUri = Uri.fromFile(new File(this.currentPhotoPath));
                mediaScanIntent.setData(contentUri);
                ApplicationLoader.applicationContext.get().sendBroadcast(mediaScanIntent);
                realPath = this.currentPhotoPath;
                bitmap = decodeScaledBitmap(realPath);
            } else {
                String[] projection = {"_data"};
                // The fallback takes the last row of the external images collection in the
                // provider's default order.
                Cursor cursor = this.activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, null);
                int columnIndex = cursor.getColumnIndexOrThrow("_data");
                cursor.moveToLast();
                String filePath = cursor.getString(columnIndex);
                if (filePath != null) {
                    realPath = filePath;
                    bitmap = decodeScaledBitmap(realPath);
                } else {
                    return;
                }
            }
        } else if (uri == null) {
            return;
        } else {
            // A null cursor, meaning the provider answered nothing, sends the URI straight to the
            // stream-copy path.
            Cursor cursor = ApplicationLoader.applicationContext.get().getContentResolver().query(uri, DATA_PROJECTION, null, null, null);
            if (cursor != null) {
                cursor.moveToFirst();
                boolean isGoogleDrive = false;
                String[] prefixes = GALLERY_PREFIXES;
                int i = 0;
                while (true) {
                    // Linear scan of GALLERY_PREFIXES; the first match sets the flag and stops.
                    if (i >= 9) {
                        break;
                    }
                    String gPrefix = prefixes[i];
                    if (uri.toString().startsWith(gPrefix)) {
                        isGoogleDrive = true;
                        break;
                    }
                    i++;
                }
                if (isGoogleDrive) {
                    String dataPath = cursor.getColumnIndex("_data") != -1 ? cursor.getString(cursor.getColumnIndex("_data")) : null;
                    boolean isNetworkPath = false;
                    // Only an http or https "_data" value counts as remote; any other value, or no
                    // "_data" column, has the stream copied.
                    if (dataPath != null && (dataPath.startsWith("http://") || dataPath.startsWith("https://"))) {
                        isNetworkPath = true;
                    }
                    if (isNetworkPath) {
                        realPath = dataPath;
                        bitmap = downloadBitmap(realPath);
                    } else {
                        bitmap = loadBitmapFromUri(uri);
                    }
                } else {
                    boolean isNetworkName = false;
                    try {
                        int index = cursor.getColumnIndex("_display_name");
                        // A display name that is itself a URL is downloaded; a null name throws
                        // here and is caught, so it falls through to local resolution.
                        if (index != -1 && (cursor.getString(index).startsWith("http://") || cursor.getString(index).startsWith("https://"))) {
                            isNetworkName = true;
                        }
                    } catch (Exception e) {
                        // An unreadable display name is treated as a local file
                    }
                    if (isNetworkName) {
                        String url = cursor.getString(cursor.getColumnIndex("_display_name"));
                        realPath = url;
                        bitmap = downloadBitmap(realPath);
                    } else {
                        realPath = null;
                        // Set when one of the known URI forms gave the path; otherwise the "_data" column is queried
                        boolean resolved = false;
                        // Document URIs are resolved by authority, then plain content and file
                        // schemes; any case left unresolved falls through to a "_data" query.
                        if (DocumentsContract.isDocumentUri(ApplicationLoader.applicationContext.get(), uri)) {
                            if ("com.android.externalstorage.documents".equals(uri.getAuthority())) {
                                String docId = DocumentsContract.getDocumentId(uri);
                                // A document id like "primary:DCIM/a.jpg" splits on ':' into the
                                // volume and the relative path, giving the external storage root
                                // plus "/DCIM/a.jpg"; other volumes stay unresolved.
                                String[] split = docId.split(":");
                                String type = split[0];
                                if ("primary".equalsIgnoreCase(type)) {
                                    realPath = Environment.getExternalStorageDirectory() + "/" + split[1];
                                    resolved = true;
                                }
                            } else if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                                String id = DocumentsContract.getDocumentId(uri);
                                // Download document ids are numeric and are appended to the public
                                // downloads URI to look up "_data".
                                Uri downloadsUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.parseLong(id));
                                realPath = queryDataColumn(downloadsUri, null, null);
                                resolved = true;
                            } else if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                                String docId = DocumentsContract.getDocumentId(uri);
                                // Media document ids look like "image:42"; only the image type
                                // maps to a collection, and the number after ':' is matched as
                                // _id.
                                String[] split = docId.split(":");
                                String type = split[0];
                                Uri mediaUri = null;
                                if ("image".equals(type)) {
                                    mediaUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                                }
                                realPath = queryDataColumn(mediaUri, "_id=?", new String[]{split[1]});
                                resolved = true;
                            }
                        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
                            realPath = queryDataColumn(uri, null, null);
                            resolved = true;
                        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
                            realPath = uri.getPath();
                            resolved = true;
                        }
                        if (!resolved) {
                            String[] proj = {"_data"};
                            Cursor dataCursor = ApplicationLoader.applicationContext.get().getContentResolver().query(uri, proj, null, null, null);
                            if (dataCursor != null) {
                                // A provider without a "_data" column has its stream copied
                                // instead.
                                int dataIndex = dataCursor.getColumnIndex("_data");
                                dataCursor.moveToFirst();
                                if (dataIndex != -1) {
                                    realPath = dataCursor.getString(dataIndex);
                                } else {
                                    bitmap = loadBitmapFromUri(uri);
                                }
                                dataCursor.close();
                            } else {
                                // Without a cursor, the URI path itself is tried as a file path.
                                realPath = uri.getPath();
                            }
                        }
                        // A path is decoded only when one was found; a stream copied above has
                        // already set bitmap.
                        if (realPath != null) {
                            bitmap = decodeScaledBitmap(realPath);
                        }
                    }
                }
                // The first cursor is closed here on every branch that opened it.
                cursor.close();
            } else {
                bitmap = loadBitmapFromUri(uri);
            }
        }
        callback.onImageLoaded(bitmap);
    }

    /**
     * Returns the "_data" string from the first row that uri yields for the selection, or null
     * when there are no rows or the query throws. The cursor is closed on all paths.
     */
    public static String queryDataColumn(Uri uri, String selection, String[] selectionArgs) {
        String value = null;
        Cursor cursor = null;
        try {
            cursor = ApplicationLoader.applicationContext.get().getContentResolver().query(uri, new String[]{"_data"}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                value = cursor.getString(cursor.getColumnIndexOrThrow("_data"));
            }
        } catch (Exception e) {
            // A failed query yields no path
        } catch (Throwable throwable) {
            if (cursor != null) {
                cursor.close();
            }
            throw throwable;
        }
        if (cursor != null) {
            cursor.close();
        }
        return value;
    }
}
