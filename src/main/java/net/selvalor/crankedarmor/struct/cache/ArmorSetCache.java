/*
 * A per-player cache that counts worn pieces per armor set and picks the current set once one set
 * reaches four pieces. refreshArmorSets is expected to clear the counts and feed addArmorSet one
 * call per worn piece. Reaching the fourth piece calls setCurrentArmorSet, which runs the set's
 * onEquip and sends its equip message.
 */
package net.selvalor.crankedarmor.struct.cache;

import java.util.HashMap;
import java.util.Map;

import net.selvalor.crankedarmor.CrankedArmorAPI;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedutils.utils.cache.Cache;

import org.bukkit.entity.Player;

/**
 * The "armor_set" cache of a player: how many worn pieces belong to each set, and the current set,
 * which is the one whose four pieces are all worn. CrankedArmorAPI.refreshArmorSets rebuilds it
 * from the worn armor.
 */
public class ArmorSetCache extends Cache {

    private final Player player;
    private final Map<ArmorSet, Integer> armorSets = new HashMap<>();
    private ArmorSet currentArmorSet;

    public ArmorSetCache(Player player) {
        // "armor_set" is the key this cache is stored under in Cache.
        super("armor_set");
        this.player = player;
    }

    /**
     * The live map of pieces worn per set.
     */
    public Map<ArmorSet, Integer> getArmorSets() {
        return armorSets;
    }

    /**
     * Counts one worn piece of the set. A null set counts for nothing. The fourth piece of one set
     * makes it the current set.
     */
    public void addArmorSet(ArmorSet armorSet) {
        if (armorSet == null) return;

        // merge returns the new count, so the set becomes current only on the call that brings it
        // to exactly 4. For example, three goblin pieces and one other piece leave goblin at 3 and
        // no current set.
        if (armorSets.merge(armorSet, 1, Integer::sum) == 4) {
            setCurrentArmorSet(armorSet);
        }
    }

    public ArmorSet getCurrentArmorSet() {
        return currentArmorSet;
    }

    /**
     * A set that becomes current runs its onEquip and sends its equip message. Null clears the
     * current set; refreshArmorSets has already run onUnequip by then.
     */
    public void setCurrentArmorSet(ArmorSet armorSet) {
        // The set is stored before onEquip runs, so code inside onEquip already sees it as
        // current. A repeat call with the same set is not compared with the old one, so onEquip
        // and the message run again.
        this.currentArmorSet = armorSet;
        if (armorSet == null) return;

        armorSet.onEquip(player);
        armorSet.getEquipMessage().forEach(player::sendMessage);
    }

    public void refresh() {
        CrankedArmorAPI.refreshArmorSets(player);
    }
}
