package com.eltetor.story.base.constants;

/**
 * 站点页面地址：HOST_URL由启动页从门户获取，各页面在首次使用时按HOST_URL拼出
 */
public class ConstData {
    public static String HOST_URL;

    /**
     * Strings in these nested classes are built once, when the class is first used. HOST_URL must
     * be set before that, and later changes to HOST_URL do not reach them.
     */
    public static class HOME_BOM_URLS {
        public static final String BOM1URL = HOST_URL + "/mobile/index.php";
        public static final String BOM2URL = HOST_URL + "/mobile/bom2.php";
        public static final String BOM3URL = HOST_URL + "/mobile/market.php";
        public static final String BOM4URL = HOST_URL + "/mobile/my.php";
        public static final String BOM5URL = HOST_URL + "/mobile/market3.php";
        public static final String BOM6URL = HOST_URL + "/mobile/market4.php";
        public static final String BOM7URL = HOST_URL + "/mobile/market5.php";
    }

    /**
     * Built from HOST_URL when this class is first used, like HOME_BOM_URLS.
     */
    public static class HOME_SLIDMENU_URLS {
        public static final String SLID2URL = HOST_URL + "/mobile/government.php";
        public static final String SLID3URL = HOST_URL + "/mobile/news.php";
        public static final String SLID4URL = HOST_URL + "/mobile/service.php";
        public static final String SLID6URL = HOST_URL + "/mobile/message.php";
        public static final String SLID7URL = HOST_URL + "/mobile/setting.php";
    }

    /**
     * Built from HOST_URL when this class is first used; later changes to HOST_URL do not reach
     * it.
     */
    public static class SESSION_URLS {
        public static final String LOGIN_URL = HOST_URL + "/mobile/login.php";
        public static final String REGISTER_URL = HOST_URL + "/mobile/register.php";
        public static final String PAYSUCCESS = HOST_URL + "/mobile/paysuccess.php";
        public static final String WECHATPAY = HOST_URL + "/mobile/wxpay.php";
        public static final String ALIBABAPAY = HOST_URL + "/mobile/alipay.php";
    }
}
