package com.sap.jam.android.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.sap.jam.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EditMirrorPermissionsBindingTest {
    @Test
    public void isRcvReadyShowsTheAddMembersText() {
        ActivityEditMirrorPermissionsBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)),
                R.layout.activity_edit_mirror_permissions, null, false);
        assertTrue(binding instanceof ActivityEditMirrorPermissionsBindingImpl);

        binding.executePendingBindings();
        assertEquals(View.GONE, binding.addMembersTxv.getVisibility());

        binding.setIsRcvReady(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.addMembersTxv.getVisibility());
    }
}
