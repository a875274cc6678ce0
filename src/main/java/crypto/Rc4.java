package crypto;

/**
 * RC4 流密码：对给定密钥初始化 S 盒后，对输入逐字节异或解密/加密（对称）。
 *
 * <p><b>警告：</b>RC4 已被密码学界认为不安全；{@link #decrypt(byte[])} 使用固定密钥。
 */
public class Rc4 {

    /**
     * RC4 内部状态：S 盒与两个指针。
     * <p>每次加解密会原地修改本对象，<strong>不可跨线程共享同一实例</strong>。
     */
    public static class Rc4State {
        /** 密钥调度后的 S 盒，长度 256 */
        public int[] sBox;
        /** PRGA 阶段第一个指针 */
        public int iIndex;
        /** PRGA 阶段第二个指针 */
        public int jIndex;

        /**
         * 分配 256 长度 S 盒，S 盒内容与初始索引由 {@link Rc4#createState(String)} 填充。
         */
        public Rc4State() {
            this.sBox = new int[256];
        }
    }

    /**
     * 使用指定字符串作为密钥创建新的 RC4 状态（KSA，密钥字符按密钥长度循环使用）。
     *
     * @param key 密钥字符串；为 null 时返回 null
     * @return 初始化后的状态；失败时（如空密钥）返回 null
     */
    public static Rc4State createState(String key) {
        if (key == null) {
            return null;
        }

        Rc4State push = new Rc4State();

        for (int i = 0; i < 256; i++) {
            push.sBox[i] = i;
        }

        push.iIndex = 0;
        push.jIndex = 0;
        try {
            int jIndex = 0;
            int keyIndex = 0;
            for (int i = 0; i < 256; i++) {
                jIndex = (((jIndex + push.sBox[i]) + key.charAt(keyIndex)) % 256);
                int temp = push.sBox[i];
                push.sBox[i] = push.sBox[jIndex];
                push.sBox[jIndex] = temp;

                keyIndex++;
                keyIndex %= key.length();
            }

            return push;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 使用内置密钥解密输入字节。
     *
     * @param input 密文；为 null 时返回 null
     * @return 明文（原数组原地修改）；失败时返回 null
     */
    public static byte[] decrypt(byte[] input) {
        if (input == null) {
            return null;
        }

        Rc4State state = createState("QrMgt8GGYI6T52ZY5AnhtxkLzb8egpFn3j5JELI8H6wtACbUnZ5cc3aYTsTRbmkAkRJeYbtx92LPBWm7nBO9UIl7y5i5MQNmUZNf5QENurR5tGyo7yJ2G0MBjWvy6iAtlAbacKP0SwOUeUWx5dsBdyhxa7Id1APtybSdDgicBDuNjI0mlZFUzZSS9dmN8lBD0WTVOMz0pRZbR3cysomRXOO1ghqjJdTcyDIxzpNAEszN8RMGjrzyU7Hjbmwi6YNK");

        if (state == null) {
            return null;
        }
        return applyKeystream(input, state);
    }

    /**
     * 对给定状态对输入做逐字节异或（加密与解密相同）。
     * <p>会<strong>原地修改</strong> {@code input} 并更新状态中的 {@code iIndex}/{@code jIndex}。
     *
     * @param input 待处理字节
     * @param state 已初始化的 RC4 状态（含 S 盒与索引）
     * @return 原 {@code input} 数组引用；输入或状态为 null 时返回 null
     */
    public static byte[] applyKeystream(byte[] input, Rc4State state) {
        if (input == null || state == null) {
            return null;
        }
        int iIndex = state.iIndex;
        int jIndex = state.jIndex;

        for (int i = 0; i < input.length; i++) {
            iIndex = (iIndex + 1) % 256;
            jIndex = (jIndex + state.sBox[iIndex]) % 256;
            int temp = state.sBox[iIndex];
            state.sBox[iIndex] = state.sBox[jIndex];
            state.sBox[jIndex] = temp;

            int t = (state.sBox[iIndex] + state.sBox[jIndex]) % 256;
            input[i] = (byte) (input[i] ^ state.sBox[t]);
        }
        state.iIndex = iIndex;
        state.jIndex = jIndex;
        return input;
    }
}
