// Stand-in for Bukkit and its server, written for the gm4 plugins: not the real API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin implements Plugin {

	private String name;
	private File dataFolder;
	private URLClassLoader loader;
	private FileConfiguration config;

	/** Called by the PluginManager that loads the plugin. */
	public final void init(String name, File dataFolder, URLClassLoader loader) {
		this.name = name;
		this.dataFolder = dataFolder;
		this.loader = loader;
	}

	@Override
	public void onEnable() {
	}

	@Override
	public String getName() {
		return name;
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	/** The data folder's config.yml, with the jar's config.yml as defaults. */
	public FileConfiguration getConfig() {
		if (config == null) {
			File file = new File(dataFolder, "config.yml");
			try {
				config = new FileConfiguration(read(file.exists() ? file.toURI().toURL() : null),
						read(loader.findResource("config.yml")));
			} catch (IOException e) {
				// Read errors throw here, where Bukkit logs them.
				throw new UncheckedIOException(e);
			}
		}
		return config;
	}

	/** Writes the jar's config.yml to the data folder unless one is there. */
	public void saveDefaultConfig() {
		File file = new File(dataFolder, "config.yml");
		if (!file.exists()) {
			dataFolder.mkdirs();
			// A jar without config.yml gives NullPointerException here, where Bukkit throws
			// IllegalArgumentException.
			try (InputStream in = loader.findResource("config.yml").openStream()) {
				Files.copy(in, file.toPath());
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
	}

	private static Map<String, Object> read(URL url) throws IOException {
		if (url == null) {
			return new HashMap<>();
		}
		try (InputStream in = url.openStream()) {
			Map<String, Object> values = new Yaml().load(in);
			return values == null ? new HashMap<>() : values;
		}
	}
}
