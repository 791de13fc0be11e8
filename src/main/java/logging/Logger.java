/*
 * Each Logger holds one tag and sends every message through JamLog with it, formatting messages
 * first when arguments are given. The three shared constants point to one untagged instance, and
 * the static factories each build a new tagged one. The error methods log at error level,
 * reportDebugError at warning level, i and info at info level, and debug and log at debug level.
 */
package logging;

import com.sap.jam.android.common.util.JamLog;

/**
 * Tagged logger over JamLog; format strings take String.format arguments.
 */
public final class Logger {

    /**
     * INSTANCE and instance below are the same object as this one, all with a null tag.
     */
    public static final Logger errors = new Logger(null);
    public static final Logger INSTANCE = errors;
    public static final Logger instance = errors;

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger tag(String tag) {
        return new Logger(tag);
    }

    public static Logger tagged(String tag) {
        return new Logger(tag);
    }

    public static Logger create(String tag) {
        return new Logger(tag);
    }

    public static Logger forTag(String tag) {
        return new Logger(tag);
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public static Logger trace(String tag) {
        return new Logger(tag);
    }

    private static String format(String fmt, Object... args) {
        // With no arguments the text is passed through String.valueOf, so a message such as "50%
        // done" is not read as a format and a null fmt becomes "null"; with arguments,
        // String.format applies and a bad pattern throws.
        return args == null || args.length == 0 ? String.valueOf(fmt) : String.format(fmt, args);
    }

    public void error(Throwable t) {
        JamLog.e(tag, t);
    }

    public void error(String fmt, Object... args) {
        JamLog.e(tag, format(fmt, args));
    }

    public void error(Throwable t, String fmt, Object... args) {
        JamLog.e(tag, format(fmt, args), t);
    }

    public void exception(Throwable t) {
        JamLog.e(tag, t);
    }

    /**
     * Unlike the error methods, this one logs the throwable at warning level.
     */
    public void reportDebugError(Throwable t) {
        JamLog.w(tag, t);
    }

    public void i(String fmt, Object... args) {
        JamLog.i(tag, format(fmt, args));
    }

    public void info(String fmt, Object... args) {
        JamLog.i(tag, format(fmt, args));
    }

    public void debug(String fmt, Object... args) {
        JamLog.d(tag, format(fmt, args));
    }

    public void log(String fmt, Object... args) {
        JamLog.d(tag, format(fmt, args));
    }
}
