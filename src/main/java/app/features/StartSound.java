/*
 * A hidden, advanced feature backed by a sound file. Enabling it opens a picker for mp3 or ogg
 * files, copies the chosen file into the clone's START_SOUND asset, and only then sets
 * settings.startSound. Disabling deletes that asset and hands over to the base class. The picker
 * result arrives through a one-shot listener registered on MainActivity before the picker is
 * launched.
 */
package app.features;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.Hidden;
import app.common.DocumentPicker;
import app.common.Logger;
import app.cloner.core.assets.AssetProvider;
import app.ui.dialogs.DialogHelper;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.appcloner.sni.R;
import com.ralralor.appcloner.activity.MainActivity;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import java.io.InputStream;
import java.io.OutputStream;

import org.apache.commons.io.IOUtils;

@SinceVersion("1.5.30")
@Advanced
@Hidden
public class StartSound extends BaseFeature
{
    // Request code for the sound file picker
    public static final int REQUEST_CODE = StartSound.class.hashCode() & 0xFFFF;

    public StartSound()
    {
        super(R.drawable.ic_play_black, R.string.start_sound_title, 0, "startSound");
    }

    @Override
    public void applyFeature()
    {
        if (!settings.startSound)
        {
            MainActivity activity = MainActivity.getInstance();
            // The listener is registered before pickFile is called, so it is in place when the
            // picker's result comes back.
            activity.addActivityResultListener(new PreferenceManager.OnActivityResultListener()
            {
                @Override
                public boolean onActivityResult(int requestCode, int resultCode, Intent intent)
                {
                    // The listener removes itself on the first result it sees, even one with a
                    // different request code, so it handles at most one result.
                    activity.removeActivityResultListener(this);

                    if (requestCode == REQUEST_CODE)
                    {
                        // A cancelled pick still returns true below and leaves settings.startSound
                        // false.
                        if (resultCode == Activity.RESULT_OK)
                        {
                            try
                            {
                                InputStream is = null;
                                OutputStream os = null;
                                try
                                {
                                    // Copy the picked sound into the clone's assets
                                    is = DocumentPicker.openInputStream(context, intent);
                                    // Either stream may fail to open. The finally block closes
                                    // whichever one was opened, since closeQuietly ignores null.
                                    os = ((MyDetailFragment.DetailFragmentState) host).getFragment().getAssetProvider().getOutputStream(AssetProvider.AssetNames.START_SOUND);
                                    IOUtils.copy(is, os);
                                }
                                finally
                                {
                                    IOUtils.closeQuietly(os);
                                    IOUtils.closeQuietly(is);
                                }
                                // The flag is set only after the copy completes, so a failed copy
                                // leaves the feature off and shows a snackbar instead.
                                settings.startSound = true;
                                onSettingChanged();
                            }
                            catch (Exception e)
                            {
                                Logger.error("StartSound", e);
                                DialogHelper.showSnackbar(activity, R.string.failed_to_pick_file_message, false);
                            }
                        }

                        // true marks this request code's result as handled, and false is returned
                        // for any other code.
                        return true;
                    }

                    return false;
                }
            });

            // The picker offers only the mp3 and ogg extensions, under the feature's title.
            DocumentPicker.pickFile(activity, REQUEST_CODE, R.string.start_sound_title, "mp3", "ogg");
        }
        else
        {
            ((MyDetailFragment.DetailFragmentState) host).getFragment().getAssetProvider().deleteAsset(AssetProvider.AssetNames.START_SOUND);
            // The asset is deleted before the base step runs. super.applyFeature is reached only
            // on this disabling branch, because the enabling branch sets the flag itself.
            super.applyFeature();
        }
    }

}
