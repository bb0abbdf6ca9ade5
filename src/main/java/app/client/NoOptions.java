/*
 * Options value for calls that take no settings, shared through INSTANCE; instances are equal to
 * themselves directly and unequal to objects of any other type.
 */
package app.client;

import java.util.Arrays;

import s4.k_2;

public final class NoOptions implements o4.a_2.c_2 {

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NoOptions)) return false;
    return
    k_2.a(null, null) &&
    k_2.a(null, null) &&
    k_2.a(null, null) &&
    k_2.a(null, null) &&
    k_2.a(null, null);
  }

  @Override
  public final int hashCode() {
    // The array holds only literals, so every instance gets the same constant hash.
    return Arrays.hashCode(new Object[]{false, false, null, false, false, null, null, null, null});
  }

  public static final NoOptions INSTANCE = new NoOptions();
}
