// Part of the stand-in for the IM SDK: typed access to parsed fields; fields read are marked so
// that the rest can be kept as unmapped objects.
package im.actor.runtime.bser;

import im.actor.runtime.collections.SparseArray;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class BserValues {
    private final SparseArray<Object> fields;
    private final HashSet<Integer> touched = new HashSet<>();

    public BserValues(SparseArray<Object> fields) { this.fields = fields; }

    private Object raw(int id) {
        touched.add(id);
        Object o = fields.get(id);
        if (o instanceof List) {
            List<?> l = (List<?>) o;
            return l.isEmpty() ? null : l.get(l.size() - 1);
        }
        return o;
    }

    private List<Object> list(int id) {
        touched.add(id);
        Object o = fields.get(id);
        List<Object> res = new ArrayList<>();
        if (o instanceof List) res.addAll((List<?>) o); else if (o != null) res.add(o);
        return res;
    }

    private static long asLong(Object o) throws IOException {
        if (o instanceof Long) return (Long) o;
        throw new IOException("Expected number");
    }

    private static byte[] asBytes(Object o) throws IOException {
        if (o instanceof byte[]) return (byte[]) o;
        throw new IOException("Expected bytes");
    }

    public long optLong(int id) throws IOException { Object o = raw(id); return o == null ? 0 : asLong(o); }

    public long getLong(int id) throws IOException {
        Object o = raw(id);
        if (o == null) throw new IOException("Field " + id + " missing");
        return asLong(o);
    }

    public int optInt(int id) throws IOException { return (int) optLong(id); }

    public int getInt(int id) throws IOException { return (int) getLong(id); }

    public boolean optBool(int id) throws IOException { return optLong(id) != 0; }

    public boolean getBool(int id) throws IOException { return getLong(id) != 0; }

    public byte[] optBytes(int id) throws IOException { Object o = raw(id); return o == null ? null : asBytes(o); }

    public byte[] getBytes(int id) throws IOException {
        byte[] res = optBytes(id);
        if (res == null) throw new IOException("Field " + id + " missing");
        return res;
    }

    public String optString(int id) throws IOException {
        byte[] b = optBytes(id);
        return b == null ? null : new String(b, Charset.forName("UTF-8"));
    }

    public String getString(int id) throws IOException {
        String res = optString(id);
        if (res == null) throw new IOException("Field " + id + " missing");
        return res;
    }

    public <T extends BserObject> T optObj(int id, T obj) throws IOException {
        byte[] b = optBytes(id);
        return b == null ? null : Bser.parse(obj, b);
    }

    public <T extends BserObject> T getObj(int id, T obj) throws IOException {
        T res = optObj(id, obj);
        if (res == null) throw new IOException("Field " + id + " missing");
        return res;
    }

    public int getRepeatedCount(int id) { return list(id).size(); }

    public List<Integer> getRepeatedInt(int id) throws IOException {
        List<Integer> res = new ArrayList<>();
        for (Object o : list(id)) res.add((int) asLong(o));
        return res;
    }

    public List<Long> getRepeatedLong(int id) throws IOException {
        List<Long> res = new ArrayList<>();
        for (Object o : list(id)) res.add(asLong(o));
        return res;
    }

    public List<String> getRepeatedString(int id) throws IOException {
        List<String> res = new ArrayList<>();
        for (Object o : list(id)) res.add(new String(asBytes(o), Charset.forName("UTF-8")));
        return res;
    }

    /** Parses element i of the repeated field into the i-th object of the given list. */
    public <T extends BserObject> List<T> getRepeatedObj(int id, List<T> objs) throws IOException {
        List<Object> l = list(id);
        List<T> res = new ArrayList<>();
        for (int i = 0; i < l.size() && i < objs.size(); i++) res.add(Bser.parse(objs.get(i), asBytes(l.get(i))));
        return res;
    }

    public boolean hasRemaining() {
        for (int i = 0; i < fields.size(); i++) {
            if (!touched.contains(fields.keyAt(i))) return true;
        }
        return false;
    }

    public SparseArray<Object> buildRemaining() {
        SparseArray<Object> res = new SparseArray<>();
        for (int i = 0; i < fields.size(); i++) {
            int k = fields.keyAt(i);
            if (!touched.contains(k)) res.put(k, fields.get(k));
        }
        return res;
    }
}
