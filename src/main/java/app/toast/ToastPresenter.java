/*
 * Shows a fixed text as a short toast.
 */
package app.toast;

import android.widget.Toast;

public class ToastPresenter {
    public static void show() {
        // Toast.makeText needs a thread with a Looper.
        Toast.makeText(ContextProvider.getContext(), "ᴀᴘᴘ ᴄʟᴏɴᴇʀ ꜱɴɪ - ᴍᴏᴅ Ѳ❽❻", Toast.LENGTH_SHORT).show();
    }
}
