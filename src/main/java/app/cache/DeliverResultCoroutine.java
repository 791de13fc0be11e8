/*
 * Runs a stored block on a stored LoadResult as a coroutine body. invoke builds a fresh copy
 * through create and then runs invokeSuspend, which checks the resumed outcome, passes result to
 * scope.block and returns Unit. Any throwable from the block leaves unchanged through sneakyThrow.
 */
package app.cache;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class DeliverResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public DeliverResultCoroutine(LoadResult result, Continuation cont, ResultScope scope) {
    super(2, cont);
    this.result = result;
    this.scope = scope;
  }

  @Override
  public final Continuation create(Object receiver, Continuation continuation) {
    Intrinsics.checkNotNullParameter(continuation, "completion");
    // The copy carries the same result and scope, so every run hands the block the same value. A
    // null completion fails the not-null check before any copy is made.
    return new DeliverResultCoroutine(result, continuation, scope);
  }

  @Override
  public final Object invoke(Object receiver, Object continuation) {
    // Each call works on a new instance; invokeSuspend's return is dropped and Unit.INSTANCE returned.
    DeliverResultCoroutine coroutine = (DeliverResultCoroutine) create(receiver, (Continuation) continuation);
    Unit unit = Unit.INSTANCE;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object outcome) {
    try {
      // A failed outcome is rethrown, so the block never runs.
      ResultKt.throwOnFailure(outcome);
      ((Function1) scope.block).invoke(result);
      return Unit.INSTANCE;
    } catch (Throwable thrown) {
      // The throw keyword here only satisfies the compiler, because sneakyThrow throws thrown
      // itself. Checked and unchecked exceptions therefore leave invokeSuspend as they came.
      throw sneakyThrow(thrown);
    }
  }

  // rethrows any throwable without declaring it
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public final LoadResult result;
  public final ResultScope scope;
}
