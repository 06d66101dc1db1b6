/*
 * List setting for the clone's language whose choices are built, when the preference is created,
 * from the locales packed in the app's assets. Each locale tag becomes a key with a readable
 * label, preceded by an empty key for the default. Choosing any non-default entry shows a reminder
 * about enabling matching keyboard and speech languages.
 */
package app.clone.settings.feature;

import app.cloner.core.util.MapUtils;
import app.common.Logger;

import android.content.Context;
import android.content.DialogInterface;
import android.preference.Preference;
import android.text.TextUtils;

import com.appcloner.sni.R;
import com.ralralor.appcloner.fragment.MyDetailFragment;

import app.lib.dialog.InfoDialog;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.cloner.core.settings.base.Restricted;
import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.ItemHost;
import app.cloner.core.settings.base.BaseListPreference;

@Restricted
@Advanced
@Hidden
public class LanguagePref extends BaseListPreference {
    /**
     * Labels shown to the user, index-aligned with keys; both stay null until createPreference
     * runs.
     */
    public CharSequence[] values;
    public Object[] keys;

    public LanguagePref() {
        super(R.drawable.ic_translate_black_24dp, R.string.language, "language", null, 0);
    }

    @Override
    public Preference createPreference(ItemHost host) {
        Map<String, String> localeMap = new LinkedHashMap<>();
        // The cast sits outside the try, so a host of any other type fails here instead of being
        // logged.
        MyDetailFragment.DetailFragmentState state = (MyDetailFragment.DetailFragmentState) host;
        try {
            Context context = state.context;
            String[] locales = context.getResources().getAssets().getLocales();
            Map<String, String> map = new HashMap<>();
            for (String locale : locales) {
                // A tag is split at its first dash, or at its first underscore if it has no dash;
                // tags with neither, such as a bare language code, are skipped.
                int separator = locale.indexOf("-");
                if (separator == -1)
                    separator = locale.indexOf("_");
                if (separator != -1) {
                    String language = locale.substring(0, separator);
                    String country = locale.substring(separator + 1);
                    Locale parsed = new Locale(language, country);
                    // For example, pt-BR gives Locale("pt", "BR") and a label like Portuguese
                    // (Brazil), named in the default locale; pt-BR and pt_BR would be kept as two
                    // separate keys.
                    String displayName = parsed.getDisplayLanguage() + " (" + parsed.getDisplayCountry() + ")";
                    map.put(locale, displayName);
                }
            }
            // This is inserted first into the LinkedHashMap, so the default entry heads the list,
            // followed by the locale entries in the order the sorted map yields them.
            localeMap.put("", context.getString(R.string.default_));
            localeMap.putAll(MapUtils.sortByValue(map));
        } catch (Exception e) {
            Logger.error("LanguagePref", e);
        }
        // Both arrays are filled before delegating to the base class; if an exception was logged,
        // they hold only what reached localeMap, possibly nothing.
        keys = localeMap.keySet().toArray(new Object[0]);
        values = localeMap.values().toArray(new CharSequence[0]);
        return super.createPreference(host);
    }

    @Override
    public CharSequence getSummary() {
        if (!isActive())
            return null;
        return super.getSummary();
    }

    @Override
    public CharSequence[] getEntries() {
        return values;
    }

    @Override
    public Object[] getEntryValues() {
        return keys;
    }

    @Override
    public boolean onValueSelected(Object newValue, DialogInterface dialog) {
        // The empty default key skips the reminder; InfoDialog is given the key language_info and
        // a do not show again label.
        if (!TextUtils.isEmpty("" + newValue)) {
            new InfoDialog(context, "language_info", R.string.do_not_show_again).
                    setTitle(R.string.language).
                    setMessage(R.string.also_enable_keyboard_languages_and_text_to_speech_languages_for_it_to_have_any_effect).
                    setPositiveButton(android.R.string.ok, null).show();
        }
        return true;
    }
}
