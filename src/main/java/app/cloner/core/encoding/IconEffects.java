/*
 * Recolours a launcher icon by drawing it through a colour-matrix filter onto a new ARGB_8888
 * bitmap of the same size, leaving the source bitmap as it was.
 */
package app.cloner.core.encoding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/** Image effects of the launcher icon. */
public final class IconEffects {
    private IconEffects() {
    }

    /** A sepia-toned copy of the bitmap. */
    public static Bitmap toSepia(Bitmap bitmap) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        ColorMatrix tone = new ColorMatrix();
        // Saturation 0 greys the image first; this scale then keeps red and dims green and blue,
        // so a grey pixel of 200 becomes 200, 190, 164.
        tone.setScale(1f, 0.95f, 0.82f, 1f);
        matrix.postConcat(tone);
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }
}
