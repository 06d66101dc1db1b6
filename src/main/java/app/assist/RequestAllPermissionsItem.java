/*
 * Boolean toggle bound to the requestAllPermissions setting, annotated as downloadable and needing
 * root, with no behaviour of its own beyond the base class.
 */
package app.assist;

import com.appcloner.sni.R;

import app.cloner.core.settings.base.BooleanItem;
import app.cloner.core.settings.base.Downloadable;
import app.cloner.core.settings.base.ListItem;
import app.cloner.core.settings.base.RootRequired;

@ListItem
@Downloadable
@RootRequired
public class RequestAllPermissionsItem extends BooleanItem {

    public RequestAllPermissionsItem() {
        super(R.drawable.ic_security_black_24dp,
                R.string.request_all_permissions_title,
                R.string.request_all_permissions_summary,
                "requestAllPermissions");
    }
}
