/*
 * Checks three icon dialogs on an app's clone settings screen. setUp starts the screen and opens
 * APP before every test. Each test clicks an item's row, edits the dialog's views and presses a
 * dialog button. It then compares the stored settings and the row's state or summary.
 */
package app.cloner.settings.items;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;

import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.fragment.DetailScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.cloner.core.settings.base.ToggleSetting;

/** The badge, icon colour and icon rotation items, clicked on an app's clone settings screen. */
@RunWith(RobolectricTestRunner.class)
public class IconItemsTest extends DetailScreen {
    @Before
    public void setUp() throws Exception {
        start();
        open(APP);
    }

    @Test
    public void theBadgeKeepsThreeCharactersAndShowsThem() throws Exception {
        // Four characters are typed; the test expects only the first three to be kept, both in
        // storage and in the summary, and the item to turn on.
        ToggleSetting item = click(BadgeItem.class);
        views(EditText.class).get(0).setText("NEW1");
        press(DialogInterface.BUTTON_POSITIVE);

        assertEquals("NEW", stored().badge);
        assertEquals("NEW", String.valueOf(row(BadgeItem.class).getSummary()));
        assertEquals(Boolean.TRUE, item.getState());
    }

    @Test
    public void theColourDialogStoresHueSaturationLightnessAndSepia() throws Exception {
        click(IconColorItem.class);
        List<SeekBar> bars = views(SeekBar.class);
        // Bars 0 to 2 are hue, saturation and lightness in that order; the test expects progress
        // 240 to be stored as is, 150 as saturation 0.5 and 75 as lightness -0.25.
        bars.get(0).setProgress(240);
        bars.get(1).setProgress(150);
        bars.get(2).setProgress(75);
        // The first checkbox selects the sepia effect.
        views(CheckBox.class).get(0).setChecked(true);
        press(DialogInterface.BUTTON_POSITIVE);

        CloneSettings settings = stored();
        assertEquals(240, settings.iconHue);
        assertEquals(0.5f, settings.iconSaturation, 0.001f);
        assertEquals(-0.25f, settings.iconLightness, 0.001f);
        assertEquals(CloneSettings.IconEffect.SEPIA, settings.iconEffect);
        assertEquals(Boolean.TRUE, row(IconColorItem.class).getState());
    }

    @Test
    public void theRotationStoresItsValueAndCancelLeavesIt() throws Exception {
        click(IconRotationItem.class);
        views(SeekBar.class).get(0).setProgress(270);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(270, stored().iconRotation);

        // Reopening and cancelling after moving the bar to 0 must leave the saved 270 and keep the
        // item on.
        click(IconRotationItem.class);
        views(SeekBar.class).get(0).setProgress(0);
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(270, stored().iconRotation);
        assertEquals(Boolean.TRUE, row(IconRotationItem.class).getState());
    }
}
