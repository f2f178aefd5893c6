// Stand-in for the server's Bukkit API.
package org.bukkit.entity;

import org.bukkit.inventory.EntityEquipment;

/**
 * Bukkit's interface declares far more.
 */
public interface LivingEntity {
  EntityEquipment getEquipment();
}
