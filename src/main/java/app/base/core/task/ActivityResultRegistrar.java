package app.base.core.task;

import android.preference.PreferenceManager;

/** A screen that hands its activity results to the listeners registered with it. */
public interface ActivityResultRegistrar {
    void addOnActivityResultListener(PreferenceManager.OnActivityResultListener listener);

    void removeOnActivityResultListener(PreferenceManager.OnActivityResultListener listener);
}
