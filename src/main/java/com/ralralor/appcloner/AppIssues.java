package com.ralralor.appcloner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.appcloner.sni.R;

import java.util.Collection;
import java.util.EnumSet;
import java.util.Set;

/**
 * Known cloning problems of apps, and the user's reports of new ones.
 */
public class AppIssues {
    /** A known problem of clones of an app. */
    public enum Issue {
        MUST_KEEP_APP_LABEL(R.string.issue_must_keep_app_label),
        NO_PUSH_NOTIFICATIONS(R.string.issue_no_push_notifications),
        NO_GOOGLE_SIGN_IN(R.string.issue_no_google_sign_in),
        NO_IN_APP_PURCHASES(R.string.issue_no_in_app_purchases),
        CLONING_NOT_POSSIBLE(R.string.issue_cloning_not_possible);

        private final int labelResId;

        Issue(int labelResId) {
            this.labelResId = labelResId;
        }

        public int getLabelResId() {
            return labelResId;
        }
    }

    private static AppIssues sInstance;

    private AppIssues() {
    }

    public static synchronized AppIssues getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AppIssues();
        }
        return sInstance;
    }

    /** Opens a message, to send with an app of the user's choice, naming the app and its version. */
    public void onReportIssue(Activity activity, ApplicationInfo ai) throws Exception {
        PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(ai.packageName, 0);
        CharSequence label = ai.loadLabel(activity.getPackageManager());
        String subject = activity.getString(R.string.report_issue_subject, label);
        String text = activity.getString(R.string.report_issue_text, label, ai.packageName,
                packageInfo.versionName, packageInfo.getLongVersionCode());
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, subject)
                .putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, activity.getText(R.string.report_issue)));
    }

    /** The known issues of the app (from Config.CURRENT.appIssues, by package, for every version); null for none. */
    public Set<Issue> getIssues(String packageName, int versionCode) {
        Collection<String> names = Config.CURRENT.appIssues != null ? Config.CURRENT.appIssues.get(packageName) : null;
        if (names == null) {
            return null;
        }
        Set<Issue> issues = EnumSet.noneOf(Issue.class);
        for (String name : names) {
            issues.add(Issue.valueOf(name));
        }
        return issues;
    }

    /** The configured text about the app's problems, with %s as its name; empty for none. */
    public String getKnownProblemsString(String packageName, int versionCode, String appName) {
        String text = Config.CURRENT.knownProblems != null ? Config.CURRENT.knownProblems.get(packageName) : null;
        return text != null ? text.replace("%s", appName) : "";
    }

    /** Whether clones of the app cannot work at all. */
    public boolean disallowCloning(String packageName, int versionCode) {
        Set<Issue> issues = getIssues(packageName, versionCode);
        return issues != null && issues.contains(Issue.CLONING_NOT_POSSIBLE);
    }
}
