// Stand-in for umeng's image helpers (not served): images to bytes and bytes to a cache file.
package com.umeng.socialize.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.umeng.socialize.utils.ShareSdk;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Every method returns null when the image cannot be read or written. */
public final class ImageUtils {
    private static final String SHARE_FILE = "umeng_share_image";

    private ImageUtils() {
    }

    /** The file's own bytes; the format is that of the file. */
    public static byte[] fileToBytes(File file, Bitmap.CompressFormat format) {
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static byte[] urlToBytes(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return readAll(in);
        } catch (IOException e) {
            return null;
        }
    }

    /** Writes the bytes to one file in the app's external cache dir (or its cache dir), replacing the last one. */
    public static File bytesToFile(byte[] data) {
        Context context = ShareSdk.getContext();
        if (data == null || context == null) {
            return null;
        }
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        File file = new File(dir, SHARE_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /** Decodes the drawable resource and encodes it in the format; the image keeps its aspect either way. */
    public static byte[] resourceToBytes(Context context, int resId, boolean keepAspect, Bitmap.CompressFormat format) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        return bitmapToBytes(bitmap, format);
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, Bitmap.CompressFormat format) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
