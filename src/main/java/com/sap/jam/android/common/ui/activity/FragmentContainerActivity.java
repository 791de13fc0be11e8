/*
 * Hosts one fragment chosen at runtime. The intent supplies an optional title and a fully
 * qualified fragment class name, which defaults to BaseHybridFragment. onCreate loads that class,
 * creates it with the intent extras as its arguments and places it in R.id.content_frame. Loaded
 * classes are cached by name in a static map that all instances share.
 */
package com.sap.jam.android.common.ui.activity;

import android.os.Bundle;

import androidx.collection.SimpleArrayMap;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.fragment.BaseHybridFragment;
import com.sap.jam.android.common.util.Constant;
import com.sap.jam.android.common.util.JamLog;

public class FragmentContainerActivity extends BaseActivity {

  public static final FragmentContainerActivity.Companion Companion = new FragmentContainerActivity.Companion();
  private static final String BASE_FRAGMENT = BaseHybridFragment.class.getName();
  /**
   * Maps class names to loaded classes, so repeated launches of the same fragment skip the class
   * loader; the entries stay for the life of the process.
   */
  private static final SimpleArrayMap<String, Class<?>> sClassMap = new SimpleArrayMap<>();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.content_frame_with_toolbar);
    String title = this.getIntent().getStringExtra(Constant.TITLE);
    if (title != null) {
      this.setTitle(title);
    }

    String fragmentName = this.getIntent().getStringExtra(Constant.FRAGMENT_NAME);
    if (fragmentName == null) {
      // With no name in the intent, the base hybrid fragment is shown.
      fragmentName = BASE_FRAGMENT;
    }

    try {
      SimpleArrayMap<String, Class<?>> sClassMap = FragmentContainerActivity.sClassMap;
      Class<?> fragmentClass = sClassMap.get(fragmentName);
      // On a cache miss the application class loader resolves the name and the result is stored
      // for later launches.
      if (fragmentClass == null) {
        fragmentClass = this.getApplicationContext().getClassLoader().loadClass(fragmentName);
        sClassMap.put(fragmentName, fragmentClass);
      }

      Fragment fragment;
      // Only classes assignable to Fragment are instantiated; any other class leaves the frame
      // empty.
      if (Fragment.class.isAssignableFrom(fragmentClass)) {
        // The intent extras become the fragment's arguments.
        fragment = Fragment.instantiate(this, fragmentName, this.getIntent().getExtras());
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, null);
        transaction.commit();
      } else if (Fragment.class.isAssignableFrom(fragmentClass)) {
        fragment = Fragment.instantiate(this, fragmentName, this.getIntent().getExtras());
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.content_frame, fragment, null);
        transaction.commit();
      }
    } catch (Exception e) {
      // An unknown class name or a failed instantiation is only logged; the activity stays open
      // with an empty frame.
      JamLog.e(this, e);
    }
  }

  public static final class Companion {

    private Companion() {
    }
  }
}
