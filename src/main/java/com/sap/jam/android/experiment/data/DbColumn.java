/*
 * Marks a field as a database column named by value, retained at run time so DataConverter can
 * find it by reflection.
 */
package com.sap.jam.android.experiment.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface DbColumn {

    public String value();

    public boolean isUnique() default false;

}
