/*
 * Performs one transcode when called: a new engine reads from the descriptor and writes to
 * outputPath, progress goes through a CacheHolder that points back at this task, and the outcome
 * is posted to the handler as a TaskRunnable. The listener is the MultiplexedDelegate that closes
 * the input stream and forwards each result to the caller's callbacks.
 */
package app.transcode;

import android.os.Handler;

import engine.TranscodeEngine;
import options.TranscodeOptions;
import app.scanner.TaskRunnable;

import java.io.FileDescriptor;
import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

public final class TranscodeTask implements Callable {
    public final Handler handler;
    public final MultiplexedDelegate listener;
    public final FileDescriptor descriptor;
    public final String outputPath;
    public final TranscodeOptions options;
    public final AtomicReference resultRef;

    public TranscodeTask(Handler handler, MultiplexedDelegate listener,
                          FileDescriptor descriptor,
                          String outputPath,
                          TranscodeOptions options,
                          AtomicReference resultRef) {
        this.handler = handler;
        this.listener = listener;
        this.descriptor = descriptor;
        this.outputPath = outputPath;
        this.options = options;
        this.resultRef = resultRef;
    }

    @Override
    public final Object call() throws Exception {
        Exception exception = null;
        FileDescriptor fd = descriptor;
        try {
            TranscodeEngine transcoder = new TranscodeEngine();
            // ProgressNotifier later reads this task back through the holder's owner field to
            // reach listener.
            transcoder.progressListener = new CacheHolder(this, 5);
            transcoder.input = fd;
            transcoder.transcode(outputPath, options);
        } catch (IOException ioException) {
            exception = ioException;
            fd.toString();
        } catch (RuntimeException runtimeException) {
            exception = runtimeException;
        } catch (InterruptedException interruptedException) {
            exception = interruptedException;
        }

        // Posted on success and failure alike, with exception null on success; Errors are not
        // caught, so they escape before this point and post nothing.
        TaskRunnable transcodeResult =
                new TaskRunnable(this, exception, 2);
        handler.post(transcodeResult);

        // The failure is also rethrown, so whoever invokes call() sees it as well as the handler.
        if (exception != null) {
            throw exception;
        }

        return null;
    }
}
