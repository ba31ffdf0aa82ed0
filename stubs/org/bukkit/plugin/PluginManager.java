// Stand-in for the Bukkit server API: registers listeners and hands each event the server fires to their handlers.
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager
{
	final List<Listener> listeners = new ArrayList<>();

	public void registerEvents(Listener listener, JavaPlugin plugin)
	{
		listeners.add(listener);
	}

	/**
	 * Calls every registered @EventHandler method that takes this event's type.
	 */
	public void callEvent(Object event) throws ReflectiveOperationException
	{
		for(Listener listener : listeners)
		{
			for(Method method : listener.getClass().getMethods())
			{
				if(method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes()[0].isInstance(event))
				{
					// A handler's exception escapes here. Bukkit logs it and goes on to the next
					// handler.
					method.invoke(listener, event);
				}
			}
		}
	}
}
