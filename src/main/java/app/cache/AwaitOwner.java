/*
 * A completion handler for a Deferred: when the job finishes, invoke starts a coroutine on the
 * main dispatcher and hands it this object, which carries the job and the callback.
 */
package app.cache;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Runs when job completes and hands its value to callback on the main thread.
 */
public final class AwaitOwner implements Function1<Throwable, Unit> {
  public AwaitOwner(Deferred job, Function1 callback) {
    this.job = job;
    this.callback = callback;
  }

  @Override
  public final Unit invoke(Throwable cause) {
    // The cause is not read here, so a failed job still leads to the coroutine being launched.
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
        new AwaitJobCoroutine(this, null));
    return Unit.INSTANCE;
  }

  public final Deferred job;
  public final Function1 callback;
}
