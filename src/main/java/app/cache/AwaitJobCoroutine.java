package app.cache;

import B3.O_2;
import B3.w_2;

/**
 * Hands the value from owner.job.p() to owner.callback, but only once that value is final.
 */
public final class AwaitJobCoroutine extends j3.h_2 implements q3.p_2 {
  public AwaitJobCoroutine(AwaitOwner owner, h3.d_2 cont) {
    super(cont);
    this.owner = owner;
  }

  @Override
  public final h3.d_2 create(Object receiver, h3.d_2 continuation) {
    r3.f_2.g(continuation, "completion");
    AwaitJobCoroutine coroutine = new AwaitJobCoroutine(owner, continuation);
    return coroutine;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    AwaitJobCoroutine coroutine = (AwaitJobCoroutine) create(p1, (h3.d_2) p2);
    f3.k_2 unit = f3.k_2.a;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object outcome) {
    try {
      if (outcome instanceof f3.f_2) {
        throw ((f3.f_2) outcome).d;
      }
      // owner's callback and job are read on every run, never cached in this instance.
      AwaitOwner awaitOwner = owner;
      r3.g callback = awaitOwner.callback;
      Object state = awaitOwner.job.p();
      // An O_2 state is rejected with IllegalStateException rather than awaited.
      if (state instanceof O_2) {
        throw new IllegalStateException("This job has not completed yet");
      }
      // A B3.k_2 state has its a field thrown, so callback never receives it.
      if (state instanceof B3.k_2) {
        throw ((B3.k_2) state).a;
      }
      ((q3.l_2) callback).invoke(w_2.j(state));
      return f3.k_2.a;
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
