package mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import java.lang.reflect.Constructor

/**
 * Holds the main thread handler, created once when this object is first used.
 * A failure while creating it is swallowed and leaves the handler null.
 */
object MainHandler {
    /**
     * Built once when the object is first used. Any Throwable, including reflection failures,
     * leaves this null, so every use must handle a missing handler.
     */
    private val handler: MainThreadHandler? = try {
        MainThreadHandler(createAsyncHandler(Looper.getMainLooper()))
    } catch (throwable: Throwable) {
        null
    }

    /**
     * Returns an asynchronous [Handler] for the given looper. On API 28 and above the public
     * `createAsync` factory is used; below that the hidden async constructor is tried, and a
     * plain [Handler] is returned when it is missing.
     */
    fun createAsyncHandler(looper: Looper): Handler {
        return if (Build.VERSION.SDK_INT >= 28) {
            // Reflective call. Exceptions from it are not caught in this function and reach the
            // caller.
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).invoke(null, looper)
            as Handler
        } else try {
            // Signature is (Looper, Callback, async). A null callback and true request a handler
            // whose messages are asynchronous.
            Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
            ).newInstance(looper, null, true)
        } catch (e: NoSuchMethodException) {
            // Hidden constructor absent. Fall back to non-async constructor.
            Handler(looper)
        }
    }

    @Volatile private var choreographer: Choreographer? = null
}
