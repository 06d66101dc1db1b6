package app.lib;

/** Told the colour a setting row shows; 0 (transparent) is no colour. */
public interface ColorListener {
    void onColorChanged(int color);
}
