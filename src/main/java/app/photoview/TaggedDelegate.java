/*
 * Dispatches many unrelated callback interfaces through one object: the constructor's kind picks a
 * branch inside the methods that switch on it, and target supplies the object that branch casts
 * and works on. Methods that don't switch assume a single target type. A group of image-decoding
 * helpers shares the class: decodeBytes pulls codewords out of a byte buffer and passes them to
 * decodeErrors on a nested delegate whose target is the field. findPattern scans a window of the
 * image held as target, while lineDistance, extendedLineDistance and symmetricDistance measure
 * pixel runs in that image; zoomBy scales a SyncContext target.
 */
package app.photoview;

import I1.t_2;

import K.Z_2;
import K.v0_2;
import K.y_2;

import L.s_2;

import O2.J_2;

import P2.Z1_2;

import android.os.SystemClock;
import android.view.View;

import androidx.appcompat.widget.v_2;
import androidx.appcompat.widget.x0_2;
import androidx.lifecycle.O_2;
import androidx.lifecycle.Y_2;
import androidx.lifecycle.b0_2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.behavior.SwipeDismissBehavior;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.operators.observable.h2_2;
import io.reactivex.internal.operators.observable.r_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.WeakHashMap;

// One class serving many callbacks; kind selects the behaviour and target holds the object it works on.
public final class TaggedDelegate implements b1.a_2, y_2, b0_2, K2.f_2, K2.n, K2.p_2, x0_2, s_2, y1.a_2 {
    /**
     * Read only by apply, accept, b, k and the int constructor; other methods ignore it, so what
     * an instance can do depends on how it was built.
     */
    public final int kind;
    public final Object target;

    /**
     * Nothing ties obj's type to i, and every branch casts target, so a mismatched pair throws
     * ClassCastException only when the callback runs.
     */
    public TaggedDelegate(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public void a(k.l_2 menu, k.n item) {
        k.f_2 popup = (k.f_2) this.target;
        // A null token clears every pending message on the handler, including delayed posts made
        // earlier for other menus.
        popup.i.removeCallbacksAndMessages(null);
        ArrayList arrayList = popup.k_3;
        int size = arrayList.size();
        int i = 0;
        // Linear search for the entry whose b is this menu; i ends at -1 when none matches, and
        // the callback then stops.
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else if (menu == ((k.e_2) arrayList.get(i)).b) {
                break;
            } else {
                i++;
            }
        }
        if (i == -1) {
            return;
        }
        int nextIndex = i + 1;
        // The last entry has no successor, so null is passed on; three entries with the menu at
        // index 2 give nextIndex 3 and null.
        k.e_2 nextInfo = nextIndex < arrayList.size() ? (k.e_2) arrayList.get(nextIndex) : null;
        // The menu is the message token, so j can cancel exactly this post; it runs 200 ms after
        // now on the uptime clock.
        popup.i.postAtTime(new J_2(this, nextInfo, item, menu, 3), menu, SystemClock.uptimeMillis() + 200);
    }

    @Override
    public void accept(Object obj) {
        // Kind 6 runs the target and ignores the argument; any other kind treats the argument as a
        // disposable to set on the observer held as target.
        switch (this.kind) {
            case 6:
                ((K2.a_2) this.target).run();
                return;
            default:
                H2.b_2 disposable = (H2.b_2) obj;
                h2_2 observer = (h2_2) this.target;
                observer.getClass();
                DisposableHelper.set(observer, disposable);
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        // Kinds 7 and 8 unpack a fixed-size array into two or three arguments and reject any other
        // length; an array of 3 under kind 7 throws with a message ending in 3.
        switch (this.kind) {
            case 7:
                Object[] pair = (Object[]) obj;
                if (pair.length != 2) {
                    throw new IllegalArgumentException("Array of size 2 expected but got " + pair.length);
                }
                return ((K2.c_2) this.target).apply(pair[0], pair[1]);
            case 8:
                Object[] triple = (Object[]) obj;
                if (triple.length != 3) {
                    throw new IllegalArgumentException("Array of size 3 expected but got " + triple.length);
                }
                return ((K2.g) this.target).apply(triple[0], triple[1], triple[2]);
            default:
                // The default branch and kind 13 behave the same: the single value is wrapped in a
                // one-element array for the zipper's f, and the result is handed to c_2.d with the
                // null-value message.
                Object[] zipperArgs = {obj};
                Object zipper = ((Z1_2) this.target).f;
                Object zipped = ((K2.n) zipper).apply(zipperArgs);
                io.reactivex.internal.functions.c_2.d(zipped, "The zipper returned a null value");
                return zipped;
            case 10:
                List list = (List) obj;
                // Sorts the caller's list in place with the target comparator and returns that
                // same list.
                Collections.sort(list, (Comparator) this.target);
                return list;
            case 12:
                Object[] combinerArgs = {obj};
                // Same wrapping as the zipper branches, but f is read from an r_2 target.
                Object combiner = ((r_2) this.target).f;
                Object combined = ((K2.n) combiner).apply(combinerArgs);
                io.reactivex.internal.functions.c_2.d(combined, "The combiner returned a null value");
                return combined;
            case 13:
                Object[] zipperArgs2 = {obj};
                Object zipper2 = ((Z1_2) this.target).f;
                Object zipped2 = ((K2.n) zipper2).apply(zipperArgs2);
                io.reactivex.internal.functions.c_2.d(zipped2, "The zipper returned a null value");
                return zipped2;
        }
    }

    @Override
    public v0_2 b(View view, v0_2 insets) {
        v0_2 appliedInsets;
        Object obj = this.target;
        switch (this.kind) {
            // Insets are kept only while the layout fits system windows; otherwise null is kept,
            // so toggling that flag changes the stored value.
            case 3:
                AppBarLayout appBarLayout = (AppBarLayout) obj;
                WeakHashMap weakHashMap = Z_2.a;
                appBarLayout.getClass();
                if (appBarLayout.getFitsSystemWindows()) {
                    appliedInsets = insets;
                } else {
                    appliedInsets = null;
                }
                // Work happens only on change: drawing stays enabled only while s is non-null and
                // getTopInset() is above zero, then layout is requested.
                if (!Objects.equals(appBarLayout.j, appliedInsets)) {
                    appBarLayout.j = appliedInsets;
                    appBarLayout.setWillNotDraw(!(appBarLayout.s != null && appBarLayout.getTopInset() > 0));
                    appBarLayout.requestLayout();
                    break;
                }
                break;
            case 4:
                CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) obj;
                WeakHashMap weakHashMap2 = Z_2.a;
                collapsingToolbarLayout.getClass();
                if (collapsingToolbarLayout.getFitsSystemWindows()) {
                    appliedInsets = insets;
                } else {
                    appliedInsets = null;
                }
                if (!Objects.equals(collapsingToolbarLayout.B, appliedInsets)) {
                    collapsingToolbarLayout.B = appliedInsets;
                    collapsingToolbarLayout.requestLayout();
                }
                // Unlike the other branches, this one returns insets.a.c() rather than the insets
                // passed in.
                return insets.a.c();
            default:
                // The owner's previous x1.f_2 is removed from owner.i.P and a fresh one built from
                // owner.l and these insets is added, so repeated dispatches replace the entry
                // rather than pile up; the contains check skips a duplicate.
                x1.g owner = (x1.g) obj;
                x1.f_2 previous = owner.p;
                if (previous != null) {
                    owner.i.P.remove(previous);
                }
                x1.f_2 current = new x1.f_2(owner.l, insets);
                owner.p = current;
                ArrayList arrayList = owner.i.P;
                if (!arrayList.contains(current)) {
                    arrayList.add(current);
                }
                break;
        }
        // Case 3 and the default pass the insets on unchanged.
        return insets;
    }

    @Override
    public boolean c(View view) {
        SwipeDismissBehavior swipeDismissBehavior = (SwipeDismissBehavior) this.target;
        // Nothing moves and false is returned unless s accepts the view.
        if (swipeDismissBehavior.s(view)) {
            WeakHashMap weakHashMap = Z_2.a;
            boolean isRtl = false;
            if (view.getLayoutDirection() == 1) {
                isRtl = true;
            }
            int swipeDirection = swipeDismissBehavior.d;
            // Slide out to the left for start-to-end in RTL or end-to-start in LTR, otherwise to the right.
            int sign = -1;
            // Example: d = 1 in a left-to-right view keeps sign at -1, so a 300-pixel-wide view is
            // moved by -300.
            if ((swipeDirection != 0 || !isRtl) && (swipeDirection != 1 || isRtl)) {
                sign = 1;
            }
            int width = view.getWidth();
            if (sign < 0) {
                width = -width;
            }
            // The view is pushed a full width away and made transparent before the listener hears
            // of it; true is returned whether or not a listener is set.
            view.offsetLeftAndRight(width);
            view.setAlpha(0.0f);
            R1.e_2 listener = swipeDismissBehavior.b;
            if (listener != null) {
                listener.a(view);
                return true;
            }
            return true;
        }
        return false;
    }

    @Override
    public Y_2 create(Class cls, h0.b_2 extras) {
        // Every initializer is checked, and when several match cls the last result is kept; none
        // matching throws with the class name.
        h0.d_2[] initializers = (h0.d_2[]) this.target;
        Y_2 viewModel = null;
        for (h0.d_2 initializer : initializers) {
            if (initializer.a.equals(cls)) {
                viewModel = (Y_2) O_2.d.invoke(extras);
            }
        }
        if (viewModel == null) {
            throw new IllegalArgumentException("No initializer set for given class ".concat(cls.getName()));
        }
        return viewModel;
    }

    @Override
    public boolean d(Object obj) {
        // Ignores the argument; the answer is the negation of the target's m flag at call time.
        if (!((P2.s_2) ((K2.e_2) this.target)).m) {
            return true;
        }
        return false;
    }

    @Override
    public Object k() {
        // Kind 1 builds a j_2 from the holder's b and c; any other kind builds an o_2 from the six
        // fields a to f of a v_2 target.
        switch (this.kind) {
            case 1:
                X2.a_2 holder = (X2.a_2) this.target;
                return new com.bumptech.glide.load.engine.j_2((P2.J_2) holder.b, (t_2) holder.c);
            default:
                Object obj = com.bumptech.glide.load.engine.o_2.A;
                v_2 config = (v_2) this.target;
                return new com.bumptech.glide.load.engine.o_2((K0.c_2) config.a, (K0.c_2) config.b, (K0.c_2) config.c, (K0.c_2) config.d, (com.bumptech.glide.load.engine.n) config.e, (t_2) config.f);
        }
    }

    /**
     * Kind 19 takes s2.a_2.e; every other kind nests a kind-17 delegate around k2.a_2.o, the shape
     * decodeBytes needs, since it casts target to TaggedDelegate and that delegate's decodeErrors
     * casts its own target to k2.a_2.
     */
    public TaggedDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 19:
                this.target = s2.a_2.e;
                return;
            default:
                this.target = new TaggedDelegate(k2.a_2.o, 17);
                return;
        }
    }

    /**
     * Stores kind 5 after r3.f_2.f is called with the array and its name; create reads this array
     * back as target.
     */
    public TaggedDelegate(h0.d_2[] initializers) {
        this.kind = 5;
        r3.f_2.f(initializers, "initializers");
        this.target = initializers;
    }

    /**
     * Coordinates are truncated to int, and the run is measured each way along the line joining
     * both points. A NaN side is dropped, so one side is divided by 7 and two by 14: forward 70
     * and backward 84 give 154 / 14 = 11, while forward NaN and backward 84 give 12.
     */
    public float symmetricDistance(v2.c_2 pattern, v2.c_2 otherPattern) {
        float forward;
        float backward;
        forward = extendedLineDistance((int) pattern.a, (int) pattern.b, (int) otherPattern.a, (int) otherPattern.b);
        backward = extendedLineDistance((int) otherPattern.a, (int) otherPattern.b, (int) pattern.a, (int) pattern.b);
        if (Float.isNaN(forward)) {
            return backward / 7.0f;
        }
        if (Float.isNaN(backward)) {
            return forward / 7.0f;
        }
        return (backward + forward) / 14.0f;
    }

    /**
     * Mode 0 takes every codeword; mode 1 takes even offsets and mode 2 odd ones, packed into half
     * the array. Example: 6 data and 4 check codewords in mode 2 keep offsets 1, 3, 5, 7, 9 at
     * indices 0 to 4, and decodeErrors gets twoS = 4 / 2 = 2.
     */
    public void decodeBytes(byte[] codewordBytes, int start, int dataCodewords, int ecCodewords, int mode) throws f2.a_2 {
        int divisor;
        if (mode == 0) {
            divisor = 1;
        } else {
            divisor = 2;
        }
        int[] codewordsInts = new int[(dataCodewords + ecCodewords) / divisor];
        for (int i = 0; i < dataCodewords + ecCodewords; i++) {
            if (mode == 0 || i % 2 == mode - 1) {
                // Bytes are read unsigned through & 255, so a byte of -1 becomes 255.
                codewordsInts[i / divisor] = codewordBytes[(i + start)] & 255;
            }
        }
        try {
            ((TaggedDelegate) this.target).decodeErrors(codewordsInts, ecCodewords / divisor);
            // Only the data part is written back. A decoding failure surfaces as f2.a_2.a() before
            // any write, so the bytes stay as they were.
            for (int i = 0; i < dataCodewords; i++) {
                if (mode == 0 || i % 2 == mode - 1) {
                    codewordBytes[(i + start)] = (byte) codewordsInts[i / divisor];
                }
            }
        } catch (k2.b_2 exception) {
            throw f2.a_2.a();
        }
    }

    // Reed-Solomon error correction in place over the field held in target.
    public void decodeErrors(int[] received, int twoS) throws k2.b_2 {
        // received must be non-empty and is corrected in place; coefficients may become a trimmed
        // copy that only feeds evaluation, while corrections go to received. Example: {0, 0, 5, 7}
        // is evaluated as {5, 7}, and {0, 0} as {0}.
        int[] coefficients = received;
        if (received.length == 0) {
            throw new IllegalArgumentException();
        }
        int length = received.length;
        // Leading zero coefficients are dropped before evaluating the polynomial.
        if (length > 1 && received[0] == 0) {
            int firstNonZero = 1;
            while (firstNonZero < length && received[firstNonZero] == 0) {
                firstNonZero++;
            }
            if (firstNonZero == length) {
                coefficients = new int[]{0};
            } else {
                coefficients = new int[length - firstNonZero];
                System.arraycopy(received, firstNonZero, coefficients, 0, length - firstNonZero);
            }
        }
        int[] syndromeCoefficients = new int[twoS];
        boolean noError = true;
        k2.a_2 field = (k2.a_2) this.target;
        for (int i = 0; i < twoS; i++) {
            // Each syndrome uses a point taken from table a starting at offset g. Point 0 needs
            // only the last coefficient and point 1 the XOR of all; other points use Horner's
            // scheme, with field.b combining the running value and the point.
            int point = field.a[field.g + i];
            int evaluation;
            if (point == 0) {
                evaluation = coefficients[coefficients.length - 1];
            } else if (point == 1) {
                evaluation = 0;
                for (int coefficient : coefficients) {
                    evaluation ^= coefficient;
                }
            } else {
                evaluation = coefficients[0];
                for (int j = 1; j < coefficients.length; j++) {
                    evaluation = field.b(point, evaluation) ^ coefficients[j];
                }
            }
            // Results are stored in reverse order; if every one is zero, received is left
            // unchanged.
            syndromeCoefficients[(twoS - 1) - i] = evaluation;
            if (evaluation != 0) {
                noError = false;
            }
        }
        if (noError) {
            return;
        }
        androidx.emoji2.text.n r = new androidx.emoji2.text.n(field, syndromeCoefficients);
        field.getClass();
        if (twoS < 0) {
            throw new IllegalArgumentException();
        }
        // The start array has length twoS + 1 with only its first entry set. The pair is ordered
        // so that after the swap at the loop head, dividend holds whichever has the larger r().
        int[] monomialCoefficients = new int[twoS + 1];
        monomialCoefficients[0] = 1;
        androidx.emoji2.text.n dividend = new androidx.emoji2.text.n(field, monomialCoefficients);
        if (dividend.r() >= r.r()) {
            androidx.emoji2.text.n swap = dividend;
            dividend = r;
            r = swap;
        }
        androidx.emoji2.text.n zero = field.c;
        androidx.emoji2.text.n t = field.d;
        androidx.emoji2.text.n tLast = zero;
        // Euclidean algorithm until the remainder degree drops below twoS / 2.
        while (true) {
            // After a reduction dividend holds the remainder; swapping makes the old divisor the
            // new dividend and the remainder the new divisor.
            androidx.emoji2.text.n swap = dividend;
            dividend = r;
            r = swap;
            if (r.r() < twoS / 2) {
                break;
            }
            // A divisor for which w() holds stops decoding with k2.b_2.
            if (r.w()) {
                throw new k2.b_2("r_{i-1} was zero");
            }
            // Each inner pass removes dividend's leading term: its leading coefficient combined
            // with dominatorInverse gives scale, and r's coefficients scaled by it, padded with
            // degreeDiff trailing zeros, form the term folded in through d. For degreeDiff 2 and r
            // of length 3 the scaled array has length 5.
            int dominatorInverse = field.a(r.q(r.r()));
            androidx.emoji2.text.n quotient = zero;
            androidx.emoji2.text.n term;
            for (; dividend.r() >= r.r() && !dividend.w(); dividend = dividend.d(term)) {
                int degreeDiff = dividend.r() - r.r();
                int scale = field.b(dividend.q(dividend.r()), dominatorInverse);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                androidx.emoji2.text.n monomial;
                if (scale == 0) {
                    monomial = zero;
                } else {
                    int[] termCoefficients = new int[degreeDiff + 1];
                    termCoefficients[0] = scale;
                    monomial = new androidx.emoji2.text.n(field, termCoefficients);
                }
                quotient = quotient.d(monomial);
                if (degreeDiff < 0) {
                    throw new IllegalArgumentException();
                }
                k2.a_2 rField = (k2.a_2) r.e;
                if (scale == 0) {
                    term = rField.c;
                } else {
                    int[] rCoefficients = (int[]) r.f;
                    int rLength = rCoefficients.length;
                    int[] scaled = new int[degreeDiff + rLength];
                    for (int idx = 0; idx < rLength; idx++) {
                        scaled[idx] = rField.b(rCoefficients[idx], scale);
                    }
                    term = new androidx.emoji2.text.n(rField, scaled);
                }
            }
            quotient.getClass();
            // The quotient times t is laid out as a full product with XOR accumulation at idx +
            // other (lengths 2 and 3 give 4), then combined through d with tLast to give the next
            // t; mismatched fields throw.
            k2.a_2 tField = (k2.a_2) t.e;
            k2.a_2 quotientField = (k2.a_2) quotient.e;
            if (!quotientField.equals(tField)) {
                throw new IllegalArgumentException("GenericGFPolys do not have same GenericGF field");
            }
            androidx.emoji2.text.n product;
            if (!quotient.w() && !t.w()) {
                int[] quotientCoefficients = (int[]) quotient.f;
                int quotientLength = quotientCoefficients.length;
                int[] tCoefficients = (int[]) t.f;
                int tLength = tCoefficients.length;
                int[] productCoefficients = new int[quotientLength + tLength - 1];
                for (int idx = 0; idx < quotientLength; idx++) {
                    int quotientCoefficient = quotientCoefficients[idx];
                    for (int other = 0; other < tLength; other++) {
                        productCoefficients[idx + other] ^= quotientField.b(quotientCoefficient, tCoefficients[other]);
                    }
                }
                product = new androidx.emoji2.text.n(quotientField, productCoefficients);
            } else {
                product = quotientField.c;
            }
            androidx.emoji2.text.n nextT = product.d(tLast);
            // If dividend's r() is not below r's after the inner loop, reduction made no progress
            // and IllegalStateException is raised instead of looping.
            if (dividend.r() >= r.r()) {
                throw new IllegalStateException("Division algorithm failed to reduce polynomial?");
            }
            tLast = t;
            t = nextT;
        }
        // t's constant coefficient must be non-zero; its inverse scales both t and the last
        // remainder into sigma and omega.
        int sigmaTildeAtZero = t.q(0);
        if (sigmaTildeAtZero == 0) {
            throw new k2.b_2("sigmaTilde(0) was zero");
        }
        androidx.emoji2.text.n[] sigmaOmega = new androidx.emoji2.text.n[2];
        int inverse = field.a(sigmaTildeAtZero);
        sigmaOmega[0] = t.x(inverse);
        sigmaOmega[1] = r.x(inverse);
        androidx.emoji2.text.n sigma = sigmaOmega[0];
        androidx.emoji2.text.n omega = sigmaOmega[1];
        // sigma.r() sets how many errors are expected. For exactly one, the location is read from
        // sigma.q(1); otherwise indices 1 to field.e - 1 are tried, stopping once enough roots are
        // found, and a shortfall throws.
        int numErrors = sigma.r();
        int[] errorLocations;
        if (numErrors == 1) {
            errorLocations = new int[]{sigma.q(1)};
        } else {
            errorLocations = new int[numErrors];
            int found = 0;
            for (int idx = 1; idx < field.e && found < numErrors; idx++) {
                if (sigma.g(idx) == 0) {
                    errorLocations[found] = field.a(idx);
                    found++;
                }
            }
            if (found != numErrors) {
                throw new k2.b_2("Error locator degree does not match number of roots");
            }
        }
        int errorCount = errorLocations.length;
        int[] errorMagnitudes = new int[errorCount];
        for (int idx = 0; idx < errorCount; idx++) {
            // Each magnitude combines omega at the inverted location with the inverse of a product
            // over the other locations. Flipping factor's lowest bit equals XOR with 1: 6 becomes
            // 7 and 7 becomes 6. A non-zero g adds one more factor of xiInverse.
            int xiInverse = field.a(errorLocations[idx]);
            int denominator = 1;
            for (int other = 0; other < errorCount; other++) {
                if (idx != other) {
                    int factor = field.b(errorLocations[other], xiInverse);
                    denominator = field.b(denominator, (factor & 1) == 0 ? factor | 1 : factor & ~1);
                }
            }
            errorMagnitudes[idx] = field.b(omega.g(xiInverse), field.a(denominator));
            if (field.g != 0) {
                errorMagnitudes[idx] = field.b(errorMagnitudes[idx], xiInverse);
            }
        }
        for (int idx = 0; idx < errorLocations.length; idx++) {
            // Positions count back from the end of received, so trimming leading zeros does not
            // shift them. A location of 0 or a negative index aborts, though corrections made by
            // earlier iterations remain.
            int lastIndex = received.length - 1;
            int location = errorLocations[idx];
            if (location == 0) {
                throw new IllegalArgumentException();
            }
            int position = lastIndex - field.b[location];
            if (position < 0) {
                throw new k2.b_2("Bad error location");
            }
            received[position] ^= errorMagnitudes[idx];
        }
    }

    public v2.a_2 findPattern(float moduleSize, float allowanceFactor, int estAlignmentX, int estAlignmentY) throws f2.f_2 {
        // Example: moduleSize 4 and factor 5 give allowance 20; estAlignmentX 100 gives left 80
        // and, in a wide image, areaWidth min(d - 1, 120) - 80 = 40, above the minimum 12. A
        // narrower or shorter window throws f2.f_2.f.
        int allowance = (int) (allowanceFactor * moduleSize);
        int left = Math.max(0, estAlignmentX - allowance);
        i2.b_2 image = (i2.b_2) this.target;
        int areaWidth = Math.min(image.d - 1, estAlignmentX + allowance) - left;
        float minimumSize = 3.0f * moduleSize;
        if (areaWidth < minimumSize) {
            throw f2.f_2.f;
        }
        int top = Math.max(0, estAlignmentY - allowance);
        int areaHeight = Math.min(image.e - 1, estAlignmentY + allowance) - top;
        if (areaHeight < minimumSize) {
            throw f2.f_2.f;
        }
        v2.b_2 finder = new v2.b_2((i2.b_2) this.target, left, top, areaWidth, areaHeight, moduleSize);
        int startX = finder.c;
        int maxX = finder.e + startX;
        int height = finder.f;
        int middleRow = height / 2 + finder.d;
        int[] stateCount = new int[3];
        v2.a_2 confirmed;
        // Rows are scanned outwards from the middle, alternating below and above.
        for (int rowIndex = 0; rowIndex < height; rowIndex++) {
            // rowIndex 0, 1, 2, 3, 4 give offsets 0, -1, +1, -2, +2 from middleRow, so the centre
            // row is tried first.
            int row = ((rowIndex & 1) == 0 ? (rowIndex + 1) / 2 : -((rowIndex + 1) / 2)) + middleRow;
            // Counts restart for each row, and leading pixels where bits.b is false are skipped so
            // counting starts on a set pixel.
            stateCount[0] = 0;
            stateCount[1] = 0;
            stateCount[2] = 0;
            int column = startX;
            i2.b_2 bits;
            while (true) {
                bits = finder.a;
                if (column >= maxX || bits.b(column, row)) {
                    break;
                }
                column++;
            }
            int currentState = 0;
            // When a set pixel follows the third run, the counts go to finder.a and finder.b. If
            // that yields nothing, the third count moves to the first slot and the second becomes
            // 1, so the next candidate reuses the overlapping run.
            for (; column < maxX; column++) {
                if (bits.b(column, row)) {
                    if (currentState == 1) {
                        stateCount[1]++;
                    } else if (currentState == 2) {
                        if (finder.a(stateCount)) {
                            confirmed = finder.b(stateCount, row, column);
                            if (confirmed != null) {
                                return confirmed;
                            }
                        }
                        stateCount[0] = stateCount[2];
                        stateCount[1] = 1;
                        stateCount[2] = 0;
                        currentState = 1;
                    } else {
                        currentState++;
                        stateCount[currentState]++;
                    }
                } else {
                    if (currentState == 1) {
                        currentState++;
                    }
                    stateCount[currentState]++;
                }
            }
            // A row that ends mid-run still gets one test, with maxX as the end column.
            if (finder.a(stateCount)) {
                confirmed = finder.b(stateCount, row, maxX);
                if (confirmed != null) {
                    return confirmed;
                }
            }
        }
        // With no row confirmed, the first entry gathered in finder.b is used; an empty list
        // throws.
        ArrayList possibleCenters = finder.b;
        if (possibleCenters.isEmpty()) {
            throw f2.f_2.f;
        }
        confirmed = (v2.a_2) possibleCenters.get(0);
        return confirmed;
    }

    public void zoomBy(float scaleFactor, float focusX, float focusY) {
        SyncContext syncContext = (SyncContext) this.target;
        // A factor above 1 applies only while d() is below h, and one below 1 only while d() is
        // above f; exactly 1 needs both. Example: d() = 3 and h = 3 skip 1.2 but apply 0.8. a()
        // runs after postScale on q.
        if ((syncContext.d() < syncContext.h || scaleFactor < 1.0f) && (syncContext.d() > syncContext.f || scaleFactor > 1.0f)) {
            syncContext.getClass();
            syncContext.q.postScale(scaleFactor, scaleFactor, focusX, focusY);
            syncContext.a();
        }
    }

    /**
     * Cancels only messages posted with this menu as token, which is how a schedules its delayed
     * runnable.
     */
    @Override
    public void j(k.l_2 menu, k.n item) {
        ((k.f_2) this.target).i.removeCallbacksAndMessages(menu);
    }

    // Length of a black-white-black run along the line, walked with Bresenham's algorithm.
    public float lineDistance(int fromX, int fromY, int toX, int toY) {
        // For steep lines x and y are swapped, so the loop steps one pixel per iteration along the
        // longer axis; realX and realY swap back before each image read.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        int startX;
        int startY;
        int endX;
        int endY;
        if (steep) {
            startX = fromY;
            startY = fromX;
            endX = toY;
            endY = toX;
        } else {
            startX = fromX;
            startY = fromY;
            endX = toX;
            endY = toY;
        }
        int dx = Math.abs(endX - startX);
        int deltaY = endY - startY;
        int dy = Math.abs(deltaY);
        // error starts at -dx/2 and gains dy each step, so y moves when the accumulated slope
        // passes half a pixel, keeping the walk on the line.
        int error = -dx / 2;
        int xStep = startX < endX ? 1 : -1;
        int yStep = startY < endY ? 1 : -1;
        int xLimit = endX + xStep;
        int y = startY;
        int state = 0;
        for (int x = startX; x != xLimit; x += xStep) {
            int realX = steep ? y : x;
            int realY = steep ? x : y;
            // State 0 waits for a pixel where bits.b is false, state 1 for true, and state 2 for
            // false again, which returns the distance. A flat line from (0, 0) with changes at x =
            // 3, 5 and 8 returns 8.
            boolean lookingForBlack = state == 1;
            if (lookingForBlack == ((i2.b_2) this.target).b(realX, realY)) {
                if (state == 2) {
                    int distX = x - startX;
                    int distY = y - startY;
                    return (float) Math.sqrt(distY * distY + distX * distX);
                }
                state++;
            }
            error += dy;
            if (error > 0) {
                // Stopping once y already equals endY keeps the walk from stepping past the end
                // row.
                if (y == endY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        // Ending in state 2 counts the run to one step past the end, using the full deltaY; fewer
        // changes give NaN.
        if (state == 2) {
            int distX = xLimit - startX;
            return (float) Math.sqrt(deltaY * deltaY + distX * distX);
        }
        return Float.NaN;
    }

    // Measures the run in both directions from the start point, clamping the mirrored end to the image.
    public float extendedLineDistance(int fromX, int fromY, int toX, int toY) {
        // otherToX mirrors toX about fromX. Off the image, scaleX is the fraction that fits and x
        // is clamped, and y is mirrored by that fraction. Example: width 100 and from (10, 50) to
        // (40, 50) give otherToX -20, scaleX 1/3, clamped 0, so the second run goes to (0, 50).
        float result = lineDistance(fromX, fromY, toX, toY);
        int otherToX = fromX - (toX - fromX);
        i2.b_2 image = (i2.b_2) this.target;
        int otherToY = 0;
        float scaleX;
        if (otherToX < 0) {
            scaleX = (float) fromX / (fromX - otherToX);
            otherToX = 0;
        } else if (otherToX >= image.d) {
            scaleX = (float) (image.d - 1 - fromX) / (otherToX - fromX);
            otherToX = image.d - 1;
        } else {
            scaleX = 1.0f;
        }
        float startY = fromY;
        int scaledToY = (int) (startY - (toY - fromY) * scaleX);
        float scaleY;
        // A mirrored y below zero leaves otherToY at 0 and only sets scaleY, which still shortens
        // the x offset.
        if (scaledToY < 0) {
            scaleY = startY / (fromY - scaledToY);
        } else if (scaledToY >= image.e) {
            scaleY = (float) (image.e - 1 - fromY) / (scaledToY - fromY);
            otherToY = image.e - 1;
        } else {
            otherToY = scaledToY;
            scaleY = 1.0f;
        }
        // Both runs start at the same point and each counts it, so 1 is subtracted from their sum.
        return (lineDistance(fromX, fromY, (int) ((otherToX - fromX) * scaleY + fromX), otherToY) + result) - 1.0f;
    }
}
