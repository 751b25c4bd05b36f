package components;

/**
 * Builds a component from the dependencies in the container.
 */
public interface Factory {
    Object create(Container container);
}
