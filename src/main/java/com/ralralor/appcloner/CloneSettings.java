/*
 * Holds one clone's options as public fields with defaults and turns them into JSON and back by
 * reflection. toJsonValue walks each public instance field, turning enums into names, collections
 * into arrays, and maps and nested objects into JSON objects. fromJsonValue rebuilds them from
 * each field's declared generic type, so a List<Category> comes back as Category objects. clone
 * and toString both go through toJson, so a value that fails to convert also fails to copy. Nested
 * types must keep a public no-argument constructor to be loaded.
 */
package com.ralralor.appcloner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The options of one clone: every field a setting item, dialog or the clone run reads. The items
 * name a field by its key and read and write it by reflection. Stored as JSON (toJson/fromJson);
 * clone() is a deep copy.
 */
public class CloneSettings implements Cloneable {

    /**
     * Enums are stored by constant name, so renaming or removing a constant makes stored sets that
     * use the old name fail in Enum.valueOf. Adding a constant leaves stored sets readable.
     */
    public enum Action { NONE, BACK, HOME, RECENTS, EXIT_APP, TOGGLE_FLASHLIGHT, START_OTHER_APP, EXECUTE_TASKER_TASK }
    public enum AllowBackup { NO_CHANGE, ENABLE, DISABLE }
    public enum AudioPlaybackCapture { NO_CHANGE, ALLOW, DISALLOW }
    public enum AutoStart { NO_CHANGE, ENABLE, DISABLE }
    public enum ChangeMode { NO_CHANGE, HIDE, RANDOM, CUSTOM }
    public enum CloningMode { REPLACE_PACKAGE_NAME, MANIFEST }
    public enum IconEffect { NONE, SEPIA }
    public enum KeyboardAdjust { NO_CHANGE, RESIZE, PAN, NOTHING }
    public enum LargerAspectRatios { NO_CHANGE, ENABLE, DISABLE }
    public enum NotificationLightsColor { NO_CHANGE, WHITE, RED, GREEN, BLUE, YELLOW, CYAN, MAGENTA }
    public enum NotificationLightsPattern { NO_CHANGE, OFF, ALWAYS_ON, SHORT_BLINK, LONG_BLINK }
    public enum NotificationPriority { NO_CHANGE, MIN, LOW, DEFAULT, HIGH, MAX }
    public enum NotificationSound { NO_CHANGE, SILENT, DEFAULT, CUSTOM }
    public enum NotificationVibration { NO_CHANGE, NONE, SHORT, LONG }
    public enum NotificationVisibility { NO_CHANGE, PUBLIC, PRIVATE, SECRET }
    public enum RotationLock { NO_CHANGE, PORTRAIT, LANDSCAPE, REVERSE_PORTRAIT, REVERSE_LANDSCAPE, SENSOR }
    public enum ShakeSensitivity { LOW, MEDIUM, HIGH }
    public enum StartExitAction { NONE, START, EXIT }
    public enum ToastDuration { NO_CHANGE, SHORT, LONG }
    public enum VolumeControlIndicator { NO_CHANGE, HIDE, SHOW }
    public enum VolumeRockerLocker { NO_CHANGE, MEDIA, RINGER, DISABLED }

    /** Colour and blink pattern of the notification light. */
    public static class NotificationLights {
        /**
         * NotificationLights has only the implicit public constructor, which fromJsonValue needs
         * to rebuild it; it is stored as a nested JSON object.
         */
        public NotificationLightsPattern notificationLightsPattern = NotificationLightsPattern.NO_CHANGE;
        public NotificationLightsColor notificationLightsColor = NotificationLightsColor.NO_CHANGE;
    }

    /** A notification channel (category) of the app. */
    public static class Category {
        public String id;
        public String name;

        /**
         * Public no-argument constructor for fromJsonValue, which creates the object and then sets
         * id and name from the stored keys.
         */
        public Category() {
        }

        public Category(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    /**
     * Each entry is stored as a JSON object inside the notificationTextReplacements array. Every
     * field is public, so each one is written and read back.
     */
    public static class NotificationTextReplacement {
        public String replace;
        public String with;
        public boolean ignoreCase;
        public boolean replaceInTitle;
        public boolean replaceInContent;
        public boolean replaceInMessages;
        public boolean replaceInActions;

        public NotificationTextReplacement() {
        }

        public NotificationTextReplacement(String replace, String with, boolean ignoreCase, boolean replaceInTitle,
                                           boolean replaceInContent, boolean replaceInMessages, boolean replaceInActions) {
            this.replace = replace;
            this.with = with;
            this.ignoreCase = ignoreCase;
            this.replaceInTitle = replaceInTitle;
            this.replaceInContent = replaceInContent;
            this.replaceInMessages = replaceInMessages;
            this.replaceInActions = replaceInActions;
        }
    }

    public static class ScreenTextReplacement {
        public String replace;
        public String with;
        public boolean ignoreCase;
        /**
         * Boxed, so null is kept apart from false: it is written as JSON null and read back as
         * null.
         */
        public Boolean regExp;

        public ScreenTextReplacement() {
        }

        public ScreenTextReplacement(String replace, String with, boolean ignoreCase, Boolean regExp) {
            this.replace = replace;
            this.with = with;
            this.ignoreCase = ignoreCase;
            this.regExp = regExp;
        }
    }

    // The clone itself
    public String name;
    public int versionCode;
    public int cloneNumber = 1;
    public int fromCloneNumber = 1;
    public int toCloneNumber = 2;
    public boolean enableBatchCloning;
    public boolean batchAppendCloneNumber = true;
    public boolean batchChangeIconHue;
    public boolean batchSetBadge;
    public boolean lowMemoryMode;
    public String customPackageName;
    public String customCertificate;
    public CloningMode cloningMode = CloningMode.REPLACE_PACKAGE_NAME;
    public String language;

    // Launcher icon
    public int iconHue = 180;
    public float iconSaturation;
    public float iconLightness;
    public int iconRotation = 180;
    public IconEffect iconEffect = IconEffect.NONE;
    public boolean flipIcon;
    public boolean flipIconVertically;
    public String badge;
    public boolean roundIconSupport;
    public boolean replaceLauncherIcon;
    public boolean removeLauncherIcon;
    public boolean removeLauncherIconShortcuts;
    /**
     * This list starts null, unlike most lists here. Null is written as JSON null and read back as
     * null, not as an empty list.
     */
    public List<String> addLauncherIcons;

    // Display and window
    public boolean allowDarkMode;
    public boolean allowScreenshots;
    public boolean preventScreenshots;
    public boolean allowSharingImages;
    public boolean allowTextSelection;
    public boolean changeDefaultFont;
    public boolean disableActivityTransitions;
    public boolean disableHardwareAcceleration;
    public boolean disableNestedScrolling;
    public boolean floatingApp;
    public boolean freeFormWindow;
    public boolean multiWindow;
    public boolean multiWindowNoPause;
    public boolean pictureInPictureSupport;
    public boolean pictureInPictureNotification;
    public boolean hideNotch;
    public boolean keepScreenOn;
    public boolean showOnLockScreen;
    public boolean noRelayoutOnRotation;
    public boolean wideColorGamut;
    public boolean immersiveMode;
    public boolean preventImmersiveMode;
    public boolean splashScreen;
    /**
     * Float fields go to JSON as numbers and come back through Number.floatValue, so 0.25f is
     * written as 0.25 and read back as 0.25f.
     */
    public float splashScreenMargin = 0.25f;
    public int splashScreenDuration = 1000;
    /**
     * Opaque white in ARGB. As an int it holds -1, which is stored as -1 and read back as the same
     * bits.
     */
    public int splashScreenBackgroundColor = 0xFFFFFFFF;
    public float densityDpiScale = 1.0f;
    public float fontScale = 1f;
    public KeyboardAdjust keyboardAdjust = KeyboardAdjust.NO_CHANGE;
    public String inAppFloatingKeyboard;
    public LargerAspectRatios largerAspectRatios = LargerAspectRatios.NO_CHANGE;
    public RotationLock rotationLock = RotationLock.NO_CHANGE;
    public boolean forceRotationLockUsingOverlay;
    /**
     * Boxed colours: null survives a round trip as null, distinct from 0.
     */
    public Integer statusBarColor;
    public Integer navigationBarColor;
    public boolean navigationBarColorUseStatusBarColor;
    public Integer toolbarColor;
    public boolean toolbarColorUseStatusBarColor;
    public int palmRejectionWidthPercentage;
    /**
     * Lists given an ArrayList start empty, but a stored null replaces them with null, because
     * fromJsonValue returns null for JSONObject.NULL.
     */
    public List<String> viewModifications = new ArrayList<>();
    public List<ScreenTextReplacement> screenTextReplacements = new ArrayList<>();
    public String welcomeMessageHtml;
    public boolean showOnSecondaryDisplay;

    // Privacy
    public boolean autoRemoveFromRecents;
    public boolean excludeFromRecents;
    public boolean changeAndroidId;
    public ChangeMode androidIdMode = ChangeMode.NO_CHANGE;
    public String customAndroidId;
    public boolean disableContactsAccess;
    public boolean disableDeviceAdmin;
    public boolean disableInAppSearch;
    public boolean disableLogcatLogging;
    public boolean disablePermissionPrompts;
    public boolean disableShareActions;
    public boolean exitAppOnScreenOff;
    public boolean fakeCalculator;
    public boolean stealthMode;
    public boolean passwordProtectApp;
    public boolean flushLogcatBufferOnExit;
    public boolean gpsJoystick;
    /**
     * Boxed doubles, null when unset. A stored integer such as 10 reads back through
     * Number.doubleValue as 10.0.
     */
    public Double spoofLocationLatitude;
    public Double spoofLocationLongitude;
    public boolean hidePasswordCharacters;
    public boolean hideRoot;
    public boolean hideSimOperatorInfo;
    public int fakeDateYear;
    public int fakeDateMonth;
    public int fakeDateDay;
    public List<String> hideOtherApps = new ArrayList<>();
    /**
     * Null, true and false are three distinct stored states.
     */
    public Boolean webViewSafeBrowsing;

    // Storage and data
    public boolean accessibleDataDirectory;
    public boolean appDataExportImport;
    public boolean bundleAppData;
    public boolean bundleObb;
    public boolean bundleOriginalApp;
    public List<String> bundleFilesDirectories = new ArrayList<>();
    public boolean clearCacheOnExit;
    public boolean clearCacheWhenNotUsed;
    public List<String> deleteFilesDirectoriesOnExit = new ArrayList<>();
    public boolean disablePhotoMediaAccess;
    public boolean disableSpaceManagement;
    public boolean fileAccessMonitor;
    public boolean installToSdCard;
    public boolean preserveExpansionFiles;
    public boolean promptKeepAppDataOnUninstall;
    public boolean redirectExternalStorage;
    public boolean sandboxExternalStorage;
    public AllowBackup allowBackup = AllowBackup.NO_CHANGE;

    // Manifest and advanced
    public boolean debugUtils;
    public boolean makeDebuggable;
    public boolean waitForDebugger;
    public boolean makeTestOnly;
    public boolean hideDeveloperMode;
    public boolean interpretedMode;
    public boolean largeHeapSupport;
    public boolean logcatViewer;
    public List<String> customPermissions = new ArrayList<>();
    public String launchFromBrowserScheme;
    public int minSdkVersion;
    /**
     * Read back into a LinkedHashMap, filled in the order JSONObject.keys yields; each value goes
     * through the declared value type, here String.
     */
    public Map<String, String> overrideSharedPreferences = new LinkedHashMap<>();
    public String processName;

    // Developer options
    public boolean disableRuntimeModdingOptions;
    /**
     * Plain text, not an enum, so any stored string is taken as it is.
     */
    public String facebookLoginBehavior = "DEFAULT";
    public String twitterLoginBehavior = "DEFAULT";
    public boolean googlePlayServicesWorkaround;
    public boolean hideFromClonedApps;
    public boolean hideGooglePlayServices;
    public boolean ignoreCrashes;
    public boolean ignoreUpdates;
    public boolean localActivities;
    public boolean localBroadcastsServices;
    public boolean mergeOriginalClassesDex;
    public boolean noKill;
    public boolean safeMode;
    public boolean skipNativeLibraries;

    // Launcher, automation, events
    public AutoStart autoStart = AutoStart.NO_CHANGE;
    public boolean disableAppDefaults;
    public boolean disableWakeLocks;
    public boolean disableWidgets;
    public boolean documentLaunchMode;
    public int fakeBatteryLevel;
    public boolean launchQuickSettingsTile;
    public boolean makeAssistApp;
    public boolean makeCameraApp;
    public boolean makeHomeApp;
    public boolean noBackgroundServices;
    public String openLinksWith;
    public boolean persistentApp;
    public boolean disableAccessibilityServices;
    public boolean requestAllPermissions;
    public boolean requestIgnoreBatteryOptimizations;
    public String secretDialerCode;
    public List<String> deviceLockDeviceIdentifiers;
    public boolean disableConnectivityChangeEvents;
    public boolean disableNewPictureVideoEvents;
    public boolean disableUsbAccessoryModeEvents;
    public boolean disableUsbHostModeEvents;
    /**
     * Each event field is its own JSON key holding a constant name such as "NONE".
     */
    public StartExitAction headphonesPluggedEventAction = StartExitAction.NONE;
    public StartExitAction headphonesUnpluggedEventAction = StartExitAction.NONE;
    public StartExitAction penButtonPressedEventAction = StartExitAction.NONE;
    public StartExitAction penDetachedEventAction = StartExitAction.NONE;
    public StartExitAction penInsertedEventAction = StartExitAction.NONE;
    public StartExitAction powerConnectedEventAction = StartExitAction.NONE;
    public StartExitAction powerDisconnectedEventAction = StartExitAction.NONE;

    // Camera, sound, media
    public AudioPlaybackCapture audioPlaybackCapture = AudioPlaybackCapture.NO_CHANGE;
    public boolean disableCameras;
    public boolean disableChromecastButton;
    public boolean disableHapticFeedback;
    public boolean fakeCamera;
    public boolean hideScreenMirroring;
    public String muteForTextOnScreen;
    public boolean muteMic;
    public boolean muteOnStart;
    public boolean startSound;
    public VolumeControlIndicator volumeControlIndicator = VolumeControlIndicator.NO_CHANGE;
    public VolumeRockerLocker volumeRockerLocker = VolumeRockerLocker.NO_CHANGE;

    // Keys, gestures, back
    public boolean backAlwaysFinishes;
    public List<String> blockActivitiesNames;
    public boolean bringAppToFrontNotification;
    public boolean confirmExit;
    public List<String> dismissableDialogs;
    /**
     * Each Action field and its Param string are stored as separate keys; the conversion does not
     * tie them together.
     */
    public Action fingerprintLongTapAction = Action.NONE;
    public String fingerprintLongTapActionParam;
    public Action fingerprintTapAction = Action.NONE;
    public String fingerprintTapActionParam;
    public boolean floatingBackButton;
    public Action longPressBackAction = Action.NONE;
    public String longPressBackActionParam;
    public boolean popupBlocker;
    public boolean pressBackAgainToExit;
    public Action shakeAction = Action.NONE;
    public String shakeActionParam;
    public ShakeSensitivity shakeSensitivity = ShakeSensitivity.MEDIUM;
    public Action volumeDownKeyAction = Action.NONE;
    public String volumeDownKeyActionParam;
    public Action volumeUpDownKeyAction = Action.NONE;
    public String volumeUpDownKeyActionParam;
    public Action volumeUpKeyAction = Action.NONE;
    public String volumeUpKeyActionParam;

    // Networking
    public boolean disableAllNetworking;
    public boolean disableBackgroundNetworking;
    public boolean disableClearTextNetworking;
    public boolean disableMobileData;
    public boolean disableNetworkingWithoutVpn;
    public boolean hideVpnConnection;
    public boolean hostsBlocker;
    public boolean socksProxy;
    public boolean trustAllCertificates;

    // Notifications and toasts
    public boolean blockAllNotifications;
    public String notificationFilter;
    public boolean blockAllToasts;
    public String toastFilter;
    public boolean toastPosition;
    public ToastDuration toastDuration = ToastDuration.NO_CHANGE;
    public boolean headsUpNotifications;
    public boolean localOnlyNotifications;
    public boolean noOngoingNotifications;
    public List<Category> notificationCategories = new ArrayList<>();
    public String singleNotificationCategory;
    public Integer notificationColor;
    public boolean notificationColorUseStatusBarColor;
    public boolean notificationTintStatusBarIcon;
    /**
     * Created here, so a fresh set never has it null. A stored set without the key keeps this
     * instance, while a stored null replaces it with null.
     */
    public NotificationLights defaultNotificationLights = new NotificationLights();
    public NotificationPriority notificationPriority = NotificationPriority.NO_CHANGE;
    public boolean notificationQuietTime;
    public String notificationQuietTimeStart = "22:00";
    public String notificationQuietTimeEnd = "07:00";
    public int notificationSnoozeTimeout;
    public NotificationSound notificationSound = NotificationSound.NO_CHANGE;
    public List<NotificationTextReplacement> notificationTextReplacements = new ArrayList<>();
    public int notificationTimeout;
    public NotificationVibration notificationVibration = NotificationVibration.NO_CHANGE;
    public NotificationVisibility notificationVisibility = NotificationVisibility.NO_CHANGE;
    public boolean removeNotificationActions;
    public boolean removeNotificationIcon;
    public boolean removeNotificationPeople;
    public boolean replaceNotificationIcon;
    public boolean showNotificationTime;
    public boolean simpleNotifications;

    // System, TV, watch
    public List<String> autoPressButtons;
    public Boolean autoRotate;
    public Boolean bluetoothState;
    /**
     * Boxed Float: null stays null, and a stored value goes through Number.floatValue when read.
     */
    public Float setBrightnessOnStart;
    public String setClipboardDataOnStart;
    public Integer interruptionFilter;
    public boolean flashlightWhileAppOpen;
    public boolean joystickPointer;
    public String taskerStartTaskName;
    public String taskerStopTaskName;
    public Boolean wifiState;
    public boolean enableTvVersion;
    public boolean leanbackLauncherSupport;
    public boolean leanbackBannerImage;
    public boolean markAsGame;
    public boolean makeWatchApp;
    public boolean disableWatchApp;

    /** A deep copy: lists, maps and nested objects are copied too. */
    @Override
    public Object clone() {
        try {
            // The JSON round trip builds every list, map and nested object anew. clone declares no
            // checked exceptions, so a JSONException is rethrown as IllegalStateException.
            return fromJson(toJson());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** All fields as JSON, in a readable form. */
    @Override
    public String toString() {
        try {
            // Indents by two spaces. If conversion fails, it falls back to Object's class-and-hash
            // text.
            return toJson().toString(2);
        } catch (JSONException e) {
            return super.toString();
        }
    }

    public JSONObject toJson() throws JSONException {
        // The cast holds because a CloneSettings instance falls through to the reflective branch
        // at the end of toJsonValue, which returns a JSONObject.
        return (JSONObject) toJsonValue(this);
    }

    public static CloneSettings fromJson(JSONObject json) throws JSONException {
        // Keys with no matching public field are ignored, because only the class's own fields are
        // looked up.
        return (CloneSettings) fromJsonValue(json, CloneSettings.class);
    }

    public static CloneSettings fromJson(String json) throws JSONException {
        // Malformed text fails here with JSONException before any field is set.
        return fromJson(new JSONObject(json));
    }

    private static Object toJsonValue(Object value) throws JSONException {
        // Null is written as JSONObject.NULL, so the key is present, and reading it back yields
        // null rather than the field default.
        if (value == null) {
            return JSONObject.NULL;
        } else if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        } else if (value instanceof String || value instanceof Boolean || value instanceof Number) {
            return value;
        } else if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object element : (Collection<?>) value) {
                array.put(toJsonValue(element));
            }
            return array;
        } else if (value instanceof Map) {
            // Keys are written with String.valueOf, so any key type ends up as text.
            JSONObject object = new JSONObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                object.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
            }
            return object;
        }
        // Any other object is walked through getFields: public fields only, inherited ones
        // included, static ones skipped. A non-public field is not stored.
        JSONObject object = new JSONObject();
        for (Field field : value.getClass().getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                try {
                    object.put(field.getName(), toJsonValue(field.get(value)));
                } catch (IllegalAccessException e) {
                    // Wrapped so that callers handle a single checked exception type.
                    throw new JSONException(e.toString());
                }
            }
        }
        return object;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object fromJsonValue(Object json, Type type) throws JSONException {
        // For a List<String> field the generic type is a ParameterizedType whose raw type is List;
        // for plain fields the type is already a Class.
        Class<?> raw = (Class<?>) (type instanceof ParameterizedType ? ((ParameterizedType) type).getRawType() : type);
        if (json == null || json == JSONObject.NULL) {
            return null;
        } else if (raw.isEnum()) {
            // The stored text must match a constant name exactly, case included.
            return Enum.valueOf((Class<Enum>) raw, (String) json);
        } else if (raw == String.class) {
            // Any JSON value is taken as its text, e.g. a stored 5 becomes "5".
            return json.toString();
        } else if (raw == boolean.class || raw == Boolean.class) {
            // Returned as stored; org.json yields a Boolean for JSON true and false.
            return json;
        } else if (raw == int.class || raw == Integer.class) {
            // Numbers are narrowed through Number, so a stored 2.7 read into an int field becomes
            // 2.
            return ((Number) json).intValue();
        } else if (raw == long.class || raw == Long.class) {
            return ((Number) json).longValue();
        } else if (raw == float.class || raw == Float.class) {
            return ((Number) json).floatValue();
        } else if (raw == double.class || raw == Double.class) {
            return ((Number) json).doubleValue();
        } else if (List.class.isAssignableFrom(raw)) {
            // The element type comes from the field's generic signature, e.g.
            // NotificationTextReplacement for notificationTextReplacements, and each element is
            // rebuilt through this method. An ArrayList is built whatever List type is declared.
            Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) json;
            List list = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                list.add(fromJsonValue(array.get(i), elementType));
            }
            return list;
        } else if (Map.class.isAssignableFrom(raw)) {
            // Index 1 picks the value type; keys stay the strings JSON gives.
            Type valueType = ((ParameterizedType) type).getActualTypeArguments()[1];
            JSONObject object = (JSONObject) json;
            Map map = new LinkedHashMap();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, fromJsonValue(object.get(key), valueType));
            }
            return map;
        }
        JSONObject object = (JSONObject) json;
        try {
            // Needs a public no-argument constructor. A class without one fails here with
            // NoSuchMethodException, rethrown as JSONException.
            Object result = raw.getConstructor().newInstance();
            for (Field field : raw.getFields()) {
                // Fields missing from older stored sets keep their defaults.
                if (!Modifier.isStatic(field.getModifiers()) && object.has(field.getName())) {
                    // Passes the generic type, so nested lists and maps keep their element types.
                    field.set(result, fromJsonValue(object.get(field.getName()), field.getGenericType()));
                }
            }
            return result;
        } catch (ReflectiveOperationException e) {
            throw new JSONException(e.toString());
        }
    }
}
