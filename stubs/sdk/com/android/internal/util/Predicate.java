// Stand-in for the platform's com.android.internal.util.Predicate (gone from Android 15), used by Fresco 0.12.0.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
