/*
 * Holds one process-wide PlatformContext with the session state of the platform: game, login and
 * role strings copied from an AePlatformEntity, the config tree from the server, the
 * floating-button placement and an online-time string. The usual order is checkParamsLegal, which
 * checks the entity and sets isEfun and the float-button values, then setInfo, which copies the
 * entity fields, then setConfigInfo, which stores a CdkgBean and indexes its menu tree by id.
 * Later calls read this shared state. getConfigUrl and getRedDotInfoString walk the menu through
 * isItemOpen, and setBrowserAddress and setStoreAddress build signed address objects from the
 * stored role fields. clearInfo blanks the strings but keeps isEfun.
 */
package com.dalvevo.ae.pf.config;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.dalvevo.ae.R;
import com.dalvevo.ae.pf.config.bean.BrowserAddress;
import com.dalvevo.ae.pf.config.bean.StoreAddress;
import com.dalvevo.ae.pf.entrance.AePlatformEntity;
import com.dalvevo.ae.pf.floating.bean.FloatItemBean;
import com.dalvevo.ae.pf.module.video.playutils.FloatVideoPlayer;
import com.dalvevo.ae.pf.utils.CommonUtil;
import com.dalvevo.ae.pf.utils.security.DESCoder;
import com.dalvevo.ae.pf.utils.ui.ScreenUtil;
import com.dalvevo.common.pf.bean.CdkgBean;
import com.dalvevo.common.pf.bean.MemberInfo;
import com.dalvevo.common.pf.bean.RedDotBean;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.StringUtil;
import com.dalvevo.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlatformContext {
    /**
     * Also sent as the last argument of both address objects that setBrowserAddress and
     * setStoreAddress build.
     */
    public final String PACKAGE_VERSION = "3.5.1.7";//应用的版本
    private final String VERSION = "android";//操作系统 android
    private final String FROM_TYPE = "app";//来源app
    /**
     * checkParamsLegal sets this from a non-empty area, setInfo and clearInfo pass the current
     * value through unchanged, and setIsQfun can overwrite it.
     */
    private boolean isEfun;//是否是efun平台

    private String appKey;//游戏apptoken
    private String gameCode;//游戏代号
    private String area; //区代码

    private String language;//语言
    private String platformType;//平台名称
    private String payFrom;//和渠道号一个作用，用于统计

    private String loginType;//登录类型，一个字符串
    private String timestamp;//时间戳
    private String sign;//签名

    private String serverCode;//服务器编号
    private String roleLevel;//等级
    private String creditId;//战力
    private String roleId;//角色id
    private String uid;//用户id
    private String remark;//备注

    //以下字段请统一调用get和set方法
    private String netFlag;
    private MemberInfo.ResultBean member;//登陆返回user
    /**
     * Read as parts split on "_", with part 1 taken as the duration; getPlateFormOnline(true)
     * resets it to a template whose part 1 is "0".
     */
    private String plateFormOnline;//平台的在线时长的

    private BrowserAddress browserAddress;
    private StoreAddress storeAddress;
    /**
     * May stay null, and the address builders then send "" as the network operator.
     */
    private TelephonyManager tm;//用于获取网络运营商

    private static PlatformContext instance;//全局唯一
    /**
     * When null, getMenuInfo gives an empty list and isItemOpen returns false, so every config
     * lookup comes back empty or closed.
     */
    private CdkgBean configInfo;//从服务器拿到的全部配置信息，可以为null
    private FloatVideoPlayer floatVideoPlayer;//视频播放器
    private RedDotBean redDotBean;//小红点配置bean

    /**
     * 平台url字典
     */
    private final HashMap<String, String> platUrlMaps = new HashMap<String, String>();

    private final ArrayList<FloatItemBean> floatItemInfos = new ArrayList<>();

    private PlatformContext() {
    }

    /**
     * getRedDotInfoString clears and refills this list through checkModuleIdRedDotInfo; an id
     * found twice in the tree is appended twice.
     */
    private final List<String> redDotModuleList = new ArrayList<>();

    /**
     * Maps a menu id to a red-dot module name and appends that name to redDotModuleList. Ids not
     * in the table add nothing and give false.
     */
    private boolean checkModuleIdRedDotInfo(String moduleId) {
        // A switch on a String throws NullPointerException for a null id, so every menu entry
        // walked here must carry an id.
        switch (moduleId) {
            case "1-2":
                redDotModuleList.add("pointTask");
                break;
            case "1-4":
                redDotModuleList.add("message");
                break;
            case "1-8":
                redDotModuleList.add("commentAndLike");
                break;
            case "2-1":
                redDotModuleList.add("news");
                break;

            case "2-3":
                redDotModuleList.add("mall");
                break;
            case "4-2":

                redDotModuleList.add("live");
                break;

            default:
                return false;
        }
        // A true result tells getRedDotInfoString that the entry matched, so it skips that entry's
        // children.
        return true;
    }

    public String getLanguage() {
        return language;
    }

    public boolean isEfun() {
        return isEfun;
    }

    public static PlatformContext getInstance() {
        // The first call creates the single instance, and later calls return the same object.
        if (instance == null) {
            synchronized (PlatformContext.class) {
                instance = new PlatformContext();
            }
        }
        return instance;
    }

    /**
     * Holds every menu node at any depth, parents and children alike; setConfigInfo replaces the
     * whole map rather than merging into it.
     */
    private HashMap<String, CdkgBean.DataBean.SubListBean> beanMap = new HashMap<>();//按id索引所有配置项，不为null

    /**
     * Depth-first: each parent is put before its children, and an id seen twice keeps the bean
     * visited last, since put replaces the earlier entry.
     */
    private void setBeanMap(List<CdkgBean.DataBean.SubListBean> list) {
        for (CdkgBean.DataBean.SubListBean subBean : list) {
            beanMap.put(subBean.getId(), subBean);
            if (subBean.getSubList() != null)
                setBeanMap(subBean.getSubList());
        }
    }

    /**
     * Stays -1 until checkParamsLegal copies entity.getFloatIconLocation() into it.
     */
    private float floatBtnHeightRatio = -1;
    private int floatBtnPxWidth = 0;//浮游球在右边的时候为屏幕宽度，否则为零

    public float getFloatBtnHeightRatio() {
        return floatBtnHeightRatio;
    }

    public int getFloatBtnPxWidth() {
        return floatBtnPxWidth;
    }

    public void setFloatBtnHeightRatio(float floatBtnHeightRatio) {
        this.floatBtnHeightRatio = floatBtnHeightRatio;
    }

    public void setFloatBtnPxWidth(int floatBtnPxWidth) {
        this.floatBtnPxWidth = floatBtnPxWidth;
    }

    /**
     * 这里是设置默认参数的地方
     *
     * @param activity  实行逻辑的activity，用于吐司
     * @param entity    平台参数
     * @return 返回是否合法
     */
    public boolean checkParamsLegal(Activity activity, AePlatformEntity entity) {//这里参数进行非空判断，其余参数进行默认值的初始化
        String area = entity.getArea();
        String roleId = entity.getRoleId();
        String serverId = entity.getServerCode();
        String uid = entity.getUid();

        // With an empty area, isEfun keeps its previous value, and the method returns false
        // further down.
        if (!TextUtils.isEmpty(area)) {
            isEfun = CommonUtil.isEfunPlatForm(area);
        }

        // The float-button values and isEfun are written before the uid and area checks, so they
        // stay set even when the method returns false.
        floatBtnHeightRatio = entity.getFloatIconLocation();

        LogUtil.i("platform", "paramsMap.get(ParamsMapKey.KEY_FLOAT_ICON_LOCATION_SCALE):" + floatBtnHeightRatio);

        final boolean isIconRight = entity.isIconRight();
        // The width is the screen width for a right-side icon and zero otherwise.
        floatBtnPxWidth = isIconRight ? ScreenUtil.getScreenWidth(activity) : 0;

        if (isEfun) {
            LogUtil.i("Efun平台:" + area);
            ToastUtil.debug(activity, "Efun平台:" + area);
        } else {
            LogUtil.i("这是Qfun平台:" + area);
            ToastUtil.debug(activity, "这是Qfun平台:" + area);
        }
        // Only uid and area are required; an empty serverCode or roleId is only logged and
        // toasted, and the method still returns true.
        if (TextUtils.isEmpty(uid)) {
            ToastUtil.debug(activity, "用户ID为空，初始化平台失败");
            LogUtil.i("用户ID为空，初始化平台失败");
            return false;
        }

        if (TextUtils.isEmpty(area)) {
            LogUtil.i("区域编码:" + area);
            ToastUtil.debug(activity, "区域编码:" + area);
            return false;
        }

        if (TextUtils.isEmpty(serverId)) {
            LogUtil.i("服务器ServerCode为空");
            ToastUtil.debug(activity, "服务器ServerCode为空");
        }

        if (TextUtils.isEmpty(roleId)) {
            LogUtil.i("角色ID为空");
            ToastUtil.debug(activity, "角色ID为空");
        }
        return true;
    }

    public void setInfo(Activity activity, AePlatformEntity entity) {

        String appKey = entity.getAppKey();
        String gameCode = entity.getGameCode();
        String area = entity.getArea();

        String language = entity.getLanguage();
        String platformType = entity.getPlatformType();
        String payFrom = entity.getPayFrom();

        String loginType = entity.getLoginType();
        String timestamp = entity.getTimestamp();
        String sign = entity.getSign();

        String serverCode = entity.getServerCode();
        String roleLevel = entity.getEfunLevel();
        String creditId = entity.getCreditId();
        String roleId = entity.getRoleId();
        String uid = entity.getUid();
        String remark = entity.getRemark();

        // Passes the current isEfun field rather than reading it from the entity, so the flag
        // matches the area only after checkParamsLegal has run. setInfo itself checks nothing.
        setGameInfo(appKey, gameCode, area, language, platformType, payFrom, isEfun);
        setLoginInfo(loginType, timestamp, sign);
        setRoleInfo(serverCode, roleLevel, creditId, roleId, uid, remark);
    }

    public void clearInfo() {
        // Keeps isEfun; every other game, login and role field becomes "".
        setGameInfo("", "", "", "", "", "", isEfun);
        setLoginInfo("", "", "");
        setRoleInfo("", "", "", "", "", "");
    }

    private void setGameInfo(String appKey, String gameCode, String area,
                             String language, String platformType, String payFrom, boolean isEfun) {

        this.appKey = appKey;
        this.gameCode = gameCode;
        this.area = area;

        this.language = language;
        this.platformType = platformType;
        this.payFrom = payFrom;

        this.isEfun = isEfun;
    }

    private void setLoginInfo(String loginType, String timestamp, String sign) {
        this.loginType = loginType;
        this.timestamp = timestamp;
        this.sign = sign;
    }

    private void setRoleInfo(String serverCode, String roleLevel, String creditId, String roleId, String uid, String remark) {

        this.serverCode = serverCode;
        this.roleLevel = roleLevel;
        this.creditId = creditId;
        this.roleId = roleId;
        this.uid = uid;
        this.remark = remark;

    }

    public String getFromType() {
        return FROM_TYPE;
    }

    public String getVERSION() {
        return VERSION;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getGameCode() {
        return gameCode;
    }

    public String getArea() {
        return area;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getPayFrom() {
        return payFrom;
    }

    public String getLoginType() {
        return loginType;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public String getCreditId() {
        return creditId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getUid() {
        return uid;
    }

    public String getPackageVersion() {
        return PACKAGE_VERSION;
    }

    public String getRemark() {
        return remark;
    }

    public BrowserAddress getBrowserAddress() {
        return browserAddress;
    }

    /**
     * 保存当前界面信息
     */
    public void setBrowserAddress(Activity activity) {
        // The decoded resource value is appended last to the hashed text and is never sent in the
        // address itself.
        String pfKey = DESCoder.deCode(activity, R.string.epd_store_key);

        // Milliseconds since the epoch; the same string is hashed and sent, so the receiver gets
        // both.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Hashes gameCode, serverCode, roleLevel, creditId, uid, payFrom, timestamp and the key,
        // in that order; roleId and remark are sent but not hashed. A field that was never set
        // (null) enters the text as "null", and after clearInfo it enters as "". This digest is
        // lower-cased.
        String md5Code = StringUtil.getMD5(this.gameCode + this.serverCode + this.roleLevel + this.creditId + this.uid + this.payFrom + timestamp + pfKey).toLowerCase();
        browserAddress = new BrowserAddress(
                this.gameCode
                , this.serverCode
                , this.roleLevel
                , this.roleId
                , this.creditId
                , this.uid
                , ""
                , "app"
                , "efun"
                , "float-And"
                , timestamp
                , md5Code
                , this.remark
                , this.language
                , tm == null ? "" : tm.getNetworkOperator()
                , ""
                , Build.MODEL
                , PACKAGE_VERSION);
    }

    public StoreAddress getStoreAddress() {
        return storeAddress;
    }

    /**
     * 保存当前界面信息
     */
    public void setStoreAddress(Activity activity) {
        String pfKey = DESCoder.deCode(activity, R.string.epd_store_key);

        String timestamp = String.valueOf(System.currentTimeMillis());
        // Same hash input as setBrowserAddress, but the digest is kept in the case
        // StringUtil.getMD5 returns.
        String md5Code = StringUtil.getMD5(this.gameCode + this.serverCode + this.roleLevel + this.creditId + this.uid + this.payFrom + timestamp + pfKey);
        storeAddress = new StoreAddress(
                this.gameCode
                , this.serverCode
                , this.roleLevel
                , this.roleId
                , this.creditId
                , this.uid
                , ""
                , "app"
                , "efun"
                , "float-And"
                , timestamp
                , md5Code
                , this.remark
                , this.language
                , tm == null ? "" : tm.getNetworkOperator()
                , ""
                , Build.MODEL
                , PACKAGE_VERSION);
    }

    public void setIsQfun(boolean isQfun) {
        // Writes its argument straight into isEfun; setInfo and clearInfo then keep whatever value
        // it leaves.
        this.isEfun = isQfun;
    }

    public CdkgBean getConfigInfo() {
        return configInfo;
    }

    public void setConfigInfo(CdkgBean result) {
        // The index is built anew from the new config's menu. A null config, or one without data
        // or menu, leaves it empty, so getBeanById then returns null for every id.
        this.configInfo = result;
        beanMap = new HashMap<>();
        setBeanMap(getMenuInfo());
    }

    /**
     * Returns null for an unknown id, or when no config has been set.
     */
    public CdkgBean.DataBean.SubListBean getBeanById(String id) {
        return beanMap == null ? null : beanMap.get(id);
    }

    public HashMap<String, String> getPlatUrlMaps() {
        return platUrlMaps;
    }

    /**
     * 通过key获取url
     *
     * @return 返回url
     */
    public String getPlatUrlByKey(Context context, String key) {
        // A null or empty key ends in NullPointerException. Otherwise the method returns the
        // mapped url, or null when the key is absent.
        String val = platUrlMaps.get(key);
        if (TextUtils.isEmpty(key))
            throw new NullPointerException("UrlUtils:checkUrl 的 key 是null");

        return val;
    }

    public String getNetFlag() {
        return netFlag;
    }

    public void setNetFlag(String netFlag) {
        this.netFlag = netFlag;
    }

    public void setMember(MemberInfo.ResultBean member) {
        this.member = member;
    }

    public MemberInfo.ResultBean getMember() {
        return member;
    }

    public void setPlateFormOnline(String plateFormOnline) {
        // First call, or a current value of null or "": the new value is taken whatever it holds.
        if (TextUtils.isEmpty(this.plateFormOnline)) {
            this.plateFormOnline = plateFormOnline;
        } else {
            // Example: with current "7_120_x", a new "7_0_x" is ignored and a new "7_60_x"
            // replaces it; with current "7_0_x", any new value replaces it. A new value without
            // "_" never replaces a non-empty current one.
            final String[] currentOnlineTime = this.plateFormOnline.split("_");
            if (currentOnlineTime.length > 1) {
                LogUtil.i("旧时长: " + currentOnlineTime[1]);
                //本地时长为0时直接用新值覆盖
                if ("0".equals(currentOnlineTime[1])) {
                    this.plateFormOnline = plateFormOnline;
                    return;
                }
            }
            final String[] onlineTime = plateFormOnline.split("_");
            if (onlineTime.length > 1) {
                LogUtil.i("新时长: " + onlineTime[1]);
                //新时长非0时才覆盖
                if (!"0".equals(onlineTime[1])) {
                    this.plateFormOnline = plateFormOnline;
                }
            }
        }
    }

    public String getPlateFormOnline(boolean isRefresh) {
        if (isRefresh) {
            final String plateFormOnline = this.plateFormOnline;
            // For uid "42" this gives "42_0_0-42", whose part 1 after split("_") is "0", so the
            // next setPlateFormOnline call takes any value. The value from before the reset is
            // what the caller gets.
            this.plateFormOnline = getInstance().getUid() + "_0_0-" + getInstance().getUid();
            return plateFormOnline;
        } else {
            return this.plateFormOnline;
        }
    }

    /**
     * 配置某个页面是否显示
     *
     * @param isVis     是否打开
     * @param isProcess 是否在调试中
     * @return true指这个模块是打开的
     */
    public boolean isItemOpen(boolean isVis, boolean isProcess) {
        // With no config or no data, every item is closed.
        if (configInfo == null || configInfo.getData() == null) return false;
        // Open when visible and not in process; an in-process item is open only while the config's
        // dVis is true. Example: isVis true, isProcess true, dVis false gives false.
        return isVis && (!isProcess || configInfo.getData().isDVis());
    }

    /**
     * 获取配置模块的网址
     *
     * @param functionId 第一级标签
     * @param entranceId 第二级标签
     * @return 获取地址
     */
    public String getConfigUrl(String functionId, String entranceId) {
        // Looks up functionId among the children of the first top-level menu entry, then
        // entranceId one level below it. Returns "" when there is no menu, nothing matches or the
        // match is not open.
        final List<CdkgBean.DataBean.SubListBean> menu = getMenuInfo();
        if (menu.isEmpty()) {
            return "";
        }
        // Only the first top-level entry is searched. That entry, and any function whose id
        // matches, must have a non-null sub list.
        final List<CdkgBean.DataBean.SubListBean> result = menu.get(0).getSubList();
        for (CdkgBean.DataBean.SubListBean bean : result) {
            if (bean.getId().equals(functionId)) {
                for (CdkgBean.DataBean.SubListBean childBean : bean.getSubList()) {
                    // The first open child with entranceId wins; a matching child that is closed
                    // is passed over, and the search goes on.
                    if (childBean.getId().equals(entranceId)
                            && getInstance().isItemOpen(childBean.isVis(), childBean.isProcess())) {
                        return childBean.getUrl();
                    }
                }
            }
        }
        return "";
    }

    /**
     * 获取红点信息，返回以逗号分隔的模块名
     */
    public String getRedDotInfoString() {
        // Cleared first, so repeated calls don't add to earlier results.
        redDotModuleList.clear();
        for (CdkgBean.DataBean.SubListBean eachBean : getInstance().getMenuInfo()) {
            // An open top-level entry with a known id adds its name, and its children are skipped.
            // An entry that is closed or unknown still has its children searched. Example: an open
            // "1-4" adds "message"; a closed top entry with an open child "2-3" adds "mall".
            if (getInstance().isItemOpen(eachBean.isVis(), eachBean.isProcess()) && checkModuleIdRedDotInfo(eachBean.getId())) {
                continue;
            }
            if (eachBean.getSubList() != null) {
                for (CdkgBean.DataBean.SubListBean childBean : eachBean.getSubList()) {
                    if (getInstance().isItemOpen(childBean.isVis(), childBean.isProcess()) && checkModuleIdRedDotInfo(childBean.getId())) {
                        continue;
                    }
                    if (childBean.getSubList() != null)
                        for (CdkgBean.DataBean.SubListBean subChildBean : childBean.getSubList()) {
                            // The third level is the deepest searched; its matches are added, and
                            // nothing below them is visited.
                            if (getInstance().isItemOpen(subChildBean.isVis(), subChildBean.isProcess())) {
                                checkModuleIdRedDotInfo(subChildBean.getId());
                            }
                        }
                }
            }
        }
        StringBuilder backString = new StringBuilder();
        for (String str : redDotModuleList) {
            backString.append(str).append(",");
        }
        String toString = backString.toString();
        // Drops the trailing comma: ["news","mall"] gives "news,mall", and an empty list gives "".
        return toString.length() > 0 ? toString.substring(0, toString.length() - 1) : toString;
    }

    public RedDotBean getRedDotBean() {
        return redDotBean;
    }

    public void setRedDotBean(RedDotBean redDotBean) {
        this.redDotBean = redDotBean;
    }

    public void setFloatVideoPlayer(FloatVideoPlayer floatVideoPlayer) {
        this.floatVideoPlayer = floatVideoPlayer;
    }

    public FloatVideoPlayer getFloatVideoPlayer() {
        return floatVideoPlayer;
    }

    /**
     * Returns the live list that getRedDotInfoString fills anew, not a copy.
     */
    public List<String> getRedDotModuleList() {
        return redDotModuleList;
    }

    public ArrayList<FloatItemBean> getFloatItemInfos() {
        return floatItemInfos;
    }

    public void setTm(TelephonyManager tm) {
        this.tm = tm;
    }

    public List<CdkgBean.DataBean.SubListBean> getMenuInfo() {
        if (configInfo != null && configInfo.getData() != null && configInfo.getData().getMenuInfo() != null) {
            return configInfo.getData().getMenuInfo();
        }
        // A fresh empty list whenever the config has no menu, so anything added to it is not kept.
        return new ArrayList<>();
    }

    /**
     * 比较两个参数，都为空也视为相同
     */
    private boolean compareTwoParamsIsEqual(String newParam, String oldParam) {
        // Treats null and "" as equal to each other; otherwise the strings must match exactly.
        return TextUtils.isEmpty(newParam) ? TextUtils.isEmpty(oldParam) : newParam.equals(oldParam);
    }

    /**
     * 逐个比较参数是否与当前保存的相同
     */
    public boolean isSameParams(AePlatformEntity entity) {
        final String area = entity.getArea();
        final String language = entity.getLanguage();
        final String payFrom = entity.getPayFrom();
        final String platformType = entity.getPlatformType();
        final String roleId = entity.getRoleId();
        final String roleLevel = entity.getEfunLevel();
        final String serverCode = entity.getServerCode();
        final String remark = entity.getRemark();
        final String creditId = entity.getCreditId();
        final String uid = entity.getUid();
        // Unlike the other fields, uid and area use plain equals, so the entity's uid and area
        // must be non-null, and an empty uid never counts as equal to a null one.
        if (!uid.equals(this.uid) || !area.equals(this.area)) return false;


        return compareTwoParamsIsEqual(language,this.language) && compareTwoParamsIsEqual(platformType,this.platformType) && compareTwoParamsIsEqual(payFrom,this.payFrom)
                && compareTwoParamsIsEqual(serverCode,this.serverCode) && compareTwoParamsIsEqual(roleLevel,this.roleLevel)
                && compareTwoParamsIsEqual(creditId,this.creditId) && compareTwoParamsIsEqual(roleId,this.roleId) && compareTwoParamsIsEqual(remark,this.remark);
    }
}
