/*
 * Declares an on/off feature, with icon, title and info text, for the skipNativeLibraries settings
 * key.
 */
package app.settings.options;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

public class SkipNativeLibrariesOption extends BaseFeature {

    public SkipNativeLibrariesOption() {
        super(R.drawable.ic_library_shelves, R.string.skip_native_libraries, R.string.skip_native_libraries_info, "skipNativeLibraries");
    }
}
