/*
 * Null-and-blank test for strings.
 */
package elrodex.shanxi.baiguo.tang.utils;

public class StringUtils {

    /**
     * 是否有内容：null 和空白都返回 false
     */
    public static boolean isLegal(String str) {
        // trim strips only characters up to U+0020, so a string holding only full-width spaces
        // still counts as having content.
        return str != null && str.trim().length() > 0;
    }
}
