/*
 * String keys shared between senders and receivers of local broadcasts and for values saved on the
 * device, plus a fixed development-mode flag.
 */
package com.eltetor.story.cube.base;

public class Constants {

    /**
     * Fields declared in an interface are implicitly public, static and final, so each key is a
     * compile-time constant.
     */
    public interface Key {
        public static final String KEY_BROADCAST_LOGOUT = "key_broadcast_logout";

        public static final String KEY_BROADCAST_SIZEACT_PRICE_CHANGE = "key_broadcast_sizeact_price_change";

        public static final String KEY_BROADCAST_SLEECT_SIZE = "key_broadcast_sleect_size";

        public static final String ACTION_WEIXIN_SHARE = "action_weixin_share";

        public static final String KEY_BROADCAST_SAVE_UNITYPATH = "key_broadcast_save_unitypath";

        public static final String KEY_BROADCAST_SLEECT_STORE = "key_broadcast_sleect_store";
        
        /**
         * Action that AddressAdapter sends when a row is tapped, with the address summary in the
         * message_content extra.
         */
        public static final String KEY_BROADCAST_SLEECT_ADDRESS = "key_broadcast_sleect_address";

        public static final String KEY_BROADCAST_ADDRESS = "key_broadcast_address";
        
        public static final String KEY_BROADCAST_CONTRACTS_DEL_SUCCESS = "key_broadcast_contracts_del_success";

        /** 名片夹添加命片成功 */
        public static final String KEY_BROADCAST_CONTRACTS_ADD_SUCCESS = "key_broadcast_contracts_add_success";

        /** 登录成功 */
        public static final String KEY_BROADCAST_LOGIN_SUCCESS = "key_broadcast_login_success";
    }

    /**
     * 本地保存session信息的key
     */
    public static final String KEY_SESSION_USERINFO_JSON = "key_session_userinfo_json";
    
    /**
     * Code reading or writing this key matches the exact text, so its spelling must stay as it is.
     */
    public static final String KEY_FRIST_RUN_APP= "key_frist_run_app";
    public static final String KEY_FRIST_RUN_ORD= "key_frist_run_ord";

    public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";

    public static final boolean _DEV_MODE = false;
}
