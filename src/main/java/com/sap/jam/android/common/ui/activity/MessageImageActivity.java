/*
 * Shows a single message image. onCreate builds the OData URL for the image id taken from the
 * intent, using the authenticator's root URI, and places an ImageFragment for that URL in
 * R.id.content_frame.
 */
package com.sap.jam.android.common.ui.activity;

import android.graphics.Color;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.Constant;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.group.content.ui.kt.ImageFragment;
import com.sap.jam.android.net.auth.Authenticator;

import androidx.core.content.ContextCompat;

import java.util.Locale;

public class MessageImageActivity extends BaseActivity {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_image);
    setTitle("");
    applyColor(Color.TRANSPARENT, ContextCompat.getColor(this, R.color.white));
    // A root of R and an id of 42 give R/api/v1/OData/MessageImages('42')/$value. Locale.ENGLISH
    // keeps the formatting the same on every device locale.
    String imageUrl = String.format(Locale.ENGLISH, "%s/api/v1/OData/MessageImages('%s')/$value", ServiceLocator.getService(Authenticator.class).getRootUri().toString(), this.getIntent().getStringExtra(Constant.MESSAGE_IMAGE_ID));
    ImageFragment imageFragment = ImageFragment.Factory.createInstance(imageUrl, "", true);
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.content_frame, imageFragment, null);
    transaction.commit();
  }
}
