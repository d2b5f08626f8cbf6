package gg.prisalia.util.selector;

/**
 * Interface for objects that have a weight.
 * <p>
 * Provides a method to retrieve the weight used for selection algorithms.
 */
public interface Weighted {

    /**
     * Returns the weight associated with this object.
     *
     * @return the weight value
     */
    double getWeight();

}
