/*
 * Holds the media upload size chooser, a RadioGroup root with four RadioButtons. Inflating passes
 * the root to bind, which takes the root itself as the radio group and then finds the four buttons
 * by id in a fixed order. A missing button ends the lookup with a NullPointerException naming its
 * id, so a returned binding has no null fields.
 */
package com.sap.jam.android.databinding;

import androidx.viewbinding.ViewBindings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewbinding.ViewBinding;

import com.sap.jam.android.R;

public final class DialogMediaUploadSizeChooserBinding implements ViewBinding {
  private final RadioGroup rootView;

  /**
   * Same object as the root; bind sets it to the root cast to RadioGroup.
   */
  public final RadioGroup mesiaSizeRadioGroup;

  public final RadioButton radioBtnLarge;

  public final RadioButton radioBtnMedium;

  public final RadioButton radioBtnOriginal;

  public final RadioButton radioBtnSmall;

  private DialogMediaUploadSizeChooserBinding(RadioGroup rootView,
      RadioGroup mesiaSizeRadioGroup, RadioButton radioBtnLarge,
      RadioButton radioBtnMedium, RadioButton radioBtnOriginal,
      RadioButton radioBtnSmall) {
    this.rootView = rootView;
    this.mesiaSizeRadioGroup = mesiaSizeRadioGroup;
    this.radioBtnLarge = radioBtnLarge;
    this.radioBtnMedium = radioBtnMedium;
    this.radioBtnOriginal = radioBtnOriginal;
    this.radioBtnSmall = radioBtnSmall;
  }

  @Override
  public RadioGroup getRoot() {
    return rootView;
  }

  public static DialogMediaUploadSizeChooserBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogMediaUploadSizeChooserBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_media_upload_size_chooser, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogMediaUploadSizeChooserBinding bind(View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    missingId: {
      // Cast before any id is set; a root that is not a RadioGroup throws ClassCastException here,
      // and no missing-id path can be taken before id is assigned.
      RadioGroup mesiaSizeRadioGroup = (RadioGroup) rootView;

      id = R.id.radio_btn_large;
      RadioButton radioBtnLarge = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBtnLarge == null) {
        break missingId;
      }

      id = R.id.radio_btn_medium;
      RadioButton radioBtnMedium = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBtnMedium == null) {
        break missingId;
      }

      id = R.id.radio_btn_original;
      RadioButton radioBtnOriginal = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBtnOriginal == null) {
        break missingId;
      }

      id = R.id.radio_btn_small;
      RadioButton radioBtnSmall = (RadioButton) ViewBindings.findChildViewById(rootView, id);
      if (radioBtnSmall == null) {
        break missingId;
      }

      return new DialogMediaUploadSizeChooserBinding((RadioGroup) rootView, mesiaSizeRadioGroup,
          radioBtnLarge, radioBtnMedium, radioBtnOriginal, radioBtnSmall);
    }
    // For example, a layout with the large and medium buttons but no original button reports
    // R.id.radio_btn_original even if the small one is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
