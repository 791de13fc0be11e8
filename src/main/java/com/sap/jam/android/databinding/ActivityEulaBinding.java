/*
 * Binds the activity_eula layout, whose LinearLayoutCompat root contains accept and decline
 * buttons and a WebView. bind resolves the three children by id in that order and builds the
 * binding only when all are present. The inflate overloads create the tree and delegate to bind.
 */
package com.sap.jam.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sap.jam.android.R;

@SuppressWarnings("unchecked")
public final class ActivityEulaBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnEulaAccept;

  @NonNull
  public final Button btnEulaDecline;

  @NonNull
  public final WebView wvEula;

  private ActivityEulaBinding(@NonNull LinearLayoutCompat rootView, @NonNull Button btnEulaAccept,
      @NonNull Button btnEulaDecline, @NonNull WebView wvEula) {
    this.rootView = rootView;
    this.btnEulaAccept = btnEulaAccept;
    this.btnEulaDecline = btnEulaDecline;
    this.wvEula = wvEula;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEulaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here; attaching is done by hand below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_eula, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEulaBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block leaves id pointing at the first missing view; if only the decline
    // button is absent, id holds R.id.btnEulaDecline.
    missingId: {
      id = R.id.btnEulaAccept;
      Button btnEulaAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnEulaAccept == null) {
        break missingId;
      }

      id = R.id.btnEulaDecline;
      Button btnEulaDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnEulaDecline == null) {
        break missingId;
      }

      id = R.id.wvEula;
      WebView wvEula = ViewBindings.findChildViewById(rootView, id);
      if (wvEula == null) {
        break missingId;
      }

      return new ActivityEulaBinding((LinearLayoutCompat) rootView, btnEulaAccept, btnEulaDecline,
          wvEula);
    }
    // Turns the numeric id into its resource name so the exception message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
