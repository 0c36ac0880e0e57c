/*
 * Declares one method that returns an axe's name as a string.
 */
package net.selvalor.crankedarmor.struct;

public interface Axe {
    String getAxeName();
}
