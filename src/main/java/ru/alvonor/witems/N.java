package ru.alvonor.witems;

import java.lang.invoke.CallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.lang.invoke.WrongMethodTypeException;
import java.util.concurrent.atomic.AtomicReferenceArray;

import org.bukkit.Material;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;

public class N {
  public static ItemStack a(
    int keyHigh, int keyMid, EntityDamageEvent.DamageCause cause, LivingEntity e, byte keyLow) {
    // The call-site keys are packed from the arguments and unpacked again for the nested lookup
    long key = (long) keyHigh << 32 | (long) keyMid << 40 >>> 32 | (long) keyLow << 56 >>> 56;
    long mixed = key ^ 0x2e808f278f25L;
    int charPart = (int) (mixed >>> 48);
    int intPart = (int) (mixed << 16 >>> 32);
    int shortPart = (int) (mixed << 48 >>> 48);
    boolean flag = testFlag(4158017467953251274L, key);
    EntityEquipment equipment = equipmentOf(e, 4135818241490655369L, key);
    boolean skip = flag;
    EntityDamageEvent.DamageCause current = cause;
    EntityDamageEvent.DamageCause expected = causeOf(4177062208235130125L, key);
    if (!skip) {
      if (current == expected) {
        return equippedItem(equipment, 4148747210496356625L, key);
      }
      current = cause;
      expected = causeOfFallback(4154923577007327936L, key);
    }
    if (keyMid > 0 && !skip) {
      if (current == expected) {
        return itemFor((char) charPart, equipment, materialOf(4152070245234208593L, key), intPart,
            (short) shortPart, true, 4139156311660610346L, key);
      }
      current = cause;
      expected = causeOfAlt(4137807013094217586L, key);
    }
    if (current == expected) {
      return itemForAlt((char) charPart, equipment, materialOfAlt(4150696112267798088L, key), intPart,
          (short) shortPart, true, 4139156311660610346L, key);
    }
    return null;
  }

  private static ItemStack a(char keyHigh, EntityEquipment equipment, Material material, int keyMid, short keyLow,
      boolean preferFirst) {
    long key = (long) keyHigh << 48 | (long) keyMid << 32 >>> 16 | (long) keyLow << 48 >>> 48;
    boolean flag = testFlagAlt(-5291430100194128657L, key);
    char firstMatches = materialOfItem(equippedItemB(equipment, -5280926740433027532L, key),
        -5303600947951229553L, key) == material ? '\u0001' : '\0';
    boolean secondMatches = materialOfItemAlt(equippedItemC(equipment, -5288386871122266562L, key),
        -5303600947951229553L, key) == material;
    int state = firstMatches;
    outer: {
      boolean skip;
      inner: {
        if (!flag) {
          if (state != 0) {
            state = secondMatches ? 1 : 0;
            skip = flag;
            if (keyHigh < '\0') {
              break inner;
            }
            if (!skip) {
              if (state != 0) {
                return preferFirst ? equippedItemD(equipment, -5280926740433027532L, key)
                    : equippedItemE(equipment, -5288386871122266562L, key);
              }
              state = firstMatches;
            }
          } else {
            state = firstMatches;
          }
        }
        if (keyLow > 0) {
          break outer;
        }
        skip = flag;
      }
      if (!skip) {
        if (state != 0) {
          return equippedItemF(equipment, -5280926740433027532L, key);
        }
        state = secondMatches ? 1 : 0;
      }
    }
    if (state != 0) {
      return equippedItemG(equipment, -5288386871122266562L, key);
    }
    return null;
  }

  private static boolean testFlag(long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(0);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(0, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "T",
            booleanSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(0, null, error);
      }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static MethodHandle bootstrap() {
    CallSiteCache linked = CallSiteCache.cells.get(1);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(1, MethodHandles.lookup().findStatic(aa.class, "a", bootstrapType()), null);
      } catch (ReflectiveOperationException error) {
        linked = CallSiteCache.keep(1, null, CallSiteCache.failure(error));
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(1, null, error);
      }
    return (MethodHandle) linked.get();
  }

  private static MethodType bootstrapType() {
    return MethodType.methodType(CallSite.class,
        new Class[]{MethodHandles.Lookup.class, String.class, MethodType.class});
  }

  private static MethodType booleanSiteType() {
    return MethodType.methodType(boolean.class, new Class[]{long.class, long.class});
  }

  private static EntityEquipment equipmentOf(LivingEntity entity, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(2);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(2, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "j",
            equipmentSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(2, null, error);
      }
    try {
      return (EntityEquipment) ((CallSite) linked.get()).getTarget().invokeExact(entity, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static MethodType equipmentSiteType() {
    return MethodType.methodType(EntityEquipment.class,
        new Class[]{LivingEntity.class, long.class, long.class});
  }

  private static EntityDamageEvent.DamageCause causeOf(long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(3);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(3, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "T",
            causeSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(3, null, error);
      }
    try {
      return (EntityDamageEvent.DamageCause) ((CallSite) linked.get()).getTarget().invokeExact(constant,
          key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static MethodType causeSiteType() {
    return MethodType.methodType(EntityDamageEvent.DamageCause.class,
        new Class[]{long.class, long.class});
  }

  private static ItemStack equippedItem(EntityEquipment equipment, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(4);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(4, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "j", itemSiteType()),
            null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(4, null, error);
      }
    try {
      return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(equipment, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static MethodType itemSiteType() {
    return MethodType.methodType(ItemStack.class,
        new Class[]{EntityEquipment.class, long.class, long.class});
  }

  private static EntityDamageEvent.DamageCause causeOfFallback(long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(5);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(5, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "T",
            causeSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(5, null, error);
      }
    try {
      return (EntityDamageEvent.DamageCause) ((CallSite) linked.get()).getTarget().invokeExact(constant,
          key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static ItemStack itemFor(char keyHigh, EntityEquipment equipment, Material material, int keyMid,
                                   short keyLow, boolean preferFirst, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(6);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(6, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "\u00fe",
            pickSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(6, null, error);
      }
    try {
      return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(keyHigh, equipment, material,
          keyMid, keyLow, preferFirst, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static MethodType pickSiteType() {
    return MethodType
        .methodType(ItemStack.class,
            new Class[]{char.class, EntityEquipment.class, Material.class, int.class, short.class,
                boolean.class, long.class, long.class});
  }

  private static Material materialOf(long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(7);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(7, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "T",
            materialSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(7, null, error);
      }
    try {
      return (Material) ((CallSite) linked.get()).getTarget().invokeExact(constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static MethodType materialSiteType() {
    return MethodType.methodType(Material.class, new Class[]{long.class, long.class});
  }

  private static EntityDamageEvent.DamageCause causeOfAlt(long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(8);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(8, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "T",
            causeSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(8, null, error);
      }
    try {
      return (EntityDamageEvent.DamageCause) ((CallSite) linked.get()).getTarget().invokeExact(constant,
          key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static ItemStack itemForAlt(char keyHigh, EntityEquipment equipment, Material material, int keyMid,
                                      short keyLow, boolean preferFirst, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(9);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(9, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "\u00fe",
            pickSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(9, null, error);
      }
    try {
      return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(keyHigh, equipment, material,
          keyMid, keyLow, preferFirst, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static Material materialOfAlt(long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(10);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(10, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "T",
            materialSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(10, null, error);
      }
    try {
      return (Material) ((CallSite) linked.get()).getTarget().invokeExact(constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static boolean testFlagAlt(long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(11);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(11, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "T",
            booleanSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(11, null, error);
      }
    try {
      return (boolean) ((CallSite) linked.get()).getTarget().invokeExact(constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static Material materialOfItem(ItemStack item, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(12);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(12, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "j",
            materialOfItemSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(12, null, error);
      }
    try {
      return (Material) ((CallSite) linked.get()).getTarget().invokeExact(item, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static MethodType materialOfItemSiteType() {
    return MethodType.methodType(Material.class,
        new Class[]{ItemStack.class, long.class, long.class});
  }

  private static ItemStack equippedItemB(EntityEquipment equipment, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(13);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(13, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "j", itemSiteType()),
            null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(13, null, error);
      }
    try {
      return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(equipment, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static Material materialOfItemAlt(ItemStack item, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(14);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(14, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "j",
            materialOfItemSiteType()), null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(14, null, error);
      }
    try {
      return (Material) ((CallSite) linked.get()).getTarget().invokeExact(item, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static ItemStack equippedItemC(EntityEquipment equipment, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(15);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(15, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "j", itemSiteType()),
            null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(15, null, error);
      }
    try {
      return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(equipment, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static ItemStack equippedItemD(EntityEquipment equipment, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(16);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(16, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "j", itemSiteType()),
            null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(16, null, error);
      }
    try {
      return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(equipment, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static ItemStack equippedItemE(EntityEquipment equipment, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(17);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(17, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "j", itemSiteType()),
            null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(17, null, error);
      }
    try {
      return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(equipment, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static ItemStack equippedItemF(EntityEquipment equipment, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(18);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(18, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "j", itemSiteType()),
            null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(18, null, error);
      }
    try {
      return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(equipment, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  private static ItemStack equippedItemG(EntityEquipment equipment, long constant, long key) {
    CallSiteCache linked = CallSiteCache.cells.get(19);
    if (linked == null)
      try {
        linked = CallSiteCache.keep(19, CallSiteCache.site(bootstrap(), MethodHandles.lookup(), "j", itemSiteType()),
            null);
      } catch (LinkageError error) {
        linked = CallSiteCache.keep(19, null, error);
      }
    try {
      return (ItemStack) ((CallSite) linked.get()).getTarget().invokeExact(equipment, constant, key);
    } catch (Throwable thrown) {
      throw CallSiteCache.pass(thrown);
    }
  }

  // Lazily linked call sites, one cell per site; a linkage failure is kept and rethrown on each use
  private static final class CallSiteCache {
    static final AtomicReferenceArray<CallSiteCache> cells = new AtomicReferenceArray<CallSiteCache>(20);

    final Object value;
    final LinkageError error;

    CallSiteCache(Object value, LinkageError error) {
      this.value = value;
      this.error = error;
    }

    static CallSiteCache keep(int cell, Object value, LinkageError error) {
      cells.compareAndSet(cell, null, new CallSiteCache(value, error));
      return cells.get(cell);
    }

    Object get() {
      if (this.error != null) throw this.error;
      return this.value;
    }

    static Object site(MethodHandle bootstrap, Object... arguments) {
      try {
        Object made = bootstrap.invokeWithArguments(arguments);
        if (!(made instanceof CallSite)) throw new ClassCastException();
        if (!((CallSite) made).getTarget().type().equals(arguments[2]))
          throw new WrongMethodTypeException();
        return made;
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static Object constant(MethodHandle bootstrap, Object... arguments) {
      try {
        if (bootstrap.type().parameterCount() < 2 ||
            bootstrap.type().parameterType(0) != MethodHandles.Lookup.class)
          throw new BootstrapMethodError();
        return MethodHandles.identity((Class) arguments[2])
            .invoke(bootstrap.invokeWithArguments(arguments));
      } catch (Error error) {
        throw error;
      } catch (Throwable thrown) {
        throw new BootstrapMethodError(thrown);
      }
    }

    static LinkageError failure(ReflectiveOperationException thrown) {
      if (thrown.getCause() instanceof LinkageError)
        return (LinkageError) thrown.getCause();
      LinkageError error = new IncompatibleClassChangeError(thrown.getMessage());
      if (thrown instanceof IllegalAccessException) error = new IllegalAccessError(thrown.getMessage());
      if (thrown instanceof NoSuchMethodException) error = new NoSuchMethodError(thrown.getMessage());
      if (thrown instanceof NoSuchFieldException) error = new NoSuchFieldError(thrown.getMessage());
      error.initCause((thrown.getCause() == null) ? thrown : thrown.getCause());
      return error;
    }

    static <T extends Throwable> RuntimeException pass(Throwable thrown) throws T {
      throw (T) thrown;
    }
  }
}
