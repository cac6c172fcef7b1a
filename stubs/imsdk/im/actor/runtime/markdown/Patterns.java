// Part of the stand-in for the IM SDK: text patterns for links, mails and phone numbers.
package im.actor.runtime.markdown;

import java.util.regex.Pattern;

public class Patterns {
    public static final Pattern PHONE = Pattern.compile("(\\+[0-9]+[\\- \\.]*)?(\\([0-9]+\\)[\\- \\.]*)?([0-9][0-9\\- \\.]{3,}[0-9])");
    public static final Pattern EMAIL_ADDRESS = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
    private static final String HOST = "(?:[a-zA-Z0-9](?:[a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,63}"
            + "|(?:[0-9]{1,3}\\.){3}[0-9]{1,3}|localhost";
    private static final String PATH = "(?::\\d{1,5})?(?:[/?#][^\\s]*)?";
    public static final Pattern WEB_URL = Pattern.compile("(?:(?:https?|ftp)://)?(?:" + HOST + ")" + PATH);
    public static final Pattern WEB_URL_START = Pattern.compile("(?:https?|ftp)://(?:" + HOST + ")" + PATH);
}
