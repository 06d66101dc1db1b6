/*
 * Shows and edits the clone settings of one app, named by the fragment's arguments. onCreateView
 * loads the app's label, icon and APK path, loads its stored settings, builds one setting item per
 * loadable class in CATEGORIES by reflection, and fills a ListView through RowAdapter: a search
 * row, the starred items, then each category. A change reaches onItemChanged through
 * DetailFragmentState, which runs every item's fix-up hooks, redraws the rows and stores the
 * settings. Settings are stored under the package name, or under "package#cloneNumber" when
 * individual clone settings are on, as recorded in a private preferences file.
 */
package com.ralralor.appcloner.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.VpnService;
import android.os.Bundle;
import android.preference.Preference;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;
import com.ralralor.appcloner.CloneSettingsRepository;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import app.cloner.core.CloneController;
import app.cloner.core.CloneUtils;
import app.cloner.core.assets.AssetProvider;
import app.cloner.core.billing.FeatureManager;
import app.cloner.core.settings.base.ItemHost;
import app.cloner.core.settings.base.ToggleSetting;
import app.cloner.settings.items.ReplaceLauncherIconItem;
import app.cloner.settings.options.BundleAppData;
import app.common.CloningNotification;
import app.settings.notifications.NotificationSound;
import app.settings.notifications.ReplaceNotificationIcon;
import app.settings.tv.LeanbackBannerSetting;
import app.upgrade.options.DonateHugeOption;
import app.upgrade.options.DonateMediumOption;
import app.upgrade.options.DonateSmallOption;

/**
 * The clone settings of one app: its name and icon, then every setting item in its category, with
 * the starred items and a search over all items first. Each change is stored at once; opening the
 * app again loads what was stored.
 */
public class MyDetailFragment extends Fragment {
    /**
     * Log tag: the simple class name, "MyDetailFragment".
     */
    public static final String TAG = MyDetailFragment.class.getSimpleName();
    /** The argument that names the app; the apps page puts the chosen app there. */
    public static final String PACKAGE_NAME_KEY = "package_name";
    /**
     * Name of the private preferences file that holds, per package, the individual-settings flag
     * and the last clone number; getSettingsKey reads both.
     */
    private static final String STATE_PREFERENCES = "clone_settings_state";

    /** A category of the screen: its title and its item classes. */
    static class Category {
        final int titleResId;
        /**
         * Joined to each class name with a "." by getItemClasses, so "app.settings.tv" and
         * "TvVersionSetting" give "app.settings.tv.TvVersionSetting".
         */
        final String packageName;
        final String[] classNames;

        /**
         * The varargs array is kept as passed, so its order is the order of the items on the
         * screen.
         */
        Category(int titleResId, String packageName, String... classNames) {
            this.titleResId = titleResId;
            this.packageName = packageName;
            this.classNames = classNames;
        }
    }

    /**
     * Fourteen categories in screen order; createItems puts each title row before that category's
     * items. A name whose class cannot be loaded is skipped rather than failing.
     */
    static final Category[] CATEGORIES = {
        new Category(R.string.category_clone, "app.cloner.settings.items",
            "BadgeItem", "CloneNumberItem", "CloningModeItem", "FlipIconItem", "IconColorItem",
            "IconRotationItem", "ReplaceLauncherIconItem", "RoundIconItem"),
        new Category(R.string.category_display, "app.clone.settings.feature",
            "ActivityTransitionsFeature", "AllowDarkModePref", "DefaultFontFeature", "DensityFeature",
            "FloatingAppFeature", "FontScalePref", "FreeFormWindowPref", "HardwareAccelerationFeature",
            "HideNotchPref", "ImmersiveModePref", "KeepScreenOnPref", "KeyboardAdjustPref", "LanguagePref",
            "LargerAspectRatiosPref", "LockScreenFeature", "MultiWindowNoPausePref", "MultiWindowPref",
            "NavigationBarColorPref", "NestedScrollingFeature", "NoRelayoutOnRotationPref",
            "PalmRejectionPref", "PictureInPictureNotificationPref", "RotationLockFeature",
            "ScreenTextReplacementFeature", "ScreenshotsFeature", "ShareImagesFeature",
            "SplashScreenFeature", "StatusBarColorFeature", "TextSelectionFeature", "ToolbarColorFeature",
            "ViewModificationsPref", "WelcomeMessageFeature", "WideColorGamutFeature"),
        new Category(R.string.category_privacy, "app.cloner.settings.items2",
            "AutoRemoveFromRecents", "ChangeAndroidId", "DisableContactsAccess", "DisableDeviceAdmin",
            "DisableInAppSearch", "DisableLogcatLogging", "DisablePermissionPrompts", "DisableShareActions",
            "ExcludeFromRecents", "ExitAppOnScreenOff", "FakeCalculator", "FakeDate",
            "FlushLogcatBufferOnExit", "GpsJoystick", "HideOtherApps", "HidePasswordCharacters", "HideRoot",
            "HideSimOperatorInfo", "InAppFloatingKeyboard", "WebViewSafeBrowsing"),
        new Category(R.string.category_storage, "app.cloner.settings.options",
            "AccessibleDataDirectory", "AllowBackup", "AppDataExportImport", "BundleAppData",
            "BundleFilesDirectories", "BundleObb", "BundleOriginalApp", "ClearCache",
            "DeleteFilesDirectories", "DisablePhotoMediaAccess", "DisableSpaceManagement",
            "FileAccessMonitor", "InstallToSdCard", "PreserveExpansionFiles", "PromptKeepAppDataOnUninstall",
            "RedirectExternalStorage", "SandboxExternalStorage"),
        new Category(R.string.category_launcher, "app.assist",
            "AddLauncherIconsItem", "AutoStartItem", "ConnectivityEventsItem", "DeviceLockItem",
            "DisableAppDefaultsItem", "DisableWakeLocksItem", "DisableWidgetsItem", "DocumentLaunchModeItem",
            "FakeBatteryLevelItem", "HeadphoneEventsItem", "LaunchQuickSettingsTileItem", "MakeAssistApp",
            "MakeCameraApp", "MakeHomeAppItem", "NoBackgroundServicesItem", "OpenLinksWithItem",
            "PenEventsItem", "PersistentAppItem", "PowerEventsItem", "RemoveLauncherIconItem",
            "RemoveLauncherIconShortcutsItem", "RequestAllPermissionsItem",
            "RequestIgnoreBatteryOptimizationsItem", "SecretDialerCodeItem", "UsbEventsItem"),
        new Category(R.string.category_media, "app.features",
            "AudioPlaybackCapture", "DisableCameras", "DisableChromecastButton", "DisableHapticFeedback",
            "FakeCamera", "HideScreenMirroring", "MuteForTextOnScreen", "MuteMic", "MuteOnStart",
            "ShowOnSecondaryDisplay", "StartSound", "VolumeControlIndicator", "VolumeRockerLocker"),
        new Category(R.string.category_actions, "app.settings.actions",
            "BackAlwaysFinishesItem", "BlockActivitiesItem", "BringAppToFrontItem", "ConfirmExitItem",
            "DismissableDialogsItem", "FingerprintLongTapItem", "FingerprintTapItem",
            "FloatingBackButtonItem", "LongPressBackItem", "PopupBlockerItem", "PressBackAgainToExitItem",
            "ShakeActionItem", "ShakeSensitivityItem", "VolumeDownKeyItem", "VolumeUpDownKeyItem",
            "VolumeUpKeyItem"),
        new Category(R.string.category_networking, "app.settings.networking",
            "DisableAllNetworking", "DisableBackgroundNetworking", "DisableClearTextNetworking",
            "DisableMobileData", "DisableNetworkingWithoutVpn", "HideVpnConnection", "HostsBlocker",
            "SocksProxy", "TrustAllCertificates"),
        new Category(R.string.category_notifications, "app.settings.notifications",
            "BlockNotificationsSetting", "HeadsUpSetting", "LocalOnlySetting", "NoOngoingSetting",
            "NotificationCategoriesSetting", "NotificationCategorySetting", "NotificationColorSetting",
            "NotificationLightsSetting", "NotificationPriority", "NotificationQuietTime",
            "NotificationSnoozeSetting", "NotificationSound", "NotificationTextReplaceSetting",
            "NotificationTimeSetting", "NotificationTimeout", "NotificationVibration",
            "NotificationVisibility", "RemoveNotificationActions", "RemoveNotificationIcon",
            "RemoveNotificationPeople", "ReplaceNotificationIcon", "SimpleNotificationsSetting",
            "ToastDurationSetting", "ToastFilterSetting", "ToastPositionSetting"),
        new Category(R.string.category_developer, "app.settings.options",
            "CustomPackageNameOption", "DisableRuntimeModdingOption", "FacebookLoginBehaviorOption",
            "GooglePlayServicesWorkaroundOption", "HideFromClonedAppsOption", "HideGooglePlayServicesOption",
            "IgnoreCrashesOption", "IgnoreUpdatesOption", "LocalActivitiesOption",
            "LocalBroadcastsServicesOption", "MergeOriginalClassesDexOption", "NoKillOption",
            "SafeModeOption", "SkipNativeLibrariesOption", "TwitterLoginBehaviorOption"),
        new Category(R.string.category_system, "app.settings.system",
            "AutoPressSetting", "AutoRotateSetting", "BluetoothSetting", "BrightnessSetting",
            "ClipboardSetting", "DoNotDisturbSetting", "FlashlightSetting", "TaskerSetting", "WifiSetting"),
        new Category(R.string.category_tv, "app.settings.tv",
            "JoystickPointerSetting", "LeanbackBannerSetting", "LeanbackLauncherSetting",
            "MarkAsGameSetting", "PictureInPictureSetting", "TvVersionSetting"),
        new Category(R.string.category_watch, "app.settings.watch",
            "DisableWatchAppSetting", "MakeWatchAppSetting"),
        new Category(R.string.category_advanced, "app.cloner.settings.dialogs2",
            "CustomCertificatePref", "CustomPermissionsPref", "HideDeveloperModePref", "InterpretedModePref",
            "LargeHeapSupportOption", "LaunchFromBrowserSchemeOption", "LogcatViewerOption",
            "MakeDebuggableOption", "MakeTestOnlyOption", "MinSdkVersionOption",
            "OverrideSharedPreferencesOption", "ProcessNameOption")
    };

    /**
     * What the setting items of the clone settings screen see: the screen, the app, its settings and
     * the purchase state.
     */
    public static class DetailFragmentState implements ItemHost {
        /**
         * Every getter below reads the fragment's fields at call time, so a field replaced later,
         * such as mCloneSettings after loadCloneSettings, is what the items then see.
         */
        public final MyDetailFragment fragment;
        /**
         * The activity the fragment was attached to when this object was built; it is not
         * refreshed later.
         */
        public final Context context;
        public final FeatureManager featureManager;
        /**
         * Holds the same FeatureManager object as featureManager, under a second name.
         */
        public final FeatureManager licenseChecker;

        public DetailFragmentState(MyDetailFragment fragment) {
            this.fragment = fragment;
            this.context = fragment.getActivity();
            // Both fields get one instance from FeatureManager.getInstance, keyed on the captured
            // context.
            this.featureManager = this.licenseChecker = FeatureManager.getInstance(context);
        }

        @Override
        public String getPackageName() {
            return fragment.mPackageName;
        }

        @Override
        public CloneSettings getCloneSettings() {
            // Read live, so when the fragment loads other settings, items that ask again get the
            // new object.
            return fragment.mCloneSettings;
        }

        @Override
        public Context getContext() {
            return context;
        }

        @Override
        public MyDetailFragment getFragment() {
            return fragment;
        }

        @Override
        public void onItemChanged(ToggleSetting item) {
            // Goes to the fragment, which runs every item's hooks, redraws the rows and stores the
            // settings.
            fragment.onItemChanged(item);
        }

        /** Redraws every row. */
        public void update() {
            // Does nothing until the fragment's adapter exists, because updateItems returns early
            // without it.
            fragment.updateItems();
        }

        /** The app's icon, or null. */
        public Bitmap getIcon() {
            // Stays null when loadApp could not find the package.
            return fragment.mIcon;
        }

        /** Any donation, the smallest included. */
        public boolean isDonor() {
            // The same test as hasMediumCloneLimit: whether DonateSmallOption is purchased.
            return hasMediumCloneLimit();
        }

        /** Clone numbers up to 30: any donation. */
        public boolean hasMediumCloneLimit() {
            return featureManager.isPurchased(DonateSmallOption.class, false);
        }

        /** Clone numbers up to 50: the medium donation or a larger one. */
        public boolean hasHighCloneLimit() {
            return featureManager.isPurchased(DonateMediumOption.class, false);
        }

        /** Clone numbers up to 1000: the huge donation. */
        public boolean hasTopCloneLimit() {
            return featureManager.isPurchased(DonateHugeOption.class, false);
        }

        /** Whether this app may set up a VPN without asking. */
        public boolean hasVpnPermission() {
            // VpnService.prepare returns null when no user consent is needed and an Intent to ask
            // for it otherwise, so null means permission is already held.
            return VpnService.prepare(context) == null;
        }

        public String getOriginalApk() {
            // The publicSourceDir read in loadApp; null when the package was not found.
            return fragment.mApkFilePath;
        }

        public Activity getActivity() {
            // Read at call time, so it can differ from the captured context and is null once the
            // fragment is detached.
            return fragment.getActivity();
        }

        /**
         * This and the next three methods all return isDonor().
         */
        public boolean isDonated() {
            return isDonor();
        }

        public boolean isDonationUnlocked() {
            return isDonor();
        }

        public boolean isSmallDonationUnlocked() {
            return isDonor();
        }

        public boolean hasSmallDonation() {
            return isDonor();
        }

        /** Whether the full version is owned. */
        public boolean isUnlocked() {
            // Checks only UnlockFullVersionOption, separate from the donation checks above.
            return featureManager.isPurchased(app.upgrade.options.UnlockFullVersionOption.class, false);
        }
    }

    /** Hands the clone number dialog this screen. */
    public static class CloneNumberHost {
        public final MyDetailFragment fragment;

        public CloneNumberHost(MyDetailFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Read from the PACKAGE_NAME_KEY argument in onCreateView; it is part of every preference key
     * and settings key.
     */
    public String mPackageName;
    public String mApkFilePath;
    /**
     * True when the installed app has one or more split APKs.
     */
    public boolean mAppBundle;
    /**
     * Set to the tapped row's view just before the item toggles, so the item's code can reach the
     * view it was started from.
     */
    public View mClickedPreferenceView;
    /**
     * Never null once loadCloneSettings has run, since that method falls back to a new
     * CloneSettings.
     */
    public CloneSettings mCloneSettings;
    /**
     * The app's label, or the package name when the app cannot be found.
     */
    public CharSequence mAppName;
    public Bitmap mIcon;

    private CloneSettingsRepository repository;
    private AssetProvider assetProvider;
    /**
     * Built in onCreateView after the settings are loaded and before createItems, which hands it
     * to every item's createPreference.
     */
    private DetailFragmentState state;
    /** Every item of the screen, with the category title before the items of each category. */
    private final List<Object> allRows = new ArrayList<>();
    /**
     * The same item objects as in allRows, in the same order but without titles; the search, the
     * hooks and onActivityResult all walk this list.
     */
    private final List<ToggleSetting> items = new ArrayList<>();
    /**
     * What the adapter shows, rebuilt by updateItems: the search row, then a starred title and the
     * starred items if there are any, then the categories.
     */
    private final List<Object> rows = new ArrayList<>();
    private DetailStarredPreference starredPreference;
    private RowAdapter adapter;

    /** The items' state object; its update() redraws the rows. */
    public DetailFragmentState getState() {
        // Null until onCreateView has run.
        return state;
    }

    public AssetProvider getAssetProvider() {
        return assetProvider;
    }

    public List<ToggleSetting> getItems() {
        // Returns the live list, not a copy.
        return items;
    }

    /**
     * Order matters here: the repository must exist before loadCloneSettings, state before
     * createItems, and starredPreference before the adapter, because updateItems reads it once the
     * adapter exists.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments();
        // No arguments give a null package name, which is then used as-is below.
        mPackageName = args != null ? args.getString(PACKAGE_NAME_KEY) : null;
        repository = new CloneSettingsRepository(context);
        // One asset provider per app, later passed to the CloneController by cloneApp.
        assetProvider = new AssetProvider(context, mPackageName);
        loadApp(context);
        loadCloneSettings();
        state = new DetailFragmentState(this);

        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        ((TextView) view.findViewById(R.id.detail_name)).setText(mAppName);
        ((ImageView) view.findViewById(R.id.detail_icon)).setImageBitmap(mIcon);
        // The clone button stores the current settings and starts cloning through cloneApp.
        view.findViewById(R.id.detail_clone).setOnClickListener(v -> cloneApp());
        createItems();
        // The provider returns the live items list, so the search covers every item, including
        // those updateItems hides.
        starredPreference = new DetailStarredPreference(this, () -> items);
        adapter = new RowAdapter();
        ListView list = view.findViewById(R.id.detail_list);
        list.setAdapter(adapter);
        // The position indexes rows, the same list the adapter draws from.
        list.setOnItemClickListener((parent, rowView, position, id) -> {
            Object row = rows.get(position);
            // Only enabled items react; the search row and titles are not ToggleSetting and are
            // also disabled in the adapter.
            if (row instanceof ToggleSetting && ((ToggleSetting) row).isEnabled()) {
                // Recorded before toggle(), so the item sees the current row's view.
                mClickedPreferenceView = rowView;
                ((ToggleSetting) row).toggle();
            }
        });
        // First fill of the rows; the adapter exists now, so updateItems no longer returns early.
        updateItems();
        return view;
    }

    /**
     * Uses flags 0, so only the basic ApplicationInfo fields are filled in.
     */
    private void loadApp(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(mPackageName, 0);
            mAppName = info.loadLabel(pm);
            mApkFilePath = info.publicSourceDir;
            // A missing or empty split list means a single APK.
            mAppBundle = info.splitPublicSourceDirs != null && info.splitPublicSourceDirs.length > 0;
            mIcon = toBitmap(pm.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
            mAppName = mPackageName;
        }
    }

    /**
     * A BitmapDrawable gives back its own bitmap; any other drawable is drawn onto a new ARGB_8888
     * bitmap of its intrinsic size.
     */
    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // getIntrinsicWidth is -1 for drawables with no intrinsic size, so max(1, -1) gives a 1x1
        // bitmap instead of a failing createBitmap; a 108x108 icon gives 108x108.
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Bounds are set before drawing because a drawable draws into its bounds.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The item classes of every category that are in the build, in screen order. */
    static List<Class<?>> getItemClasses(Category category) {
        // Keeps the order of classNames; a ClassNotFoundException drops only that one name.
        List<Class<?>> classes = new ArrayList<>();
        for (String className : category.classNames) {
            try {
                classes.add(Class.forName(category.packageName + "." + className));
            } catch (ClassNotFoundException e) {
                // not in the build
            }
        }
        return classes;
    }

    /**
     * Every category's loadable classes flattened in CATEGORIES order, with no titles.
     */
    public static List<Class<?>> getItemClasses() {
        List<Class<?>> classes = new ArrayList<>();
        for (Category category : CATEGORIES) {
            classes.addAll(getItemClasses(category));
        }
        return classes;
    }

    /** Starts a clone of the app with these settings, unless cloning it is not allowed. */
    public void cloneApp() {
        // When checkCloneAllowed returns false, nothing is stored and no clone starts.
        Activity activity = getActivity();
        if (!CloneController.checkCloneAllowed(activity, mPackageName, String.valueOf(mAppName), null)) {
            return;
        }
        try {
            // A fresh ApplicationInfo is read, and its name is set to the label text shown on this
            // screen.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(mPackageName, 0);
            appInfo.name = String.valueOf(mAppName);
            // Stored before the controller is built, so the stored settings match the object
            // passed to it.
            saveCloneSettings();
            new CloneController(activity, new CloningNotification(activity, mAppName), appInfo, null, null,
                    mCloneSettings, assetProvider).showCloneWarning();
        } catch (PackageManager.NameNotFoundException e) {
            Log.w(TAG, e);
        }
    }

    /** Creates the items of every category; items whose class is not in the build are left out. */
    private void createItems() {
        // Each category adds its title text to allRows first, even when none of its classes load;
        // updateItems later drops such titles.
        for (Category category : CATEGORIES) {
            allRows.add(getText(category.titleResId));
            for (Class<?> itemClass : getItemClasses(category)) {
                try {
                    // Each item class needs a public no-argument constructor; unlike a class that
                    // is simply missing, a class that is present but cannot be built stops screen
                    // creation with an IllegalStateException.
                    ToggleSetting item = (ToggleSetting) itemClass.getConstructor().newInstance();
                    // Needs state, which onCreateView sets before calling this method.
                    item.preference = item.createPreference(state);
                    items.add(item);
                    allRows.add(item);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** A file that an item asked for was picked: the item of the request code takes it. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Super runs first; a canceled result or no data then ends here and no item is called.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // Every item is checked against all five request codes; the items of the matching type
        // receive the data, so two items of one type would both get it.
        for (ToggleSetting item : items) {
            if (item instanceof LeanbackBannerSetting && requestCode == LeanbackBannerSetting.REQUEST_CODE) {
                ((LeanbackBannerSetting) item).setBannerFromIntent(data);
            }
            if (item instanceof NotificationSound && requestCode == NotificationSound.REQUEST_CODE) {
                ((NotificationSound) item).importCustomSound(data);
            }
            if (item instanceof BundleAppData && requestCode == BundleAppData.requestCode) {
                ((BundleAppData) item).importAppData(data);
            }
            if (item instanceof ReplaceLauncherIconItem && requestCode == ReplaceLauncherIconItem.requestCode) {
                ((ReplaceLauncherIconItem) item).launcherIconOption.importIconFromIntent(data);
            }
            if (item instanceof ReplaceNotificationIcon && requestCode == ReplaceNotificationIcon.REQUEST_CODE) {
                ((ReplaceNotificationIcon) item).iconPicker.importIconFromIntent(data);
            }
        }
    }

    /** An item changed the settings: the items' fix-up hooks run, the rows are redrawn, all is stored. */
    void onItemChanged(ToggleSetting changed) {
        // The static flag, shared by every ToggleSetting, is off during the hooks and the redraw;
        // the finally block turns it back on even when a hook throws.
        ToggleSetting.updatesEnabled = false;
        try {
            for (ToggleSetting item : items) {
                // For each item in turn, all three hooks run before the next item's hooks, in this
                // order.
                item.resetDependentSettings();
                item.normalizeSettings();
                item.applyLauncherState();
            }
            updateItems();
        } finally {
            ToggleSetting.updatesEnabled = true;
        }
        // Stored only after the flag is back on, and not at all if a hook or the redraw threw.
        saveCloneSettings();
    }

    /** Redraws every row: a row that is not offered is left out. */
    public void updateItems() {
        // Before onCreateView has built the adapter there is nothing to fill.
        if (adapter == null) {
            return;
        }
        rows.clear();
        rows.add(starredPreference);
        // The starred keys come from the default shared preferences, the same store the search row
        // uses.
        Set<String> starred = CloneUtils.getStarredNames(starredPreference.getSharedPreferences());
        List<Object> visible = new ArrayList<>();
        for (Object row : allRows) {
            if (row instanceof ToggleSetting) {
                ToggleSetting item = (ToggleSetting) row;
                // An unavailable item is left out entirely, both from the starred section and from
                // its category.
                if (!item.isAvailable()) {
                    continue;
                }
                // Bound again on every redraw, so each row shows the current settings.
                item.bindPreference();
                // A starred item moves to the starred section instead of its category. The starred
                // title is added once, when only the search row is present: with keys a and b
                // starred, rows start [search, starred title, a, b].
                if (starred.contains(item.getKey()) && !rows.contains(item)) {
                    if (rows.size() == 1) {
                        rows.add(getText(R.string.category_starred));
                    }
                    rows.add(item);
                    continue;
                }
            }
            // Category titles always reach visible; starred items never do.
            visible.add(row);
        }
        // A category title stays only when one of its items is shown.
        for (int i = 0; i < visible.size(); i++) {
            Object row = visible.get(i);
            // Keeps each item and each title directly followed by an item. With visible [T1, T2,
            // x, T3], T1 is dropped because a title follows, T2 and x stay, and T3 is dropped
            // because it is last.
            if (row instanceof ToggleSetting || (i + 1 < visible.size() && visible.get(i + 1) instanceof ToggleSetting)) {
                rows.add(row);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private SharedPreferences statePreferences() {
        // Needs the fragment to be attached, since it goes through getActivity().
        return getActivity().getSharedPreferences(STATE_PREFERENCES, Context.MODE_PRIVATE);
    }

    /** Whether the app has settings of their own for each clone number. */
    public boolean getIndividualCloneSettings() {
        // Defaults to false, so an app with no stored flag uses the shared key.
        return statePreferences().getBoolean("individual_" + mPackageName, false);
    }

    public void setIndividualCloneSettings(int cloneNumber, boolean individual) {
        statePreferences().edit().putBoolean("individual_" + mPackageName, individual).apply();
        // Turning the flag on records this clone number; turning it off removes the stored number.
        setIndividualCloneSettingsLastCloneNumber(individual ? cloneNumber : null);
    }

    /** The clone number whose individual settings are shown; null for none. */
    public void setIndividualCloneSettingsLastCloneNumber(Integer cloneNumber) {
        SharedPreferences.Editor editor = statePreferences().edit();
        if (cloneNumber == null) {
            editor.remove("last_clone_number_" + mPackageName);
        } else {
            editor.putInt("last_clone_number_" + mPackageName, cloneNumber);
        }
        editor.apply();
    }

    /** The key the shown settings are stored under. */
    private String getSettingsKey() {
        // 0 is both the default for a missing value and a value that selects the shared key.
        int cloneNumber = statePreferences().getInt("last_clone_number_" + mPackageName, 0);
        // For "com.x" with the flag on and last number 3, the key is "com.x#3"; with the flag off
        // or number 0, it is "com.x".
        return getIndividualCloneSettings() && cloneNumber != 0 ? mPackageName + "#" + cloneNumber : mPackageName;
    }

    /**
     * The key is worked out again on each save, so a change of individual mode or clone number
     * redirects later saves.
     */
    public void saveCloneSettings() {
        try {
            repository.saveCloneSettings(getSettingsKey(), mCloneSettings);
        } catch (JSONException e) {
            Log.e(TAG, "Cannot store the settings of " + mPackageName, e);
        }
    }

    /** Loads the stored settings of the app, else its default set, else the general default set. */
    public void loadCloneSettings() {
        // Tries the current key, then "DEFAULT_" plus the package, then "DEFAULT"; a JSONException
        // at any step ends the chain.
        try {
            mCloneSettings = repository.loadCloneSettings(getSettingsKey());
            if (mCloneSettings == null) {
                mCloneSettings = repository.loadCloneSettings("DEFAULT_" + mPackageName);
            }
            if (mCloneSettings == null) {
                mCloneSettings = repository.loadCloneSettings("DEFAULT");
            }
        } catch (JSONException e) {
            Log.e(TAG, "Cannot read the settings of " + mPackageName, e);
        }
        // Guarantees a non-null settings object for the items even after a read error or when
        // nothing is stored.
        if (mCloneSettings == null) {
            mCloneSettings = new CloneSettings();
        }
    }

    /** Other settings were loaded: the items are given them and redrawn. */
    public void onCloneSettingsLoaded() {
        // Gives every item the host again; since the host reads mCloneSettings live, items then
        // work on whatever object the field now holds.
        for (ToggleSetting item : items) {
            item.setHost(state);
        }
        updateItems();
    }

    /** The rows: the search, category titles and items. */
    private class RowAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return rows.size();
        }

        @Override
        public Object getItem(int position) {
            return rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, so ids change whenever updateItems reorders the
            // rows.
            return position;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only setting items are clickable; the search row and titles are not.
            return rows.get(position) instanceof ToggleSetting;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Object row = rows.get(position);
            // convertView is ignored, so each row's view is requested anew on every draw.
            if (row instanceof Preference) {
                return ((Preference) row).getView(null, parent);
            } else if (row instanceof ToggleSetting) {
                return ((ToggleSetting) row).preference.getView(null, parent);
            }
            // Any other row is a category title, stored as the CharSequence from getText or a
            // string resource.
            TextView title = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.detail_category, parent, false);
            title.setText((CharSequence) row);
            return title;
        }
    }
}
