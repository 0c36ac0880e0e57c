// Stand-in for the Minecraft server (Bukkit 1.8.8 API): an armor stand.
package org.bukkit.entity;

import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public interface ArmorStand extends LivingEntity {
    ItemStack getItemInHand();

    void setItemInHand(ItemStack item);

    ItemStack getHelmet();

    void setHelmet(ItemStack item);

    EulerAngle getRightArmPose();

    void setRightArmPose(EulerAngle pose);

    boolean isVisible();

    void setVisible(boolean visible);

    boolean hasGravity();

    void setGravity(boolean gravity);

    boolean isSmall();

    void setSmall(boolean small);
}
