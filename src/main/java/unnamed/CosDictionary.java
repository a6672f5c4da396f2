/*
 * Maps string keys to values in one HashMap that serves two roles. setItem and putAll store typed
 * values, converting primitive arrays through WorkManager Data helpers, and toData wraps the map
 * in a Data object. The getters instead read entries as Expression2 objects, whose operand lists
 * supply arrays, booleans, numbers and running sums. The constructor's type only changes toString,
 * because both branches create the same empty map.
 */
package unnamed;

import android.util.Log;

import androidx.work.Data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class CosDictionary {
    public final HashMap entries;

    public final int type;
    public CosDictionary(int type) {
        this.type = type;
        switch (type) {
            case 1:
                entries = new HashMap();
                break;
            default:
                entries = new HashMap();
                break;
        }
    }

    /**
     * Builds the Data over the entries map and then runs its byte serialization step, so any
     * failure from that step is thrown from this call.
     */
    public Data toData() {
        Data data = new Data(this.entries);
        Data.toByteArrayInternal(data);
        return data;
    }

    /**
     * Returns the entry's own operand list, not a copy, so changing the result changes the stored
     * entry; a missing key or an empty list gives defaultList.
     */
    public List getArray(String key, List defaultList) {
        Expression2 entry = this.getEntry(key);
        if (entry == null) {
            return defaultList;
        }
        ArrayList operands = entry.operands;
        return operands.isEmpty() ? defaultList : operands;
    }

    /**
     * Only an Integer first operand of 0 or 1 becomes FALSE or TRUE. Any other number, including a
     * Long 1 or a Float, logs a warning and gives FALSE. A missing key or empty operands gives
     * false without logging, so the result is never null.
     */
    public Boolean getBoolean(String key) {
        Expression2 entry = this.getEntry(key);
        boolean result = false;
        if (entry != null) {
            ArrayList operands = entry.operands;
            if (!operands.isEmpty()) {
                Boolean defaultValue = Boolean.FALSE;
                Number num = (Number) operands.get(0);
                if (num instanceof Integer) {
                    int intValue = num.intValue();
                    if (intValue == 0) {
                        return Boolean.FALSE;
                    } else if (intValue == 1) {
                        return Boolean.TRUE;
                    }
                }
                Log.w("PdfBox-Android", "Expected boolean, got " + num + ", returning default " + defaultValue);
                return defaultValue;
            }
            return false;
        }
        return result;
    }

    /**
     * Works on a copy, so stored operands stay unchanged: [2, 3, 5] gives [2, 5, 10]. The first
     * element keeps its original Number type, and later ones become Integers summed as ints, so
     * long values are truncated and sums past Integer.MAX_VALUE wrap. Returns null, not an empty
     * list, for a missing key or empty operands.
     */
    public List getCumulativeArray(String key) {
        Expression2 entry = this.getEntry(key);
        if (entry == null) {
            return null;
        }
        ArrayList operands = entry.operands;
        if (operands.isEmpty()) {
            return null;
        }
        ArrayList cumulative = new ArrayList(operands);
        // Each value becomes the running sum of itself and all previous values.
        for (int i = 1; i < cumulative.size(); i++) {
            int previous = ((Number) cumulative.get(i - 1)).intValue();
            int current = ((Number) cumulative.get(i)).intValue();
            cumulative.set(i, Integer.valueOf(current + previous));
        }
        return cumulative;
    }

    /**
     * Casts the stored value to Expression2, so a plain value under the key throws
     * ClassCastException; an absent key and a key stored as null both give null.
     */
    public Expression2 getEntry(String key) {
        return (Expression2) this.entries.get(key);
    }

    /**
     * The default comes first and the key second; the first operand is returned when present,
     * otherwise the default.
     */
    public Number getNumber(Number number, String key) {
        Expression2 entry = this.getEntry(key);
        if (entry == null || entry.operands.isEmpty()) {
            return number;
        }
        return entry.getOperand(0);
    }

    public void setItem(Object value, String key) {
        HashMap hashMap = this.entries;
        // Null is stored under the key rather than removing it, so the key stays in the map.
        if (value == null) {
            hashMap.put(key, null);
            return;
        }
        Class type = value.getClass();
        // Exact class checks: only values whose class is one of these listed types are stored
        // unchanged.
        if (type != Boolean.class && type != Byte.class && type != Integer.class && type != Long.class && type != Float.class && type != Double.class && type != String.class && type != Boolean[].class && type != Byte[].class && type != Integer[].class && type != Long[].class && type != Float[].class && type != Double[].class && type != String[].class) {
            if (type == boolean[].class) {
                hashMap.put(key, Data.convertPrimitiveBooleanArray((boolean[]) value));
                return;
            }
            if (type == byte[].class) {
                hashMap.put(key, Data.convertPrimitiveByteArray((byte[]) value));
                return;
            }
            if (type == int[].class) {
                hashMap.put(key, Data.convertPrimitiveIntArray((int[]) value));
                return;
            }
            if (type == long[].class) {
                hashMap.put(key, Data.convertPrimitiveLongArray((long[]) value));
                return;
            }
            if (type == float[].class) {
                hashMap.put(key, Data.convertPrimitiveFloatArray((float[]) value));
                return;
            } else if (type == double[].class) {
                hashMap.put(key, Data.convertPrimitiveDoubleArray((double[]) value));
                return;
            } else {
                // Any other type goes to reportInvalid, and if that returns, nothing is stored.
                MessageFormatter.reportInvalid("Key ", key, " has invalid type ", type);
                return;
            }
        }
        hashMap.put(key, value);
    }

    /**
     * Routes each pair through setItem so the same type rules apply; a key that is not a String
     * fails the cast.
     */
    public void putAll(HashMap map) {
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            setItem(entry.getValue(), (String) entry.getKey());
        }
    }

    @Override
    public String toString() {
        // Type 0 prints the class name and map contents; any other type, including the 1 that the
        // constructor also accepts, falls back to Object.toString.
        switch (type) {
            case 0:
                return new StringBuilder(CosDictionary.class.getName()).append("[entries=").append(this.entries).append("]").toString();
            default:
                return super.toString();
        }
    }
}
