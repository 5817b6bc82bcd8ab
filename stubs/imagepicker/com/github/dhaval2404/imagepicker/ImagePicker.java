// Stand-in for com.github.dhaval2404:imagepicker, written for this project (that library is not served
// here): only what the app calls. start() opens the system image picker; getFile() gives the picked file.
package com.github.dhaval2404.imagepicker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ImagePicker {

    // Kept from the last with(..) so the static getFile can read content Uris.
    private static Context appContext;

    public static Builder with(Activity activity) {
        appContext = activity.getApplicationContext();
        return new Builder(activity, null);
    }

    public static Builder with(Fragment fragment) {
        appContext = fragment.requireContext().getApplicationContext();
        return new Builder(null, fragment);
    }

    /** The picked image as a file: the file itself for file Uris, else a copy in the cache dir. */
    public static File getFile(Intent data) {
        Uri uri = data == null ? null : data.getData();
        if (uri == null) return null;
        if ("file".equals(uri.getScheme())) return new File(uri.getPath());
        if (appContext == null) return null;
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(appContext.getContentResolver().getType(uri));
        File file = new File(appContext.getCacheDir(), "IMG_" + System.currentTimeMillis() + "." + (ext == null ? "jpg" : ext));
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) return null;
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    public static class Builder {
        private final Activity activity;
        private final Fragment fragment;

        Builder(Activity activity, Fragment fragment) {
            this.activity = activity;
            this.fragment = fragment;
        }

        /** Pick from the gallery only (this stand-in has no camera source, so nothing changes). */
        public Builder galleryOnly() {
            return this;
        }

        /** Opens the system picker for images; the result comes back with requestCode. */
        public void start(int requestCode) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE);
            if (fragment != null) fragment.startActivityForResult(intent, requestCode);
            else activity.startActivityForResult(intent, requestCode);
        }
    }
}
