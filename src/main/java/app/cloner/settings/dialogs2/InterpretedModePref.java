/*
 * Plain on/off settings item that passes the key interpretedMode to BaseFeature, with every
 * behaviour inherited from it.
 */
package app.cloner.settings.dialogs2;

import app.cloner.core.settings.base.BaseFeature;

import com.appcloner.sni.R;

public class InterpretedModePref extends BaseFeature {
    public InterpretedModePref() {
        super(R.drawable.ic_code_black_24dp, R.string.interpreted_mode, R.string.allows_to_instantiate_activities_child_fragments_and_dialogs_through_java_reflection,
                "interpretedMode");
    }
}
