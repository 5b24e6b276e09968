/*
 * A content provider whose one working operation is openFile. Any uri opens the same fixed file in
 * the app's private files directory, named by MyProfileFragment.TEMP_PHOTO_FILE_NAME, creating it
 * first and opening it in the mode the caller asked. getType reports JPEG for every uri, while
 * query, insert, delete and update return null or 0.
 */
package com.jalmerio.Piccolo.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.jalmerio.Piccolo.fragment.MyProfileFragment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** Lets the camera write the profile photo into the app's own files when there is no external storage. */
public class InternalStorageContentProvider extends ContentProvider {
    /**
     * Base uri handed out to callers. openFile ignores the path, so every uri reaches the same
     * file.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.jalmerio.Piccolo.internal/");

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        File file = new File(getContext().getFilesDir(), MyProfileFragment.TEMP_PHOTO_FILE_NAME);
        try {
            // createNewFile leaves an existing file in place, so repeated opens reuse it. An
            // IOException is rethrown as FileNotFoundException, the checked exception openFile
            // declares.
            file.createNewFile();
        } catch (IOException e) {
            throw new FileNotFoundException(e.getMessage());
        }
        // parseMode turns mode strings such as r, w or rw into flags, and it throws
        // IllegalArgumentException for a mode string it does not know.
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
