package elrodex.shanxi.baiguo.tang.http;

/**
 * @描述: 接口
 */
public class HttpURL {

    /**
     * host
     */
    public final static String host = System.getProperty("shop.host", "https://api.shop.example/h5/");

    /**
     * 登录
     */
    public final static String login = "user/login";

    /**
     * 注册
     */
    public final static String register = "user/registe";

    /**
     * 检测手机号是否存在(仅验证注册)
     */
    public final static String userCheckMobile = "user/check/mobile";

    /**
     * 重置验证手机验证码（验证用户）
     */
    public final static String resetCheckCode = "user/find-pwd/check-vcode";

    /**
     * 发送手机验证码（找回密码）
     */
    public final static String sendResetVerifyCode = "user/find-pwd/vcode";

    /**
     * 发送手机验证码
     */
    public final static String sendVerifyCode = "user/login/vcode";

    /**
     * 发送手机验证码(注册)
     */
    public final static String sendRegisterVerifyCode = "user/reg/vcode";

    /**
     * 重置密码
     */
    public final static String resetPassword = "user/find-pwd/set-pwd";

    /**
     * 获取首页产品列表
     */
    public final static String getHomeProduct = "bd/product";

    /**
     * 获取用户信息
     */
    public final static String getUserInfo = "sys/user";

    /**
     * 更新用户信息
     */
    public final static String updateUser = "sys/user";

    /**
     * 获取收货地址列表
     */
    public final static String userAddress = "user/user-address";

    /**
     * 产品分类接口
     */
    public final static String productCategoryList = "bd/product-category/productCategoryList";

    /**
     * 商品列表
     */
    public final static String getGoodsList = "bd/product-category/productList";

    /**
     * 商品详情
     */
    public final static String getGoodsDetails = "bd/product/productDetail";

    /**
     * 立即购买
     */
    public final static String createOrder = "order/order-header/purchase";

    /**
     * 微信支付参数接口
     */
    public final static String getWechatPayParams = "order/order-header/pay/";

    /**
     * 支付宝支付参数接口
     */
    public final static String getAliPayParams = "order/order-header/alipay/app-pay";

    /**
     * 获取订单数量
     */
    public final static String getOrderNum = "order/order-header/orderNum";

    /**
     * 获取商品状态subOrderStatus，（W-已付款，P-发货中，R-已确认，C-已取消，B-已关闭）
     */
    public final static String getOrderList = "order/order-header/list";

    /**
     * 订单详情
     */
    public final static String getOrderDetails = "order/order-header/";

    /**
     * 取消订单
     */
    public final static String cancelOrder = "order/order-header/cancel/";

    /**
     *确认收货
     */
    public final static String confirmDelivery = "order/order-header/confirmDelivery/";

    /**
     * 获取包裹信息接口
     */
    public final static String orderPackage = "order/order-package/";

    /**
     * banner
     */
    public final static String getBanner = "bd/banner";

    /**
     * 公告
     */
    public final static String notice = "bd/notice/";

    /**
     * banner详细
     */
    public final static String noticeDetails = "bd/notice/";

    /**
     * 搜索商品
     */
    public final static String search = "bd/product/search";

    /**
     * 首页引导图
     */
    public final static String getGuide = "bd/vip-guide";

    /**
     * 任务列表
     */
    public final static String getTaskList = "xd-task/list";

    /**
     * 获取积分
     */
    public final static String videoPlayEnd = "xk-video-watch-log/add";

    /**
     * 视频列表
     */
    public final static String videoList = "xk-video-watch-log/";

    /**
     * 领取任务
     */
    public final static String takeTask = "xd-user-task/";

    /**
     * 用户签到列表
     */
    public final static String getUserSignList = "user/sign-log/sign-list";

    /**
     * 签到
     */
    public final static String doSign = "user/sign-log/daily-sign";

    /**
     * 消息列表
     */
    public final static String msgList = "user/user-message/list";

    /**
     * 可用优惠券
     */
    public final static String listByStatus = "user/user-coupon/listByStatus";

    /**
     * 免运费
     */
    public final static String promotionFee = "sys/user/promotionFee";

    /**
     * 返运费券列表
     */
    public final static String promotionList = "sys/user/promotionList";

    /**
     * 商品分享海报
     */
    public final static String productShare = "bd/product/share";

    /**
     * 海报
     */
    public final static String userPosters = "poster/userPosters";

    /**
     * 提现
     */
    public final static String withdrawal = "sys/user/withdrawal";

    /**
     * 资金详情
     */
    public final static String balanceDetail = "sys/user/balanceDetail";

    /**
     * 可提现金额计算
     */
    public final static String freightTemplateMoney = "order/order-header/freightTemplateMoney";

    /**
     * 提现账户信息
     */
    public final static String getAccountInfo = "sys/user/accountInfo";

    /**
     * 银行卡列表
     */
    public final static String withdrawalBankList = "user/withdrawal-bank/list";

    /**
     * 用户增加银行卡
     */
    public final static String bankAdd = "user/withdrawal-bank/add";

    /**
     * 删除银行卡
     */
    public final static String removeBankCard = "user/withdrawal-bank/";

    /**
     *上传图片
     */
    public final static String uploadToServer = "sys/file/upload";

    /**
     * 提交真实姓名和绑定银行卡
     */
    public final static String submitToken = "sys/user/submitToken";

    /**
     * 佣金提现明细
     */
    public final static String lstWithdrawalOrder = "sys/user/lstWithdrawalOrder";

    /**
     * 直接佣金
     */
    public final static String retailProfit = "sys/user/retailProfit";

    /**
     * 用户当前星级数量
     */
    public final static String gradeQuantity = "sys/user/gradeQuantity";

    /**
     * 用户当前星级数量
     */
    public final static String gradeQuantityPage = "sys/user/gradeQuantityPage";

    /**
     * 全球星标-温馨提示
     */
    public final static String bdProduct = "bd/product";

    /**
     *V用户6S微频道-首页推荐商品列表
     */
    public final static String facadeBannerList = "bd/facade-type/facadeBannerList";

    /**
     * 系统通知分页查询
     */
    public final static String sysNoticeList = "bd/notice/sysNoticeList";

    /**
     * 适用优惠券列表
     */
    public final static String adCouponList = "ad-coupon-log/user/ad-coupon-list";

    /**
     * 代发已确认收货订单
     */
    public final static String commissionDelivery = "order/order-header/commissionDelivery";
}
