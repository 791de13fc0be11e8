package com.sap.jam.android.integration.glide;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * A GlideUrl for an address of the app's server, loaded through the app's own client (see
 * JamUrlLoader). The address is used, and cached, exactly as given.
 */
public class FixedGlideUrl extends GlideUrl {

    public FixedGlideUrl(String url) {
        super(url);
    }
}
