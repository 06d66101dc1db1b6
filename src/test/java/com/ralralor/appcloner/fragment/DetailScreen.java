package com.ralralor.appcloner.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.AppStart;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.CloneSettingsRepository;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.activity.StartActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.cloner.core.settings.base.ToggleSetting;

/**
 * The app started as a launcher starts it, with AppStart's apps installed, and an app's clone
 * settings screen opened by choosing the app on the apps page. Tests extend it.
 */
public class DetailScreen {
    protected static final String APP = "org.example.notes";
    protected MainActivity activity;
    protected ActivityController<MainActivity> controller;
    protected MyDetailFragment fragment;

    /** Starts StartActivity, which hands over to MainActivity; APP also has the activities named. */
    protected void start(String... activities) throws Exception {
        AppStart.installApps();
        Context context = RuntimeEnvironment.getApplication();
        if (activities.length > 0) {
            PackageInfo info = context.getPackageManager().getPackageInfo(APP, 0);
            info.activities = new ActivityInfo[activities.length];
            for (int i = 0; i < activities.length; i++) {
                info.activities[i] = new ActivityInfo();
                info.activities[i].packageName = APP;
                info.activities[i].name = activities[i];
            }
            shadowOf(context.getPackageManager()).installPackage(info);
        }
        StartActivity start = Robolectric.buildActivity(StartActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700));
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(start).getNextStartedActivity()).setup();
        activity = controller.get();
        AppStart.idleUntilLoaded();
    }

    /** Chooses the app on the apps page (back from an open detail first), which opens its clone settings. */
    protected MyDetailFragment open(String packageName) {
        if (activity.getAppsPage().fragment.detail != null) {
            // Back shows the list again, which loads its apps anew in the background.
            activity.onBackPressed();
            AppStart.idleUntilLoaded();
        }
        AppStart.chooseApp(activity, packageName);
        idle();
        return fragment = activity.getAppsPage().fragment.detail;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The listed item of the class, or null when its row is not shown. */
    protected ToggleSetting row(Class<?> itemClass) {
        ListView list = fragment.getView().findViewById(R.id.detail_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (itemClass.isInstance(list.getAdapter().getItem(i))) {
                return (ToggleSetting) list.getAdapter().getItem(i);
            }
        }
        return null;
    }

    /** Clicks the row of the item class, which must be shown. */
    protected ToggleSetting click(Class<?> itemClass) {
        ListView list = fragment.getView().findViewById(R.id.detail_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (itemClass.isInstance(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return (ToggleSetting) list.getAdapter().getItem(i);
            }
        }
        throw new AssertionError(itemClass + " is not shown");
    }

    protected static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Presses the button of the latest dialog. */
    protected static void press(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    /** Clicks the entry of the latest dialog's list. */
    protected static void choose(int index) {
        shadowOf(dialog()).clickOnItem(index);
        idle();
    }

    /** The views of the type in the latest dialog, in layout order. */
    protected static <V extends View> List<V> views(Class<V> type) {
        return views(dialog().getWindow().getDecorView(), type);
    }

    protected static <V extends View> List<V> views(View view, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(view)) {
            found.add(type.cast(view));
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(views(((ViewGroup) view).getChildAt(i), type));
        }
        return found;
    }

    /** The clone settings stored for APP. */
    protected CloneSettings stored() throws Exception {
        return new CloneSettingsRepository(activity).loadCloneSettings(APP);
    }
}
