package com.sap.jam.android.db.models;

import com.google.gson.annotations.SerializedName;

/**
 * A serializable tag result, with "d" as field name.
 */
public class AutoCompleteTag {
  /**
   * Gson fills this from the JSON member named "d".
   */
  @SerializedName("d")
  public String tags;

}
