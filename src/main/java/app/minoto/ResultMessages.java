package app.minoto;

import app.ui.dialogs.DialogHelper;

/**
 * What the app lists do when a background job of theirs ends (posted to the UI thread).
 */
public final class ResultMessages {
    /** The zip to share is ready and handed on: the "saving" snackbar goes. */
    public static final Runnable ZIP_COMPLETE = DialogHelper::dismissSnackbar;

    private ResultMessages() {
    }
}
