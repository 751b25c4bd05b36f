/*
 * Wraps a delegate Container and forwards get and getSet only for types in its declared set. Any
 * other type is refused with an IllegalArgumentException that names it, before the delegate is
 * asked.
 */
package components;

import java.util.Set;

/**
 * Gives a component only the dependencies it declared, taken from the delegate.
 */
public class RestrictedContainer implements Container {

    /**
     * One set gates both single and set lookups, and it is stored as given.
     */
    private final Set<Class<?>> declared;

    private final Container delegate;

    public RestrictedContainer(Set<Class<?>> declared, Container delegate) {
        this.declared = declared;
        this.delegate = delegate;
    }

    @Override
    public <T> T get(Class<T> type) {
        checkDeclared(type);
        return delegate.get(type);
    }

    @Override
    public <T> Set<T> getSet(Class<T> type) {
        checkDeclared(type);
        return delegate.getSet(type);
    }

    /**
     * Set.contains compares Class objects for equality, so a subtype or supertype of a declared
     * type is refused.
     */
    private void checkDeclared(Class<?> type) {
        if (!declared.contains(type)) {
            throw new IllegalArgumentException("Undeclared dependency: " + type.getName());
        }
    }
}
