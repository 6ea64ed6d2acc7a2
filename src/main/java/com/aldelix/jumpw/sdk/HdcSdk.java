package com.aldelix.jumpw.sdk;

import android.app.Activity;
import android.content.Context;

import com.torsato.TorsaTo;
import com.aldelix.jumpw.utils.JumpwsSDkLoger;
import com.aldelix.jumpw.utils.DeveloperInfoReader;

import org.jar.hdc.HDCCenter;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * Thin wrapper over the static HDCCenter API. initData must run first, because the config getters
 * and the payFinish methods rely on state it sets.
 */
public class HdcSdk {
	private static HdcSdk instance = null;
	private static String TAG = HdcSdk.class.getName();
	private NamedNodeMap configMap;
	private Context context;
	private Activity activity;

	/**
	 * The constructor is private, so getInstance is the only way to obtain the shared object.
	 */
	private HdcSdk() {
	}

	/**
	 * Returns null when configMap has not been loaded yet or the key is absent.
	 */
	private String readParam(NamedNodeMap configMap, String key) {
		String value = null;
		if (configMap != null) {
			Node node = configMap.getNamedItem(key);
			if (node != null) {
				value = node.getNodeValue();
			}
		}

		return value;
	}

	/**
	 * The instance is created on the first call; the lock is taken only while instance is still
	 * null.
	 */
	public static HdcSdk getInstance() {
		if (null == instance) {
			synchronized (HdcSdk.class) {
				if (null == instance) {
					instance = new HdcSdk();
				}
			}
		}
		return instance;
	}

	/**
	 * 自定义事件
	 * 
	 * @param context
	 *            上下文
	 * @param eventType
	 *            分类名称
	 * @param eventSubType
	 *            二级分类名称
	 * @param eventState
	 *            事件状态
	 * @param key
	 *            键
	 * @param value
	 *            值
	 */
	public void customEvent(Context context, String eventType,
			String eventSubType, String eventState, String key, String value) {

		// Each custom event carries exactly one key/value property.
		HDCCenter.newCustom()
				// 设置分类
				.setEventType(eventType)
				// 二级分类名称
				.setEventSubType(eventSubType)
				// 事件状态
				.setEventState(eventState)
				// 设置属性键值对
				.setEventProperty(key, value)
				// 提交数据
				.commit(context);
	}

	/**
	 * 进入游戏
	 * 
	 * @param activity
	 *            上下文
	 */
	public void enterGame(Activity activity) {
		HDCCenter.enterGame(activity);
	}

	/**
	 * 战斗结束
	 * 
	 * @param context
	 *            上下文
	 * @param fightType
	 *            战斗类型
	 * @param fightMode
	 *            战斗模式
	 * @param fightMap
	 *            战斗地图
	 * @param fightMusic
	 *            战斗音乐
	 * @param fightLevel
	 *            战斗等级
	 */
	public void fightFinish(Context context, int fightType, String fightMode,
			String fightMap, String fightMusic, int fightLevel) {

		HDCCenter.finishFight()
				// 设置战斗类型
				.setFightType(fightType)
				// 设置战斗模式
				.setFightMode(fightMode)
				// 设置战斗地图
				.setFightMap(fightMap)
				// 设置战斗音乐
				.setFightMusic(fightMusic)
				// 设置战斗等级
				.setFightLevel(fightLevel)
				// 提交数据
				.commit(context);
	}

	public String getAppServerGetOrderUrl() {
		return readParam(configMap, "AppServerGetOrderUrl");
	}

	public String getAppServerGetUserUrl() {
		return readParam(configMap, "AppServerGetUserUrl");
	}

	/**
	 * Integer.parseInt throws NumberFormatException when the entry is missing or not numeric: "12"
	 * gives 12, but null throws.
	 */
	public int getGameID() {
		String gameId = readParam(configMap, "GameID");
		return Integer.parseInt(gameId);
	}

	public String getHdcAppKey() {
		return readParam(configMap, "hdcAppKey");
	}

	/**
	 * Follows the same parse rule as getGameID. It is called inside initData, so a missing or
	 * non-numeric hdcGameId aborts initialisation before HDCCenter.init runs.
	 */
	public int getHdcGameId() {
		String hdcGameId = readParam(configMap, "hdcGameId");

		return Integer.parseInt(hdcGameId);
	}

	public String getMerId() {
		return readParam(configMap, "MerId");
	}

	public String getProductId() {
		return readParam(configMap, "productId");
	}

	public String getProductKey() {
		return readParam(configMap, "productKey");
	}

	public String getQihooAppLoginKey() {
		return readParam(configMap, "qihoo_app_login_key");
	}

	public String getQihooAppPayKey() {
		return readParam(configMap, "qihoo_app_pay_key");
	}

	/**
	 * 获取虚拟货币
	 * 
	 * @param context
	 *            上下文
	 * @param amount
	 *            获得的数量
	 * @param reason
	 *            获得途径代码
	 * @param subReason
	 *            获得途径说明
	 * @param goldDetailFree
	 *            免费金币明细
	 * @param goldDetailDonate
	 *            赠送金币明细
	 * @param goldDetailCharge
	 *            充值金币明细
	 * @param goldCurrentFree
	 *            当前免费金币
	 * @param goldCurrentDonate
	 *            当前赠送金币
	 * @param goldCurrentCharge
	 *            当前充值金币
	 * @param roleName
	 *            角色名称
	 * @param level
	 *            角色等级
	 * @param vipLevel
	 *            角色VIP等级
	 */
	public void goldObtain(Context context, long amount, int reason,
			String subReason, long goldDetailFree, long goldDetailDonate,
			long goldDetailCharge, long goldCurrentFree, long goldCurrentDonate,
			long goldCurrentCharge, String roleName, int level, int vipLevel) {

		HDCCenter.goldObtain()
				// 获得的数量
				.setAmount(amount)
				// 获得途径代码
				.setReason(reason)
				// 获得途径说明
				.setSubReason(subReason)
				// 免费金币明细
				.setGoldDetailFree(goldDetailFree)
				// 赠送金币明细
				.setGoldDetailDonate(goldDetailDonate)
				// 充值金币明细
				.setGoldDetailCharge(goldDetailCharge)
				// 当前金币数据
				.setGoldCurrentFree(goldCurrentFree)
				.setGoldCurrentDonate(goldCurrentDonate)
				.setGoldCurrentCharge(goldCurrentCharge)
				// 角色名称
				.setRoleName(roleName)
				// 角色等级
				.setLevel(level)
				// 角色VIP等级
				.setVipLevel(vipLevel)
				// 提交数据
				.commit(context);
	}

	public void initData(Activity activity) {
		this.activity = activity;
		this.context = activity;
		// This must run first, because every getter reads configMap. Both fields hold the same
		// activity, and the stored context is what payFinishCancel, payFinishFailed and
		// payFinishSuccess commit with.
		configMap = DeveloperInfoReader.readDeveloperChannel(this.activity);
		JumpwsSDkLoger.i(TAG, "Hdc GameId:" + getHdcGameId());
		JumpwsSDkLoger.i(TAG, "Hdc appKey:" + getHdcAppKey());
		// The game id, key and channel id are all set before HDCCenter.init at the end of this
		// block. The channel id is read from TorsaTo and passed as a string.
		HDCCenter.setDebug(true);
		// 设置TOKEN
		HDCCenter.setDebugToken("android");
		// 设置GAME ID
		HDCCenter.setGameId(getHdcGameId());
		// 设置KEY
		HDCCenter.setKey(getHdcAppKey());
		// 设置渠道id
		HDCCenter.setChannelId(String.valueOf(TorsaTo.getInstance()
				.getChannelId()));

		// 应用启动
		HDCCenter.init(activity);
		JumpwsSDkLoger.i(TAG, "Hdc init success");
		JumpwsSDkLoger.i(TAG, "渠道id：" + String.valueOf(TorsaTo.getInstance()
				.getChannelId()));
	}

	/**
	 * Only stores both ids through static HDCCenter setters; no event is committed here.
	 */
	public void loginSuccess(String thirdUserId, String gameUserId) {

		HDCCenter.setThirdUserId(thirdUserId);
		HDCCenter.setGameUserId(gameUserId);
	}

	/**
	 * 注销玩家，退出游戏
	 * 
	 * @param context
	 *            上下文
	 * @param phyRemain
	 *            剩余的体力值
	 * @param roleName
	 *            角色名称
	 * @param level
	 *            角色等级
	 * @param vipLevel
	 *            角色VIP等级
	 */
	public void logoutAndExit(Context context, String phyRemain,
			String roleName, int level, int vipLevel) {

		// The logout event is committed before quitGame is called with the same context.
		HDCCenter.playerLogout()
				// 剩余的体力
				.setPhyRemain(phyRemain)
				// 角色名称
				.setRoleName(roleName)
				// 角色等级
				.setLevel(level)
				// 角色VIP等级
				.setVipLevel(vipLevel)
				// 提交数据
				.commit(context);
		// 退出游戏
		HDCCenter.quitGame(context);
	}

	/**
	 * 玩家充值订单开始
	 * 
	 * @param context
	 *            上下文
	 * @param orderId
	 *            订单ID
	 * @param amount
	 *            订单金额
	 * @param currency
	 *            交易币种
	 * @param orderType
	 *            订单类型
	 * @param roleName
	 *            角色名称
	 * @param level
	 *            角色等级
	 * @param vipLevel
	 *            VIP等级
	 */
	public void orderBefore(Context context, String orderId, long amount,
			String currency, String orderType, String roleName, int level,
			int vipLevel) {

		HDCCenter.orderStart(orderId)
				// 订单金额
				.setOrderAmount(amount)
				// 收款币种
				.setCurrency(currency)
				// 订单类型
				.setOrderType(orderType)
				// 角色名称
				.setRoleName(roleName)
				// 玩家角色等级
				.setLevel(level)
				// vip等级
				.setVipLevel(vipLevel)
				// 提交数据
				.commit(context);
	}

	/**
	 * 支付取消.
	 * 
	 * @param orderId
	 *            订单ID
	 */
	public void payFinishCancel(String orderId) {

		// Status 1 marks a cancel, while the sibling methods pass 0 for success and 2 for failure.
		// The stored context is null if initData has not run.
		HDCCenter.orderComplete(orderId, 1)
				// 提交数据
				.commit(context);
	}

	/**
	 * 支付失败.
	 * 
	 * @param orderId
	 *            订单ID
	 */
	public void payFinishFailed(String orderId) {

		// Status 2 marks a failure; no extra fields are set, unlike the success path.
		HDCCenter.orderComplete(orderId, 2)
				// 提交数据
				.commit(context);
	}

	/**
	 * 支付完成.
	 * 
	 * @param orderId
	 *            订单ID
	 * @param thirdOrderId
	 *            第三方订单号
	 * @param charge
	 *            充值获得的钻石数
	 * @param donate
	 *            赠送获得的钻石数
	 * @param goldType
	 *            金币类型
	 */
	public void payFinishSuccess(String orderId, String thirdOrderId,
			int charge, int donate, int goldType) {

		// Status 0 marks success, and only this path records the third-party order id and the
		// charge and donate counts.
		HDCCenter.orderComplete(orderId, 0)
				// 第三方订单号
				.setThirdOrderId(thirdOrderId)
				// 充值获得的钻石数
				.setCharge(charge)
				// 赠送获得的钻石数
				.setDonate(donate)
				// 金币类型
				.setGoldType(goldType)
				// 提交数据
				.commit(context);
	}

	/**
	 * 角色登录
	 * 
	 * @param context
	 *            上下文
	 * @param gameUserId
	 *            游戏的用户id
	 * @param roleId
	 *            角色id
	 * @param roleName
	 *            角色名称
	 * @param roleCTime
	 *            角色创建时间
	 * @param level
	 *            角色等级
	 * @param vipLevel
	 *            角色VIP等级
	 */
	public void roleLogin(Context context, String gameUserId, String roleId,
			String roleName, String roleCTime, int level, int vipLevel) {

		// roleCTime is passed to setRegisterTime as a string, unchanged.
		HDCCenter.playerLogin()
				// 设置玩家外部ID
				.setGameUserId(gameUserId)
				// 设置角色
				.setRole(roleId, roleName)
				// 设置角色创建时间
				.setRegisterTime(roleCTime)
				// 设置角色等级
				.setLevel(level)
				// 设置角色VIP等级
				.setVipLevel(vipLevel)
				// 提交数据
				.commit(context);
	}

	/**
	 * 注册角色
	 * 
	 * @param context
	 *            上下文
	 * @param gameUserId
	 *            游戏的用户id
	 * @param roleId
	 *            角色id
	 * @param roleName
	 *            角色名称
	 */
	public void roleRegister(Context context, String gameUserId, String roleId,
			String roleName) {

		HDCCenter.playerRegister()
				// 设置玩家外部ID
				.setGameUserId(gameUserId)
				// 设置角色
				.setRole(roleId, roleName)
				// 提交数据
				.commit(context);
	}

	/**
	 * 选服
	 * 
	 * @param serverId
	 *            服务器id
	 */
	public void serverChoice(int serverId) {
		// Only records the server id on HDCCenter; no event is committed.
		HDCCenter.setGameServerId(serverId);
	}

	/**
	 * 完成关卡
	 * 
	 * @param context
	 *            上下文
	 * @param stageType
	 *            关卡类型
	 * @param stageId
	 *            关卡大分类id
	 * @param subStageId
	 *            关卡ID
	 * @param stageCount
	 *            关卡第几次进行
	 * @param resultType
	 *            关卡进行结果类型
	 */
	public void stageFinish(Context context, int stageType, String stageId,
			String subStageId, int stageCount, int resultType) {

		// Sets the same fields as stageStart; only the HDCCenter entry point differs.
		HDCCenter.passStage()
				// 设置关卡类型
				.setStageType(stageType)
				// 设置关卡大分类id
				.setStageId(stageId)
				// 设置关卡ID
				.setSubStageId(subStageId)
				// 设置关卡第几次进行
				.setStageCount(stageCount)
				// 设置关卡进行结果类型
				.setResultType(resultType)
				// 提交数据
				.commit(context);

	}

	/**
	 * 开始关卡
	 * 
	 * @param context
	 *            上下文
	 * @param stageType
	 *            关卡类型
	 * @param stageId
	 *            关卡大分类id
	 * @param subStageId
	 *            关卡ID
	 * @param stageCount
	 *            关卡第几次进行
	 * @param resultType
	 *            关卡进行结果类型
	 */
	public void stageStart(Context context, int stageType, String stageId,
			String subStageId, int stageCount, int resultType) {

		HDCCenter.startStage()
				// 设置关卡类型
				.setStageType(stageType)
				// 设置关卡大分类id
				.setStageId(stageId)
				// 设置关卡ID
				.setSubStageId(subStageId)
				// 设置关卡第几次进行
				.setStageCount(stageCount)
				// 设置关卡进行结果类型
				.setResultType(resultType)
				// 提交数据
				.commit(context);
	}

	/**
	 * 完成任务
	 * 
	 * @param context
	 *            上下文
	 * @param taskType
	 *            任务类型
	 * @param taskId
	 *            任务ID
	 * @param subTask
	 *            子任务ID
	 * @param taskProgress
	 *            任务进度
	 */
	public void taskFinish(Context context, int taskType, String taskId,
			int subTask, String taskProgress) {

		// Sets the same fields as taskStart; only the HDCCenter entry point differs.
		HDCCenter.passTask()
				// 设置任务类型
				.setTaskType(taskType)
				// 设置任务ID
				.setTaskId(taskId)
				// 设置子任务ID
				.setSubTask(subTask)
				// 设置任务进度
				.setTaskProgr(taskProgress)
				// 提交数据
				.commit(context);
	}

	/**
	 * 开始任务
	 * 
	 * @param context
	 *            上下文
	 * @param taskType
	 *            任务类型
	 * @param taskId
	 *            任务ID
	 * @param subTask
	 *            子任务ID
	 * @param taskProgress
	 *            任务进度
	 */
	public void taskStart(Context context, int taskType, String taskId,
			int subTask, String taskProgress) {

		HDCCenter.startTask()
				// 设置任务类型
				.setTaskType(taskType)
				// 设置任务ID
				.setTaskId(taskId)
				// 设置子任务ID
				.setSubTask(subTask)
				// 设置任务进度
				.setTaskProgr(taskProgress)
				// 提交数据
				.commit(context);
	}
}
