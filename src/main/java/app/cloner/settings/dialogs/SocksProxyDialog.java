package app.cloner.settings.dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

/** Explains the SOCKS proxy before it is turned on; OK turns it on, cancel leaves it off. */
public class SocksProxyDialog extends AlertDialog.Builder {

    public SocksProxyDialog(Context context, CloneSettings settings) {
        super(context);
        setTitle(R.string.socks_proxy);
        setMessage(R.string.socks_proxy_message);
        setNegativeButton(android.R.string.cancel, null);
        setPositiveButton(R.string.turn_on, (dialog, which) -> settings.socksProxy = true);
    }
}
