/*
 * Turns an error code string into a numeric code and a message. Only 101 and 102 get a message, so
 * any other number leaves message null.
 */
package com.reyun.dna;

public final class ErrorInfo {

    //错误码
    public int code;
    //错误描述
    public String message;

    public ErrorInfo(String code) {
        try {
            this.code = Integer.parseInt(code);

            switch (this.code){
                case 101:
                    this.message = "通讯异常，请检查网络是否通畅";
                    break;
                case 102:
                    this.message = "未知错误，建议联系客服";
                    break;
                default:
                    break;
            }

        } catch (Throwable ignored) {
            this.code = 0;
            this.message = "未知错误_" + this.code;
        }
    }
}
