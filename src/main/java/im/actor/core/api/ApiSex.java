/*
 * Maps sex codes 1 to 3 on the wire to constants; parse turns any other code into
 * UNSUPPORTED_VALUE, whose value is -1.
 */
package im.actor.core.api;

import java.io.IOException;

public enum ApiSex {
    UNKNOWN(1),
    MALE(2),
    FEMALE(3),
    UNSUPPORTED_VALUE(-1);

    private int value;

    ApiSex(int v) {
        this.value = v;
    }
    public int getValue() {
        return this.value;
    }

    public static ApiSex parse(int val) throws IOException {
        switch (val) {
            case 1: return UNKNOWN;
            case 2: return MALE;
            case 3: return FEMALE;
            // Example: 0 or 4 gives UNSUPPORTED_VALUE, and getValue then returns -1, so the
            // original code is lost on re-encoding.
            default: return UNSUPPORTED_VALUE;
        }
    }
}
