/*
 * Describes the fixed version 1.8.21 as three components plus a packed integer code. Ordering,
 * equality and hashing all use the packed code, while toString prints the dotted components.
 */
package kotlin.util;

import ranges.NumberRange;

public final class Version implements Comparable {
    public static final Version CURRENT = new Version();
    public final int major;
    public final int minor;
    public final int patch;
    public final int versionCode;

    public Version() {
        major = 1;
        minor = 8;
        patch = 21;
        // Each component is checked against the end of a 0..255 range, so it fits in one byte of
        // the packed code.
        if (!(1 <= new NumberRange(0, 255).end && 8 <= new NumberRange(0, 255).end
                && 21 <= new NumberRange(0, 255).end)) {
            throw new IllegalArgumentException("Version components are out of range: 1.8.21");
        }
        // (major << 16) + (minor << 8) + patch
        versionCode = 67605;
    }

    @Override
    public final int compareTo(Object o) {
        Version other = (Version) o;
        // Subtracting the packed codes gives a negative, zero or positive result; 1.8.21 against
        // 1.9.0 gives 67605 - 67840 = -235.
        return this.versionCode - other.versionCode;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o)
            return true;
        Version other = o instanceof Version ? (Version) o : null;
        if (other == null)
            return false;
        return this.versionCode == other.versionCode;
    }

    @Override
    public final int hashCode() {
        return this.versionCode;
    }

    @Override
    public final String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
