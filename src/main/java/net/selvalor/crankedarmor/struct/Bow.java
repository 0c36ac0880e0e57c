/*
 * Declares one method that returns a bow's name as a string.
 */
package net.selvalor.crankedarmor.struct;

public interface Bow {
    String getBowName();
}
