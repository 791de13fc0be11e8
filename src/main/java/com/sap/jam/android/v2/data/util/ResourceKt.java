/*
 * Passes a resource's data to block only when its status is SUCCESS and the data is non-null;
 * otherwise block is not called.
 */
package com.sap.jam.android.v2.data.util;

import kotlin.jvm.functions.Function1;

public final class ResourceKt {
    public static final <T> void consumeDataIfSuccess(Resource<? extends T> resource, Function1 block) {
        if (resource.getStatus() == Status.SUCCESS) {
            T data = resource.getData();
            if (data != null) {
                block.invoke(data);
            }
        }
    }
}
