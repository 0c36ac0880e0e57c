// Stand-in for the CrankedUtils plug-in: item attributes that AttributeModifier can set.
package net.selvalor.crankedutils.modifiers;

public enum ModifierType {
    ATTACK_DAMAGE("generic.attackDamage");

    private final String attributeName;

    ModifierType(String attributeName) {
        this.attributeName = attributeName;
    }

    public String getAttributeName() {
        return attributeName;
    }
}
