package me.fenvelor.gm4;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Location;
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

    private List<String> supportedWorlds = new ArrayList<>();


    @Override
    public void onEnable() {
        // Save Default Config
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();

        // Load all supported worlds
        List<String> cfgList;
        if ((cfgList = getConfig().getStringList("undead-player-support-worlds")) != null && cfgList.size() > 0) {
            for (String worldName : cfgList) {
                supportedWorlds.add(worldName.toLowerCase());
            }
        }

        // Register this plugin as listener for player death events
        getServer().getPluginManager().registerEvents(this, this);
    }


    @EventHandler
    private void onPlayerDeath(PlayerDeathEvent e) {
        // A death in an unlisted world spawns nothing, and an empty config list means no world
        // qualifies.
        if (!isSupportedWorld(e.getEntity().getWorld().getName())) return;

        Player p = e.getEntity();
        if (!isInventoryEmpty(p)) {

            // Spawn the zombie carrying a named snowball for this player
            spawnUndead(e.getEntity().getLocation(), e.getEntity().getName());

        }
    }

    // Spawn a zombie with a named snowball as passenger
    private void spawnUndead(Location loc, String pName) {
        // Spawn the snowball, with a custom name and name visibility
        Snowball ball = (Snowball) loc.getWorld().spawnEntity(loc, EntityType.SNOWBALL);
        ball.setCustomName(formatUndeadName(pName));
        ball.setCustomNameVisible(true);

        // Spawn the zombie, put the snowball on it, set some stuff
        Zombie zombie = (Zombie) loc.getWorld().spawnEntity(loc, EntityType.ZOMBIE);
        // The named snowball rides the zombie, so its visible name stays above it.
        zombie.setPassenger(ball);
        zombie.setBaby(false);
        zombie.setVillager(false);
        zombie.setCanPickupItems(true);
        // Keeps the zombie from despawning when no player is near.
        zombie.setRemoveWhenFarAway(false);
    }

    // Check if an inventory is empty
    private static boolean isInventoryEmpty(Player p) {
        for (ItemStack item : p.getInventory().getContents()) {
            // A null slot is empty; any other stack means the player held something, so a zombie
            // spawns.
            if (item != null) {
                return false;
            }
        }
        return true;
    }

    // Check if the world is supported
    private boolean isSupportedWorld(String worldName) {
        // Both the configured names and this lookup are lowercased, so world matching ignores
        // case.
        return supportedWorlds.contains(worldName.toLowerCase());
    }

    private void loadSupportedWorlds() {
        List<String> cfgList;
        if ((cfgList = getConfig().getStringList("undead-player-support-worlds")) != null && cfgList.size() > 0) {
            for (String worldName : cfgList) {
                supportedWorlds.add(worldName.toLowerCase());
            }
        }
    }

    private String getUndeadName() {
        return getConfig().getString("undead-player-name");
    }

    private String formatUndeadName(String pName) {
        String n = ChatColor.translateAlternateColorCodes('&', getConfig().getString("undead-player-name"));
        // Colour codes are translated before the name is inserted, so an '&' in a player name
        // stays literal. With "&cUndead %pname%" and player Steve, the result is "Undead Steve" in
        // red.
        return n.replace("%pname%", pName);
    }

}
