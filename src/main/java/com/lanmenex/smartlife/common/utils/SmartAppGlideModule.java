package com.lanmenex.smartlife.common.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * THis annotation allows generated GlideApp class to pick up options.
 */
@GlideModule
public class SmartAppGlideModule extends AppGlideModule {

    /**
     * Disable manifest parsing to avoid adding similar modules twice.
     *
     * @return {@code false}.
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // The generated GlideApp then uses only this annotated module, without also loading
        // modules listed in the manifest.
        return false;
    }

}
