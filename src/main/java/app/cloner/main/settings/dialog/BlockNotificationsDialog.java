package app.cloner.main.settings.dialog;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;

import com.appcloner.sni.R;
import com.ralralor.appcloner.CloneSettings;

import app.lib.ViewUtils;

/**
 * Blocks all notifications, or those whose text holds a word of the filter (words separated by
 * commas). While all are blocked the filter is not needed and is greyed out. OK stores both;
 * cancel leaves them.
 */
public class BlockNotificationsDialog extends AlertDialog.Builder {
    public final CheckBox blockAll;
    public final EditText filter;

    public BlockNotificationsDialog(Context context, CloneSettings settings) {
        this(context, R.string.pref_title_block_notifications, R.string.block_all_notifications,
                settings.blockAllNotifications, settings.notificationFilter);
        setPositiveButton(android.R.string.ok, (dialog, which) -> {
            settings.blockAllNotifications = blockAll.isChecked();
            settings.notificationFilter = getFilter();
        });
    }

    /** The dialog with its title, the text of the block-all box and the stored values. */
    BlockNotificationsDialog(Context context, int titleId, int blockAllTextId, boolean all, String filterText) {
        super(context);
        blockAll = new AppCompatCheckBox(context);
        blockAll.setText(blockAllTextId);
        filter = new AppCompatEditText(context);
        filter.setHint(R.string.filter_hint);
        filter.setText(filterText);
        blockAll.setOnCheckedChangeListener((v, isChecked) -> filter.setEnabled(!isChecked));
        blockAll.setChecked(all);
        filter.setEnabled(!all);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        ViewUtils.setPaddingDp(layout, 20);
        layout.addView(blockAll);
        layout.addView(filter);
        setTitle(titleId);
        setView(layout);
        setNegativeButton(android.R.string.cancel, null);
    }

    /** The filter as typed, trimmed; null when empty. */
    public String getFilter() {
        String text = filter.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }
}
