package app.cache;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Hands the value from owner.job.getCompleted() to owner.callback, but only once that value is final.
 */
public final class AwaitJobCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public AwaitJobCoroutine(AwaitOwner owner, Continuation cont) {
    super(2, cont);
    this.owner = owner;
  }

  @Override
  public final Continuation create(Object receiver, Continuation continuation) {
    Intrinsics.checkNotNullParameter(continuation, "completion");
    return new AwaitJobCoroutine(owner, continuation);
  }

  @Override
  public final Object invoke(Object receiver, Object continuation) {
    AwaitJobCoroutine coroutine = (AwaitJobCoroutine) create(receiver, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object outcome) {
    try {
      ResultKt.throwOnFailure(outcome);
      // owner's callback and job are read on every run, never cached in this instance.
      AwaitOwner awaitOwner = owner;
      Function1 callback = awaitOwner.callback;
      // An unfinished job throws IllegalStateException, a failed one its cause, so callback never
      // receives either.
      Object state = awaitOwner.job.getCompleted();
      callback.invoke(state);
      return Unit.INSTANCE;
    } catch (Throwable thrown) {
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public final AwaitOwner owner;
}
