package app.cloner.settings.dialogs;

import android.content.Context;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.cloner.core.settings.base.ItemHost;

/** Flips the launcher icon horizontally and/or vertically; OK stores, Cancel leaves them. */
public class FlipIconDialog extends FieldsDialog {
    public FlipIconDialog(Context context, ItemHost host, CloneSettings settings) {
        super(context, settings, R.string.flip_icon,
                new int[]{R.string.flip_icon_horizontally, R.string.flip_icon_vertically},
                "flipIcon", "flipIconVertically");
    }
}
