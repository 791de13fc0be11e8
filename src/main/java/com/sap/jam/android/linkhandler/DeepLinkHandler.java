/*
 * Classifies a URL with HybridLinkParser, then either passes the type, its parameters and the
 * original URL to HybridNavigation, or shows an alert with one OK button when the parser returns
 * NOT_HANDLED. A null URL does nothing.
 */
package com.sap.jam.android.linkhandler;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;

import java.util.Map;

public final class DeepLinkHandler {
  public static final DeepLinkHandler INSTANCE = new DeepLinkHandler();

  private DeepLinkHandler() {
  }

  public static final void parseUrl(@NonNull final Context context, @Nullable final String url) {
    if (url != null) {
      final Pair<HybridLinkType, Map<String, String>> linkParams = HybridLinkParser.parse(url);

      if (linkParams.first == HybridLinkType.NOT_HANDLED) {
        final Dialog dialog =
            GuiUtility.applyDialogCustomColors(
                context,
                new AlertDialog.Builder(context)
                    .setMessage(R.string.unable_to_navigate_to_url)
                    .setNegativeButton(android.R.string.ok, null)
                    .create());
        dialog.show();
      } else {
        // EXTERNAL results also arrive here; NOT_HANDLED is the only type stopped above.
        HybridNavigation.launchLink(context, linkParams, url);
      }
    }
  }
}
