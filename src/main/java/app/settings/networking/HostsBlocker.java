/*
 * Entry for the hosts blocker, inactive while all networking is disabled. Opening it shows the
 * hosts blocker dialog whatever the current value, passing the settings and the host fragment's
 * asset provider. There is no API check and no call to the inherited handling, so the dialog alone
 * changes the values.
 */
package app.settings.networking;

import app.cloner.settings.dialogs.HostsBlockerDialog;
import app.cloner.core.settings.base.ActivityTarget;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ReceiverActions;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment.DetailFragmentState;

/**
 * The receivers and the activity are named by string, so the compiler does not check them;
 * renaming those classes means updating these strings.
 */
@ReceiverActions({
        "com.ralralor.appcloner.classes.HostsBlocker$ContentReceiver",
        "com.ralralor.appcloner.classes.HostsBlocker$AllowReceiver",
        "com.ralralor.appcloner.classes.HostsBlocker$BlockReceiver",
        "com.ralralor.appcloner.classes.HostsBlocker$IgnoreReceiver",
        "com.ralralor.appcloner.classes.HostsBlocker$CancelReceiver"
})
@ActivityTarget("com.ralralor.appcloner.classes.HostsBlocker$HostsBlockerActivity")
@SinceVersion("1.5.26")
@Advanced
@HelpUrl("https://blog.example/2019/02/08/hosts-blocker/")
@Hidden
public class HostsBlocker extends BaseFeature {

    public HostsBlocker() {
        super(R.drawable.ic_security_network_black_24dp, R.string.hosts_blocker, R.string.hosts_blocker_summary,
                "hostsBlocker");
    }

    @Override
    public boolean isEnabled() {
        return !settings.disableAllNetworking;
    }

    @Override
    public void onOpenSettingsDialog() {
        // The cast throws ClassCastException if host is any other type.
        DetailFragmentState fragmentState = (DetailFragmentState) host;
        // The dialog reads and writes the clone's assets through the owner's provider. The item is
        // refreshed on dismiss because the dialog changes the settings itself.
        new HostsBlockerDialog(context, settings, fragmentState.fragment.getAssetProvider())
                .setOnDismissListener(dialog -> notifyChanged()).show();
    }
}
