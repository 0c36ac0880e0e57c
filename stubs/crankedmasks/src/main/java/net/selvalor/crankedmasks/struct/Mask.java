// Stand-in for a CrankedMasks mask: identified by its ID.
package net.selvalor.crankedmasks.struct;

public class Mask {

    private final String id;

    public Mask(String id) {
        this.id = id;
    }
}
