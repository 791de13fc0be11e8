package app.cache;

import androidx.lifecycle.B_2;
import androidx.lifecycle.D_2;

/**
 * Which cast target must satisfy depends on kind; the constructor checks neither, so a mismatch
 * throws on invoke.
 */
public final class ResultPoster extends r3.g implements q3.l_2 {
  // selects which of the shared lambda bodies runs
  public final int kind;
  public final Object target;

  public ResultPoster(Object target, int kind) {
    super(1);
    this.kind = kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object o) {
    switch (kind) {
      case 0:
        {
          LoadResult it = (LoadResult) o;
          r3.f_2.g(it, "it");
          LoadState loadState;
          if ((it instanceof ValueResult)) {
            loadState = new ValueState(((ValueResult) it).value);
          } else {
            // Any LoadResult other than these two subtypes throws B3.m_2.
            if (!(it instanceof ErrorResult)) {
              throw new B3.m_2(7);
            }
            loadState = new ErrorState(((ErrorResult) it).error);
          }
          ((D_2) target).postValue(loadState);
          return f3.k_2.a;
        }
      case 1:
        ((B_2) target).setValue(o);
        return f3.k_2.a;
      default:
        // Identity check, not equals: only the target itself yields the marker string.
        return o == (kotlin.collections.AbstractCollection) target ? "(this Collection)" : String.valueOf(o);
    }
  }
}
