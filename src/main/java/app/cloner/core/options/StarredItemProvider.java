package app.cloner.core.options;

import java.util.List;

import app.cloner.core.settings.base.ToggleSetting;

/** Gives the items that can be starred. */
public interface StarredItemProvider {
    List<ToggleSetting> getItems();
}
