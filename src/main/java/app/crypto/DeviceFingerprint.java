package app.crypto;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

/**
 * Builds a device fingerprint from the build fingerprint and the device
 * serial number.
 */
public abstract class DeviceFingerprint {
	
    public static final int deviceSeed;

    static {
        // The seed is the hash of this device's fingerprint.
        deviceSeed = getFingerprint().hashCode();
    }
  
    private static String getFingerprint() {
        StringBuilder deviceId = new StringBuilder();
        String fingerPrint = android.os.Build.FINGERPRINT;
        
        if (fingerPrint != null) {
            deviceId.append(fingerPrint);
        }
        
        // Build.SERIAL is read by reflection. Any failure leaves serial null, and the result then
        // holds only the build fingerprint.
        String serial = null;
        try {
            Class<?> c = Build.class;
            Field f = c.getField("SERIAL");
            serial = (String) f.get(null);
        }
        catch (Exception e) {
            // serial stays null when it cannot be read
        }
        
        if (serial != null) {
            deviceId.append(serial);
        }

        // Throws RuntimeException if the platform lacks UTF-8.
        try {
            deviceId.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            // This "should never be thrown" but I'll rethrow as RuntimeException to be safe
            throw new RuntimeException("UTF-8 encoding not supported");
        }
        
        return deviceId.toString();
    }

}
