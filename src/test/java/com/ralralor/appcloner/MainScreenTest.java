package com.ralralor.appcloner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.activity.StartActivity;
import com.ralralor.appcloner.fragment.AppsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import app.cloner.core.AppInfoHolder;

/** The main screen as the app reaches it from StartActivity, with the apps AppStart installs. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity main;
    private ListView list;

    @Before
    public void start() throws Exception {
        AppStart.installApps();
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup().get();
        AppStart.idleUntilLoaded();
        list = main.getAppsPage().fragment.master.mListView;
    }

    @Test
    public void listShowsInstalledAppsAndSearchFilters() {
        assertEquals(3, list.getCount());
        assertEquals("Chess", list.getItemAtPosition(0).toString());
        assertEquals("Weather", list.getItemAtPosition(2).toString());

        ((EditText) main.findViewById(R.id.search)).setText("wea");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getCount());
        assertEquals("org.example.weather", ((AppInfoHolder) list.getItemAtPosition(0)).packageName);
    }

    @Test
    public void choosingAnAppOpensItsDetailAndBackReturns() {
        AppsFragment apps = main.getAppsPage().fragment;
        AppStart.chooseApp(main, "org.example.notes");

        assertEquals("org.example.notes", apps.editingObject.packageName);
        assertTrue(apps.detail.isAdded());
        assertFalse(apps.master.isAdded());
        assertEquals("org.example.notes", apps.detail.getArguments().getString(AppsFragment.ARG_PACKAGE_NAME));

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, apps.detail);
        assertTrue(apps.master.isAdded());
    }

    @Test
    public void saveUnpaidShowsLockedMessage() {
        View row = list.getChildAt(0);
        row.findViewById(R.id.actions).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(R.id.action_save_apk));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(texts(dialog.getWindow().getDecorView()).contains(main.getString(R.string.locked_option_message)));
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
