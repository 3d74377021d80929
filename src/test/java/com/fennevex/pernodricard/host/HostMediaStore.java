package com.fennevex.pernodricard.host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * The host's media store, which Robolectric has not: it gives a new image row its Uri and tells
 * the row's file path (_data). A test registers it under MediaStore.AUTHORITY; the picture that a
 * camera stores under the Uri is registered with the content resolver as that Uri's content.
 */
public class HostMediaStore extends ContentProvider {

    private long rows;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return ContentUris.withAppendedId(uri, ++rows);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor row = new MatrixCursor(new String[] {MediaStore.MediaColumns.DATA});
        row.addRow(new Object[] {new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(uri) + ".jpg").getPath()});
        return row;
    }

    @Override
    public String getType(Uri uri) {
        return "image/jpeg";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
