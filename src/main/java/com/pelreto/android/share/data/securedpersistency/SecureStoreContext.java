/*
 * A context wrapper that redirects database lookups into the directory from
 * VaultUtils.getStoreDirectory. The requested name only picks that directory, because the file is
 * always databases/sfsecurestore.db, and missing parent folders are created first.
 */
package com.pelreto.android.share.data.securedpersistency;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;

public final class SecureStoreContext extends ContextWrapper {
    public SecureStoreContext(Context context) {
        super(context);
    }

    @Override  // android.content.ContextWrapper
    public final File getDatabasePath(String name) {
        File file = new File(VaultUtils.getStoreDirectory(this, name) + File.separator + "databases" + File.separator + "sfsecurestore.db");
        if(!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }

        return file;
    }
}
