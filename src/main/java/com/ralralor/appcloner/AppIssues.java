package com.ralralor.appcloner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.appcloner.sni.R;

/**
 * Known cloning problems of apps, and the user's reports of new ones.
 */
public class AppIssues {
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
}
