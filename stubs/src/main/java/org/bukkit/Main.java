// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;

/**
 * The server's start: loads the plugin jars named on the command line, enables
 * each, prints what each registered, runs some ticks and stops.
 */
public class Main {

	public static void main(String[] args) throws Exception {
		Server server = new Server();
		Bukkit.setServer(server);
		PluginManager plugins = server.getPluginManager();
		for (String arg : args) {
			Plugin plugin = plugins.loadPlugin(new File(arg));
			int recipesBefore = server.getRecipes().size();
			plugins.enablePlugin(plugin);
			List<String> events = new ArrayList<>();
			for (Method handler : plugins.getEventHandlers(plugin)) {
				events.add(handler.getParameterTypes()[0].getSimpleName());
			}
			List<String> recipes = new ArrayList<>();
			for (ShapedRecipe recipe : server.getRecipes().subList(recipesBefore, server.getRecipes().size())) {
				recipes.add(ChatColor.stripColor(recipe.getResult().getItemMeta().getDisplayName()));
			}
			System.out.println(plugin.getName() + " enabled: listens to " + events + ", recipes " + recipes);
		}
		server.getScheduler().tick(100);
		System.out.println("Ran 100 ticks, stopping.");
	}
}
