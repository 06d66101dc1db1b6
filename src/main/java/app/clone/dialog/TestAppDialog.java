/*
 * Message dialog about a toggle setting that offers a test app. The first constructor supplies the
 * setting's title, a fixed message and the help URL from its HelpUrl annotation, then, unless
 * Config disables it, shows extra text with a clickable link. The second adds a positive button
 * that calls back into MainActivity when the context is one.
 */
package app.clone.dialog;

import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.ToggleSetting;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ralralor.appcloner.Config;
import com.ralralor.appcloner.activity.MainActivity;

public class TestAppDialog extends MessageDialog {
    public TestAppDialog(final Context context, final ToggleSetting toggleSetting) {
        this(context, toggleSetting.titleResId, 2131887195, getHelpUrl(toggleSetting));

        final TextView textView = (TextView) contentView.findViewById(2131362036);
        // The placeholder is replaced by an HTML link after the text is set, and
        // LinkMovementMethod makes that link respond to taps.
        if (!Config.CURRENT.disableTestApp) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(2131887197);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            // replace the {{TEST_APP}} placeholder with a link
            textView.setText(TextUtils.replace(textView.getText(), new String[]{"{{TEST_APP}}"},
                    new CharSequence[]{Html.fromHtml("<a href=\"https://docs.example/document/test-app/edit\">https://docs.example/document/test-app/edit</a>")}));
        }
    }

    public TestAppDialog(final Context context, final int titleResource, final int messageResource, final String helpUrl) {
        super(context, titleResource, messageResource, helpUrl);

        if (context instanceof MainActivity) {
            setPositiveButton(2131886828, (dialog, which) -> {
                ((MainActivity) context).handleDialogAction();
            });
        }
    }

    private static String getHelpUrl(ToggleSetting toggleSetting) {
        final HelpUrl helpUrlAnnotation = toggleSetting.getClass().getAnnotation(HelpUrl.class);
        // Only the first annotation value is used; settings without the annotation pass null.
        return helpUrlAnnotation != null ? helpUrlAnnotation.value()[0] : null;
    }
}
