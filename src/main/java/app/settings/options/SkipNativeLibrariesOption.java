package app.settings.options;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

public class SkipNativeLibrariesOption extends BaseFeature {

    public SkipNativeLibrariesOption() {
        // Shows merge_original_classes_dex_info as its description, so edits there affect both
        // options.
        super(R.drawable.ic_library_shelves, R.string.skip_native_libraries, R.string.merge_original_classes_dex_info, "skipNativeLibraries");
    }
}
