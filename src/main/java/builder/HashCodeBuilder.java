package builder;

/**
 * Combines field hash codes; hash and total hold the same running result.
 */
public final class HashCodeBuilder {

    public int hash;
    public int total;

    public HashCodeBuilder(int initial) {
        hash = initial;
        total = initial;
    }

    public HashCodeBuilder append(Object value) {
        hash = 31 * hash + (value == null ? 0 : value.hashCode());
        total = hash;
        return this;
    }
}
