package builder;

import java.util.Objects;

/**
 * Compares field pairs; isEquals stays true while every appended pair is equal.
 */
public final class EqualsBuilder {

    public boolean isEquals = true;

    public EqualsBuilder append(Object a, Object b) {
        if (isEquals) {
            isEquals = Objects.equals(a, b);
        }
        return this;
    }
}
