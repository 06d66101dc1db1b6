/*
 * Dialog entry for a secret dialer code, active when the stored code is not blank. When set, the
 * summary shows the code itself; otherwise it shows a generic hint.
 */
package app.assist;

import app.cloner.settings.dialogs.SecretDialerDialog;

import com.appcloner.sni.R;

import org.apache.commons.lang3.StringUtils;

import app.cloner.core.settings.base.Blog;
import app.cloner.core.settings.base.DialogItem;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;

@ListItem
@RootRequired
@Blog("https://blog.example/2019/01/22/secret-dialer-code/")
public class SecretDialerCodeItem extends DialogItem {

    public SecretDialerCodeItem() {
        super(R.drawable.ic_dialpad_black_24dp,
                R.string.secret_dialer_code_title);
    }

    @Override
    public CharSequence getSummary() {
        return isActive()
                ? settings.secretDialerCode
                : context.getString(R.string.secret_dialer_code_summary);
    }

    @Override
    public Boolean isActive() {
        // StringUtils.isBlank treats null, empty and whitespace-only strings as unset, so a code
        // of only spaces leaves the row inactive.
        return !StringUtils.isBlank(settings.secretDialerCode);
    }

    @Override
    public void showDialog() {
        new SecretDialerDialog(context, settings)
                .setOnDismissListener(di -> refresh())
                .show();
    }
}
