/*
 * Small collection helpers: map builds a new ArrayList of mapper results in iteration order, and
 * select keeps the elements the filter accepts; the array overloads wrap the array with
 * Arrays.asList and delegate.
 */
package com.sap.jam.android.common.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class ListUtility {

    /**
     * This nested Map shadows java.util.Map inside ListUtility; outside callers name it
     * ListUtility.Map.
     */
    public interface Map<T, M> {
        M apply(T input);
    }

    public interface Filter<T> {
        boolean matches(T input);
    }

    public static <T, M> List<M> map(Collection<T> rawList, Map<T, M> mapper) {
        List<M> mappedList = new ArrayList<M>();
        // Empty input gives an empty list; a null collection or callback throws
        // NullPointerException.
        for (T input: rawList) {
            mappedList.add(mapper.apply(input));
        }
        return mappedList;
    }

    public static <T, M> List<M> map(T[] rawList, Map<T, M> mapper) {
        return map(Arrays.asList(rawList), mapper);
    }

    public static <T> List<T> select(Collection<T> rawList, Filter<T> filter) {
        List<T> filteredList = new ArrayList<T>();
        for (T input: rawList) {
            if (filter.matches(input)) {
                filteredList.add(input);
            }
        }
        return filteredList;
    }

    public static <T> List<T> select(T[] rawList, Filter<T> filter) {
        return select(Arrays.asList(rawList), filter);
    }

}
