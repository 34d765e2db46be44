/*
 * Turns content, document and file Uris into filesystem path strings, and decodes image files at a
 * reduced size. getPath chooses by API level: from API 19 it hands off to getPathApi19, and below
 * that it queries the content resolver itself. getPathApi19 matches the Uri's authority or scheme
 * against constants, then either builds a path directly or queries a provider through
 * getDataColumn. Each authority check compares Uri.getAuthority() against one constant.
 * decodeSampledBitmap stands alone and reads the file twice, once for its bounds and once for its
 * pixels.
 */
package com.obraren.sceneadsdk.adcore.utils.graphics;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

import com.obraren.app.StringDecryptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImagePathUtils {

    static {
        StringDecryptor.decrypt("");

    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is the provider whose document ids are numeric row ids.
     */
    public static boolean isNumericIdDocument(Uri uri) {
        // The comparison is exact and case-sensitive.
        return StringDecryptor.decrypt("").equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is ExternalStorageProvider.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return StringDecryptor.decrypt("").equals(uri.getAuthority());
    }

    /**
     * Get a file path from a Uri. On API 19 and above this also resolves
     * Storage Access Framework documents; below it queries the content resolver.
     *
     * @param context The context.
     * @param uri     The Uri to query.
     */
    public static String getPath(final Context context, final Uri uri) {
        // On API 19 and later the rest of this method is never reached, because getPathApi19 also
        // handles Uris that are not documents.
        final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // DocumentProvider
        if (isKitKat) {
            return getPathApi19(context, uri);
        }
        String path = null;
        if (uri != null) {
            String uriString = uri.toString();
            // Skips the first ten characters of the Uri string, and returns null without any query
            // when the rest starts with a constant prefix.
            if (uriString.substring(10, uriString.length()).startsWith(StringDecryptor.decrypt(""))) {
                return null;
            }
        }
        // Queries a single-column projection, and reads the value from the first row only.
        String[] projection = {StringDecryptor.decrypt("")};
        Cursor cursor = context.getContentResolver().query(uri, projection, null,
                null, null);
        // A null cursor leaves path null.
        if (cursor != null) {
            cursor.moveToFirst();
            path = cursor.getString(cursor.getColumnIndex(projection[0]));
            cursor.close();
        }
        return path;
    }


    /**
     * Queries uri for one column and returns its value from the first row. It returns null when
     * the query gives no cursor or no rows. The finally block closes the cursor on every path,
     * including when getColumnIndexOrThrow throws because the provider lacks the column. selection
     * and selectionArgs pass through unchanged, so null means no filter.
     */
    public static String getDataColumn(Context context, Uri uri, String selection,
                                       String[] selectionArgs) {
        StringDecryptor.decrypt("");
        Cursor cursor = null;
        String column = StringDecryptor.decrypt("");
        String[] projection = {column};

        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
                    null);
            if (cursor != null && cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(column);
                return cursor.getString(column_index);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return null;
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri's last path segment is itself the path.
     */
    public static boolean isLastSegmentPathUri(Uri uri) {
        return StringDecryptor.decrypt("").equals(uri.getAuthority());
    }

    /**
     * @param uri The Uri to check.
     * @return Whether the Uri authority is MediaProvider.
     */
    public static boolean isMediaDocument(Uri uri) {
        return StringDecryptor.decrypt("").equals(uri.getAuthority());
    }


    //按目标宽高采样解码图片文件。
    public static Bitmap decodeSampledBitmap(String imageFilePathName, int reqWidth, int reqHeight) {

        // A missing or unreadable file ends in the catch block with null. Decode failures that
        // don't throw come back from decodeStream as null.
        File imgFile = null;
        try {
            imgFile = new File(imageFilePathName);
            BitmapFactory.Options options = new BitmapFactory.Options();
            //只读取图片的尺寸
            options.inJustDecodeBounds = true;
            try (FileInputStream boundsStream = new FileInputStream(imgFile)) {
                BitmapFactory.decodeStream(boundsStream, null, options);
            }
            // Doubles the sample size while both halved dimensions still reach the request.
            // Example: for a 4000x3000 image and a 1000x700 request, size 1 gives 2000/1500, both
            // pass, so 2. Size 2 gives 1000/750, both pass, so 4. Size 4 gives 500, which is below
            // 1000, so it stops at 4 and decodes about 1000x750.
            int sampleSize = 1;
            while (options.outWidth / sampleSize / 2 >= reqWidth &&
                    options.outHeight / sampleSize / 2 >= reqHeight) {
                sampleSize *= 2;
            }
            // Fresh Options so that inJustDecodeBounds is false and the pixels are decoded.
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            // The bounds pass used up the first stream, so the file is opened again.
            try (FileInputStream bitmapStream = new FileInputStream(imgFile)) {
                return BitmapFactory.decodeStream(bitmapStream, null, options);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

    }

    /**
     * Document Uris are routed by authority, and other Uris by scheme. Any Uri that matches no
     * branch gives null, as does an external-storage document whose first id part fails its check.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getPathApi19(final Context context, final Uri uri) {
        // DocumentProvider
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            // ExternalStorageProvider
            if (isExternalStorageDocument(uri)) {
                // Splits the document id on a constant separator. The first part is compared as
                // the type, and the second part is appended to the path.
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecryptor.decrypt(""));

                final String type = split[0];

                if (StringDecryptor.decrypt("").equalsIgnoreCase(type)) {
                    // The path is the external storage directory, then a constant separator, then
                    // the second id part.
                    return Environment.getExternalStorageDirectory() + StringDecryptor.decrypt("") + split[1];
                }
            }
            else if (isNumericIdDocument(uri)) {

                final String id = DocumentsContract.getDocumentId(uri);
                // Long.valueOf throws NumberFormatException if the id is not numeric. Otherwise
                // the id is appended to a constant base Uri, and that row is queried.
                final Uri contentUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecryptor.decrypt("")), Long.valueOf(id));

                return getDataColumn(context, contentUri, null, null);
            }
            // MediaProvider
            else if (isMediaDocument(uri)) {
                final String docId = DocumentsContract.getDocumentId(uri);
                final String[] split = docId.split(StringDecryptor.decrypt(""));

                final String type = split[0];

                // If the type matches none of the three constants, contentUri stays null and is
                // passed to the query as it is.
                Uri contentUri = null;
                if (StringDecryptor.decrypt("").equals(type)) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecryptor.decrypt("").equals(type)) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecryptor.decrypt("").equals(type)) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }

                // The second id part is bound as the only selection argument.
                final String selection = StringDecryptor.decrypt("");
                final String[] selectionArgs = new String[]{
                        split[1]
                };

                return getDataColumn(context, contentUri, selection, selectionArgs);
            }
        }
        else if (StringDecryptor.decrypt("").equalsIgnoreCase(uri.getScheme())) {

            // For this authority the last path segment is returned as the path, with no query.
            if (isLastSegmentPathUri(uri))
                return uri.getLastPathSegment();

            return getDataColumn(context, uri, null, null);
        }
        else if (StringDecryptor.decrypt("").equalsIgnoreCase(uri.getScheme())) {
            // Returns the Uri's path component directly.
            return uri.getPath();
        }

        return null;
    }
}
