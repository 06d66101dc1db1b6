/*
 * Builds an alert dialog for a feature. A MainActivity context gets a positive button that calls
 * its showUpgrade. Unless Config disables it, the dialog also shows a hint line whose placeholder
 * is replaced with a clickable link.
 */
package app.dialog;

import app.base.core.feature.model.Feature;
import app.base.core.feature.model.FeatureInfo;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.appcloner.sni.R;
import com.ralralor.appcloner.Config;
import com.ralralor.appcloner.activity.MainActivity;

/**
 * Dialog shown for a feature, with an optional hint linking to the test app.
 */
public class TestAppDialog extends BaseAlertDialog {
    public TestAppDialog(Context context, int titleResId, int messageResId, String proFeatureDescription) {
        super(context, titleResId, messageResId, proFeatureDescription);

        if (context instanceof MainActivity) {
            // Only a MainActivity context gets this button, because the click casts the context to
            // call showUpgrade.
            setPositiveButton(2131886828, (dialog, which) -> ((MainActivity) context).showUpgrade());
        }
    }

    public TestAppDialog(Context context, Feature feature) {
        // The description is null when the feature class has no FeatureInfo annotation; otherwise
        // only the first element of its value array is used.
        this(context, feature.titleResId, 2131887195,
                feature.getClass().getAnnotation(FeatureInfo.class) == null ? null :
                feature.getClass().getAnnotation(FeatureInfo.class).value()[0]);

        if (!Config.CURRENT.disableTestApp) {
            TextView testAppMessageView = (TextView) contentView.findViewById(R.id.test_app_message);
            testAppMessageView.setVisibility(View.VISIBLE);
            // The text is set from the resource first so getText returns the template that still
            // holds the placeholder; the link movement method makes the inserted link clickable.
            testAppMessageView.setText(2131887197);
            testAppMessageView.setMovementMethod(LinkMovementMethod.getInstance());
            testAppMessageView.setText(TextUtils.replace(testAppMessageView.getText(),
                    new String[] {"{{TEST_APP}}"}, new CharSequence[] {
                            Html.fromHtml("https://group.example/test-app") }));
        }
    }
}
