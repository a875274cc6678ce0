/*
 * Holds compile-time constants for the SDK: version name and build code, package name, host names
 * and base URLs, a public key string, empty-string values, the build type and a debug switch.
 * Because these are static final strings and primitives with literal values, the compiler inlines
 * them into code that uses them, so changing one means recompiling those callers too.
 */
package app.auth;

/**
 * SDK 构建期常量。
 */
public final class SdkConstants {

    // ========== 版本信息 ==========
    /** SDK 版本号（字符串形式）。 */
    public static final String sdkVersionName = "2.3.5.3";

    /** SDK 构建号（整型形式）。 */
    public static final int sdkBuildCode = 235;

    // ========== 客户端标识 ==========
    @Deprecated
    public static final String packageNameDeprecated = "com.example.onekey_sdk";

    /** SDK 包名。 */
    public static final String sdkPackageName = "com.example.onekey_sdk";

    /** 主域名。 */
    public static final String mainHost = "api.onekey.example";

    /** 备选域名。 */
    public static final String altHost = "alt.onekey.example";

    /** 备用域名。 */
    public static final String backupHost = "backup.onekey.example";

    public static final String fallbackHost = "files.onekey.example";

    /**
     * Concatenated at compile time from the literal scheme, mainHost and a trailing slash, so it
     * stays a constant and always ends with "/".
     */
    public static final String mainBaseUrl = "https://" + mainHost + "/";

    public static final String sysdkUrl = "https://sdk.onekey.example/";

    // ========== 安全相关 ==========
    /** RSA 公钥。 */
    public static final String rsaPublicKey =
            "0MFwwDQYJKoZIhvcNAQEBBQADSwAwSAJBAJaqWkyQhbQ6EbYBFaxhfblDc3wmzSV27D/CncV6b1dG9DW/9rPqKLP9TvpcxA8OTgQR/WZ1YKwtcHJurR83spkCAwEAAQ==";

    // ========== 空串常量 ==========
    public static final String emptyValue = "";

    public static final String emptyDefault = "";

    public static final String buildType = "release";

    public static final String httpsScheme = "https://";

    public static final boolean debugDisabled = false;
}
