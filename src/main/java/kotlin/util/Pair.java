/*
 * Immutable, serializable two-value holder whose equality, hash and text form are all built from
 * its two components.
 */
package kotlin.util;

import java.io.Serializable;

import checks.Checks;

public final class Pair<A, B> implements Serializable {
    public final A first;
    public final B second;

    /**
     * The second value must be Serializable; both values are cast to the type parameters without a
     * runtime check.
     */
    public Pair(Object first, Serializable second) {
        this.first = (A) first;
        this.second = (B) second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Pair))
            return false;
        Pair other = (Pair) o;
        if (!Checks.areEqual(this.first, other.first))
            return false;
        if (!Checks.areEqual(this.second, other.second))
            return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Null components hash as 0; for component hashes 2 and 3 the result is 2 * 31 + 3 = 65.
        return (this.first != null ? this.first.hashCode() : 0) * 31 + (this.second != null ? this.second.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "(" + this.first + ", " + this.second + ")";
    }
}
