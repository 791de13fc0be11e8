package com.sap.jam.android.extension;

import java.util.Random;

import w3.d_2;

public final class MathExKt {
    public static final int random(d_2 range) {
        // Both ends are included: a()=2 and b()=5 give nextInt(4)+2, so 2 to 5. nextInt throws
        // when b() is below a().
        return new Random().nextInt((((Number) range.b()).intValue() + 1) - ((Number) range.a()).intValue()) + ((Number) range.a()).intValue();
    }
}
