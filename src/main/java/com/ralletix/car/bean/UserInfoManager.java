/*
 * Holds one in-memory set of session and screen state for the app: the login token and user
 * profile, location and chosen city, cached server beans, list page numbers and many UI flags. All
 * callers share a single instance, which getInstance creates on first use. Nearly every member is
 * a plain getter or setter over one field, with a few exceptions. isLogin derives the login state
 * from the token alone, while login() also requires a user profile and otherwise opens the front
 * screen. setCityCode replaces an empty code with a default, and setPreviewBean also refreshes the
 * real-name flag and posts a badge event.
 */
package com.ralletix.car.bean;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ralletix.car.bean.CommonCitesBean.HotCitesBean;
import com.ralletix.car.bean.InitBean.IndexPop;
import com.ralletix.car.bean.InitBean.UcAdverBean;
import com.ralletix.car.bean.event.MeTabBadgeEvent;
import com.ralletix.car.ui.ActivityLauncher;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each setter changes only the field it names, except setPreviewBean, which also writes
 * mUserReally. No method resets several fields at once, so logging out or switching users means
 * calling each relevant setter.
 */
public class UserInfoManager {
    /**
     * The shared instance; it stays null until the first getInstance call creates it.
     */
    private static UserInfoManager sUserInfoManager;
    /**
     * The empty string is the logged-out state. isLogin goes through TextUtils.isEmpty, so a null
     * token is also treated as logged out.
     */
    private String token = "";
    private UserInfoBean userInfo;
    private ServiceRecordBean serviceRecordsBean;
    private PrerequisiteBean prerequisiteBean;
    private ServiceHallBean serviceHallBean;
    private AdvertisingBean chooseCarHeadAdvertising;
    private HotSearchesBean hotSearchesBean;
    private PreviewBean previewBean;

    // 用户所在定位城市
    private String mUserLocationCode = "";
    private String mUserLocationCity = "";

    /**
     * Each version string starts at "-1" and keeps it until its setter stores another value; "-1"
     * is also the value of the public constant mString1.
     */
    private String mCitesVersion = "-1";
    private String mCitesAllVersion = "-1";
    private String mCitesTwoVersion = "-1";
    private String mCardCitesVersion = "-1";
    private String mCarBrandVersion = "-1";


    /**
     * 列表条数
     */
    private String totalnum = "0";

    /**
     * The defaults "999999" and "全国" form a pair. setCityCode falls back to this code on an empty
     * string, but setCityName has no matching fallback, so the two can drift apart.
     */
    private String cityCode = "999999";

    private String cityName = "全国";


    /**
     * The brand and car-detail ids also start at "-1", like the version strings.
     */
    private String brandId = "-1";

    private String carsDetailId = "-1";


    private CarsDetailBean carsDetailBean;
    /**
     * Both page counters start at 1 and change only through their setters; nothing here increments
     * them.
     */
    private int nearbyListPageNum = 1;
    private int ServicehomePageNum = 1;
    private String suggestType;
    /**
     * The tab tag starts as "home".
     */
    private String mainTagByTab = "home";
    /**
     * Despite the is- prefix this field is an int starting at 1, and its getter isAppVersion also
     * returns an int rather than a boolean.
     */
    private int isAppVersion = 1;
    private String mAppVersionString = "";
    private UcAdverBean ucAdverBean;
    private boolean toMain = false;
    private String blackBox = "";
    private String serviceTime;
    private String servicePhone;

    private boolean mSelectCarShow = true;

    /**
     * Public shared string constants. "-1" and "" match the defaults used by many fields above, so
     * callers can compare against them.
     */
    public static final String mString0 = "0";
    public static final String mString1 = "-1";
    public static final String mStringNull = "";

    private boolean mPushLogin = false;             //特殊推送跳转检验标志,

    private String mAutocomplete = "";      //mAutocomplete 保存的车型



    private boolean isFinishH5 = false;

    private boolean isSelectCityShow = true;


    private boolean isIndexPopShow = false;

    private boolean searchFinish = true;
    private String mConditionBrand = "";        //选择车型界面保存的品牌
    private String mConditionBrandId = "";        //保存车型界面的车系ID

    /**
     * The flag starts false until setTodayRepayment changes it.
     */
    private boolean todayRepayment = false;
        //今日还款提示框

    private String moduleTag = "";



    //聚合页是否是第一次定位
    private boolean isOneLocation = true;

    //筛选条件定位  筛选条件进入主页面  TAG
    private boolean isContionLocation = false;



    /**
     * 选中的车名字
     */
    private String selectCarName = "品牌";

    /**
     * 选中的车ID
     */
    private String selectCarId = "";

    /**
     * Both hot-city lists stay null until set. The setters store the caller's list reference as
     * is, so later changes made through that reference are visible to every reader.
     */
    private List<HotCitesBean> mSelectCityHot1;
    private List<HotCitesBean> mSelectCityHot2;

    private IndexPop indexPop;

    private PrerequisiteBean prerequisiteBeanResult;

    /**
     * The audit code starts at "-1", in line with the other id-like strings.
     */
    private String auditcode = "-1";
    /**
     * Unlike most strings here, mCid has no initializer, so getCid returns null until setCid is
     * called.
     */
    private String mCid;
    /**
     * Latitude and longitude are stored as strings starting at "0". mUserCityName also starts at
     * "0", while mUserLocationCity starts empty, so the two city fields are not interchangeable
     * defaults.
     */
    private String mUserLat = "0";
    private String mUserLng = "0";
    private String mUserCityName = "0";
    private String mMenListId = "";
    private String mUserReallyName = "";
    private boolean mUserReally = false;

    /**
     * Four flags with their defaults: homeslide false, dianji true, saveTongxunlu false, dingwei
     * false.
     */
    private boolean homeslide=false;

    private boolean dianji =true;

    private boolean saveTongxunlu =false;

    private boolean dingwei=false;

    public boolean isDingwei() {
        return dingwei;
    }

    public void setDingwei(boolean dingwei) {
        this.dingwei = dingwei;
    }

    public boolean isSaveTongxunlu() {
        return saveTongxunlu;
    }

    public void setSaveTongxunlu(boolean saveTongxunlu) {
        this.saveTongxunlu = saveTongxunlu;
    }

    public boolean isDianji() {
        return dianji;
    }

    public void setDianji(boolean dianji) {
        this.dianji = dianji;
    }

    public boolean isHomeslide() {
        return homeslide;
    }

    public void setHomeslide(boolean homeslide) {
        this.homeslide = homeslide;
    }

    public String getUserCityName(){
        return mUserCityName;
    }

    public void setUserCityName(String userCityName){
        mUserCityName = userCityName;
    }

    /**
     * Creates the instance only when the static field is still null; every later call returns that
     * same object.
     */
    public static UserInfoManager getInstance() {
        if (sUserInfoManager == null) {
            sUserInfoManager = new UserInfoManager();
        }
        return sUserInfoManager;
    }

    public boolean getUserReally(){
        return mUserReally;
    }

    public void setUserReally(boolean userReally){
        mUserReally = userReally;
    }

    public String getUserReallyName(){
        return mUserReallyName;
    }

    public void setUserReallyName(String userReallyName){
        mUserReallyName = userReallyName;
    }

    public String getMenListId(){
        return mMenListId;
    }

    public  void setMenListId(String listId){
        mMenListId = listId;
    }


    public String getUserLat() {
        return mUserLat;
    }

    public void setUserLat(String latitude) {
        mUserLat = latitude;
    }

    public String getUserLng() {
        return mUserLng;
    }

    public void setUserLng(String lng) {
        mUserLng = lng;
    }

    public String getCid() {
        return mCid;
    }

    public void setCid(String cid) {
        mCid = cid;
    }
    public String getAuditcode() {
        return auditcode;
    }

    public void setAuditcode(String resultcode) {
        auditcode = resultcode;
    }

    public PrerequisiteBean getPrerequisiteBeanResult() {
        return prerequisiteBeanResult;
    }

    public void setPrerequisiteBeanResult(PrerequisiteBean prerequisiteBeanResult) {
        this.prerequisiteBeanResult = prerequisiteBeanResult;
    }

    public String getSelectCarName() {
        return selectCarName;
    }

    public void setSelectCarName(String selectCarName) {
        this.selectCarName = selectCarName;
    }

    public String getSelectCarId() {
        return selectCarId;
    }

    public void setSelectCarId(String selectCarId) {
        this.selectCarId = selectCarId;
    }

    public boolean isContionLocation() {
        return isContionLocation;
    }

    public void setContionLocation(boolean contionLocation) {
        isContionLocation = contionLocation;
    }

    public boolean isOneLocation() {
        return isOneLocation;
    }

    public void setOneLocation(boolean oneLocation) {
        isOneLocation = oneLocation;
    }

    public String getModuleTag() {
        return moduleTag;
    }

    public void setModuleTag(String moduleTag) {
        this.moduleTag = moduleTag;
    }

    public String getConditionBrand() {
        return mConditionBrand;
    }

    public void setConditionBrand(String conditionBrand) {
        mConditionBrand = conditionBrand;
    }

    public String getConditionBrandId() {
        return mConditionBrandId;
    }

    public void setConditionBrandId(String conditionBrandId) {
        mConditionBrandId = conditionBrandId;
    }

    public boolean isSearchFinish() {
        return searchFinish;
    }

    public void setSearchFinish(boolean searchFinish) {
        this.searchFinish = searchFinish;
    }

    public String getUserLocationCode() {
        return mUserLocationCode;
    }

    public void setUserLocationCode(String userLocationCode) {
        mUserLocationCode = userLocationCode;
    }

    public String getUserLocationCity() {
        return mUserLocationCity;
    }

    public void setUserLocationCity(String userLocationCity) {
        mUserLocationCity = userLocationCity;
    }

    public String getAppVersionString() {
        return mAppVersionString;
    }

    public void setAppVersionString(String appVersionString) {
        mAppVersionString = appVersionString;
    }

    public boolean isIndexPopShow() {
        return isIndexPopShow;
    }

    public void setIndexPopShow(boolean indexPopShow) {
        isIndexPopShow = indexPopShow;
    }

    public IndexPop getIndexPop() {
        return indexPop;
    }

    public void setIndexPop(IndexPop indexPop) {
        this.indexPop = indexPop;
    }

    /**
     * The getter keeps the m prefix while the setter drops it, so the pair is getmSelectCityHot1
     * and setSelectCityHot1; the same holds for Hot2.
     */
    public List<HotCitesBean> getmSelectCityHot1() {
        return mSelectCityHot1;
    }

    public void setSelectCityHot1(List<HotCitesBean> selectCityHot1) {
        mSelectCityHot1 = selectCityHot1;
    }

    public List<HotCitesBean> getmSelectCityHot2() {
        return mSelectCityHot2;
    }

    public void setSelectCityHot2(List<HotCitesBean> selectCityHot2) {
        mSelectCityHot2 = selectCityHot2;
    }

    public boolean isSelectCityShow() {
        return isSelectCityShow;
    }

    public void setSelectCityShow(boolean selectCityShow) {
        isSelectCityShow = selectCityShow;
    }

    public boolean isFinishH5() {
        return isFinishH5;
    }

    public void setFinishH5(boolean finishH5) {
        isFinishH5 = finishH5;
    }

    public String getAutocomplete() {
        return mAutocomplete;
    }

    public void setAutocomplete(String autocomplete) {
        mAutocomplete = autocomplete;
    }

    /**
     * The getter is ismPushLogin and the setter setPushLogin, following the same m-prefix
     * mismatch.
     */
    public boolean ismPushLogin() {
        return mPushLogin;
    }

    public void setPushLogin(boolean pushLogin) {
        this.mPushLogin = pushLogin;
    }

    public boolean ismSelectCarShow() {
        return mSelectCarShow;
    }

    public void setSelectCarShow(boolean selectCarShow) {
        this.mSelectCarShow = selectCarShow;
    }

    public String getBlackBox() {
        return blackBox;
    }

    public void setBlackBox(String blackBox) {
        this.blackBox = blackBox;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getCitesTwoVersion() {
        return mCitesTwoVersion;
    }

    public void setCitesTwoVersion(String citesTwoVersion) {
        this.mCitesTwoVersion = citesTwoVersion;
    }

    /**
     * Both the getter and the setter of the card-cities version keep the m prefix, unlike the
     * other version accessors.
     */
    public String getmCardCitesVersion() {
        return mCardCitesVersion;
    }

    public void setmCardCitesVersion(String mCardCitesVersion) {
        this.mCardCitesVersion = mCardCitesVersion;
    }

    public String getCitesAllVersion() {
        return mCitesAllVersion;
    }

    public void setCitesAllVersion(String citesAllVersion) {
        this.mCitesAllVersion = citesAllVersion;
    }

    public boolean isToMain() {
        return toMain;
    }

    public void setToMain(boolean toMain) {
        this.toMain = toMain;
    }


    public CarsDetailBean getCarsDetailBean() {
        return carsDetailBean;
    }

    public void setCarsDetailBean(CarsDetailBean carsDetailBean) {
        this.carsDetailBean = carsDetailBean;
    }

    public UcAdverBean getUcAdverBean() {
        return ucAdverBean;
    }

    public void setUcAdverBean(UcAdverBean ucAdverBean) {
        this.ucAdverBean = ucAdverBean;
    }

    /**
     * Returns the int stored by setAppVersion (1 by default), not a yes/no answer.
     */
    public int isAppVersion() {
        return isAppVersion;
    }

    public void setAppVersion(int appVersion) {
        isAppVersion = appVersion;
    }

    public String getMainTagByTab() {
        return mainTagByTab;
    }

    public void setMainTagByTab(String mainTagByTab) {
        this.mainTagByTab = mainTagByTab;
    }

    public int getNearbyListPageNum() {
        return nearbyListPageNum;
    }

    public void setNearbyListPageNum(int nearbyListPageNum) {
        this.nearbyListPageNum = nearbyListPageNum;
    }

    public int getServicehomePageNum() {
        return ServicehomePageNum;
    }

    public void setServicehomePageNum(int servicehomePageNum) {
        this.ServicehomePageNum = servicehomePageNum;
    }

    public String getSuggestType() {
        return suggestType;
    }

    public void setSuggestType(String suggestType) {
        this.suggestType = suggestType;
    }

    public PreviewBean getPreviewBean() {
        return previewBean;
    }

    /**
     * When the bean is non-null, its isRealName value overwrites mUserReally. A null bean leaves
     * mUserReally as it was but still clears previewBean.
     */
    public void setPreviewBean(PreviewBean previewBean) {
        if (previewBean != null) {
            mUserReally = previewBean.isRealName();
        }

        // Both fields are written before the event is posted, so a subscriber that handles it on
        // the posting thread reads the new bean and flag.
        this.previewBean = previewBean;
        // Posted on the default EventBus on every call, including when the bean is null, so badge
        // listeners refresh after any change.
        EventBus.getDefault().post(new MeTabBadgeEvent());
    }

    public ServiceRecordBean getServiceRecordBean() {
        return this.serviceRecordsBean;
    }

    public void setServiceRecordBean(ServiceRecordBean bean) {
        this.serviceRecordsBean = bean;
    }

    public ServiceHallBean getServiceHallBean() {
        return serviceHallBean;
    }

    public void setServiceHallBean(ServiceHallBean serviceHallBean) {
        this.serviceHallBean = serviceHallBean;
    }

    public AdvertisingBean getChooseCarHeadAdvertising() {
        return chooseCarHeadAdvertising;
    }

    public void setChooseCarHeadAdvertising(AdvertisingBean advertisingBean) {
        this.chooseCarHeadAdvertising = advertisingBean;
    }

    public String getCarsDetailId() {
        return carsDetailId;
    }

    public void setCarsDetailId(String carsDetailId) {
        this.carsDetailId = carsDetailId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

    public String getCarBrandVersion() {
        return mCarBrandVersion;
    }

    public void setCarBrandVersion(String carBrandVersion) {
        mCarBrandVersion = carBrandVersion;
    }

    public PrerequisiteBean getPrerequisiteBean() {
        return prerequisiteBean;
    }

    public void setPrerequisiteBean(PrerequisiteBean prerequisiteBean) {
        this.prerequisiteBean = prerequisiteBean;
    }

    public HotSearchesBean getHotSearchesBean() {
        return hotSearchesBean;
    }

    public void setHotSearchesBean(HotSearchesBean hotSearchesBean) {
        this.hotSearchesBean = hotSearchesBean;
    }


    public String getTotalnum() {
        return totalnum;
    }

    public void setTotalnum(String totalnum) {
        this.totalnum = totalnum;
    }


    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        // Only the exact empty string is mapped. For example, setCityCode("") stores "999999" and
        // setCityCode("123") stores "123", while null fails the equals check and is stored as
        // null.
        if ("".equals(cityCode)) {
            this.cityCode = "999999";
        } else {
            this.cityCode = cityCode;
        }
    }

    public String getCitesVersion() {
        return mCitesVersion;
    }

    public void setCitesVersion(String citesVersion) {
        mCitesVersion = citesVersion;
    }

    public boolean isLogin() {
        // True for any non-empty token. Both "" and null give false, and userInfo is not consulted
        // here.
        return !TextUtils.isEmpty(token);
    }

    public String getToken() {
        return token;
    }

    /**
     * Clearing the token to "" makes isLogin false but leaves userInfo and the other cached beans
     * unchanged.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Returns true only when the token is non-empty and userInfo is non-null. In every other case
     * it opens the front screen and returns false, so callers can gate an action on the result.
     */
    public boolean login(Context context) {
        if (isLogin() && userInfo != null) {
            return true;
        }
        // The context is cast to Activity, so passing any other kind of Context, such as an
        // application context, throws ClassCastException when the user is not fully logged in.
        ActivityLauncher.openFrontBase((Activity) context);
        return false;
    }

    /**
     * Starts false and is changed only by setTodayRepayment.
     */
    public boolean isTodayRepayment() {
        return todayRepayment;
    }

    public void setTodayRepayment(boolean todayRepayment) {
        this.todayRepayment = todayRepayment;
    }


}
