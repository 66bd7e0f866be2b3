// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class PluginManager {

	private final Map<Method, Listener> handlers = new LinkedHashMap<>();
	private final Map<Plugin, List<Method>> handlersByPlugin = new LinkedHashMap<>();

	/**
	 * Loads the plugin in a jar or a classes folder with a class loader of its
	 * own, as its plugin.yml names it; its data folder is its name beside that
	 * file.
	 */
	public Plugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
		URLClassLoader loader = new PluginClassLoader(file.toURI().toURL(), getClass().getClassLoader());
		Map<String, Object> description;
		try (InputStream in = loader.findResource("plugin.yml").openStream()) {
			description = new Yaml().load(in);
		}
		String name = (String) description.get("name");
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).getConstructor().newInstance();
		plugin.init(name, new File(file.getAbsoluteFile().getParentFile(), name), loader);
		return plugin;
	}

	public void enablePlugin(Plugin plugin) {
		plugin.onEnable();
	}

	/** Registers every @EventHandler method of the listener, private ones too. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1) {
				method.setAccessible(true);
				handlers.put(method, listener);
				handlersByPlugin.computeIfAbsent(plugin, key -> new ArrayList<>()).add(method);
			}
		}
	}

	public List<Method> getEventHandlers(Plugin plugin) {
		return handlersByPlugin.getOrDefault(plugin, Collections.emptyList());
	}

	/** Hands the event to every handler whose parameter type accepts it. */
	public void callEvent(Event event) {
		for (Map.Entry<Method, Listener> handler : handlers.entrySet()) {
			if (handler.getKey().getParameterTypes()[0].isInstance(event)) {
				try {
					handler.getKey().invoke(handler.getValue(), event);
				} catch (ReflectiveOperationException e) {
					throw new RuntimeException("Could not pass " + event.getClass().getSimpleName(), e);
				}
			}
		}
	}

	/** Looks in the plugin's own file first, so that each load is a new plugin. */
	private static class PluginClassLoader extends URLClassLoader {

		PluginClassLoader(URL url, ClassLoader parent) {
			super(new URL[] { url }, parent);
		}

		@Override
		protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
			synchronized (getClassLoadingLock(name)) {
				Class<?> loaded = findLoadedClass(name);
				if (loaded != null) {
					return loaded;
				}
				try {
					return findClass(name);
				} catch (ClassNotFoundException e) {
					return super.loadClass(name, resolve);
				}
			}
		}
	}
}
