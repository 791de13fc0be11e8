/*
 * Integer ids for data binding variable names; DataBinderMapperImpl.InnerBrLookup maps the same
 * numbers back to these names.
 */
package com.sap.jam.android;

    public class BR {
  public static final int _all = 0;

  public static final int clickListener = 1;

  public static final int group = 2;

  public static final int isLoadingFinished = 3;

  public static final int isRcvReady = 4;

  public static final int viewModel = 5;
}
