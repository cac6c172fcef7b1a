/*
 * Public fields for an embed: Start and End ints, a Type, a URL and replacement text.
 */
package com.belvono.starcity.model;

public class ContentEmbed {
    public int Start;
    public int End;
    public int Type;
    public String URL;
    public String ReplaceText;
}
