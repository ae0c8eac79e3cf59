// Replacement for AndroidAutoSize (not served): the design width (manifest meta-data design_width_in_dp) and what is left unadapted.
package me.jessyan.autosize;

import me.jessyan.autosize.external.ExternalAdaptManager;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    private boolean customFragment;
    int designWidthInDp;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    /** Whether fragments may carry their own adaptation. */
    public AutoSizeConfig setCustomFragment(boolean customFragment) {
        this.customFragment = customFragment;
        return this;
    }

    public boolean isCustomFragment() {
        return customFragment;
    }
}
