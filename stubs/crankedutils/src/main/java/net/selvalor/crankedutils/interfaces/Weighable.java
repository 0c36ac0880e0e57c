// Stand-in for the CrankedUtils plug-in: an armour set with a PvP weight.
package net.selvalor.crankedutils.interfaces;

public interface Weighable {
    int getWeight();
}
