/*
 * Static helpers: string concatenation, URL joining, queuing a retrofit call through the data
 * repository, and starting fragment transactions. Only joinUrl has logic of its own; the other
 * helpers pass their work to concat or to the objects they are given.
 */
package util;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sap.jam.android.experiment.network.DefaultNetworkCallback;
import com.sap.jam.android.experiment.network.JamDataRepository;
import com.sap.jam.android.experiment.network.ResponseListener;

import retrofit2.Call;

/**
 * String and fragment-transaction helpers shared across the app.
 */
public final class TextUtils2 {

    private TextUtils2() {
    }

    /**
     * StringBuilder.append(Object) writes a null part as "null", so concat("a", null) gives
     * "anull"; no parts gives "".
     */
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }

    public static String concat3(Object a, Object b, Object c) {
        return concat(a, b, c);
    }

    public static String concat5(Object a, Object b, Object c, Object d, Object e) {
        return concat(a, b, c, d, e);
    }

    public static String append(String text, String suffix) {
        return concat(text, suffix);
    }

    /**
     * Joins a base url and a sub path with exactly one slash between them.
     */
    public static String joinUrl(String base, String sub) {
        // One slash comes from each side, so one is dropped: "a/" and "/b" give "a/b".
        if (base.endsWith("/") && sub.startsWith("/")) {
            return base + sub.substring(1);
        }
        // No slash on either side, so one is added: "a" and "b" give "a/b"; a slash on exactly one
        // side falls through to a plain join.
        if (!base.endsWith("/") && !sub.startsWith("/")) {
            return base + "/" + sub;
        }
        return base + sub;
    }

    /**
     * The listener is wrapped in a DefaultNetworkCallback before the repository tags and queues
     * the call.
     */
    public static <T> void enqueue(ResponseListener<T> listener, JamDataRepository repository, Call call) {
        repository.tagAndEnqueueCall(call, DefaultNetworkCallback.create(listener));
    }

    public static FragmentTransaction beginTransaction(FragmentManager fm, FragmentManager owner) {
        return owner.beginTransaction();
    }

    public static FragmentTransaction newTransaction(FragmentManager fm, FragmentManager owner) {
        return owner.beginTransaction();
    }

    public static FragmentTransaction bundleCommitAllowingStateLoss(FragmentManager fm, FragmentManager owner) {
        return owner.beginTransaction();
    }

    /**
     * getClass throws NullPointerException on a null callback, so this fails at once when none is
     * given.
     */
    public static void checkCallback(Object callback) {
        callback.getClass();
    }
}
