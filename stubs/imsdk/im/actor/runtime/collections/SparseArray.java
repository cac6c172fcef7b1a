// Part of the stand-in for the IM SDK: int-keyed map kept in key order.
package im.actor.runtime.collections;

import java.util.TreeMap;

public class SparseArray<T> {
    private final TreeMap<Integer, T> map = new TreeMap<>();

    public void put(int key, T value) { map.put(key, value); }

    public T get(int key) { return map.get(key); }

    public void remove(int key) { map.remove(key); }

    public int size() { return map.size(); }

    public int keyAt(int index) {
        int i = 0;
        for (Integer k : map.keySet()) {
            if (i++ == index) return k;
        }
        throw new IndexOutOfBoundsException("" + index);
    }
}
