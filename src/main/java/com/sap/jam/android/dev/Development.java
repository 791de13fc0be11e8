/*
 * Marker annotation for types, kept at runtime so reflection can test for it.
 */
package com.sap.jam.android.dev;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Development {
}
