/*
 * Plain feature switch keyed preserveExpansionFiles; it supplies an icon, title, help text and
 * key, with no behavior of its own.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.SinceVersion;
import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

@SinceVersion("1.5.0")
public class PreserveExpansionFiles extends BaseFeature {
    public PreserveExpansionFiles() {
        super(R.drawable.ic_archive_alt_black_24dp, R.string.preserve_expansion_files__title, R.string.preserve_expansion_files__help, "preserveExpansionFiles");
    }
}
