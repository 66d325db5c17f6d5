// Stand-in for Forge's event bus: dispatches each posted event by type, in priority order, to
// @SubscribeEvent methods (instance methods of a registered object, static ones of a registered class)
// and to addListener consumers, whose event type typetools resolves as Forge's own bus does.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/**
 * post picks listeners by event class alone, so a generic event reaches listeners of any type
 * argument, which Forge tells apart.
 */
public final class EventBus implements IEventBus {
    private record Listener(Class<?> type, EventPriority priority, Consumer<Event> handler) {}

    private final List<Listener> listeners = new ArrayList<>();

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Class<?> owner = isClass ? (Class<?>) target : target.getClass();
        for (Method method : owner.getMethods()) {
            SubscribeEvent subscribe = method.getAnnotation(SubscribeEvent.class);
            if (subscribe == null || Modifier.isStatic(method.getModifiers()) != isClass) continue;
            if (method.getParameterCount() != 1 || !Event.class.isAssignableFrom(method.getParameterTypes()[0]))
                throw new IllegalArgumentException("Listener " + method + " must take one Event");
            Object instance = isClass ? null : target;
            listeners.add(new Listener(method.getParameterTypes()[0], subscribe.priority(), event -> {
                try {
                    method.invoke(instance, event);
                } catch (InvocationTargetException thrown) {
                    throw thrown.getCause() instanceof RuntimeException runtime ? runtime : new RuntimeException(thrown.getCause());
                } catch (IllegalAccessException inaccessible) {
                    throw new IllegalStateException(inaccessible);
                }
            }));
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        Class<?> type = TypeResolver.resolveRawArgument(Consumer.class, listener.getClass());
        if (type == TypeResolver.Unknown.class) throw new IllegalArgumentException("Cannot resolve the event type of " + listener);
        listeners.add(new Listener(type, EventPriority.NORMAL, event -> listener.accept((T) event)));
    }

    @Override
    public boolean post(Event event) {
        List<Listener> matching = listeners.stream().filter(listener -> listener.type().isInstance(event))
                .sorted(Comparator.comparing(Listener::priority)).toList();
        // A canceled event still reaches every later listener here; Forge skips listeners that do
        // not receive canceled events.
        for (Listener listener : matching) listener.handler().accept(event);
        return event.isCanceled();
    }
}
