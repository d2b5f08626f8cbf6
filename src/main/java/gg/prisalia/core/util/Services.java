package gg.prisalia.core.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The components created by {@link gg.prisalia.core.loader.SupervisorLoader}, by class.
 */
public final class Services {

    /**
     * Keyed by exact class, so a lookup by a supertype returns null. A null instance cannot be
     * stored.
     */
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private Services() {
    }

    /**
     * Stores a created component.
     *
     * @param type     the component's class
     * @param instance the component
     */
    public static void provide(Class<?> type, Object instance) {
        // Replaces any instance stored earlier for the same class.
        SERVICES.put(type, instance);
    }

    /**
     * Gets a created component.
     *
     * @param type the component's class
     * @return the component, or null if it was not created
     */
    public static <T> T loadIfPresent(Class<T> type) {
        // cast passes null through, so an absent type gives null rather than an exception.
        return type.cast(SERVICES.get(type));
    }
}
