/*
 * JamBrandingSetting holds an instance's name, colors and image URLs as Gson reads them from
 * branding JSON. createDefault builds the same shape from the app's own resources, with colors
 * kept as strings from GuiUtility.colorToString.
 */
package com.sap.jam.android.db.models;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.sap.jam.android.R;
import com.sap.jam.android.common.util.GuiUtility;

public class JamBrandingSetting {

	/**
	 * File name constants for the banner and icon images; nothing in this class reads them.
	 */
	public static final String COMPANY_BANNER_IMG_FILENAME = "company_banner.png";

	public static final String APP_ICON_IMG_FILENAME = "app_icon.png";

	//region domain properties
	@SerializedName("instance_name") public String instanceName;
	@SerializedName("bg_color13") public String bannerBgColor;
	@SerializedName("text_color12") public String bannerTextColor;
	@SerializedName("text_color13") public String accentColor;
	@SerializedName("text_color14") public String linkColor;
	@SerializedName("mobile_image_1") public String companyBannerImgUrl;
	@SerializedName("mobile_image_2") public String appIconUrl;
	@SerializedName("has_customized_color") public boolean hasCustomColor;
	//endregion

	public JamBrandingSetting() {
		// Gson keeps this value when the JSON has no text_color14 key, so linkColor is non-null
		// unless the JSON sets it to null explicitly.
		linkColor = "";
	}

	public static JamBrandingSetting createDefault(Context context) {
		JamBrandingSetting jamBrandingSetting = new JamBrandingSetting();
		jamBrandingSetting.instanceName = context.getString(R.string.branding_default_instance_name);
		jamBrandingSetting.bannerBgColor = GuiUtility.colorToString(context, R.color.jam);
		jamBrandingSetting.bannerTextColor = GuiUtility.colorToString(context, R.color.jam_toolbar_title);
		jamBrandingSetting.accentColor = GuiUtility.colorToString(context, R.color.accent);
		jamBrandingSetting.linkColor = GuiUtility.colorToString(context, R.color.default_link_color);
		// With no image URLs and hasCustomColor false, the default carries only resource colors
		// and the resource name.
		jamBrandingSetting.companyBannerImgUrl = null;
		jamBrandingSetting.appIconUrl = null;
		jamBrandingSetting.hasCustomColor = false;
		return jamBrandingSetting;
	}
}
