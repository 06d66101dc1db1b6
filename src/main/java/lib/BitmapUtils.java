package lib;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/** Bitmap helpers. */
public class BitmapUtils {

    /** How an image is fitted to a target size. */
    public enum ScaleMode {
        /** The whole image within the size, keeping its aspect ratio; the rest stays transparent. */
        FIT
    }

    /** A width x height copy of the bitmap with the bitmap scaled and centred in it. */
    public static Bitmap scale(Bitmap bitmap, int width, int height, ScaleMode mode) {
        float factor = Math.min((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.postScale(factor, factor);
        matrix.postTranslate((width - bitmap.getWidth() * factor) / 2, (height - bitmap.getHeight() * factor) / 2);
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }
}
