/*
 * A hidden, advanced list setting stored under "audioPlaybackCapture", whose choices are the
 * CloneSettings.AudioPlaybackCapture values labelled from a string array. Its summary is a fixed
 * string rather than the chosen value. Applying it opens the list dialog unless the device is too
 * old.
 */
package app.features;

import app.ui.dialogs.DialogHelper;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseListPreference;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

import android.content.DialogInterface;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

@SinceVersion("1.5.23")
@Advanced
@Hidden
public class AudioPlaybackCapture extends BaseListPreference {
    public AudioPlaybackCapture() {
        super(R.drawable.ic_record_rec, R.string.audio_playback_capture_title, "audioPlaybackCapture", CloneSettings.AudioPlaybackCapture.values(), R.array.AUDIOPLAYBACKCAPTURE_DESCRIPTION);
    }

    @Override
    public CharSequence getSummary() {
        return context.getString(R.string.audio_playback_capture_summary);
    }

    @Override
    public void applyFeature() {
        // Audio playback capture needs Android 10 or later
        if (!isActive() && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // The choice is blocked with a message only when the setting is inactive and the
            // device is below Android 10. An already active setting still opens the dialog on any
            // version.
            DialogHelper.showMessage(new AlertDialog.Builder(context).setTitle(R.string.audio_playback_capture_title),
                    context.getString(R.string.api_requirement_message, "10"), android.R.string.ok, null);
        } else {
            // The cast selects the showDialog overload that takes a click listener, and passes
            // none.
            this.showDialog((DialogInterface.OnClickListener) null);
        }
    }
}
