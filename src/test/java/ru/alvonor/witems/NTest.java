/*
 * Checks which hand's item N.a returns for a damage cause by building equipment from two materials
 * and comparing the result by identity against the two stacks. The tests fix which hand each cause
 * maps to, which hand wins when both hands hold a bow, and that changing the keyHigh argument
 * makes the call fail with LinkageError.
 */
package ru.alvonor.witems;

import static org.bukkit.Material.BOW;
import static org.bukkit.Material.CROSSBOW;
import static org.bukkit.Material.DIAMOND_SWORD;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_ATTACK;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.ENTITY_EXPLOSION;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.FALL;
import static org.bukkit.event.entity.EntityDamageEvent.DamageCause.PROJECTILE;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class NTest {
  private static String hand(int keyHigh, EntityDamageEvent.DamageCause cause, Material main, Material off) {
    ItemStack mainItem = new ItemStack(main);
    ItemStack offItem = new ItemStack(off);
    EntityEquipment equipment = new EntityEquipment() {
      public ItemStack getItemInMainHand() {
        return mainItem;
      }

      public ItemStack getItemInOffHand() {
        return offItem;
      }
    };
    ItemStack item = N.a(keyHigh, 0x7bc271, cause, () -> equipment, (byte) 0x55);
    // Comparing by identity tells the hands apart even when both stacks share a material, as with
    // BOW and BOW. Any other result, including null, maps to null.
    return item == mainItem ? "main" : item == offItem ? "off" : null;
  }

  /**
   * Uses the keyHigh value that every test except the LinkageError one relies on.
   */
  private static String hand(EntityDamageEvent.DamageCause cause, Material main, Material off) {
    return hand(0x25a9e2d3, cause, main, off);
  }

  @Test
  void answersTheItemThatDealtTheDamage() {
    assertEquals("main", hand(ENTITY_ATTACK, DIAMOND_SWORD, BOW));
    assertEquals("off", hand(PROJECTILE, DIAMOND_SWORD, BOW));
    assertNull(hand(ENTITY_EXPLOSION, DIAMOND_SWORD, BOW));
    assertNull(hand(FALL, DIAMOND_SWORD, BOW));
  }

  @Test
  void picksTheHandThatHoldsTheLauncher() {
    assertEquals("main", hand(PROJECTILE, BOW, BOW));
    assertEquals("main", hand(PROJECTILE, BOW, DIAMOND_SWORD));
    assertNull(hand(PROJECTILE, DIAMOND_SWORD, DIAMOND_SWORD));
    // ENTITY_EXPLOSION gives null with a sword and a bow but picks the off hand here, so the
    // answer depends on the held materials and not on the cause alone.
    assertEquals("off", hand(ENTITY_EXPLOSION, BOW, CROSSBOW));
  }

  @Test
  void wrongKeyLinksNothing() {
    assertThrows(LinkageError.class, () -> hand(0x25a9e2d2, ENTITY_ATTACK, DIAMOND_SWORD, BOW));
  }
}
