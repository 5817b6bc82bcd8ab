package com.belvevan.belvevan.ui.adding;

import android.graphics.ImageDecoder;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;

/**
 * The device's image decoder for file descriptors: Robolectric's legacy shadow lacks the SDK 35 form of nCreate
 * (with the length), which ImageDecoder.createSource(ContentResolver, Uri) reaches; it reads the descriptor as a
 * stream, which the legacy shadow decodes.
 */
@Implements(value = ImageDecoder.class, minSdk = 28, isInAndroidSdk = false)
public class FdImageDecoder extends ShadowImageDecoder {
    @Implementation
    protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source src)
            throws IOException {
        return nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, src);
    }
}
