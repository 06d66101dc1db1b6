package app.clone.dialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.appcloner.sni.R;

/**
 * A dialog with a title and a message in its content view, an OK button, and a Help button that
 * opens the help page when there is one.
 */
public class MessageDialog extends AlertDialog.Builder {
    public final View contentView;

    public MessageDialog(Context context, int titleResId, int messageResId, String helpUrl) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.message_dialog, null);
        ((TextView) contentView.findViewById(R.id.message)).setText(messageResId);
        setTitle(titleResId);
        setView(contentView);
        setNegativeButton(android.R.string.ok, null);
        if (helpUrl != null) {
            setNeutralButton(R.string.help, (dialog, which) ->
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(helpUrl))));
        }
    }
}
