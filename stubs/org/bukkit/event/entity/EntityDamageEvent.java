// Stand-in for the server's Bukkit API.
package org.bukkit.event.entity;

public class EntityDamageEvent {
  /**
   * Bukkit has many more causes.
   */
  public enum DamageCause {
    ENTITY_ATTACK, PROJECTILE, ENTITY_EXPLOSION, FALL
  }
}
