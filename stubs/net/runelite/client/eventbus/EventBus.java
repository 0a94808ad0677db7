// Stand-in for the game client (see README): delivers a posted event to each registered object's @Subscribe method for its type.
package net.runelite.client.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus
{
	private record Subscriber(Object target, Method method)
	{
	}

	private final List<Subscriber> subscribers = new CopyOnWriteArrayList<>();

	public void register(Object target)
	{
		for (Method method : target.getClass().getMethods())
		{
			if (method.isAnnotationPresent(Subscribe.class) && method.getParameterCount() == 1)
			{
				subscribers.add(new Subscriber(target, method));
			}
		}
	}

	public void unregister(Object target)
	{
		subscribers.removeIf(subscriber -> subscriber.target == target);
	}

	// A subscriber that throws is reported and the others still get the event
	public void post(Object event)
	{
		for (Subscriber subscriber : subscribers)
		{
			if (!subscriber.method.getParameterTypes()[0].isInstance(event))
			{
				continue;
			}
			try
			{
				subscriber.method.invoke(subscriber.target, event);
			}
			catch (InvocationTargetException | IllegalAccessException e)
			{
				System.err.println("Subscriber " + subscriber.method + " failed: " + (e.getCause() == null ? e : e.getCause()));
			}
		}
	}
}
