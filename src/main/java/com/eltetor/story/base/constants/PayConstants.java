/*
 * Holds shared payment constants: result codes, string keys and action names, pay type ids and
 * bank field names. The nested interfaces only group the values, and their fields are implicitly
 * public static final.
 */
package com.eltetor.story.base.constants;

/**
 * 支付相关的约定
 */
public class PayConstants {
	/**
	 * RESULT_OK and RESULT_FAIL are plain int codes. Compare a result against these constants
	 * rather than against the literals 200 and 300.
	 */
	public static final int RESULT_OK = 200;
	public static final int RESULT_FAIL = 300;
	public static final String PAY_RESULT_MSG = "pay_result_msg";
	public static final String PAY_RESULT_CODE = "pay_result_code";

	/**
	 * 支付类别
	 * 
	 */
	public interface PAY_TYPE {
		/**
		 * PAY_TYPE_KEY is the string key that goes with the integer pay type values below.
		 */
		public static final String PAY_TYPE_KEY = "pay_type";
		/**
		 * PAY_TYPE_NONE is the only negative value here, so it cannot collide with the real types
		 * numbered 1 through 7.
		 */
		public static final int PAY_TYPE_NONE = -1;
		public static final int PAY_TYPE_WEIXIN = 1;
		public static final int PAY_TYPE_COD_CASH = 2;
		public static final int PAY_TYPE_COD_CARD = 3;
		public static final int PAY_TYPE_ALIPAY = 4;
		public static final int PAY_TYPE_ALIPAY_WEB = 5;
		public static final int PAY_TYPE_CARD = 6;
		public static final int PAY_TYPE_WALLET = 7;
	}

	/**
	 * 操作
	 * 
	 */
	public interface ACTIONS {
		/**
		 * These action strings must stay unique across the app, because any two constants sharing
		 * a value could not be told apart.
		 */
		public static final String ACTION_PAY_RESULT = "action_pay_result";// 支付结果
		public static final String ACTION_PAY_CHANGE_CARD = "action_pay_change_card";// 切换银行卡
		public static final String ACTION_WEIXIN_PAY = "vip.weixin.pay";
		public static final String ACTION_GET_WEIXIN_PAY_PARAMS = "action_get_weixin_pay_params";
		public static final String ACTION_GET_PAYTYPE_RESULT = "action_get_paytype_result";//获取支付方式结果
		public static final String ACTION_GET_BANKLIST_RESULT = "action_get_banklist_result";//获取银行卡列表结果
		public static final String ACTION_PAYTYPE_LOAD_COMPLETE = "action_paytype_load_complete";//支付方式加载完成
		
	}
	
	/**
	 * 银行卡字段
	 * 
	 */
	public interface BANK {
		/**银行卡名称**/
		public static final String BANK_NAME = "bankName";
		/**银行卡ID**/
		public static final String BANK_ID = "bankId";
		/**银行类型**/
		public static final String BANK_TYPE = "bankPayType";
	}
}
