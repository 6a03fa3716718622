package com.zenbevio.secure.constant;

/**
 * Return codes of the payment gateway and of the client itself; "0000" is success.
 */
public enum RetCode {
    SUCCESS("0000", "交易成功"),
    TRANS_CANCEL("LE1001", "用户取消支付"),
    KEY_INVALIDE("LE1011", "密钥已失效，请重新获取"),
    TOKENPAY_KEY_INVALIDE("1011", "密钥已失效，请重新获取"),
    RET_DATA_FORMATE_ERROR("LE9001", "返回数据格式错误"),
    SYSTEM_ERROR("LE9999", "网络异常，请稍后重试");

    public final String code;
    public final String message;

    RetCode(String code, String message) {
        this.code = code;
        this.message = message;
    }
}
