/*
 * Checks the Android ID dialog of an app's clone settings screen, first saving a custom ID and
 * then cancelling a change of mode. The full version purchase is recorded between start() and
 * open(APP). The second half depends on the first, since it expects the reopened dialog to show
 * the mode saved earlier.
 */
package app.cloner.settings.items2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.RadioButton;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ToggleSetting;
import app.upgrade.options.UnlockFullVersionOption;

/** The Android ID item, clicked on an app's clone settings screen. */
@RunWith(RobolectricTestRunner.class)
public class AndroidIdDialogTest extends DetailScreen {
    @Test
    public void modeChosenStoresOnOkAndCancelLeaves() throws Exception {
        start();
        FeatureManager.getInstance(activity).recordPurchase(UnlockFullVersionOption.class, 1L);
        open(APP);

        ToggleSetting item = click(ChangeAndroidId.class);
        // Radio button 3 is the custom mode, the one that enables the ID field, as the checks here
        // and below show.
        views(RadioButton.class).get(3).performClick();
        EditText id = views(EditText.class).get(0);
        assertTrue(id.isEnabled());
        id.setText("0123456789abcdef");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(CloneSettings.ChangeMode.CUSTOM, stored().androidIdMode);
        assertEquals("0123456789abcdef", stored().customAndroidId);
        assertTrue(item.getSummary().toString().startsWith(activity.getString(R.string.setting_on)));

        // Reopening must preselect the saved custom mode; picking radio 0 disables the field, and
        // cancel must keep both the mode and the on flag.
        click(ChangeAndroidId.class);
        assertTrue(views(RadioButton.class).get(3).isChecked());
        views(RadioButton.class).get(0).performClick();
        assertFalse(views(EditText.class).get(0).isEnabled());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(CloneSettings.ChangeMode.CUSTOM, stored().androidIdMode);
        assertTrue(stored().changeAndroidId);
    }
}
