package app.cache;

/**
 * Runs scope.block once with the stored result, from a fresh instance made by create.
 */
public final class DeliverResultCoroutine extends j3.h_2 implements q3.p_2 {
  public DeliverResultCoroutine(LoadResult result, h3.d_2 cont, ResultScope scope) {
    super(cont);
    this.result = result;
    this.scope = scope;
  }

  @Override
  public final h3.d_2 create(Object receiver, h3.d_2 continuation) {
    r3.f_2.g(continuation, "completion");
    DeliverResultCoroutine block = new DeliverResultCoroutine(result, continuation, scope);
    return block;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    // Each call works on a new instance; invokeSuspend's return is dropped and f3.k_2.a returned.
    DeliverResultCoroutine coroutine = (DeliverResultCoroutine) create(p1, (h3.d_2) p2);
    f3.k_2 unit = f3.k_2.a;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object outcome) {
    try {
      // An f3.f_2 outcome has its d field rethrown, so the block never runs.
      if (outcome instanceof f3.f_2) {
        throw ((f3.f_2) outcome).d;
      }
      ((q3.l_2) scope.block).invoke(result);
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

  public final LoadResult result;
  public final ResultScope scope;
}
