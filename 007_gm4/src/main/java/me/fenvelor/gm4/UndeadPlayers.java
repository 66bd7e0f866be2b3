package me.fenvelor.gm4;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Effect;
import org.bukkit.Location;
import org.bukkit.Sound;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class UndeadPlayers extends JavaPlugin implements Listener {

	private List<String> supportedWorlds = new ArrayList<>(); // All the worlds which are supported (loaded from config)

	@Override
	public void onEnable() {
		this.getConfig()
				.options()
				.copyDefaults(true);

		this.saveDefaultConfig();

		List<String> cfgList;
		// A missing or empty list adds nothing, so deaths then match no world; names are
		// lowercased so the lowercased lookup in isSupportedWorld matches regardless of case.
		if ((cfgList = getConfig().getStringList("undead-player-support-worlds")) != null && cfgList.size() > 0) {
			for (String w : cfgList) {
				this.supportedWorlds.add(w.toLowerCase());
			}
		}

		// Registration comes after the world list is filled, so every death handled sees the
		// loaded worlds.
		getServer()
				.getPluginManager()
				.registerEvents(this, this);
	}

	@EventHandler
	private void onPlayerDeath(PlayerDeathEvent e) {
		final String worldName = e.getEntity()
				.getWorld()
				.getName();

		if (!isSupportedWorld(worldName))
			return;

		final Player p = e.getEntity();
		boolean emptyInventory = true;
		// Any non-null slot counts, so one item is enough to spawn; a player with nothing gets no
		// undead.
		for (ItemStack item : p.getInventory()
				.getContents()) {
			if (item != null) {
				emptyInventory = false;
				break;
			}
		}

		if (emptyInventory)
			return;

		final Location loc = e.getEntity()
				.getLocation();

		final String playerName = e.getEntity()
				.getName();

		spawnUndeadPlayer(loc, playerName);
	}

	private void spawnUndeadPlayer(Location loc, String playerName) {
		// The named snowball rides the zombie so its name shows above it; for example, template
		// "&cUndead %pname%" with player Steve shows a red "Undead Steve".
		Snowball snow = (Snowball) loc.getWorld()
				.spawnEntity(loc, EntityType.SNOWBALL);

		snow.setCustomName(formatUndeadPlayerName(playerName));
		snow.setCustomNameVisible(true);

		Zombie zomb = (Zombie) loc.getWorld()
				.spawnEntity(loc, EntityType.ZOMBIE);
		zomb.setPassenger(snow);
		zomb.setBaby(false);
		zomb.setVillager(false);
		zomb.setCanPickupItems(true);
		zomb.setRemoveWhenFarAway(false);
		// Max health is set before current health so the new health value is not capped by the old
		// maximum.
		zomb.setMaxHealth(getUndeadPlayerMaxHealth());
		zomb.setHealth(getUndeadPlayerMaxHealth());

		for (int i = 0; i < 4; i++) {
			zomb.getWorld()
					.playEffect(loc, Effect.STEP_SOUND, 3);
		}

		zomb.getWorld()
				.playSound(loc, Sound.ZOMBIE_WOODBREAK, 3f, 1f);
	}

	private static boolean isInventoryEmpty(Player p) {
		for (ItemStack item : p.getInventory()
				.getContents()) {
			if (item != null) {
				return false;
			}
		}
		return true;
	}

	private boolean isSupportedWorld(String worldName) {
		return this.supportedWorlds.contains(worldName.toLowerCase());
	}

	private void loadSupportedWorlds() {
		List<String> cfgList;
		if ((cfgList = getConfig().getStringList("undead-player-support-worlds")) != null && cfgList.size() > 0) {
			for (String worldName : cfgList) {
				this.supportedWorlds.add(worldName.toLowerCase());
			}
		}
	}

	private String getUndeadPlayerName() {
		return getConfig().getString("undead-player-name");
	}

	private double getUndeadPlayerMaxHealth() {
		return getConfig().getDouble("undead-player-maxhealth");
	}

	/**
	 * Colour codes are translated before the name is inserted, so '&' characters inside a player's
	 * name are left as typed.
	 */
	private String formatUndeadPlayerName(String playerName) {
		return ChatColor
				.translateAlternateColorCodes('&', this.getConfig()
						.getString("undead-player-name"))
				.replace("%pname%", playerName);
	}
}
