package app.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Facts about encoded images. */
public class BitmapDecoder {

    /**
     * Whether the image is animated: a GIF with the looping extension, a WebP with its animation
     * flag, or a PNG with an animation control chunk.
     */
    public static boolean isAnimated(byte[] data) {
        String head = new String(data, 0, Math.min(data.length, 16), StandardCharsets.ISO_8859_1);
        if (head.startsWith("GIF8")) {
            return contains(data, "NETSCAPE2.0");
        }
        if (head.startsWith("RIFF") && head.startsWith("WEBPVP8X", 8)) {
            return data.length > 20 && (data[20] & 0x02) != 0;
        }
        if (head.startsWith("\u0089PNG")) {
            return contains(data, "acTL");
        }
        return false;
    }

    /** Opens the image anew for each pass of decodeSampled. */
    public interface StreamSource {
        InputStream open() throws IOException;
    }

    /**
     * Decodes the image at the largest power-of-two reduction that still covers width x height.
     */
    public static Bitmap decodeSampled(StreamSource source, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = source.open()) {
            BitmapFactory.decodeStream(in, null, options);
        }
        int sampleSize = 1;
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        try (InputStream in = source.open()) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            if (bitmap == null) {
                throw new IOException("Not an image");
            }
            return bitmap;
        }
    }

    private static boolean contains(byte[] data, String text) {
        byte[] pattern = text.getBytes(StandardCharsets.ISO_8859_1);
        outer:
        for (int i = 0; i + pattern.length <= data.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return true;
        }
        return false;
    }
}
