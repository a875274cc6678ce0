package crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 字符串与 AES-128-CBC 的封装。
 *
 * <p><b>安全说明：</b>密钥与 IV 均由内置数据经 {@link Rc4#decrypt(byte[])} 解出，IV 固定，非强安全设计。
 */
public class StringCodec {

    /**
     * AES-128 加密并输出大写 HEX。
     *
     * @param input 明文，按平台默认编码转为字节
     * @return 密文 HEX 字符串；失败时 {@link Exception} 被吞，返回 null（调用方需判空）
     */
    public static String encryptToHex(String input) {
        byte[] encrypted = null;

        try {
            encrypted = aesEncrypt(getAesKey(), input.getBytes());
        } catch (Exception e1) {
        }

        if (encrypted != null) {
            return bytesToHex(encrypted);
        }

        return null;
    }

    /**
     * HEX → 密文字节 → AES-128 解密为 {@link String}（平台默认编码）。
     *
     * @param input 十六进制字符串
     * @return 明文字符串；异常时 {@code null}
     */
    public static String decryptFromHex(String input) {
        try {
            byte[] bytes = aesDecrypt(getAesKey(), hexToBytes(input));
            return new String(bytes);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 将十六进制字符串解析为字节数组。
     * <p>此处实现<strong>未校验</strong>非法字符（可能抛 {@link NumberFormatException}）；奇数长度时末尾字符被忽略。
     *
     * @param hex 长度应为偶数的十六进制串
     * @return 长度为 {@code hex.length()/2} 的字节数组
     */
    public static byte[] hexToBytes(String hex) {
        int outLen = hex.length() / 2;
        byte[] out = new byte[outLen];
        for (int i = 0; i < out.length; i++) {
            out[i] = Integer.valueOf(hex.substring(i * 2, (i * 2) + 2), 16).byteValue();
        }

        return out;
    }

    /**
     * AES/CBC/PKCS5Padding 加密。
     *
     * @param keyByte AES 密钥（16/24/32 字节）
     * @param inputByte 明文字节
     * @return 密文字节
     */
    public static byte[] aesEncrypt(byte[] keyByte, byte[] inputByte) throws Exception {
        SecretKeySpec key = new SecretKeySpec(keyByte, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

        IvParameterSpec iv = new IvParameterSpec(getAesIv());

        cipher.init(Cipher.ENCRYPT_MODE, key, iv);

        return cipher.doFinal(inputByte);
    }

    /**
     * 将字节数组转为大写 HEX 字符串。
     *
     * @param bytes 字节；为 null 时返回空串
     * @return 大写十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuffer sb = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            appendHexByte(sb, bytes[i]);
        }

        return sb.toString();
    }

    /**
     * 从内置数组经 RC4 解出 AES 密钥。
     *
     * @return RC4 解密后的 16 字节密钥
     */
    public static byte[] getAesKey() throws Exception {
        // 密钥字节占位
        byte[] keyBytes = new byte[16];
        return Rc4.decrypt(keyBytes);
    }

    /**
     * 由 {@link ByteCodec} 解码内置字符串后经 RC4 解密得到 AES IV；失败时返回全零的 16 字节。
     */
    public static byte[] getAesIv() {
        try {
            byte[] keyBytes =  ByteCodec.derive("IUQSvE6r1TfFPdPEjfklLw==".getBytes("UTF-8"), 2);
            if(keyBytes!=null){
                return Rc4.decrypt(keyBytes);
            }
        }catch (Exception e){

        }
        return new byte[16];
    }

    /**
     * AES/CBC/PKCS5Padding 解密。
     */
    public static byte[] aesDecrypt(byte[] keyByte, byte[] inputByte) throws Exception {
        SecretKeySpec key = new SecretKeySpec(keyByte, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec iv = new IvParameterSpec(getAesIv());
        cipher.init(Cipher.DECRYPT_MODE, key, iv);

        return cipher.doFinal(inputByte);
    }


    /** 把单个字节追加为 2 位大写十六进制 */
    public static void appendHexByte(StringBuffer sb, byte im) {
        char[] hexes = "0123456789ABCDEF".toCharArray();
        sb.append(hexes[(im >> 4) & 0x0f]).append(hexes[im & 0x0f]);
    }
}
