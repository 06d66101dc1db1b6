/*
 * Toggle for "allowTextSelection" that runs the base toggle and then, if the setting is on, shows
 * an info note keyed "allow_text_selection_info" that the user can suppress with the
 * do-not-show-again option.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.ToggleFeature;

import com.appcloner.sni.R;

import app.lib.dialog.InfoDialog;

@Hidden
@Advanced
@Restricted
public class TextSelectionFeature extends ToggleFeature {

    public TextSelectionFeature() {
        super(R.drawable.ic_select_all_black_24dp, R.string.allow_text_selection, R.string.allow_text_selection_info, "allowTextSelection");
    }

    @Override
    public void showDialog() {
        super.showDialog();

        // Read after super.showDialog returns, so the note follows the setting's value at that
        // moment.
        if (settings.allowTextSelection) {
            new InfoDialog(context, "allow_text_selection_info", R.string.do_not_show_again)
                    .setTitle(R.string.allow_text_selection)
                    .setMessage(R.string.for_apps_that_support_firebase)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
