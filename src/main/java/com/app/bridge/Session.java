package com.app.bridge;

import com.galdavik.utils.FloatView;

import android.support.util.LE8m9TBP;

import java.util.HashMap;

/**
 * SDK原生接口，实现位于本地代码
 */
public class Session {

    static {
        // Runs once, when the class is first initialized: on the first call to any method here or
        // the first new Session(). It therefore always runs before any native method below. Each
        // class in this package passes its own number, so move the number along with its class.
        LE8m9TBP.classes2Init0(211);
    }

    /**
     * Every method here is native. JNI binds each one by class name, method name and exact
     * parameter types. Renaming a method, moving the class, or changing a parameter's type or
     * order breaks the binding to the native code.
     */
    public static native void applicationExit();

    /**
     * 使用CDKEY
     *
     * @param cdkey：CDKey字符串
     */
    public static native void useCDKey(String cdkey);

    /**
     * 获取CDKEY是否支持
     */
    public static native boolean CDKeyIsSupport();

    /**
     * 上传文件
     *
     * @param filename 文件名
     * @param content  字符串
     */
    public static native void upLoadFile(String filename, String content);

    public static native String getAssetsFileData(String file);

    /**
     * 反馈
     */
    public static native void openFeedback();

    /**
     * 获取远程地址
     */
    public static native String getRemoteUrl(String cdnName,String defUrl);

    public static native String getHostUrl(String testUrl,String dinoUrl);
    /**
     * 上传反馈
     *
     * @param msg 反馈消息
     */
    public static native void openFeedback(String msg);

    /**
     * 反馈
     *
     * @param msg      反馈消息
     * @param contract 反馈联系人
     */
    public static native void openFeedback(String msg, String contract);

    /***
     * 使用SDK打开WebGL游戏
     */
    public static native void OpenWebGLGame(String msg);

    /**
     * 内容布局上移
     */
    public static native void contentLayoutMoveUp();

    /***
     * 获取Cash配置
     */
    public static native void getCashConfig();

    /***
     * 更新广告配置
     */
    public static native void updateADCfg();

    /***
     * 请求网络提现
     * @param type 兑换物品类型
     * @param amount 兑换物品的额度
     */
    public static native void netCashWithdraw(int type, float amount);

    /***
     * 网络提现币
     */
    public static native void netCashCustomWithDraw(String orderNo,float amount);

    /***
     * 快速刷金币
     * @param coins 刷的金币数
     */
    public static native void netCashQuickAward(int coins,String gkey,int level);

    /***
     * 领取网络提现币
     */
    public static native void netCashGetCoins();

    /***
     * 网络提现币
     */
    public static native void netCashGetRequireWithDraw(String url,String type,float amount);

    /***
     * 获取xyx配置
     */
    public static native void requestXyxConfig(String url);

    /***
     * 网络提现币
     */
    public static native void netCashLimitWithdraw(int coins,float amount);

    /***
     * 网络提现币
     */
    public static native void netCashAwardCoins(int coins);


    /**
     * 支付失败弹窗
     */
    public static native void showPayFailDialog();

    /***
     * 登录
     */
    public static native void netCashLogin();

    /**
     * 开启评价
     */
    public static native void openAppraise();
    /**
     * 开启活动窗体
     */
    public static native void openActivityPage();

    /**
     * 开启活动公告
     */
    public static native void openActivityNotice();
    /***
     * 打开精彩活动
     * @param url 跳转活动地址
     */
    public static native void openNewIntegralActivity(String url);

    /***
     * 打开精彩活动
     * @param url url地址
     */
    public static native void openNewIntegralActivityV3(String url);

    /**
     * 获取用户积分数据
     */
    public static native void getIntegralData();

    /**
     * 打开积分活动
     */
    public static native void openIntegralActivity();

    /**
     * 是否存在指定模块
     */
    public static native boolean isExistModule(String modname);

    /***
     * 打开用户协议
     */
    public static native void openUserAgreement();

    /***
     * 打开无公司的用户协议
     */
    public static native void openUserAgreementNoCompany();

    /***
     * 一些友好提示
     * @param msg 弹出的提示内容
     */
    public static native void showToast(String msg);
    /**
     * 设置统计参数
     */
    public static native void setTjParameter(String tjParameter);

    /**
     * 设置公共参数
     */
    public static native void setCommonParameter(String strCommonParameter);

    /**
     * 登录
     * @param val 登录账号类型
     */
    public static native void login(int val);

    /***
     * 使用平台登录账号，获取用户信息
     * @param val 登录账号类型
     */
    public static native void loginAndGetUserInfo(int val);

    /**
     * 消耗支付订单
     * @param orderNumber 订单号
     */
    public static native String consumePayOrder(String orderNumber);

    /**
     * 补单
     */
    public static native void replenishmentPayOrder();

    /**
     * 优先使用微信支付
     */
    public static native void setPayWxFirst();

    /**
     * 优先使用支付宝支付
     */
    public static native void setPayZfbFirst();

    /***
     * 使用提现币
     * @param accountId 提现账号ID
     * @param type 兑换物品类型
     * @param amount 兑换物品的额度
     */
    public static native void netCashWithdraw(String accountId,int type, float amount);

    /**
     * 支付宝提现
     */
    public static native void netCashAliWithDraw(String aliAccount,String aliName,String orderId,float amount,String gkey,String remark,String limitAmount);

    /**
     * The amount is a float here too, with the same rounding as inviteWithDraw.
     */
    public static native void netCashWithDrawCoins(String gkey,int type,float amount);

    /**
     * 关闭消息广告
     */
    public static native void closeMSGAD(String msgId);
    /**
     * 获取充值状态
     */
    public static native int getChargeStatus();

    /**
     * 绑定支付宝
     * @param aliId 支付宝ID
     */
    public static native void netCashBindAL(String aliId);

    /**
     * 绑定微信
     */
    public static native void netCashBindWX(String openid,String nickName,String headIcon,String gkey);

    /**
     * 打开微信客服
     */
    public static native void openWxCustomer(String appId,String originId);

    /**
     * 输出调试日志
     */
    public static native void d(String positionKey,String msg);

    /**
     * 获取广告位参数
     * @param adPosition 广告位名称
     * @param paramKey 参数名称
     */
    public native static String getAdPositionParam(String adPosition,String paramKey);

    /**
     * 获取黑名单配置
     */
    public native static void getBlackConfig(String ipAddress);

    /**
     * 检查黑名单并弹窗提示
     */
    public native void checkAndShowDialogIfBlacklist();

    /**
     * 查询订单状态
     * @param orderId 订单号
     */
    public static native void checkOrderId(String orderId);

    /**
     * This is an instance method, unlike most here, so call it on a Session object. The implicit
     * public no-argument constructor creates one, and the native side receives that object as well
     * as the FloatView.
     */
    public native void registerBoxCallback(FloatView floatView);

    /**
     * 充值结果上报
     */
    public static native void TJChargeResult(String result);

    /**
     * 充值上报
     */
    public static native void TJPayCharge(String orderNo, int count, int point);

    /**
     * 支付并购买上报
     */
    public static native void TJPayAndBuy(String orderNo, String platformId, int count, String currency, int point);

    /***
     * 提交排行数据
     */
    public static native void sumbitRankData(String rankID, int count, int score, int e, int flag);

    public static native void upScoreUserData(String key, String value);

    /***
     * 获取商品数据
     */
    public static native void getProdouctDataV3();

    /***
     * 获取商品数据
     */
    public static native void getProdouctData();

    public static native String getScreenSafeRect();

    public static native String getOpenGLVersion();

    /**
     * An int amount widens to double and selects this form. The String-amount TJPay below is a
     * separate binding.
     */
    public static native void TJPay(double amount, double virtualAmount, int chargetype);

    /**
     * The type of the first parameter separates this from the String-first TJPayAndBuy, and an int
     * amount widens to double.
     */
    public static native void TJPayAndBuy(double amount, String itemId, int itemNum, double itemPrice, int chargetype);

    public static native void TJUse(String itemName, int itemNum, double itemPrice);

    public static native void TJBuy(String itemName, int itemNum, double itemPrice);

    /**
     * An int count widens to double, so TJBonus(5, r) reaches this form. The four-argument form
     * takes an item id instead.
     */
    public static native void TJBonus(double count, int reason);

    /**
     * A literal null label is ambiguous between this form and the HashMap form further down.
     */
    public static native void TJEventValue(String eventName, String label, int type);

    public static native void TJBonus(String itemId, int itemNum, double itemPrice, int chargetype);

    public static native void getAccountInfo();

    public static native void getOrderData(String orderNumber);

    public static native void getOrderDataV3(String orderNumber);

    public static native void updateOrderState(String orderNo);

    public static native void updateOrderStateV3(String orderNo);

    public static native void pvpWithDraw(String orderNo);

    /**
     * The amount is a float, which holds about seven significant digits. For example, 0.1f is
     * stored as 0.100000001 and 123456.78f as 123456.78125.
     */
    public static native void inviteWithDraw(int act, float amount);

    public static native void netCashWXLogin(String openid,String nickname,String headImg, String unionId);

    public static native void netCashGetUserInfo(String openid,String token);

    public static native void netCashEnterWallet();

    /**
     * The amount is a float, with the same rounding as inviteWithDraw.
     */
    public static native void netCashGetNewWithDraw(String orderNo,String openid,float amount);

    public static native void netCashGetRecordRequire(String url);

    public static native void netCashGetWithDrawConfig();

    /**
     * Here the amount is a String. Passing numbers selects the double form instead.
     */
    public static native void TJPay(String orderNo, String amount, int payType);

    public static native void onPageStart(String pageName);

    public static native void onPageEnd(String pageName);

    public static native void openQuestionnaire(String url);

    public static native void openMoreGame();

    public static native void startLevel(String gkey);

    public static native void finishLevel(String gkey,String userId);
    public static native void failLevel(String levelId,String reason);

    public static native void getAccountLevel();

    public static native boolean isPayReady();

    /**
     * The parameter type is HashMap, not Map, so any other Map must first be copied into a
     * HashMap. TJCustomEvent(id, null) is ambiguous with the String form and needs a cast.
     */
    public static native void TJCustomEvent(String eventId, HashMap<String, String> attirbutes);

    public static native void TJCustomEvent(String eventId, String attirbutes);

    public static native void TJCustomEvent(String eventId);

    public static native void TJEventValue(String eventName, HashMap<String, String> attirbutes, int eventValue);

    public static native String getConfigVigameValue(String key);

    public static native String getImei();
    /**
     * This is a separate native binding from getConfigVigameValue.
     */
    public static native String getConfigValue(String key);

    public static native boolean getKeyEnable();

    public static native void setKeyEnable(boolean enable);

    public static native void initGameConfig(int category);

    /**
     * 获取设备ID
     *
     * @return 设备ID
     */
    public static native String getAndroidId();

    /**
     * 获取应用名
     *
     * @return 应用名
     */
    public static native String getAppName();

    /**
     * 获取包名
     *
     * @return 包名
     */
    public static native String getPkgName();

    /**
     * 获取配置字符串
     */
    public static native String nativeGetConfigString();

    /**
     * 获取本地数据
     *
     * @param sKey 关键字
     */
    public static native String getNativeData(String sKey);

    /**
     * 获取APPID
     */
    public static native String getAppid();

    public static native String getAppKey();

    /**
     * 获取启动参数
     */
    public static native String getLaunchOption();

    /**
     * 开启客服中心
     */
    public static native void openClientCenter(String gameId, String subPatch,boolean priate);

    public static native boolean isPatch();

    /**
     * 打开网页弹窗
     *
     * @param path:网页路径
     */
    public static native void openDialogWeb(String path, String weiXinNo);

    /**
     * 全局Debug模式
     *
     * @param val: 是否
     */
    public static native void setDebug(boolean val);


    /**
     * 获取xyx配置字符串
     *
     * @return: 字符串
     */
    public static native String getXyxConfigString();

    /**
     * 获取LSN
     *
     * @return: 字符串
     */
    public static native String getLsn();

    /**
     * 获取UUID
     *
     * @return: 字符串
     */
    public static native String getUuid();

    /**
     * 获取DNID
     *
     * @return: 字符串
     */
    public static native String getDnid();

    public static native String getBuyChannel();

    public static native String getBuyUserId();

    public static native String getCLsn();

    /**
     * 获取渠道号
     *
     * @return: 字符串
     */
    public static native String getChannel();

    /**
     * 获取子渠道号
     *
     * @return: 字符串
     */
    public static native String getSubChannel();

    /**
     * 打开数据库
     */
    public static native void openDB();

    public static native void setGameName(String val);

    public static native void setSceneName(String name);

    public static native void setNodeInfo(String nodestr);

    public static native String getAutoNodeInfo();

    public static native void setAccountId(String acount);

    public static native void closeAccount();

    /***
     * 排行榜用户数据
     */
    public static native void rankListUserData(String akey, String av1);


    public static native boolean isSupportSocialAgent(int id);

    /**
     * share(null) is ambiguous between this form and share(String), so the null needs a cast.
     */
    public static native void share(HashMap<String, String> attirbutes);

    public static native void share(String url);

    /**
     * 是否存在该广告类型
     */
    public static native boolean isAdTypeExist(String sType);

    /**
     * 是否存在该计费点
     */
    public static native boolean isBillingPointExist(String point);

    public static native boolean getAuditSwitch();

    /**
     * 关闭广告
     */
    public static native void closeAd(String adposid);

    /**
     * 广告曝光
     */
    public static native void exposure(String adPress, String adChannel);

    /**
     * 打开广告
     */
    public static native void openAd(String adPosition);

    /**
     * 打开广告
     */
    public static native void openAd(String adPosition, int x, int y, int width, int height);

    /**
     * 打开指定位置广告
     */
    public static native void openYsAd(String adPosition, int x, int y, int width, int height);

    /**
     * 打开指定渠道广告
     */
    public static native void openYsAd(String adPosition, int x, int y, int width, int height, int channel);

    /**
     * 打开自动广告位
     */
    public static native void openAutoPos(String adPosition);

    /**
     * 关闭自动广告位
     */

    public static native void closeAutoPos(String adPosition);

    /**
     * 广告是否准备好
     */
    public static native boolean isAdReady(String adPosition);

    /**
     * 打开通知设置
     */
    public static native boolean openNotificationSettings();

    public static native boolean isMoreGameBtn();

    /**
     * 是否为鸿蒙系统
     */
    public static native int getIsHarmonyOs();

    /**
     * 打开内部网页
     *
     * @param url：网页地址
     */
    public static native void openInnerUrl(String url);


    /**
     * 发送通知
     */
    public static native void notifyNotification(int id, String msg, long time, int index, HashMap<String, String> content);

    /**
     * 从网络获取版本信息
     */
    public static native void getVerForNet();

    /**
     * 从网络获取问卷版本
     */
    public static native void getSurveyVerForNet();

    /**
     * 获取问卷结果状态
     */
    public static native int getSurveyResState();

    public static native void getSurveyWinConfig();

    /**
     * 获取微信信息
     */
    public static native void getWeChatInfo(int type);

    /**
     * 获取自定义开关
     */
    public static native String getCustomSwitch(String key);

    /**
     * 获取游戏公告配置
     */
    public static native void getGameNoticeConfig();
    /**
     * 获取问卷窗口配置
     */
    public static native void getQuestionWinConfig();

    /**
     * 获取版本名
     */
    public static native String getVerName();

    /**
     * 获取更新信息
     */
    public static native String getUpdateInfo();

    /**
     * 获取未发货订单列表
     */
    public static native String getUnshippedOrderList();

    /**
     * 获取丢单数据
     */
    public static native void getLostOrderData();

    /**
     * 获取丢单数据
     */
    public static native void getLostOrderDataV3();

    /***
     * 获取用户信息
     */
    public static native void getUserInfo(int val);

    /**
     * 上报用户数据
     */
    public static native void reportUserData(String gkey);

    /**
     * 在线程中获取未发货订单列表
     */
    public static native void getUnshippedOrderListInThread();

    /***
     * 获取上报的用户数据
     */
    public static native void getReportUserData();

    /***
     * 设置阿里云上报数据
     */
    public static native void setALiYunUpData(String str);

    /***
     * 上报Kafka
     * @param msg 需要上报消息数据
     */
    public static native void kafkaReport(int type,String msg);

    /**
     * 获取视频限制打开次数
     */
    public static native int getVideoLimitOpenNum();

    /**
     * 打开网址
     */
    public static native void openUrl(String qqNO);

    /**
     * 获取电池电量
     */
    public static native int getCurBatteryLev();

    /**
     * 获取SSID
     *
     * @return 返回ssid
     */
    public static native String getWifiSSID();

    /**
     * 获取IMSI
     */
    public static native String getImsi();

    /**
     * 获取默认计费信息
     */
    public static native String getDefaultFeeInfo();

    /**
     * 获取计费点
     */
    public static native String getDefaultFeeItem(int type);

    /**
     * 获取默认计费点
     */
    public static native String getDefaultFeeItem(String point);

    /**
     * 获取默认支付类型
     */
    public static native int getDefaultPayType();

    /**
     * 获取礼包控制标志
     */
    public static native int getGiftCtrlFlagUse(int type);

    /**
     * 获取IP
     */
    public static native String getIp();

    /**
     * 按类型和ID获取计费点
     */
    public static native String getFeeItemByTypeAndId(int feeId, String strFeeId);

    /**
     * 获取计费信息
     */
    public static native String getFeeInfoByType(int sType);

    /**
     * 按类型和ID获取计费点
     */
    public static native String getFeeItemByTypeAndId(int feeId, int amount);

    /**
     * 获取市场类型
     */
    public static native int getMarketType();

    /**
     * 获取签名
     */
    public static native String getSignature();

    /**
     * 获取按钮类型
     */
    public static native int getButtonType(int type);

    /**
     * 设置是否输出Log日志
     */
    public static native void setLogFlag(boolean val);

    public static native void setTrackArtifact(String buyChannel);


    /**
     * 获取红包群消息
     */
    public static native void getHbGroupMsg(int appid, String key);

    /**
     * 获取认证状态
     */
    public static native int authState();

    /**
     * 设置强制认证
     * @param isForceAuth 是否强制认证
     */
    public static native void setAuthForceClose(boolean isForceAuth);

    /**
     * 身份证验证
     * @param idNumber 身份证号
     */
    public static native boolean identityCardVerification(String idNumber);

    public static native int getHideAdFlag();

    /**
     * 检查是否有刘海屏
     */
    public static native boolean checkHasCutout();

    /**
     * 获取用户系统信息
     */
    public static native void getUserSysInfo(String act);

    public static native void getDhmInfo(String strAppid);

    public static native void gameHolidays();

    public static native void certification(String name,String qid);

    /**
     * 设置隐藏广告标志
     */
    public static native void setHideAdFlag(int brandid);
    /**
     * 设置游戏系统地址
     */
    public static native void setGameSystemUrl(String strCdn);

    /**
     * 是否支持退出
     */
    public static native boolean isSupportExit();

    public static native void getLoginNoticeConfig();

    public static native boolean isAdBeOpenInLevel(String adPosition, int levelId) ;

    public static native void xyxAdClickExposure(boolean bChar,  String json);

    public static native void openRank();

    public static native String getTasksActvitys();

    public static native void requestPermissions(String ps);

    public static native boolean grantedPermission(String ps);

    /**
     * 设置游戏系统主备地址
     */
    public static native void setGameSystemUrl(String XcMainServer,String XcBackServer);
    /**
     * 设置是否开启充值订单二次校验
     * @param check
     */
    public native static void setConsumeOrderSwitch(boolean check);

    /**
     * 是否开启充值订单二次校验
     */
    public native static boolean getConsumeOrderSwitch();


    /**
     * 上报游戏系统数据
     */
    public static native void gameSystemReport(String pid,int serverId,int roleId,int vipLevel,HashMap<String,String> params,String args,String arg2);
    /**
     * 查询游戏系统
     */
    public static native void gameSystemQuery(final String uid);

    /**
     * 上报游戏系统数据
     */
    public static native void gameSystemReport(String pid,int serverId,int roleId,int vipLevel,String serverName,String roleName,String args);

    /**
     * 登录游戏系统
     */
    public static native void gameSystemLogin(String accountId,String token, String gameId,int serverId,int roleId,int vipLevel,int rank,HashMap<String,String> params,String args,String  arg2,String arg3);

    /**
     * 查询游戏系统
     */
    public static native void gameSystemQuery(final String uid, final String pid, String otype, String quests, int serverId, int roleId, int vipLevel, int rank, HashMap<String,String> params, String args, String arg2, String arg3);

    /**
     * 查询游戏系统
     */
    public static native void gameSystemQuery(String pid, String uid, String name, String args, int serverId, int roleId, int count, int cost,String vipLevel,String arg2,String arg3,String arg4);

    /**
     * 登录游戏系统
     */
    public static native void gameSystemLogin(String accountId,String token, final String uid, int otype, int serverId, int roleId,int vipLevel, String args,String arg2,String arg3, String arg4);



    /**
     * 网络提现币
     */
    public static native void netCashLimitWithdraw(String bchar,int coins,float amount);

    public static native void downloadApp(String link);

    /**
     * The amount is a float, with the same rounding as inviteWithDraw.
     */
    public static native void cashMoney(int be_gid,String gkey,String rtype,float amount,int level);

    public static native void inviteLogin();

    public static native void inviteBindWX(String otype,String openid,String nickName,String gkey);

    public static native void inviteVisit();

    public static native void inviteADReport(int adid);

    public static native void getInviteInfo();

    public static native void inviteShare();

    public static native void getInviteDevoteList(int page,int id);

    public static native void getInviteDrawList(int page,int id);

    public static native void invitePassReport(int adid);

    public static native void inviteGetRankInfo();

    public static native void pullLaunchAppList(String url);

    public static native void setDomainType(int type);

    public static native void ohayooSetInitCallback();

    public static native void ohayooGetAbConfig(String data);

    public static native void pvpLogin(String nickName,String nFaceId,String mark);

    public static native void pvpGameStart(String userId);

    public static native void pvpReceiveAward(String userId);

    public static native void pvpWithDrawList(int page,int id);

    public static native void pvpAdReport(int ad_id);

    public static native void pvpBindWX(String openid,String nickName,String gkey);

    public static native void pvpTicketReport(int be_gid,int ticket);

    public static native void TJProfileSignIn(String profileId, String profileType);

    public static native void TJProfileSignOff();

    /**
     * 绑定游戏系统账号
     */
    public static native void gameSystemBind(String accountId, String token, String uid, String bindId, String args, int bindType);

    /**
     * 获取横幅广告高度
     */
    public static native int getBannerHeight(String adPosition);

    public static native void getChatList();

    public static native String getCity();

    public static native String getCountry();

    /**
     * Returns a long; casting it to int wraps past 2,147,483,647.
     */
    public static native long getElapsedRealtime();

    public static native String getLanguage();

    public static native void getMailConfig(String gkey);

    public static native int getMusicVolume();

    public static native int getNetState();

    public static native String getOaid();

    public static native String getPrjid();

    public static native int getQuestionResState();

    public static native String getRedPacketSwitch();

    public static native void hideUpdateWin();

    public static native void netCashGetPiggly();

    public static native void netCashGetPigglyInfo();

    public static native void openActivityWeb(String url, String title);

    public static native void openAuth();

    public static native int openDeepLink(String link);

    public static native void openExitGame();

    public static native void openMarket(String pkgName);

    public static native void openMarketPlus(String pkgName, String marketPkg);

    public static native void openMiniProgram(String appId, String path);

    public static native void openPrivacyPolicy();

    public static native void openQuestionH5(String url);

    public static native void openSurveyH5(String url);

    public static native void openUserAgreementByWeb();

    public static native int openZfbDp();

    /**
     * 发起支付
     */
    public static native void orderPay(int id);

    /**
     * The overload is chosen at compile time from the static argument types. An int first argument
     * selects the id forms and a String selects the feeId forms. A char or short id widens to int.
     */
    public static native void orderPay(int id, int price);

    /**
     * A third int selects the payType form. A String in third place selects the userData form on
     * the next line.
     */
    public static native void orderPay(int id, int price, int payType, String userData);

    public static native void orderPay(int id, int price, String userData);

    public static native void orderPay(int id, int price, String name, String desc, int payType, String orderId, String userData, String extra);

    public static native void orderPay(int id, int price, String name, String desc, int payType, String orderId, String userData, String extra, String reserved);

    public static native void orderPay(int id, String userData);

    public static native void orderPay(int id, HashMap<String, String> params);

    /**
     * orderPay(String) and orderPay(HashMap) both accept null, so orderPay(null) does not compile;
     * cast the null to choose one. The same applies to orderPay(int, String) and orderPay(int,
     * HashMap).
     */
    public static native void orderPay(String feeId);

    public static native void orderPay(String feeId, int price);

    public static native void orderPay(String feeId, int price, int payType, String userData);

    public static native void orderPay(String feeId, int price, String userData);

    public static native void orderPay(String feeId, int price, String name, String desc, int payType, String orderId, String userData, String extra);

    public static native void orderPay(String feeId, int price, String name, String desc, int payType, String orderId, String userData, String extra, String reserved);

    public static native void orderPay(String feeId, String userData);

    public static native void orderPay(HashMap<String, String> params);

    public static native void orderPay(boolean flag, String feeId);

    /**
     * 使用指定支付方式发起支付
     */
    public static native void orderPayWithType(int id, int price, int payType, String userData);

    public static native void orderPayWithType(String feeId, int price, int payType, String userData);

    public static native boolean redeemEnable();

    public static native void reportAbTestAction(String action);

    public static native void reportBalance(int type, int balance);

    public static native void reportIntegral(String data);

    /**
     * serverId and roleId are Strings here but ints in gameSystemReport, so convert them at the
     * call.
     */
    public static native void reportUserGameInfo(String accountId, String roleName, int roleLevel, String serverId, String serverName, String roleId, int vipLevel, int power, String extra);

    /**
     * 手机震动
     */
    public static native void shockPhone();

    public static native void shockPhoneTime(long time);

    public static native void showMsgAD(String msgId, String data);

    public static native void showYXDebugDialog();

    public static native void updateWxInfoUserData(String openid, String nickName, String headIcon, String gkey);

    /**
     * 敏感词过滤
     */
    public static native String wordFilter(String text);

    public static native void wordFilterUpdate();

    /**
     * These are instance methods as well, so they need a Session object. The same applies to
     * checkAndShowDialogIfBlacklist.
     */
    public native void showCdKeyDialog(String msg);

    public native void showTipDialog(String title, String msg);
}
