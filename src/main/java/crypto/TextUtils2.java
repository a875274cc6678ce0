package crypto;

import java.util.regex.Pattern;

/**
 * 字符串工具。
 */
public class TextUtils2 {

    /**
     * 计算字符串哈希：标准 Java {@code h = 31*h + c} 折叠。
     * <p>仅在 {@code length() > 0} 时遍历字符；空串返回 0，null 抛 {@link NullPointerException}。
     */
    public static int stringHash(String s) {
        int h = 0;
        if (s.length() > 0) {
            char[] val = s.toCharArray();
            for (int i = 0; i < val.length; i++) {
                h = (31 * h) + val[i];
            }
        }
        return h;
    }

    /**
     * 空安全：null 或空串（长度 &le; 0）都算 true。
     */
    public static boolean isNullOrEmpty(String s) {
        return s == null || s.length() <= 0;
    }


    public static final Pattern whitespacePattern = Pattern.compile("([\t\r\n])+");

}
