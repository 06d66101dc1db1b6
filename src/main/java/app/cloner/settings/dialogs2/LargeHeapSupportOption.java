/*
 * Declares a hidden on/off clone feature with a memory icon, title and info text, which
 * BaseFeature binds to the settings key largeHeapSupport.
 */
package app.cloner.settings.dialogs2;

import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.4.14")
@Hidden
public class LargeHeapSupportOption extends BaseFeature {

    public LargeHeapSupportOption() {
        super(R.drawable.ic_memory_black_24dp, R.string.large_heap_support, R.string.large_heap_support_info, "largeHeapSupport");
    }
}
