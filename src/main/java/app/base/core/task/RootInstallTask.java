package app.base.core.task;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.widget.Toast;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.SettingsActivity;

import java.io.File;
import java.io.InputStream;

import org.apache.commons.io.IOUtils;

import app.common.Logger;

/**
 * Turns on installing through root: it asks {@code su} for root and checks the preference only
 * when {@code su} answers as root. Root is a host that is not here (no {@code su} where Android's
 * root tools put it): the task then refuses with a message and the preference stays off.
 */
public class RootInstallTask extends Thread {
    private static final String TAG = "RootInstallTask";
    private static final String[] SU_DIRS = {"/system/bin", "/system/xbin", "/sbin", "/su/bin", "/system/sbin", "/vendor/bin"};

    private final Activity activity;
    private final CheckBoxPreference preference;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RootInstallTask(Activity activity, CheckBoxPreference preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public void run() {
        final boolean root = hasRoot();
        handler.post(() -> {
            if (root) {
                preference.setChecked(true);
                if (activity instanceof SettingsActivity) {
                    ((SettingsActivity) activity).updateInstallAutomaticallyPreference();
                }
            } else {
                Toast.makeText(activity, R.string.root_access_not_available, Toast.LENGTH_LONG).show();
            }
        });
    }

    static boolean hasRoot() {
        if (findSu() == null) {
            return false;
        }
        try {
            Process process = new ProcessBuilder(findSu().getPath(), "-c", "id").redirectErrorStream(true).start();
            try (InputStream in = process.getInputStream()) {
                String output = IOUtils.toString(in, "UTF-8");
                return process.waitFor() == 0 && output.contains("uid=0");
            }
        } catch (Exception e) {
            Logger.warn(TAG, e);
            return false;
        }
    }

    /** The {@code su} binary in the places Android's root tools put it, or null. */
    static File findSu() {
        for (String dir : SU_DIRS) {
            File su = new File(dir, "su");
            if (su.isFile()) {
                return su;
            }
        }
        return null;
    }
}
