/*
 * Shows and shares QR codes for an ODataItem or a group. onCreate reads the parcelable item from
 * the intent and shows a hybrid fragment for its QR page. Choosing the share menu item asks the
 * OData API for the QR image metadata. The media it points to is then downloaded through
 * LowLevelNetworkEngine, with a progress dialog tracking the download, and the file is offered
 * through a share chooser. The one dialog created in requestQrCodeImage is handed along and
 * dismissed on each failure and on success.
 */
package com.sap.jam.android.common.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.helper.LifecycleWatcher;
import com.sap.jam.android.common.ui.dialog.ProgressBarDialog;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.Constant;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.Toasts;
import com.sap.jam.android.db.models.Article;
import com.sap.jam.android.db.models.ContentItem;
import com.sap.jam.android.db.models.Group;
import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.db.models.ODataItem;
import com.sap.jam.android.db.models.QrImage;
import com.sap.jam.android.experiment.network.ContextResponseListener;
import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.ResponseError;
import com.sap.jam.android.net.okhttp.FileResponse;
import com.sap.jam.android.net.okhttp.JRequest;
import com.sap.jam.android.net.okhttp.LowLevelNetworkEngine;

import java.io.File;
import java.util.Locale;

public class QRCodeActivity extends BaseActivity {

  private static final String QR_HYBRID_URL = "/qr/%s/%s";
  /**
   * Read from the intent in onCreate; it is null when the screen is opened for a group by its UUID
   * alone.
   */
  private ODataItem mQrShareableItemItem;

  private String getQrHybridUrl() {
    final String groupUuid = getIntent().getStringExtra(Constant.GROUP_UUID);
    // A group UUID extra takes precedence over the item: "g1" gives "/qr/group/g1". Otherwise the
    // type string and id fill "/qr/%s/%s".
    if (groupUuid != null) {
      return "/qr/group/".concat(groupUuid);
    }
    return String.format(Locale.ENGLISH, QR_HYBRID_URL, mQrShareableItemItem.getQRShareableTypeString(), mQrShareableItemItem.getId());
  }

  private void cancelQrCodeRequest(DialogInterface dialog) {
    // Cancels the network calls tagged with this activity, which matches the tag set on the
    // download in shareQrCode.
    LowLevelNetworkEngine.cancel(this);
  }

  private void requestQrCodeImage() {
    final ProgressBarDialog progressBarDialog = ProgressBarDialog.create(R.string.title_exporting, true);
    // The dialog starts out non-cancelable; shareQrCode makes it cancelable once the file download
    // has been enqueued.
    progressBarDialog.setCancelable(false);
    progressBarDialog.show(getSupportFragmentManager(), null);
    DefaultNetworkCallback<QrImage> callback = DefaultNetworkCallback.create(new ContextResponseListener<QrImage>(this) {
      @Override
      public void onFailed(ResponseError error) {
        super.onFailed(error);
        progressBarDialog.dismiss();
      }

      @Override
      public void onSuccess(QrImage qrImage) {
        // On success the dialog stays open and is handed to the download, which dismisses it.
        shareQrCode(qrImage.metadata.mediaSrc, progressBarDialog);
      }
    });
    // The item's type picks the endpoint, and a ContentItem also passes its content type. With no
    // item, the group UUID extra is used. An item of any other type, or no item and no UUID, sends
    // no request.
    if (mQrShareableItemItem instanceof Member) {
      getODataAPIService().memberQrImage(mQrShareableItemItem.getId()).enqueue(callback);
    } else if (mQrShareableItemItem instanceof Group) {
      getODataAPIService().groupQrImage(mQrShareableItemItem.getId()).enqueue(callback);
    } else if (mQrShareableItemItem instanceof ContentItem) {
      ContentItem contentItem = (ContentItem) mQrShareableItemItem;
      getODataAPIService().contentItemQrImage(contentItem.id, contentItem.contentItemType).enqueue(callback);
    } else if (mQrShareableItemItem instanceof Article) {
      getODataAPIService().articleQrImage(mQrShareableItemItem.getId()).enqueue(callback);
    } else if (mQrShareableItemItem == null) {
      final String groupUuid = getIntent().getStringExtra(Constant.GROUP_UUID);
      if (groupUuid != null) {
        getODataAPIService().groupQrImage(groupUuid).enqueue(callback);
      }
    }
  }

  private void setupQrHybridFragment() {
    BaseHybridFragment mBaseHybridFragment = BaseHybridFragment.newInstance(getString(R.string.qr_code), getQrHybridUrl());
    FragmentManager fragmentManager = this.getSupportFragmentManager();
    FragmentTransaction transaction = fragmentManager.beginTransaction();
    transaction.replace(R.id.qr_frame, mBaseHybridFragment, null);
    transaction.commit();
  }

  private void shareQrCode(String mediaSrc, ProgressBarDialog progressBarDialog) {
    // The mediaSrc from the metadata is appended under the OData API path. Tagging the request
    // with this activity lets cancelQrCodeRequest stop it.
    JRequest jRequest = new JRequest.Builder().subUrl("/api/v1/OData/" + mediaSrc).tag(this).build();
    LowLevelNetworkEngine.get(jRequest, new FileResponse() {

      @Override
      public void onFail(ResponseError responseError) {
        super.onFail(responseError);
        progressBarDialog.dismiss();
        Toasts.showBottomShort(QRCodeActivity.this, R.string.error_undefined);
      }

      @Override
      public void onProgressUpdate(long bytesRead, long contentLength, boolean done) {
        super.onProgressUpdate(bytesRead, contentLength, done);
        // The positive-length check avoids dividing by zero when the length is unknown; 512 of
        // 2048 bytes gives 25.
        if (contentLength > 0) {
          progressBarDialog.setProgress((int) (bytesRead * 100L / contentLength));
        }
      }

      @Override
      public void onSuccess(File file) {
        progressBarDialog.dismiss();
        // The download is renamed to QrImage.png in the image cache directory; if the rename
        // fails, the original file is shared instead.
        File qrCodeFile = new File(FileUtility.getImageCacheDir(), "QrImage.png");
        Uri contentUri = FileUtility.getUriForFile(file.renameTo(qrCodeFile) ? qrCodeFile : file);
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        // The read grant lets the receiving app open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
        shareIntent.setType("image/png");
        LifecycleWatcher.setLaunchedThirdPartyApp(true);
        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.action_share)));
      }
    });
    // Applied right after the download is enqueued, so from this point a cancel of the dialog runs
    // the callback that cancels the tagged download.
    progressBarDialog.setCanceledOnTouchOutside(false);
    progressBarDialog.setCallback(dialog -> cancelQrCodeRequest(dialog));
    progressBarDialog.setCancelable(true);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_qr_code);
    mQrShareableItemItem = (ODataItem) getIntent().getParcelableExtra(Constant.QR_SHAREABLE_ITEM);
    setTitle(R.string.qr_code);
    setupQrHybridFragment();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.share, menu);
    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // jam_post_message, from the inflated share menu, starts the export; the base handler is still
    // called for every item.
    if (item.getItemId() == R.id.jam_post_message) {
      requestQrCodeImage();
    }
    return super.onOptionsItemSelected(item);
  }
}
