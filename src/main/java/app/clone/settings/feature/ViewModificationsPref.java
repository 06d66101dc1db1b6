/*
 * Settings entry that edits the viewModifications collection through a ViewModificationsDialog and
 * refreshes when the dialog is dismissed; it is active whenever that collection holds at least one
 * item.
 */
package app.clone.settings.feature;

import app.cloner.settings.dialogs.ViewModificationsDialog;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ToggleSetting;

import com.appcloner.sni.R;

@Restricted
@SinceVersion("1.5.25")
@Advanced
@Hidden
public class ViewModificationsPref extends ToggleSetting {
    public ViewModificationsPref() {
        super(R.drawable.ic_image_search_outline, R.string.view_modifications);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.allows_to_define_view_modifications_like_text_changes_icon_replacements_and_view_removal);
    }

    @Override
    public Boolean isActive() {
        return !settings.viewModifications.isEmpty();
    }

    @Override
    public void onClick() {
        // The dialog works on the shared settings object, so isActive sees its edits once the
        // dismissal triggers refresh.
        new ViewModificationsDialog(context, settings).
                setOnDismissListener(di -> refresh()).
                show();
    }
}
