/*
 * Singleton factory that builds a FrequencyCapChecker from the container's Context and its set of
 * FrequencyListener instances; the cast requires a RestrictedContainer.
 */
package frequency;

import android.content.Context;

import components.Container;
import components.Factory;
import components.RestrictedContainer;

public final class ComponentFactory implements Factory {
  public static final ComponentFactory INSTANCE = new ComponentFactory();

  @Override
  public final Object create(Container container) {
    RestrictedContainer restricted = (RestrictedContainer) container;
    return new FrequencyCapChecker(restricted.get(Context.class), restricted.getSet(FrequencyListener.class));
  }
}
