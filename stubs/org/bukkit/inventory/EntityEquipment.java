// Stand-in for the server's Bukkit API.
package org.bukkit.inventory;

/**
 * Bukkit's interface declares far more.
 */
public interface EntityEquipment {
  ItemStack getItemInMainHand();

  ItemStack getItemInOffHand();
}
