// Stand-in for AndroidAutoSize's AutoSizeConfig (me.jessyan.autosize), which no registry serves: the global
// settings holder; only the units settings are used, and they are kept in the UnitsManager.
package me.jessyan.autosize;

import me.jessyan.autosize.unit.UnitsManager;

/**
 * Only holds settings here, and nothing reads them, unlike AndroidAutoSize, which rescales display
 * metrics from them.
 */
public final class AutoSizeConfig {
    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();
    private final UnitsManager unitsManager = new UnitsManager();

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public UnitsManager getUnitsManager() {
        return unitsManager;
    }
}
