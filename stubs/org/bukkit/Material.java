// Stand-in for the server's Bukkit API.
package org.bukkit;

/**
 * Bukkit has many more materials.
 */
public enum Material {
  BOW, CROSSBOW, DIAMOND_SWORD
}
