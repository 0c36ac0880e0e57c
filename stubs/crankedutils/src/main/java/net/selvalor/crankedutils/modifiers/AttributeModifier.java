// Stand-in for the CrankedUtils plug-in: writes 1.8 AttributeModifiers entries into an item's NBT tag.
package net.selvalor.crankedutils.modifiers;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import net.minecraft.server.v1_8_R3.NBTTagCompound;
import net.minecraft.server.v1_8_R3.NBTTagList;
import net.selvalor.crankedutils.utils.Pair;
import org.bukkit.craftbukkit.v1_8_R3.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class AttributeModifier {

    /** A copy of the item whose modifiers of the given types are replaced by the given amounts (operation 0). */
    public static ItemStack applyModifications(ItemStack item, List<Pair<ModifierType, Double>> modifiers) {
        net.minecraft.server.v1_8_R3.ItemStack nms = CraftItemStack.asNMSCopy(item);
        NBTTagCompound tag = nms.hasTag() ? nms.getTag() : new NBTTagCompound();
        NBTTagList old = tag.getList("AttributeModifiers", 10);
        NBTTagList list = new NBTTagList();
        for (int i = 0; i < old.size(); i++) {
            NBTTagCompound entry = old.get(i);
            if (modifiers.stream().noneMatch(p -> p.getKey().getAttributeName().equals(entry.getString("AttributeName")))) {
                list.add(entry);
            }
        }
        for (Pair<ModifierType, Double> pair : modifiers) {
            String name = pair.getKey().getAttributeName();
            UUID uuid = UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8));
            NBTTagCompound entry = new NBTTagCompound();
            entry.setString("AttributeName", name);
            entry.setString("Name", name);
            entry.setDouble("Amount", pair.getValue());
            entry.setInt("Operation", 0);
            entry.setLong("UUIDMost", uuid.getMostSignificantBits());
            entry.setLong("UUIDLeast", uuid.getLeastSignificantBits());
            list.add(entry);
        }
        tag.set("AttributeModifiers", list);
        nms.setTag(tag);
        return CraftItemStack.asBukkitCopy(nms);
    }
}
