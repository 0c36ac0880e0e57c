// Stand-in for CrankedMasks' masks register: the known masks by ID.
package net.selvalor.crankedmasks.struct;

import java.util.HashMap;
import java.util.Map;

public class MasksRegister {

    private final Map<String, Mask> masks = new HashMap<>();

    public MasksRegister() {
        masks.put("dream", new Mask("dream"));
    }

    /** The mask with this ID, or null when none is registered. */
    public Mask getMaskFromID(String id) {
        return masks.get(id);
    }
}
