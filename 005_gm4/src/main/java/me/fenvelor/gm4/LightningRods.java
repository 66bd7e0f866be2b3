package me.fenvelor.gm4;

import java.util.Arrays;
import java.util.UUID;

import me.fenvelor.gm4.core.ModuleInit;
import me.fenvelor.gm4.core.PluginHolder;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.PrepareItemCraftEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class LightningRods extends JavaPlugin implements Listener {

    public static LightningRods plugin;

    public void onEnable() {
        plugin = this;
        getServer().getPluginManager().registerEvents(this, this);
        addRodRecipe();
        new ModuleInit();
    }

    @EventHandler(ignoreCancelled = false)
    private void onPlayerDropItem(PlayerDropItemEvent e) {
        Item ent = e.getItemDrop();
        ItemStack item = e.getItemDrop().getItemStack();
        if (isLightningRod(item)) {
            if (e.getPlayer().hasPermission("sgm4.lightrod.craft")) {
                if (item.getAmount() > 1) {
                    ent.setCustomName(ChatColor.RED + "<" + ChatColor.GOLD + "Too many Rods!" + ChatColor.RED + ">");
                    ent.setCustomNameVisible(true);
                } else if (item.getAmount() == 1) {
                    // A random display name keeps the dropped rod from merging with other items
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(UUID.randomUUID().toString());
                    item.setItemMeta(meta);
                    ent.setPickupDelay(Integer.MAX_VALUE);
                    item.setAmount(1);
                    scheduleItemExpiry(ent, item);
                }
            } else {
                e.setCancelled(true);
                e.getPlayer().getWorld().playSound(e.getPlayer().getLocation(), Sound.ITEM_BREAK, 1, 1);
                e.getPlayer().sendMessage(ChatColor.DARK_GRAY + "SGM4> " + ChatColor.RED + "You do not have sufficent permission to use a Lightning Rod!");
            }
        }
    }

    @EventHandler
    private void onPrepareItemCraft(PrepareItemCraftEvent e) {
        if (isLightningRod(e.getRecipe().getResult())) {
            Player p = (Player) e.getView().getPlayer();
            if (!p.hasPermission("sgm4.lightrod.craft")) {
                p.getWorld().playSound(p.getLocation(), Sound.ITEM_BREAK, 1, 1);
                p.sendMessage(ChatColor.DARK_GRAY + "SGM4> " + ChatColor.RED + "You do not have sufficent permission to craft a Lightning Rod!");
                e.getInventory().setResult(null);
            }
        }
    }

    private void scheduleItemExpiry(Item item, ItemStack itemStack) {
        new LightningRodsClosure(this, PluginHolder.plugin, 1, 200, item, itemStack);
    }

    public final void startRodStrikes(Item item) {
        new LightningRodsClosure2(this, PluginHolder.plugin, 20, 60, item);
    }

    private static boolean isLightningRod(ItemStack item) {
        ItemMeta meta = null;
        return item.getType() == Material.BLAZE_ROD && (item.getItemMeta() != null && (meta = item.getItemMeta()).hasDisplayName() && meta.hasLore() && meta.getDisplayName().equalsIgnoreCase(ChatColor.YELLOW + "Lightning Rod") && meta.getLore().contains(ChatColor.DARK_PURPLE + "Throw for boom!"));
    }

    private static void addRodRecipe() {
        ItemStack rod = new ItemStack(Material.BLAZE_ROD, 1);
        ItemMeta rodMeta = rod.getItemMeta();
        rodMeta.setDisplayName(ChatColor.YELLOW + "Lightning Rod");
        rodMeta.setLore(Arrays.asList(ChatColor.DARK_PURPLE + "Throw for boom!"));
        rod.setItemMeta(rodMeta);

        ShapedRecipe recipe1 = new ShapedRecipe(rod);
        recipe1.shape("BBB","BAB","BBB");
        recipe1.setIngredient('A', Material.STICK);
        recipe1.setIngredient('B', Material.BLAZE_POWDER);

        Bukkit.getServer().addRecipe(recipe1);
    }

}
