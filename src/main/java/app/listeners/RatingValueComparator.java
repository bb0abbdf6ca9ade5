/*
 * Orders Rating objects by ascending RatingValue using Float.compare, which places NaN after all
 * other values.
 */
package app.listeners;

final public class RatingValueComparator implements java.util.Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        return java.lang.Float.compare(((com.cyleno.data_model.Rating)o1).RatingValue, ((com.cyleno.data_model.Rating)o2).RatingValue);
    }

    public RatingValueComparator() {
        super();
    }

}
