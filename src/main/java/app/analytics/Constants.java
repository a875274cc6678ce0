package app.analytics;

public final class Constants {
    /**
     * SP_COS_SOURCE_HEAD cos 上传腾讯资源地址头
     */
    public final static String SP_COS_SOURCE_HEAD ="sp_url_cos_source_head";

    /**
     * 上传文件的地址，后面跟上文件的路径
     */
    public final static String COS_URL = "http://files.example/";

    /**
     * SP_COS_CREDENTIAL cos 用户 认证信息
     */
    public final static String SP_COS_CREDENTIAL ="sp_cos_credential";

}
