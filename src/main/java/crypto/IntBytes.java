package crypto;

/**
 * {@code int} 转 {@code byte[4]} 工具（大端序，高字节在前）。
 */
public class IntBytes {

    /**
     * 将 32 位整数按大端序转为 4 字节。
     *
     * @param n 待转换整数
     * @return 长度为 4 的字节数组（高位字节在前）
     */
    public static byte[] toBytes(int n) {
        byte[] b = new byte[4];
        b[3] = (byte) (n % 256);
        b[2] = (byte) ((n >> 8) % 256);
        b[1] = (byte) ((n >> 16) % 256);
        b[0] = (byte) ((n >> 24) % 256);
        return b;
    }
}
