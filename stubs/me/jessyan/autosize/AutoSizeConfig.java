// Stand-in for AndroidAutoSize (me.jessyan.autosize): the settings the adaptation reads.
package me.jessyan.autosize;

import android.content.res.Resources;

import me.jessyan.autosize.external.ExternalAdaptManager;

/** Holds the display's own density, taken before any adaptation, and the design size pages adapt to. */
public final class AutoSizeConfig {
    private static AutoSizeConfig instance;

    private final float initDensity = Resources.getSystem().getDisplayMetrics().density;
    private final ExternalAdaptManager externalAdaptManager = new ExternalAdaptManager();
    /** The design width in dp of the pages that adapt through the global call (the screens here are drawn for 375 dp). */
    private float designWidthInDp = 375f;

    public static synchronized AutoSizeConfig getInstance() {
        if (instance == null) instance = new AutoSizeConfig();
        return instance;
    }

    public float getInitDensity() {
        return initDensity;
    }

    public ExternalAdaptManager getExternalAdaptManager() {
        return externalAdaptManager;
    }

    public float getDesignWidthInDp() {
        return designWidthInDp;
    }

    public AutoSizeConfig setDesignWidthInDp(float designWidthInDp) {
        this.designWidthInDp = designWidthInDp;
        return this;
    }
}
