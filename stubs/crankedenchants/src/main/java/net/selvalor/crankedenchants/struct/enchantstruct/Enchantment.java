// Stand-in for a CrankedEnchants custom enchantment: ID, display name and highest level.
package net.selvalor.crankedenchants.struct.enchantstruct;

import java.util.concurrent.ThreadLocalRandom;

public class Enchantment {

    private final String id;
    private final String name;
    private final int max;

    public Enchantment(String id, String name, int max) {
        this.id = id;
        this.name = name;
        this.max = max;
    }

    public String getID() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getMax() {
        return max;
    }

    /** A random level from 1 to getMax(), both included. */
    public int getRandomLevel() {
        return ThreadLocalRandom.current().nextInt(1, max + 1);
    }
}
