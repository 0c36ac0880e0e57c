/*
 * Declares one method that returns a weapon's lore as a list of strings.
 */
package net.selvalor.crankedarmor.struct;

import java.util.List;

public interface Weapon {
    List<String> getWeaponLore();
}
