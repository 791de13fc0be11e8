/*
 * Packs three unrelated one-argument lambda bodies into one class, picked by kind. Kind 0 maps a
 * LoadResult to the matching LoadState and posts it to a MutableLiveData. Kind 1 sets any value
 * directly. Any other kind formats one element of a collection as text.
 */
package app.cache;

import androidx.lifecycle.MutableLiveData;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ResultPoster extends Lambda implements Function1 {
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
          Intrinsics.checkNotNullParameter(it, "it");
          LoadState loadState;
          if ((it instanceof ValueResult)) {
            loadState = new ValueState(((ValueResult) it).value);
          } else {
            // Any LoadResult other than these two subtypes throws NoWhenBranchMatchedException.
            if (!(it instanceof ErrorResult)) {
              throw new NoWhenBranchMatchedException();
            }
            loadState = new ErrorState(((ErrorResult) it).error);
          }
          ((MutableLiveData) target).postValue(loadState);
          return Unit.INSTANCE;
        }
      case 1:
        ((MutableLiveData) target).setValue(o);
        return Unit.INSTANCE;
      default:
        // An element that is the collection itself prints as a fixed marker instead of recursing
        // into its own toString.
        return o == (kotlin.collections.AbstractCollection) target ? "(this Collection)" : String.valueOf(o);
    }
  }
}
