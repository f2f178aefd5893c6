package ru.alvonor.witems;

import java.lang.invoke.CallSite;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.util.Arrays;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

/**
 * Bootstrap and dispatcher for dynamic call sites; the last two arguments of each site are longs
 * whose XOR selects the member to run.
 */
public class aa {
  static boolean flag;

  // The member that each call site's constant ^ key names
  private static final Map<Long, Object[]> members = Map.ofEntries(
      Map.entry(0x1c1ddc0818fb729fL, new Object[]{aa.class, "flag"}),
      Map.entry(0x1ccc82144863e9dcL, new Object[]{LivingEntity.class, "getEquipment"}),
      Map.entry(0x1c5e0521fd523c58L, new Object[]{EntityDamageEvent.DamageCause.class, "ENTITY_ATTACK"}),
      Map.entry(0x1c3aad481b454044L, new Object[]{EntityEquipment.class, "getItemInMainHand"}),
      Map.entry(0x1c00a229bfa8bb95L, new Object[]{EntityDamageEvent.DamageCause.class, "PROJECTILE"}),
      Map.entry(0x1cd8de6f419ab27fL, new Object[]{N.class, "a"}),
      Map.entry(0x1c36ff30ca651e04L, new Object[]{Material.class, "BOW"}),
      Map.entry(0x1cc5935d575ba627L, new Object[]{EntityDamageEvent.DamageCause.class, "ENTITY_EXPLOSION"}),
      Map.entry(0x1c33decc1593571dL, new Object[]{Material.class, "CROSSBOW"}),
      Map.entry(0x9338dc0818fb729fL, new Object[]{aa.class, "flag"}),
      Map.entry(0x93cc1f5a6e14dbffL, new Object[]{ItemStack.class, "getType"}),
      Map.entry(0x931fad481b454044L, new Object[]{EntityEquipment.class, "getItemInMainHand"}),
      Map.entry(0x93322c7b130f084eL, new Object[]{EntityEquipment.class, "getItemInOffHand"}));

  /**
   * Binds the site's lookup, name and type to call, then gathers the arguments into one array and
   * adapts to the site's type.
   */
  static CallSite a(MethodHandles.Lookup lookup, String name, MethodType type) throws ReflectiveOperationException {
    MethodHandle call = MethodHandles.lookup().findStatic(aa.class, "call", MethodType.methodType(Object.class,
        MethodHandles.Lookup.class, String.class, MethodType.class, Object[].class));
    return new ConstantCallSite(MethodHandles.insertArguments(call, 0, lookup, name, type)
        .asCollector(Object[].class, type.parameterCount()).asType(type));
  }

  private static Object call(MethodHandles.Lookup lookup, String name, MethodType type, Object[] arguments)
      throws Throwable {
    // The last two arguments form the key pair; only the ones before them reach the target. Both
    // must be boxed Long, or the casts throw.
    int count = arguments.length - 2;
    long id = (long) arguments[count] ^ (long) arguments[count + 1];
    Object[] member = members.get(id);
    // An unknown id throws a LinkageError subclass.
    if (member == null)
      throw name.equals("T") ? new NoSuchFieldError(Long.toHexString(id)) : new NoSuchMethodError(Long.toHexString(id));
    // The member is looked up again on every invocation, not cached in the site.
    return find(lookup, name, (Class) member[0], (String) member[1], type.dropParameterTypes(count, count + 2))
        .invokeWithArguments(Arrays.copyOf(arguments, count));
  }

  private static MethodHandle find(MethodHandles.Lookup lookup, String name, Class owner, String member,
      MethodType type) throws ReflectiveOperationException {
    // "T" reads a static field, "j" calls an instance method on the first argument, and any other
    // name calls a static method.
    if (name.equals("T")) return lookup.findStaticGetter(owner, member, type.returnType());
    if (name.equals("j")) return lookup.findVirtual(owner, member, type.dropParameterTypes(0, 1));
    return lookup.findStatic(owner, member, type);
  }
}
