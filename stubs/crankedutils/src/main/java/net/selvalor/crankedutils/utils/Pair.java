// Stand-in for the CrankedUtils plug-in: an immutable pair of values.
package net.selvalor.crankedutils.utils;

public class Pair<A, B> {
    private final A key;
    private final B value;

    public Pair(A key, B value) {
        this.key = key;
        this.value = value;
    }

    public A getKey() {
        return key;
    }

    public B getValue() {
        return value;
    }
}
