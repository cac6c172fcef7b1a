// Part of the stand-in for the IM SDK: the emoji offered in the smiles panel, packed as longs.
package im.actor.sdk.view.emoji.smiles;

import im.actor.sdk.view.emoji.SmileProcessor;

public class SmilesPack {
    private static final String STANDART_TEXT =
            "😀😁😂🤣😃😄😅😆😉😊😋😎😍😘😗😙😚🙂🤗🤔😐😑😶🙄😏😣😥😮🤐😯😪😫😴😌😛😜😝🤤😒😓😔😕🙃🤑😲"
                    + "🙁😖😞😟😤😢😭😦😧😨😩😬😰😱😳😵😡😠😷🤒🤕🤢🤧😇🤠🤡🤥🤓😈👿👹👺💀👻👽🤖💩😺😸😹😻😼😽🙀😿😾"
                    + "👍👎👌👊✊👋👏🙏💪👀💋💘💔💕💯💤🌹🌻🌙⭐🔥🌈☀⚡🎉🎁🎂🍺☕🍉";

    public static final Long[] STANDART = pack(STANDART_TEXT);

    private static Long[] pack(String text) {
        java.util.ArrayList<Long> res = new java.util.ArrayList<>();
        int i = 0;
        while (i < text.length()) {
            int len = Character.charCount(text.codePointAt(i));
            res.add(SmileProcessor.toCode(text.substring(i, i + len)));
            i += len;
        }
        return res.toArray(new Long[res.size()]);
    }
}
