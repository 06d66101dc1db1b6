/*
 * Declares a feature entry marked experimental, with no overrides. BaseFeature provides all
 * behaviour beyond the icon, label, description resource and key "flushLogcatBufferOnExit".
 */
package app.cloner.settings.items2;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.ExperimentalMarker;
import app.cloner.core.settings.base.Hidden;

import com.appcloner.sni.R;

@ExperimentalMarker
@Advanced
@Hidden
public class FlushLogcatBufferOnExit extends BaseFeature {

    public FlushLogcatBufferOnExit() {
        super(R.drawable.ic_flush_black_24dp, R.string.label_flush_logcat_buffer_on_exit, R.string.description_flush_logcat_buffer_on_exit, "flushLogcatBufferOnExit");
    }
}
