/*
 * Null-safe closing for streams and cursors, and a copy from one stream to another; the class only
 * holds static helpers and cannot be created.
 */
package ioutil;

import android.database.Cursor;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers.
 */
public final class IoUtils {

    private IoUtils() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
                // nothing left to do with a stream that fails to close
            }
        }
    }

    /**
     * Closes the cursor only when it is non-null and still open, so calling this twice or on null
     * does nothing.
     */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    public static long copy(InputStream in, OutputStream out) throws IOException {
        // Reads in 8192-byte chunks until read returns -1 and writes each chunk's n bytes; the
        // total bytes copied is returned, and neither stream is closed here.
        byte[] buffer = new byte[8192];
        long total = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
            total += n;
        }
        return total;
    }
}
