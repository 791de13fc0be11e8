/*
 * Binds the activity_qrcode_instruction layout: a RelativeLayout root with two LinearLayout
 * instruction blocks and a next Button, all required. inflate creates the view tree and passes it
 * to bind, which searches for each child by id in a fixed order. bind constructs the binding only
 * once all three are found; otherwise it throws with the resource name of the first missing id.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class ActivityQrcodeInstructionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout instruction1;

  @NonNull
  public final LinearLayout instruction2;

  @NonNull
  public final Button nextButton;

  private ActivityQrcodeInstructionBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout instruction1, @NonNull LinearLayout instruction2,
      @NonNull Button nextButton) {
    this.rootView = rootView;
    this.instruction1 = instruction1;
    this.instruction2 = instruction2;
    this.nextButton = nextButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrcodeInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment, so no container supplies layout
    // params for the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrcodeInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_qrcode_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrcodeInstructionBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is instruction1, instruction2, next_button, and id holds the id being searched
    // at each step. If instruction2 is missing, the break leaves id at R.id.instruction2 and the
    // message names it.
    missingId: {
      id = R.id.instruction1;
      LinearLayout instruction1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (instruction1 == null) {
        break missingId;
      }

      id = R.id.instruction2;
      LinearLayout instruction2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (instruction2 == null) {
        break missingId;
      }

      id = R.id.next_button;
      Button nextButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      return new ActivityQrcodeInstructionBinding((RelativeLayout) rootView, instruction1,
          instruction2, nextButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
