/*
 * Turns accelerometer readings into shake events that carry a running shake count. onSensorChanged
 * converts each reading to g units, ignores readings at or below 2.7 g, drops shakes closer than
 * 500 ms, restarts the count after a pause longer than 3000 ms, and passes the count to every
 * registered listener.
 */
package com.sap.jam.android.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class ShakeDetector implements SensorEventListener {
   public static final int SENSIBILITY_HIGH = 1;
   public static final int SENSIBILITY_DEFAULT = 3;
   public static final int SENSIBILITY_LOW = 5;
   private static final float SHAKE_THRESHOLD_GRAVITY = 2.7F;
   private static final int SHAKE_SLOP_TIME_MS = 500;
   private static final int SHAKE_COUNT_RESET_TIME_MS = 3000;
   private long mShakeTimestamp;
   private int mShakeCount;
   /**
    * Being a HashSet, a listener added twice is notified once and notification order is
    * unspecified; changing the set from inside onShake can make the iterator throw
    * ConcurrentModificationException.
    */
   private Set<ShakeDetector.OnShakeListener> mShakeListeners = new HashSet();
   private int mSensibility = SENSIBILITY_DEFAULT;

   public void addOnShakeListener(ShakeDetector.OnShakeListener shakeListener) {
      this.mShakeListeners.add(shakeListener);
   }

   public void removeShakeListener(ShakeDetector.OnShakeListener shakeListener) {
      this.mShakeListeners.remove(shakeListener);
   }

   public void setSensibility(@ShakeDetector.Sensibility int sensibility) {
      this.mSensibility = sensibility;
   }

   public int getSensibility() {
      return this.mSensibility;
   }

   @Override
   public void onAccuracyChanged(Sensor sensor, int accuracy) {
   }

   @Override
   public void onSensorChanged(SensorEvent event) {
      float xValue = event.values[0];
      float yValue = event.values[1];
      float zValue = event.values[2];
      // Acceleration in units of standard gravity
      float gX = xValue / 9.80665F;
      float gY = yValue / 9.80665F;
      float gZ = zValue / 9.80665F;
      // Example: a reading of (0, 9.81, 25) m/s² gives about (0, 1.0, 2.55) g and a magnitude of
      // about 2.74, just above the threshold.
      float gForce = (float)Math.sqrt((double)(gX * gX + gY * gY + gZ * gZ));
      if (gForce > 2.7F) {
         long now = System.currentTimeMillis();
         // A shake within 500 ms of the last counted one is dropped without moving the timestamp,
         // so one long jolt counts once.
         if (this.mShakeTimestamp + 500L > now) {
            return;
         }

         // Example: counted shakes at 1000 and 1800 ms give counts 1 and 2; one at 5000 ms is over
         // 3000 ms after 1800, so the count restarts at 1. The very first shake restarts too,
         // since the timestamp starts at 0.
         if (this.mShakeTimestamp + 3000L < now) {
            this.mShakeCount = 0;
         }

         this.mShakeTimestamp = now;
         ++this.mShakeCount;
         Iterator listenerIterator = this.mShakeListeners.iterator();

         while(listenerIterator.hasNext()) {
            ShakeDetector.OnShakeListener shakeListener = (ShakeDetector.OnShakeListener)listenerIterator.next();
            shakeListener.onShake(this.mShakeCount);
         }
      }

   }

   public @interface Sensibility {
   }

   public interface OnShakeListener {
      void onShake(int shakeCount);
   }
}
