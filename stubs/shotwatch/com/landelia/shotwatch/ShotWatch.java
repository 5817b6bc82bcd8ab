// Stand-in for the com.landelia.shotwatch library, written for this project from its callers (its code is not
// in the first commit): watches MediaStore images and reports new screenshots on the main thread.
package com.landelia.shotwatch;

import android.content.ContentResolver;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.Locale;

public class ShotWatch {

    public interface Listener {
        void onScreenShotTaken(ScreenshotData data);
    }

    private final ContentResolver contentResolver;
    private final Listener listener;
    private final ContentObserver observer;
    private String lastPath;

    public ShotWatch(ContentResolver contentResolver, Listener listener) {
        this.contentResolver = contentResolver;
        this.listener = listener;
        // The main looper's handler makes onChange, and so the listener, run on the main thread.
        this.observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                checkNewestImage();
            }
        };
    }

    public void register() {
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
    }

    public void unregister() {
        contentResolver.unregisterContentObserver(observer);
    }

    /** Reports the newest image once if it was added in the last 10 seconds and its path or name says screenshot. */
    private void checkNewestImage() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.Media.DATE_ADDED};
        try (Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            if (cursor == null || !cursor.moveToFirst()) return;
            String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
            long dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
            if (path == null) path = name;
            if (path == null || path.equals(lastPath)) return;
            if (Math.abs(System.currentTimeMillis() / 1000 - dateAdded) > 10) return;
            String text = (path + " " + name).toLowerCase(Locale.ROOT);
            if (!text.contains("screenshot")) return;
            lastPath = path;
            listener.onScreenShotTaken(new ScreenshotData(path));
        }
    }
}
