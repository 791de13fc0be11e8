/*
 * Fetches branding settings from the REST API on a worker thread and stores them in shared
 * preferences. It then makes sure a company banner image exists in the image cache, either by
 * starting GetImageService or by writing a bundled default drawable. Finally it broadcasts an
 * update to every launcher widget so they pick up the new values. A failed fetch is only logged,
 * and the finally block still applies a default setting when no branding has ever been stored.
 */
package com.sap.jam.android.common.service;

import ioutil.IoUtils;

import android.app.IntentService;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sap.jam.android.R;
import com.sap.jam.android.common.util.FileUtility;
import com.sap.jam.android.common.util.JamLog;
import com.sap.jam.android.db.models.JamBrandingSetting;
import com.sap.jam.android.experiment.network.RestAPIService;
import com.sap.jam.android.experiment.service.ServiceLocator;
import com.sap.jam.android.pref.JamPref;
import com.sap.jam.android.widget.launcher.LauncherWidgetProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import retrofit2.Response;

/**
 * Background service to load branding settings
 */
public class GetBrandingSettingService extends IntentService {

    public GetBrandingSettingService() {
        super("GetBrandingSettingService");
    }

    @Override
    public void onHandleIntent(Intent intent) {
        RestAPIService restAPIService = ServiceLocator.getService(RestAPIService.class);
        FileOutputStream fileOutputStream = null;
        JamBrandingSetting setting = null;
        try {
            // The call is synchronous, which is acceptable because IntentService runs this off the
            // main thread; a non-successful response leaves setting null.
            Response<JamBrandingSetting> response = restAPIService.branding().execute();
            if (response.isSuccessful()) {
                setting = response.body();
            }
        } catch (IOException | RuntimeException e) {
            JamLog.w("GetBrandingSettingService", e.getMessage());
        } finally {
            SharedPreferences sp = JamPref.getSp(this);
            // A default is used only on first run: if an instance name was stored before, setting
            // stays null and the earlier preferences are kept untouched.
            if (setting == null && !sp.contains(getString(R.string.branding_instance_name))) {
                setting = JamBrandingSetting.createDefault(this);
            }
            if (setting != null) {
                // start image download
                if (setting.companyBannerImgUrl != null) {
                    String bannerFileName = "company_banner.png";
                    boolean shouldGetImage = true;
                    // The download is skipped only when the cached file exists and the URL equals
                    // the one saved last time; a changed URL or a deleted file triggers a fresh
                    // download.
                    if(new File(FileUtility.getImageCacheDir(),bannerFileName).exists()){
                        if(setting.companyBannerImgUrl.equals(sp.getString(getString(R.string.branding_img_url), null))){
                            shouldGetImage = false;
                        }
                    }
                    if(shouldGetImage) {
                        // No IMG_DIR extra is passed, so GetImageService writes into
                        // FileUtility.getImageCacheDir(), the same place checked above.
                        Intent getImageIntent = new Intent(this, GetImageService.class)
                                .putExtra(GetImageService.IMG_URL, setting.companyBannerImgUrl)
                                .putExtra(GetImageService.IMG_FILENAME,
                                        bannerFileName);
                        startService(getImageIntent);
                    }
                } else {
                    // With no banner URL, the default drawable is written as PNG under the same
                    // file name, so readers of company_banner.png always find a file.
                    try {
                        fileOutputStream = new FileOutputStream(new File(FileUtility.getImageCacheDir(),"company_banner.png"));
                        Bitmap bmp = BitmapFactory.decodeResource(getResources(), R.drawable.header_bg_default);
                        bmp.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } catch (IOException e) {
                        JamLog.e("GetBrandingSettingService", e);
                    } finally {
                        IoUtils.closeQuietly(fileOutputStream);
                    }

                }

                // This runs after the URL comparison above; saving first would make the stored URL
                // always match and suppress downloads. A null companyBannerImgUrl is stored as
                // well, so the next comparison sees no previous URL.
                sp.edit().putString(getString(R.string.branding_banner_bg), setting.bannerBgColor)
                        .putString(getString(R.string.branding_banner_text), setting.bannerTextColor)
                        .putString(getString(R.string.branding_accent), setting.accentColor)
                        .putString(getString(R.string.branding_link), setting.linkColor)
                        .putString(getString(R.string.branding_instance_name), setting.instanceName)
                        .putString(getString(R.string.branding_img_url), setting.companyBannerImgUrl)
                        .putString(getString(R.string.branding_icon_url), setting.appIconUrl)
                        .putBoolean(getString(R.string.branding_has_custom_setting), setting.hasCustomColor)
                        .apply();

                Intent updateWidgetIntent = new Intent(this, LauncherWidgetProvider.class);
                updateWidgetIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);

                AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
                // Every placed widget id is collected so the broadcast updates all instances; an
                // empty array is sent when none exist.
                int widgetIds[] = appWidgetManager.getAppWidgetIds(new ComponentName(getApplication(), LauncherWidgetProvider.class));
                updateWidgetIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds);
                sendBroadcast(updateWidgetIntent);
            }
        }
    }
}
