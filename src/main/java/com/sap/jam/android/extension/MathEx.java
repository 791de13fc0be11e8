package com.sap.jam.android.extension;

import java.util.Random;

import kotlin.ranges.IntRange;

public final class MathEx {
    public static final int random(IntRange range) {
        // Both ends are included: first 2 and last 5 give nextInt(4)+2, so 2 to 5. nextInt throws
        // when last is below first.
        return new Random().nextInt((range.getLast() + 1) - range.getFirst()) + range.getFirst();
    }
}
