/*
 * Action entry for a custom welcome message stored as HTML in settings.welcomeMessageHtml.
 * showDialog keeps the open WelcomeMessageDialog in welcomeDialog, so loadHtmlFromIntent can later
 * put HTML from an Intent's "html" extra into that dialog's content.
 */
package app.clone.settings.feature;

import app.cloner.core.settings.base.ActionFeature;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.SinceVersion;
import app.cloner.settings.dialogs.WelcomeMessageDialog;
import app.common.Logger;

import android.content.Intent;
import android.text.TextUtils;

import com.appcloner.sni.R;

@Hidden
@Advanced
@SinceVersion("1.4.12")
@Restricted
public class WelcomeMessageFeature extends ActionFeature {
	/**
	 * Masked to the low 16 bits, which gives a request code in 0..65535.
	 */
	public static final int welcomeRequestCode = WelcomeMessageFeature.class.hashCode() & 0xffff;
	public WelcomeMessageDialog welcomeDialog;

	public WelcomeMessageFeature() {
		super(R.drawable.ic_info_outline_black_24dp, R.string.welcome_message_title);
	}

	public void loadHtmlFromIntent(Intent intent) {
		// Any failure here, such as welcomeDialog still being null because showDialog has not run,
		// is logged instead of thrown.
		try {
			welcomeDialog.content.html = intent.getStringExtra("html");
		} catch (Exception e) {
			Logger.error("WelcomeMessageFeature", e);
		}
	}

	@Override
	public CharSequence getSummary() {
		return context.getString(R.string.custom_welcome_message);
	}

	@Override
	public Boolean isActive() {
		return !TextUtils.isEmpty(settings.welcomeMessageHtml);
	}

	@Override
	public void showDialog() {
		welcomeDialog = new WelcomeMessageDialog(fragment, settings);
		welcomeDialog.setOnDismissListener(d -> update()).show();
	}
}
