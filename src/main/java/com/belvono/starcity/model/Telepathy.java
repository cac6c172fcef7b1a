/*
 * Read-only telepathy entry with a name, number, phrase, descriptions and a color.
 */
package com.belvono.starcity.model;

/**
 * telepathy 情况
 */
public class Telepathy {

    private String Name;
    private int Num;
    private String Phrase;
    private String Desc;
    private String AspectDesc;
    private String Color;

    public String getName() {
        return Name;
    }

    public int getNum() {
        return Num;
    }

    public String getPhrase() {
        return Phrase;
    }

    public String getDesc() {
        return Desc;
    }

    public String getAspectDesc() {
        return AspectDesc;
    }

    /**
     * Prefixes a hash to the stored hex text, so "00FF00" becomes "#00FF00"; the field must not
     * already start with a hash.
     */
    public String getColor() {
        return "#" + Color;
    }
}
