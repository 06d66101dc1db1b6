package app.lib;

/** Told the colour a setting row shows. */
public interface ColorListener {
    void onColorChanged(int color);

    default void setColor(int color) {
        onColorChanged(color);
    }
}
