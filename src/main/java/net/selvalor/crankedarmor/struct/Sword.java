/*
 * Declares one method that returns a sword's name as a string.
 */
package net.selvalor.crankedarmor.struct;

public interface Sword {
    String getSwordName();
}
