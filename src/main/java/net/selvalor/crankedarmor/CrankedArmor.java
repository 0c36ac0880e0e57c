/*
 * Plugin entry point that, when enabled, builds the plugin's registers, managers, caches, commands
 * and listeners, and exposes each of them through Lombok getters plus a static instance. onEnable
 * runs in a fixed order: it loads languages, creates the armor set and effect registers, sets up
 * the config files, then builds the command manager and registers its argument parsing and
 * completions before any command. After the commands it creates the bard caches, starts a
 * repeating task that checks them, and registers event listeners last. The static instance exists
 * only between enable and disable, so static callers get null outside that window.
 */
package net.selvalor.crankedarmor;

import java.util.Arrays;
import java.util.stream.Collectors;

import lombok.Getter;

import me.mattstudios.mf.base.CommandManager;
import me.mattstudios.mf.base.components.TypeResult;

import net.selvalor.crankedarmor.bard.BardEffectRegister;
import net.selvalor.crankedarmor.bard.cache.BardResistanceCache;
import net.selvalor.crankedarmor.bard.cache.BardStrengthCache;
import net.selvalor.crankedarmor.bard.tasks.CheckCachesTask;
import net.selvalor.crankedarmor.commands.AdminArmorSetCommand;
import net.selvalor.crankedarmor.commands.BardEffectsCommand;
import net.selvalor.crankedarmor.commands.DebugArmorSetCommand;
import net.selvalor.crankedarmor.commands.HeroicArmorSetCommand;
import net.selvalor.crankedarmor.commands.MageEffectsCommand;
import net.selvalor.crankedarmor.language.LanguageHandler;
import net.selvalor.crankedarmor.listeners.AntiHarvesterListener;
import net.selvalor.crankedarmor.listeners.HeroicArmorDamageListener;
import net.selvalor.crankedarmor.listeners.HeroicUpgradeListener;
import net.selvalor.crankedarmor.listeners.HeroicWeaponDamageListener;
import net.selvalor.crankedarmor.listeners.LootboxListener;
import net.selvalor.crankedarmor.listeners.LowerDamageForNoSet;
import net.selvalor.crankedarmor.listeners.PlayerListener;
import net.selvalor.crankedarmor.listeners.WeightedPvPListener;
import net.selvalor.crankedarmor.listeners.bard.BardChangeHeldSlotListener;
import net.selvalor.crankedarmor.listeners.bard.BardClickSlotListener;
import net.selvalor.crankedarmor.listeners.mage.MageClickSlotListener;
import net.selvalor.crankedarmor.mage.MageEffectRegister;
import net.selvalor.crankedarmor.managers.HeadlessAbilityManager;
import net.selvalor.crankedarmor.struct.ArmorSet;
import net.selvalor.crankedarmor.struct.ArmorSetRegister;
import net.selvalor.crankedarmor.struct.config.ArmorConfigManager;

import org.bukkit.plugin.java.JavaPlugin;

@Getter
public class CrankedArmor extends JavaPlugin {

    /**
     * Static entry point used by CrankedArmorAPI to reach the registers; it is null before
     * onEnable runs and after onDisable.
     */
    @Getter
    private static CrankedArmor instance;

    private BardEffectRegister bardEffectRegister;
    private MageEffectRegister mageEffectRegister;
    private CommandManager commandManager;

    private ArmorSetRegister armorSetRegister;
    private LanguageHandler languageHandler;

    private ArmorConfigManager armorConfigManager;
    private HeadlessAbilityManager headlessAbilityManager;

    private BardStrengthCache bardStrengthCache;
    private BardResistanceCache bardResistanceCache;

    @Override
    public void onEnable() {
        // Assigned before anything else, so code called later in this method can already reach the
        // plugin through getInstance().
        instance = this;

        this.languageHandler = new LanguageHandler(this);
        languageHandler.load();

        this.headlessAbilityManager = new HeadlessAbilityManager();
        this.armorSetRegister = new ArmorSetRegister();
        this.armorSetRegister.initialize();

        this.bardEffectRegister = new BardEffectRegister();
        this.bardEffectRegister.initialize();

        this.mageEffectRegister = new MageEffectRegister();
        this.mageEffectRegister.initialize();

        this.armorConfigManager = new ArmorConfigManager(this);
        this.armorConfigManager.setupFiles();

        // ArmorSet argument parsing and the #sets and #boolean completion ids are put on this
        // manager before the commands below are registered, so the commands find them in place.
        this.commandManager = new CommandManager(this);

        registerCommandParameters();
        registerCommandCompletion();

        commandManager.register(new AdminArmorSetCommand(this));
        commandManager.register(new DebugArmorSetCommand());
        commandManager.register(new HeroicArmorSetCommand(this));
        commandManager.register(new BardEffectsCommand());
        commandManager.register(new MageEffectsCommand());

        // The caches are created before the task below that checks them, and before the listeners
        // that may use them.
        this.bardStrengthCache = new BardStrengthCache();
        this.bardResistanceCache = new BardResistanceCache();

        CheckCachesTask checkCachesTask = new CheckCachesTask(this);
        // Bukkit ticks run at 20 per second, so the first check comes after 100 ticks (5 seconds)
        // and then repeats every 20 ticks (1 second).
        checkCachesTask.runTaskTimer(this, 100L, 20L);

        // Listeners come last, so events are only handled once every register, manager and cache
        // above exists.
        registerListeners();
    }

    @Override
    public void onDisable() {
        // Only the static reference is cleared; after this, getInstance() returns null to any
        // static caller.
        instance = null;
    }

    private void registerListeners() {
        getServer().getPluginManager().registerEvents(new PlayerListener(), this);
        getServer().getPluginManager().registerEvents(new LootboxListener(), this);
        getServer().getPluginManager().registerEvents(new HeroicUpgradeListener(this), this);
        getServer().getPluginManager().registerEvents(new HeroicArmorDamageListener(), this);
        getServer().getPluginManager().registerEvents(new HeroicWeaponDamageListener(), this);
        getServer().getPluginManager().registerEvents(new AntiHarvesterListener(), this);
        getServer().getPluginManager().registerEvents(new BardChangeHeldSlotListener(), this);
        getServer().getPluginManager().registerEvents(new BardClickSlotListener(), this);
        getServer().getPluginManager().registerEvents(new MageClickSlotListener(), this);
        // A second PlayerListener class from the bard listeners package, distinct from the one
        // registered first, which gets the plugin passed in.
        getServer().getPluginManager().registerEvents(new net.selvalor.crankedarmor.bard.listeners.PlayerListener(this), this);
        // The manager kept in the field is itself the listener, so event handling and callers of
        // the getter share the same state.
        getServer().getPluginManager().registerEvents(headlessAbilityManager, this);
        getServer().getPluginManager().registerEvents(new WeightedPvPListener(), this);
        getServer().getPluginManager().registerEvents(new LowerDamageForNoSet(), this);
    }

    private void registerCommandParameters() {
        // Turns the raw argument into a set in two steps: name to ID, then ID to set; an unknown
        // name can yield a null set, which is returned together with the raw argument.
        commandManager.getParameterHandler().register(ArmorSet.class, argument -> {
            ArmorSet armorSet = armorSetRegister.getArmorSetFromID(armorSetRegister.getArmorIDFromName(String.valueOf(argument)));
            return new TypeResult(armorSet, argument);
        });
    }

    private void registerCommandCompletion() {
        // Suggestions are the ID of each registered set; the typed input is not used, so the full
        // list is always returned.
        commandManager.getCompletionHandler().register("#sets", input -> armorSetRegister.getArmorSets().stream().map(ArmorSet::getID).collect(Collectors.toList()));
        commandManager.getCompletionHandler().register("#boolean", input -> Arrays.asList("true", "false"));
    }
}
