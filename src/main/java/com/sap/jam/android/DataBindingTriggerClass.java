/*
 * Declares an empty class with no members or behaviour.
 */
package com.sap.jam.android;

public class DataBindingTriggerClass {
}
