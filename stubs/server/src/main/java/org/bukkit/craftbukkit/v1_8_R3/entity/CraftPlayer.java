// Stand-in for the Minecraft server (CraftBukkit 1.8.8): a connected player. What the game client would have
// received is kept: chat lines, sounds and packets.
package org.bukkit.craftbukkit.v1_8_R3.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.EntityPlayer;
import net.minecraft.server.v1_8_R3.PacketPlayOutBlockChange;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.craftbukkit.v1_8_R3.CraftServer;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.ItemStack;

public class CraftPlayer extends CraftHumanEntity implements Player {
    private final EntityPlayer handle = new EntityPlayer();
    private final List<String> messages = new ArrayList<>();
    private final List<Sound> sounds = new ArrayList<>();
    private final Set<UUID> hidden = new HashSet<>();
    private boolean op;
    private float walkSpeed = 0.2F;

    public CraftPlayer(CraftServer server, String name, Location location) {
        super(server, name, location);
    }

    public EntityPlayer getHandle() {
        return handle;
    }

    /** Every chat line sent, with its § colour codes. */
    public List<String> getMessages() {
        return messages;
    }

    /** Every sound played to this player. */
    public List<Sound> getSounds() {
        return sounds;
    }

    @Override
    public void sendMessage(String message) {
        messages.add(message);
    }

    @Override
    public boolean isOp() {
        return op;
    }

    @Override
    public void setOp(boolean value) {
        op = value;
    }

    @Override
    public boolean isOnline() {
        return server.getPlayer(getUniqueId()) == this;
    }

    @Override
    public Player getPlayer() {
        return this;
    }

    @Override
    public EntityType getType() {
        return EntityType.PLAYER;
    }

    @Override
    public boolean performCommand(String command) {
        return server.dispatchCommand(this, command);
    }

    @Override
    public void playSound(Location location, Sound sound, float volume, float pitch) {
        // Only the sound is recorded; the location, volume and pitch are dropped here, where
        // CraftBukkit sends all of them to the client in a packet.
        if (location != null && sound != null) sounds.add(sound);
    }

    /** Only this client is told: the world is unchanged. */
    @Override
    public void sendBlockChange(Location location, Material material, byte data) {
        handle.playerConnection.sendPacket(new PacketPlayOutBlockChange(location.getBlockX(), location.getBlockY(), location.getBlockZ(), material, data));
    }

    /** The client's view is the inventory itself here. */
    @Override
    public void updateInventory() {
    }

    @Override
    public boolean canSee(Player player) {
        return !hidden.contains(player.getUniqueId());
    }

    @Override
    public void hidePlayer(Player player) {
        hidden.add(player.getUniqueId());
    }

    @Override
    public void showPlayer(Player player) {
        hidden.remove(player.getUniqueId());
    }

    @Override
    public float getWalkSpeed() {
        return walkSpeed;
    }

    @Override
    public void setWalkSpeed(float value) {
        // A value below -1 is also reported as too high here, while CraftBukkit's message for that
        // case says too low.
        if (value < -1 || value > 1) throw new IllegalArgumentException(value + " is too high");
        walkSpeed = value;
    }

    /** The inventory and armour become the drops of PlayerDeathEvent, then the inventory is emptied. */
    @Override
    protected void die() {
        List<ItemStack> drops = new ArrayList<>();
        for (int slot = 0; slot < getInventory().getSize(); slot++) {
            if (getInventory().getItem(slot) != null) drops.add(getInventory().getItem(slot));
        }
        dead = true;
        server.getPluginManager().callEvent(new PlayerDeathEvent(this, drops, 0, getName() + " died"));
        getInventory().clear();
    }

    @Override
    public String toString() {
        return "CraftPlayer{name=" + getName() + "}";
    }
}
