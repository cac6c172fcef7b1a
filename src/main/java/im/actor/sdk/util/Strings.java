/*
 * Provides two static text helpers: capitalize upper-cases the first character, and transliterate
 * replaces characters through a lookup table that is built once on first use.
 */
package im.actor.sdk.util;

import java.util.HashMap;
import java.util.Map;

public class Strings {
    /**
     * Holds two groups. Each char in the first group maps to a Latin spelling, and each lowercase
     * Latin letter maps back to one or two chars from that first group. Uppercase letters and all
     * other chars are absent from the table.
     */
    private static final Map<Character, String> charMap = new HashMap<>();
    /**
     * Set only after the table is filled inside the lock. As a volatile write, it makes the filled
     * map visible to threads that later skip the lock.
     */
    private static volatile boolean charMapReady;

    /**
     * Null or empty input returns an empty string, and text already starting with an uppercase
     * letter is returned as is. Otherwise "bob" becomes "Bob", while a leading digit stays
     * unchanged because toUpperCase leaves it alone.
     */
    public static String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        } else {
            char first = s.charAt(0);
            if (Character.isUpperCase(first)) {
                return s;
            } else {
                return Character.toUpperCase(first) + s.substring(1);
            }
        }
    }

    /**
     * value must not be null, since its length is read directly. Output can be longer than the
     * input: 'x' and 'j' each expand to two chars.
     */
    public static String transliterate(String value) {
        if (!charMapReady) {
            synchronized (charMap) {
                // This size check stops a thread that waited on the lock from refilling the map
                // after the first thread finished.
                if (charMap.size() == 0) {
                    charMap.put('\u0430', "a");
                    charMap.put('\u0431', "b");
                    charMap.put('\u0432', "v");
                    charMap.put('\u0433', "g");
                    charMap.put('\u0434', "d");
                    charMap.put('\u0435', "e");
                    charMap.put('\u0451', "e");
                    charMap.put('\u0436', "zh");
                    charMap.put('\u0437', "z");
                    charMap.put('\u0438', "i");
                    charMap.put('\u0439', "i");
                    charMap.put('\u043a', "k");
                    charMap.put('\u043b', "l");
                    charMap.put('\u043c', "m");
                    charMap.put('\u043d', "n");
                    charMap.put('\u043e', "o");
                    charMap.put('\u043f', "p");
                    charMap.put('\u0440', "r");
                    charMap.put('\u0441', "s");
                    charMap.put('\u0442', "t");
                    charMap.put('\u0443', "u");
                    charMap.put('\u0444', "f");
                    charMap.put('\u0445', "h");
                    charMap.put('\u0446', "c");
                    charMap.put('\u0447', "ch");
                    charMap.put('\u0448', "sh");
                    charMap.put('\u0449', "sh");
                    charMap.put('\u044a', "'");
                    charMap.put('\u044b', "y");
                    charMap.put('\u044c', "'");
                    charMap.put('\u044d', "e");
                    charMap.put('\u044e', "u");
                    charMap.put('\u044f', "ya");

                    // The reverse direction is not one-to-one: q gives the same output as k, and w
                    // the same as v.
                    charMap.put('a', "\u0430");
                    charMap.put('b', "\u0431");
                    charMap.put('c', "\u0446");
                    charMap.put('d', "\u0434");
                    charMap.put('e', "\u0435");
                    charMap.put('f', "\u0444");
                    charMap.put('g', "\u0433");
                    charMap.put('h', "\u0445");
                    charMap.put('i', "\u0438");
                    charMap.put('j', "\u0434\u0436");
                    charMap.put('k', "\u043a");
                    charMap.put('l', "\u043b");
                    charMap.put('m', "\u043c");
                    charMap.put('n', "\u043d");
                    charMap.put('o', "\u043e");
                    charMap.put('p', "\u043f");
                    charMap.put('q', "\u043a");
                    charMap.put('r', "\u0440");
                    charMap.put('s', "\u0441");
                    charMap.put('t', "\u0442");
                    charMap.put('u', "\u044e");
                    charMap.put('v', "\u0432");
                    charMap.put('w', "\u0432");
                    charMap.put('x', "\u043a\u0441");
                    charMap.put('y', "\u0439");
                    charMap.put('z', "\u0437");
                }
                charMapReady = true;
            }
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            // Each char is boxed to match the Character keys. Chars with no entry, including
            // uppercase letters, are appended unchanged.
            Character ch = value.charAt(i);
            String res = charMap.get(ch);
            if (res == null) {
                builder.append(ch);
            } else {
                builder.append(res);
            }
        }
        return builder.toString();
    }
}
