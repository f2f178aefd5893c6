/*
 * Prints, for every damage cause, which item N.a picks from equipment holding a diamond sword in
 * the main hand and a bow in the off hand.
 */
import org.bukkit.Material;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import ru.alvonor.witems.N;

public class Example {
  public static void main(String[] args) {
    EntityEquipment equipment = new EntityEquipment() {
      public ItemStack getItemInMainHand() {
        return new ItemStack(Material.DIAMOND_SWORD);
      }

      public ItemStack getItemInOffHand() {
        return new ItemStack(Material.BOW);
      }
    };
    for (EntityDamageEvent.DamageCause cause : EntityDamageEvent.DamageCause.values()) {
      ItemStack item = N.a(0x25a9e2d3, 0x7bc271, cause, () -> equipment, (byte) 0x55);
      // A null result means no hand was chosen for that cause, and it is printed as nothing.
      System.out.println(cause + ": " + (item == null ? "nothing" : item.getType()));
    }
  }
}
