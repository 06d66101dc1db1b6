/*
 * Plain feature switch with an icon, title, help text and the key appDataExportImport; all click
 * and display handling comes from BaseFeature.
 */
package app.cloner.settings.options;

import app.cloner.core.settings.base.Advanced;
import app.cloner.core.settings.base.BaseFeature;
import app.cloner.core.settings.base.Hidden;
import app.cloner.core.settings.base.SinceVersion;

import com.appcloner.sni.R;

@SinceVersion("1.4.6")
@Advanced
@Hidden
public class AppDataExportImport extends BaseFeature {
    public AppDataExportImport() {
        super(R.drawable.ic_import_export_black_24dp, R.string.app_data_exportimport__title, R.string.app_data_exportimport__help, "appDataExportImport");
    }
}
