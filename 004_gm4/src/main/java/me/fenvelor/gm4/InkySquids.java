/*
 * Bukkit plugin that, on each player move, checks whether both the player's feet block and eye
 * block are water and no cooldown is running. If so, the first squid within the nearby box gives
 * the player blindness and nausea, plays a sound and particles at the squid, and starts a
 * six-second cooldown keyed by the player's UUID string.
 */
package me.fenvelor.gm4;

import java.util.HashMap;

import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Squid;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class InkySquids extends JavaPlugin implements Listener {

    public void onEnable() {
        // Without this registration the move handler never receives events.
        this.getServer().getPluginManager().registerEvents(this, this);
    }

    // Player UUID -> time in millis after which the player can be inked again
    private HashMap<String, Long> cooldowns = new HashMap<>();

    @EventHandler
    private void onPlayerMove(PlayerMoveEvent e) {
        final Player player = e.getPlayer();
        if (canBeStunned(player)) {
            stunNearbySquids(player);
        }
    }

    private void stunNearbySquids(Player player) {
        // The box reaches 3 blocks out from the player in each axis.
        for (Entity entity : player.getNearbyEntities(3, 3, 3)) {
            if (entity instanceof Squid) {
                player.removePotionEffect(PotionEffectType.BLINDNESS);
                // Removing first lets the fresh 100-tick (5 s at 20 ticks/s) effect replace any
                // one already active.
                player.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 100, 0));
                player.removePotionEffect(PotionEffectType.CONFUSION);
                player.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 160, 0));
                entity.getWorld().playSound(entity.getLocation(), Sound.SPIDER_DEATH, 1, 1);
                for (int particleCount = 0; particleCount < 3; particleCount++) {
                    // Three passes give 60 smoke and 6 cloud particles, visible within 50 blocks.
                    player.spigot().playEffect(entity.getLocation(), Effect.LARGE_SMOKE, 0, 0, 0.5f, 0.5f, 0.5f, 0.1f, 20, 50);
                    player.spigot().playEffect(entity.getLocation(), Effect.CLOUD, 0, 0, 0.5f, 0.5f, 0.5f, 0.1f, 2, 50);
                }
                // Example: inked at 10000 ms, the player can be inked again after 16000 ms.
                cooldowns.put(player.getUniqueId().toString(), System.currentTimeMillis() + (6 * 1000));
                // One squid is enough, so the loop stops at the first.
                return;
            }
        }
    }

    // Fully submerged and not on cooldown
    private boolean canBeStunned(Player player) {
        final Material playerBodyMaterial = player.getLocation().getBlock().getType();
        final Material playerEyeMaterial = player.getEyeLocation().getBlock().getType();
        // The comparison is strict, so at exactly the stored time the player is still on cooldown.
        return (playerBodyMaterial == Material.WATER || playerBodyMaterial == Material.STATIONARY_WATER) && (playerEyeMaterial == Material.WATER || playerEyeMaterial == Material.STATIONARY_WATER) && (!cooldowns.containsKey(player.getUniqueId().toString()) || cooldowns.get(player.getUniqueId().toString()) < System.currentTimeMillis());
    }

}
