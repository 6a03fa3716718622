/*
 * Holds the view ids and the fixed texts for views that are built in code, since no Android
 * resources exist for them. The nested classes only hold constants and cannot be instantiated.
 */
package com.zenbevio.secure.layout;

/**
 * The client's own view ids and texts. It ships no Android resources: its views are built in
 * code.
 */
public final class Res {
    private Res() {
    }

    public static final class id {
        /**
         * Ids given with setId to views created in code. Each value differs from the others, so a
         * findViewById on a container returns the view that was tagged with it.
         */
        public static final int bank_list_webview = 0x7e000001;
        public static final int card_number = 0x7e000002;
        public static final int card_bank = 0x7e000003;
        public static final int submit = 0x7e000004;
        public static final int sms_code = 0x7e000005;
        public static final int confirm = 0x7e000006;
        public static final int result_text = 0x7e000007;

        private id() {
        }
    }

    public static final class string {
        /**
         * Chinese texts used directly as titles and messages, in place of string resources.
         */
        public static final String bank_list_title = "支持银行列表";
        public static final String bank_query_failed = "查询银行卡信息失败，请稍后重试";
        public static final String card_pay_title = "填写银行卡信息";
        public static final String card_list_title = "选择银行卡";
        public static final String sms_title = "输入验证码";
        public static final String bank_unsupported = "暂不支持该银行卡";
        public static final String binary_help = "请核对卡号、姓名、身份证号及银行预留手机号";

        private string() {
        }
    }
}
