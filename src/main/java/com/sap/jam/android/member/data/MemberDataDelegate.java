/*
 * Static helpers that write Member models into the member table through the ContentResolver.
 * DataConverter turns each model into ContentValues, which are inserted at
 * MemberEntry.CONTENT_URI, either as one row or as a whole list.
 */
package com.sap.jam.android.member.data;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import androidx.annotation.NonNull;

import com.sap.jam.android.db.models.Member;
import com.sap.jam.android.experiment.data.DataConverter;
import com.sap.jam.android.experiment.data.JamDataContract;

import java.util.List;

public final class MemberDataDelegate
{
    /**
     * The private constructor stops instantiation, since only the static methods are used.
     */
    private MemberDataDelegate() {
        // Do nothing
    }

    public static void addMember(@NonNull Context context, @NonNull Member member) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = DataConverter.convert(member, Member.class);

        resolver.insert(JamDataContract.MemberEntry.CONTENT_URI, values);
    }

    public static void addMembers(@NonNull Context context, @NonNull List<Member> members) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues[] values = DataConverter.convert(members, Member.class);

        // The whole array goes to the provider in a single bulkInsert call, and the returned row
        // count is ignored.
        resolver.bulkInsert(JamDataContract.MemberEntry.CONTENT_URI, values);
    }
}
