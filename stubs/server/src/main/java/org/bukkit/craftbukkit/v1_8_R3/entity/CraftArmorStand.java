// Stand-in for the Minecraft server (CraftBukkit 1.8.8): an armor stand.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import org.bukkit.Location;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public final class CraftArmorStand extends CraftLivingEntity implements ArmorStand {
    private ItemStack itemInHand;
    private ItemStack helmet;
    private EulerAngle rightArmPose = new EulerAngle(Math.toRadians(-15), 0, Math.toRadians(10));
    private boolean visible = true;
    private boolean gravity = true;
    private boolean small;

    public CraftArmorStand(CraftServer server, Location location) {
        super(server, location);
    }

    @Override
    public EntityType getType() {
        return EntityType.ARMOR_STAND;
    }

    @Override
    public ItemStack getItemInHand() {
        // An empty hand gives null here, while the server returns an AIR item stack.
        return itemInHand;
    }

    @Override
    public void setItemInHand(ItemStack item) {
        itemInHand = item == null ? null : item.clone();
    }

    @Override
    public ItemStack getHelmet() {
        // A missing helmet gives null here, while the server returns an AIR item stack.
        return helmet;
    }

    @Override
    public void setHelmet(ItemStack item) {
        helmet = item == null ? null : item.clone();
    }

    @Override
    public EulerAngle getRightArmPose() {
        return rightArmPose;
    }

    @Override
    public void setRightArmPose(EulerAngle pose) {
        rightArmPose = pose;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public boolean hasGravity() {
        return gravity;
    }

    @Override
    public void setGravity(boolean gravity) {
        this.gravity = gravity;
    }

    @Override
    public boolean isSmall() {
        return small;
    }

    @Override
    public void setSmall(boolean small) {
        this.small = small;
    }
}
