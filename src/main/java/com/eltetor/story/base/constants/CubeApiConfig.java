/*
 * Builds the full HTTP endpoint URLs the app calls, grouped by store, goods, account, order,
 * contacts, address and payment. Almost every constant is API_ROOT plus a path, so changing the
 * root moves those endpoints together. A constant containing %s is a template: the caller fills it
 * with String.format, one argument per placeholder and in order. For example,
 * String.format(GET_STORE_BY_CITYCODE, "0571") yields API_ROOT + "/store/0571/list".
 * ORDER_PAY_SUCCESS_HTML is written out in full rather than built from API_ROOT, so it does not
 * follow a change to the root.
 */
package com.eltetor.story.base.constants;

/**
 * http接口接口定义
 */
public class CubeApiConfig { 
	
	/**
	 * Each concatenation of API_ROOT with a literal is a compile-time constant, so Java inlines it
	 * into every class that reads it. After editing this root, recompile all callers, not only
	 * this class.
	 */
	public static final String API_ROOT = "http://api.figure-studio.example:8080/PLStatus/api";
	
	/** ================ 门店 ===================== */
	
	//获取门店城市列表
	public static final String GET_STORE_LIST = API_ROOT + "/store/city/list";
	//按城市获取门店列表
	public static final String GET_STORE_BY_CITYCODE = API_ROOT + "/store/%s/list";
	
	/** ================ Cube商品 ===================== */
	
	//获取扫描商品详情
	public static final String GET_PRODUCT_DETAIL_SCAN = API_ROOT + "/goods/scan";
	//获取打印商品详情
	public static final String GET_PRODUCT_DETAIL_PRINT = API_ROOT + "/goods/print";
	//获取商品详情
	public static final String GET_PRODUCT_DETAIL_BY_ID = API_ROOT + "/goods";
	
	//下单接口
	public static final String GRNERATE_ORDER = API_ROOT + "/sacanorder/save";
	
	/** =================帐号====================== */
	//登录
	public static final String ACCOUNT_LOGIN = API_ROOT + "/user/login";
	//注册
	public static final String ACCOUNT_REGISTER = API_ROOT + "/user/register";
	//退出登录
	public static final String ACCOUNT_LOGOUT = API_ROOT + "/user/logout";
	//刷新token
	public static final String REFRESH_TOKEN = API_ROOT + "/user/freshtoken";
	//获取验证码
	public static final String SEND_SMS_CODE = API_ROOT + "/user/sendCode";
	//修改密码
	public static final String MODIFY_PASS = API_ROOT + "/user/modifyPass";
	
	/** =================订单====================== */
	//获取订单列表
	public static final String GET_ORDER_LIST = API_ROOT + "/order/query/%s/999";
	
	//获取样品图片列表
	public static final String GET_CUBE_IMG_LIST = API_ROOT + "/user/protrait/sample/list/1/2";
	//确认下单
	public static final String SURE_ORDER = API_ROOT + "/portraitorder/save";
	//获取体验商品列表
	public static final String GET_EXPER_LIST = API_ROOT + "/user/protrait/experience/list/%s/10";
	//获取我的商品列表
	public static final String GET_MY_PRODUCT_LIST = API_ROOT + "/user/protrait/list/%s/10";
	
	/** =================通讯录====================== */
	//获取通讯录的用户列表
	public static final String QUERY_CONTRACTS_PROTRAIT = API_ROOT + "/user/friend/protrait/list/%s/10";
	//获取通讯录列表
	public static final String QUERY_CONTRACTS_LIST = API_ROOT + "/user/friend/list";
	//上传选择结果
	public static final String QUERY_CONTRACTS_REGCASE = API_ROOT + "/user/friend/regcase";
	//添加通讯录
	public static final String QUERY_CONTRACTS_ADD = API_ROOT + "/user/friend/add";
	//删除通讯录
	public static final String QUERY_CONTRACTS_DELETE = API_ROOT + "/user/friend/delete";
	
	/** =================地址====================== */
    //增加地址
	public static final String ADDRESS_ADD = API_ROOT + "/user/addaddress";
	//设置默认地址
	public static final String SET_DEFAULE_ADDRESS = API_ROOT + "/user/setdefaultaddress";
	//地址列表
	public static final String ADDRESS_QUERY = API_ROOT + "/user/queryaddress";
	
	/** =================支付====================== */
    //支付成功后的订单详情页，参数为 token 和 orderId
	public static final String ORDER_PAY_SUCCESS_HTML = "http://api.figure-studio.example:8080/PLStatus/WebApp/order_detail/order_detail.htm?token=%s&orderId=%s";
	
	//支付订单
	public static final String PAY_ORDER = API_ROOT + "/order/pay";
}
