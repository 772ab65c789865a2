// Stand-in for Forge's IEventBus: static @SubscribeEvent methods of registered classes, called for the events they take.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class IEventBus {
    private final List<Method> listeners = new ArrayList<>();

    public void register(Class<?> subscriber) {
        for (Method m : subscriber.getDeclaredMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                m.setAccessible(true);
                listeners.add(m);
            }
        }
    }

    /** Returns true when a listener canceled the event. */
    public boolean post(Event event) {
        // Each matching listener runs in registration order, even after one cancels the event;
        // Forge orders listeners by priority and skips those that don't receive canceled events.
        for (Method m : new ArrayList<>(listeners)) {
            if (!m.getParameterTypes()[0].isInstance(event)) continue;
            try {
                m.invoke(null, event);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof RuntimeException r) throw r;
                if (e.getCause() instanceof Error err) throw err;
                throw new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return event.isCanceled();
    }
}
