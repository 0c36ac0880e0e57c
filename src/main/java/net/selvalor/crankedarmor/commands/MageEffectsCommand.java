/*
 * Sells a fixed bundle through /mage. If the player's balance covers the price, the money is
 * withdrawn and six stacks of 64 items, each named after an effect, are added to the inventory,
 * with any overflow dropped at the player's feet. The stacks are built once as static templates
 * and cloned for each purchase.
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

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

@Command("mage")
@Alias({"mageeffect", "mageeffects"})
public class MageEffectsCommand extends CommandBase {

	// The price in currency units, shown as "15,000" through moneyFormat.
	private static final int price = 15000;
	// Groups thousands and prints no decimals, rounding half to even, so 1234.7 shows as "1,235".
	private static final DecimalFormat moneyFormat = new DecimalFormat("#,###");
	private static final ItemStack SEEDS_ITEMSTACK = new ItemBuilder(Material.SEEDS, "&b&lNausea II").setAmount(64).colorize().build();
	private static final ItemStack COAL_ITEMSTACK = new ItemBuilder(Material.COAL, "&b&lWeakness II").setAmount(64).colorize().build();
	private static final ItemStack GOLD_NUGGET_ITEMSTACK = new ItemBuilder(Material.GOLD_NUGGET, "&b&lSlowness II").setAmount(64).colorize().build();
	private static final ItemStack ROTTEN_FLESH_ITEMSTACK = new ItemBuilder(Material.ROTTEN_FLESH, "&b&lHunger II").setAmount(64).colorize().build();
	// The durability value selects the green dye variant of INK_SACK instead of the default ink
	// sac.
	private static final ItemStack INK_SACK_ITEMSTACK = new ItemBuilder(Material.INK_SACK, "&b&lPoison I").setDurability(DyeColor.GREEN.getDyeData()).setAmount(64).colorize().build();
	private static final ItemStack SPIDER_EYE_ITEMSTACK = new ItemBuilder(Material.SPIDER_EYE, "&b&lWither II").setAmount(64).colorize().build();

	@Default
	public void mageEffectsCommand(Player player) {
		// The shortfall is the price minus the balance, so a balance of 12,000 prints "You need
		// $3,000 more".
		if (!EconomyUtils.hasBalance(player, price)) {
			player.sendMessage(CC.translate("&2&lMage &8" + Arrow.arrow() + " &cYou need $" + moneyFormat.format(price - EconomyUtils.getBalance(player)) + " more to buy mage effects"));
			SoundUtils.tryPlayErrorSound(player);
			return;
		}
		// Money is taken only after the balance check passes, and before any items are given.
		EconomyUtils.withdrawBalance(player, price);
		player.sendMessage(CC.translate("&2&lMage &8" + Arrow.arrow() + " &eYou have purchased &7mage effects &efor &a$" + moneyFormat.format(price)));
		SoundUtils.tryPlaySuccessSound(player);
		// Each stack is cloned, because addItem lowers the amount of the stack it is given when part
		// of it fills a stack the player already holds. What does not fit is dropped at the
		// player's feet.
		player.getInventory().addItem(COAL_ITEMSTACK.clone(), GOLD_NUGGET_ITEMSTACK.clone(), INK_SACK_ITEMSTACK.clone(),
				ROTTEN_FLESH_ITEMSTACK.clone(), SEEDS_ITEMSTACK.clone(), SPIDER_EYE_ITEMSTACK.clone())
				.values().forEach(item -> player.getWorld().dropItemNaturally(player.getLocation(), item));
	}
}
