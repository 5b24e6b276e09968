package com.jalmerio.Piccolo.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

/** Turns a picked or cropped image into something that can be uploaded. */
public class GetImageContent {

    /** Saves the bitmap in the gallery and returns its content address. */
    public static Uri getImageUri(Bitmap bitmap, Context context) {
        String path = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, "Piccolo", null);
        return Uri.parse(path);
    }

    /** The file path behind a uri: a plain path or file uri as it is, a content uri through its DATA column. */
    public static String getRealPathFromURI(Uri uri, Context context) {
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            return uri.getPath();
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)) : uri.getPath();
        } finally {
            cursor.close();
        }
    }
}
