/*
 * Sells a fixed bundle of five bard effect items, 64 of each, for the sum of five constant prices.
 * The buyer must hold that total; otherwise they see the shortfall and hear an error sound, and
 * nothing is withdrawn or given.
 */
package net.selvalor.crankedarmor.commands;

import java.text.DecimalFormat;

import me.mattstudios.mf.annotations.Alias;
import me.mattstudios.mf.annotations.Command;
import me.mattstudios.mf.annotations.Default;
import me.mattstudios.mf.base.CommandBase;

import net.selvalor.crankedutils.utils.Arrow;
import net.selvalor.crankedutils.utils.CC;
import net.selvalor.crankedutils.utils.EconomyUtils;
import net.selvalor.crankedutils.utils.SoundUtils;
import net.selvalor.crankedutils.utils.items.ItemBuilder;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Command("bard")
@Alias({"bardeffect", "bardeffects"})
public class BardEffectsCommand extends CommandBase {

    // Per-item prices; their sum, 8320 + 320 + 2000 + 320 + 6240 = 17200, is the single charge for
    // the whole bundle.
    private static final double IRON_INGOT_PRICE = 8320;
    private static final double SUGAR_PRICE = 320;
    private static final double BLAZE_POWDER_PRICE = 2000;
    private static final double FEATHER_PRICE = 320;
    private static final double GHAST_TEAR_PRICE = 6240;

    // Templates built once for the class: 64 of each material with a colored name, its & codes
    // translated by colorize.
    private static final ItemStack IRON_INGOT_ITEMSTACK = new ItemBuilder(Material.IRON_INGOT, "&7&lResistance").setAmount(64).colorize().build();
    private static final ItemStack BLAZE_POWDER_ITEMSTACK = new ItemBuilder(Material.BLAZE_POWDER, "&c&lStrength").setAmount(64).colorize().build();
    private static final ItemStack FEATHER_ITEMSTACK = new ItemBuilder(Material.FEATHER, "&b&lJump Boost").setAmount(64).colorize().build();
    private static final ItemStack SUGAR_ITEMSTACK = new ItemBuilder(Material.SUGAR, "&a&lSpeed").setAmount(64).colorize().build();
    private static final ItemStack GHAST_TEAR_ITEMSTACK = new ItemBuilder(Material.GHAST_TEAR, "&d&lRegeneration").setAmount(64).colorize().build();

    private static final DecimalFormat moneyFormat = new DecimalFormat("#,###");


    @Default
    public void bardEffectsCommand(Player player) {
        double price = IRON_INGOT_PRICE + SUGAR_PRICE + BLAZE_POWDER_PRICE + FEATHER_PRICE + GHAST_TEAR_PRICE;

        // With a balance of 10,000 the shortfall is 17200 - 10000 = 7200, shown as $7,200 because
        // the #,### pattern groups thousands and shows no decimals.
        if (!EconomyUtils.hasBalance(player, price)) {
            player.sendMessage(CC.translate("&6&lBard &8" + Arrow.arrow() + " &cYou need $"
                    + moneyFormat.format(price - EconomyUtils.getBalance(player)) + " more to buy bard effects"));
            SoundUtils.tryPlayErrorSound(player);
            return;
        }

        // Money is taken only after the balance check passes, and before the items are handed out.
        EconomyUtils.withdrawBalance(player, price);
        player.sendMessage(CC.translate("&6&lBard &8" + Arrow.arrow() + " &eYou have purchased &7bard effects &efor &a$"
                + moneyFormat.format(price)));

        SoundUtils.tryPlaySuccessSound(player);
        // Each stack is cloned, so every purchase gets its own item and the shared static
        // templates stay unchanged. What does not fit is dropped at the player's feet.
        player.getInventory().addItem(IRON_INGOT_ITEMSTACK.clone(), GHAST_TEAR_ITEMSTACK.clone(), BLAZE_POWDER_ITEMSTACK.clone(),
                SUGAR_ITEMSTACK.clone(), FEATHER_ITEMSTACK.clone())
                .values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
    }
}
