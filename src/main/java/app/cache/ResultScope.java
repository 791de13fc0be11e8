package app.cache;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Runs when job completes: wraps its value, or the error it failed with, in a LoadResult and hands
 * that to block on the main thread.
 */
public final class ResultScope implements Function1<Throwable, Unit> {
  public ResultScope(Deferred job, Function1 block) {
    this.job = job;
    this.block = block;
  }

  @Override
  public final Unit invoke(Throwable cause) {
    LoadResult result = cause == null ? new ValueResult(job.getCompleted()) : new ErrorResult(cause);
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
        new DeliverResultCoroutine(result, null, this));
    return Unit.INSTANCE;
  }

  public final Deferred job;
  public final Function1 block;
}
