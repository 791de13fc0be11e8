/*
 * Wraps a handler and an int so one Runnable type can hand the stored handler to either of two
 * static actions on UploadMultipleFilesService$onStartCommand$1$handler$1$handleMessage$1.
 */
package com.sap.jam.android.common.service;

public final class DispatchRunnable implements Runnable {
   // selects which action run() performs
   public final int kind;
   public final UploadMultipleFilesService$onStartCommand$1$handler$1 handler;

   public DispatchRunnable(UploadMultipleFilesService$onStartCommand$1$handler$1 handler, int kind) {
      this.kind = kind;
      this.handler = handler;
   }

   @Override
   public final void run() {
      // Only kind 0 selects runPrimaryAction; every other value, negatives included, falls to
      // runDefaultAction.
      switch (kind) {
         case 0:
            UploadMultipleFilesService$onStartCommand$1$handler$1$handleMessage$1.runPrimaryAction(handler);
            return;
         default:
            UploadMultipleFilesService$onStartCommand$1$handler$1$handleMessage$1.runDefaultAction(handler);
            return;
      }
   }
}
