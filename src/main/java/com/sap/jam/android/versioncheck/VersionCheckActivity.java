/*
 * Shows the version-check dialog described by the DialogModel passed in the DIALOG_MODEL extra.
 * onCreate sets the layout and builds a MultipleButtonsDialog, and each button's url picks its
 * slot. No url gives a third button with an empty callback. A url containing the skip marker gives
 * a second button that asks VersionCheckManager to skip this version. Any other url gives a first
 * button that opens the link, either in-app through HybridNavigation or with ACTION_VIEW and a
 * store URL chosen from the installer and the default locale.
 */
package com.sap.jam.android.versioncheck;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import logging.Logger;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.common.ui.dialog.MultipleButtonsDialog;
import com.sap.jam.android.common.util.UrlUtility;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.linkhandler.HybridLinkParser;
import com.sap.jam.android.linkhandler.HybridNavigation;

import java.util.Locale;

public class VersionCheckActivity extends BaseActivity {

    public static final String DIALOG_MODEL = "DIALOG_MODEL";
    public static final String URL_GOOGLE_PLAY_STORE = "https://play.google.com/store/apps/details?id=com.sap.jam.android";
    public static final String URL_TENCENT_APP_STORE = "https://sj.qq.com/myapp/detail.htm?apkName=com.sap.jam.android";

    // set target action url to the intent
    private void setIntentUrl(Intent intent) {
        if (isInstalledFromGooglePlay(this)) {
            intent.setData(Uri.parse(URL_GOOGLE_PLAY_STORE));
        }
        else if (isLocaleAtChina())
        {
            intent.setData(Uri.parse(URL_TENCENT_APP_STORE));
        }
        else
        {
            intent.setData(Uri.parse(URL_GOOGLE_PLAY_STORE));
        }
    }

    /**
     * Each button model's url decides which dialog slot and callback it gets, and the dialog is
     * shown through the support fragment manager with no tag.
     */
    private void showDialog(DialogModel model, Activity context) {
        MultipleButtonsDialog dialog = MultipleButtonsDialog.create(model.dialogTitle, model.dialogMsg);
            for (DialogModel.DialogButtonModel buttonModel : model.buttons) {
                if (buttonModel.url != null) {
                    if (buttonModel.url.contains(VersionCheckManager.SKIP_THIS_VERSION)) {
                        dialog.setSecondButton(buttonModel.label, new MultipleButtonsDialog.SecondButtonCallback() {
                            @Override
                            public void onButtonClicked() {
                                ServiceLocator.getService(VersionCheckManager.class).skipCurrentVersion();
                            }
                        }, true);
                    } else {
                        dialog.setFirstButton(buttonModel.label, new MultipleButtonsDialog.FirstButtonCallback() {
                            @Override
                            public void onButtonClicked() {
                                // Internal links are parsed and opened in the app, and the
                                // original url string is passed to HybridNavigation as well.
                                if (UrlUtility.isInternalLink(buttonModel.url)) {
                                    HybridNavigation.launchLink(context, HybridLinkParser.parse(buttonModel.url), buttonModel.url);
                                } else {
                                    // setIntentUrl sets the intent data again, this time to a
                                    // store URL, before the activity starts.
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(buttonModel.url));
                                    setIntentUrl(intent);
                                    context.startActivity(intent);
                                }
                            }
                        }, false);
                    }
                } else {
                    // A button without a url gets an empty callback, so clicking it runs no code
                    // of its own.
                    dialog.setThirdButton(buttonModel.label, new MultipleButtonsDialog.ThirdButtonCallback() {
                        @Override
                        public void onButtonClicked() {
                        }
                    }, true);
                }
            }
            dialog.show(getSupportFragmentManager(), null);
    }

    /**
     * Returns true only when the installer package is Google Play's; an empty or null installer,
     * any other installer and any Throwable from the lookup all yield false, and those cases are
     * only logged.
     */
    public boolean isInstalledFromGooglePlay(Context context) {

        try {

            PackageManager pm = context.getPackageManager();
            // ここに"raw"のインストーラーパッケージが返って来る
            String installer = pm.getInstallerPackageName(context.getPackageName());

            Logger.tagged("VersionCheckActivity").log("raw installer = %s", installer);
            if (TextUtils.isEmpty(installer))
            {
                Logger.tagged("VersionCheckActivity").log("installer = others null");
            }
            else
            {
                switch (installer)
                {
                    case "com.android.vending":
                        Logger.tagged("VersionCheckActivity").log("installer = Google Play");
                        return true;
                    case "com.google.android.packageinstaller":
                        Logger.tagged("VersionCheckActivity").log("installer = APK or Tencent Store");
                        break;
                    case "com.amazon.venezia":
                        Logger.tagged("VersionCheckActivity").log("installer = Amazon AppStore");
                        break;
                    default:
                        Logger.tagged("VersionCheckActivity").log("installer = others %s", installer);
                        break;
                }

            }

        } catch (Throwable e) {
            Logger.errors.error("VersionCheckActivity", e.toString());
            e.printStackTrace();
        }

        return false;
    }

    public boolean isLocaleAtChina(){
        // Compares country codes case-insensitively, so only the default locale's country matters,
        // not its language: en_CN matches and zh_TW does not.
        return Locale.CHINA.getCountry().equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_version_check);
        // The model arrives as a Parcelable rebuilt by DialogModel's CREATOR.
        DialogModel model = this.getIntent().getParcelableExtra(DIALOG_MODEL);
        showDialog(model, this);

    }
}
