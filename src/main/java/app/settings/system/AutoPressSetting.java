package app.settings.system;

import app.cloner.settings.dialogs.AutoPressDialog;
import app.main.core.settings.framework.Advanced;
import app.main.core.settings.framework.Hidden;
import app.main.core.settings.framework.Restricted;
import app.main.core.settings.framework.ToggleSetting;

import com.appcloner.sni.R;

import java.util.List;

@Restricted
@Advanced
@Hidden
public class AutoPressSetting extends ToggleSetting {

    public AutoPressSetting() {
        super(R.drawable.ic_touch_app_black_24dp, 2131886243);
    }

    /**
     * Active only when at least one button is configured. A null list and an empty list both count
     * as inactive.
     */
    @Override
    public Boolean isActive() {
        List l = settings.autoPressButtons;
        return l != null && !l.isEmpty();
    }

    /**
     * The dialog edits the button list, and the row refreshes on dismiss.
     */
    @Override
    public void onClick() {
        new AutoPressDialog(context, settings)
                .setOnDismissListener(dialog -> refresh())
                .show();
    }
}
