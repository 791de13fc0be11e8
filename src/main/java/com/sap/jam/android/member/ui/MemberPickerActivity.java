/*
 * Hosts a MemberPickerFragment configured from the launching intent's extras and turns its
 * callbacks into this activity's result. A chosen member comes back with RESULT_OK under
 * "PARCELABLE_MEMBER". Choosing to notify everyone returns result code 207 with no data.
 */
package com.sap.jam.android.member.ui;

import util.TextUtils2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.R;
import com.sap.jam.android.common.ui.activity.BaseActivity;
import com.sap.jam.android.db.models.Member;

public final class MemberPickerActivity extends BaseActivity implements MemberPickerFragment.Callback {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_single_fragment_container);
    setTitle(R.string.sap_jam_pick_person);
    String groupUuid = getIntent().getStringExtra("GROUP_UUID");
    boolean excludeExternal = getIntent().getBooleanExtra("EXCLUDE_EXTERNAL", false);
    boolean isNotifyAllMember = getIntent().getBooleanExtra("CAN_NOTIFY_ALL", false);
    // NOTIFY_COUNT falls back to 0 when the extra is absent.
    int totalCount = getIntent().getIntExtra("NOTIFY_COUNT", 0);
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = TextUtils2.newTransaction(fm, fm);
    // Passing this as the callback is what routes the fragment's selections to the two methods
    // below.
    transaction.replace(R.id.fragment_container,
        MemberPickerFragment.Companion.newInstance(groupUuid, this,
            excludeExternal, isNotifyAllMember, totalCount),
        null);
    transaction.commit();
  }

  @Override
  public void onMemberSelected(Member member) {
    setResult(RESULT_OK, new Intent().putExtra("PARCELABLE_MEMBER", (Parcelable) member));
    finish();
  }

  @Override
  public void onNotifyAllSelected() {
    // 207 differs from RESULT_OK and RESULT_CANCELED, so the caller can tell this choice apart.
    setResult(207);
    finish();
  }
}
