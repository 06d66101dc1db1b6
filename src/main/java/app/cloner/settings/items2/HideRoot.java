/*
 * Declares an experimental feature entry with no overrides and a help-page annotation. All
 * behaviour comes from BaseFeature under the key "hideRoot".
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.ExperimentalMarker;
import app.cloner.core.settings.base.HelpUrl;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;

@ExperimentalMarker
@Advanced
@HelpUrl("https://blog.example/2019/03/23/hide-root/")
@Hidden
public class HideRoot extends BaseFeature {

    public HideRoot() {
        super(R.drawable.ic_hash_back_24dp, R.string.label_hide_root, R.string.description_hide_root, "hideRoot");
    }
}
