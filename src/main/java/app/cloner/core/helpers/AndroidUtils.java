/*
 * Two small Android helpers: one builds a label whose first character is drawn as an inline
 * bitmap, the other passes its arguments unchanged to AccountManager's account chooser intent.
 */
package app.cloner.core.helpers;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import java.util.ArrayList;

public final class AndroidUtils {
    private AndroidUtils() {
    }

    /** The text after the icon; verticalAlignment is one of DynamicDrawableSpan's ALIGN_ values. */
    public static CharSequence textWithIcon(String text, Context context, Bitmap icon, int verticalAlignment) {
        // The two leading spaces give the image span a character to cover (index 0) and a gap
        // before the text; an empty text still yields the icon.
        SpannableString result = new SpannableString("  " + text);
        result.setSpan(new ImageSpan(context, icon, verticalAlignment), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return result;
    }

    /** The system's account chooser. */
    @SuppressWarnings("deprecation")
    public static Intent newChooseAccountIntent(Account selectedAccount, ArrayList<Account> allowableAccounts,
            String[] allowableAccountTypes, boolean alwaysPromptForAccount, String descriptionOverrideText,
            String addAccountAuthTokenType, String[] addAccountRequiredFeatures, Bundle addAccountOptions) {
        // This AccountManager overload is deprecated, hence the suppression above.
        return AccountManager.newChooseAccountIntent(selectedAccount, allowableAccounts, allowableAccountTypes,
                alwaysPromptForAccount, descriptionOverrideText, addAccountAuthTokenType,
                addAccountRequiredFeatures, addAccountOptions);
    }
}
