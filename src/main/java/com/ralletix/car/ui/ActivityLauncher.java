/*
 * Turns each navigation request into an explicit Intent aimed at one screen class, copies the
 * arguments into its extras, may set back-stack flags, and then starts the screen from the given
 * Context or Activity. The class keeps no state, so its methods can be called in any order and do
 * not depend on each other, apart from the one overload that delegates. The coupling that matters
 * is between the extra keys and value types written here and the getters used on the receiving
 * side. startActivityForResult and finish exist only on Activity, which is why the methods that
 * use them take one. Some screens can be reached through several methods that differ only in which
 * extras they add.
 */
package com.ralletix.car.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralletix.car.bean.BrandCarsBean;
import com.ralletix.car.bean.CarsDetailBean;
import com.ralletix.car.bean.LoanAuditBean;
import com.ralletix.car.bean.PrerequisiteBean;
import com.ralletix.car.bean.ViolationListBean;
import com.ralletix.car.ui.branklist.BankListActivity;
import com.ralletix.car.ui.branklist.brank.BankActivity;
import com.ralletix.car.ui.carbookings.CarbookingsActivity;
import com.ralletix.car.ui.carbookings.map.MapActivity;
import com.ralletix.car.ui.carbookings.mencity.MenCityActivity;
import com.ralletix.car.ui.carbookings.menlist.MenListActivity;
import com.ralletix.car.ui.carcity.CarcityActivity;
import com.ralletix.car.ui.cardetails.CarDetailsActivity;
import com.ralletix.car.ui.cardetails.cardcity.CardcityActivity;
import com.ralletix.car.ui.carstyle.CarstyleActivity;
import com.ralletix.car.ui.carstyle.carstylepager.CarstylepagerActivity;
import com.ralletix.car.ui.conditionscreening.ConditionScreeningActivity;
import com.ralletix.car.ui.feedback.FeedbackActivity;
import com.ralletix.car.ui.h5.WebActivity;
import com.ralletix.car.ui.h5.WebnewActivity;
import com.ralletix.car.ui.h5.supplement.SupplementActivity;
import com.ralletix.car.ui.informationpersonal.InformationPersonalActivity;
import com.ralletix.car.ui.informationpersonal.nickname.NicknameActivity;
import com.ralletix.car.ui.login.FrontBaseActivity;
import com.ralletix.car.ui.login.changephone.ChangephoneActivity;
import com.ralletix.car.ui.main.MainActivity;
import com.ralletix.car.ui.messagecenter.MessageCenterActivity;
import com.ralletix.car.ui.modifyloginpassword.ModifyLoginPasswordActivity;
import com.ralletix.car.ui.mybookings.MybookingsActivity;
import com.ralletix.car.ui.mycentre.MyConsultCarsActivity;
import com.ralletix.car.ui.neighboringcity.NeighboringcityActivity;
import com.ralletix.car.ui.nowbookings.NowbookingsActivity;
import com.ralletix.car.ui.ocr.OcrActivity;
import com.ralletix.car.ui.ocr.state.StateActivity;
import com.ralletix.car.ui.order.OrderActivity;
import com.ralletix.car.ui.order.contracttemplate.ContractTemplateActivity;
import com.ralletix.car.ui.order.details.DetailsActivity;
import com.ralletix.car.ui.order.detailsdealer.DetailsdealerActivity;
import com.ralletix.car.ui.order.orderdealertracking.OrderdealerTrackingActivity;
import com.ralletix.car.ui.order.ordertracking.OrderTrackingActivity;
import com.ralletix.car.ui.pay.PayResultActivity;
import com.ralletix.car.ui.qrcode.QrCodeActivity;
import com.ralletix.car.ui.qrcode.buycarresult.BuyCarResultActivity;
import com.ralletix.car.ui.qrcode.examineresult.ExamineResultActivity;
import com.ralletix.car.ui.qrcode.qualifications.QualificationsActivity;
import com.ralletix.car.ui.qrcode.result.ResultActivity;
import com.ralletix.car.ui.qrcode.resultmessage.ResultMessageActivity;
import com.ralletix.car.ui.qrcode.supplementdata.SupplementDataActivity;
import com.ralletix.car.ui.queryresult.QueryResultActivity;
import com.ralletix.car.ui.realname.RealNameActivity;
import com.ralletix.car.ui.repaymentmanage.RepaymentManageActivity;
import com.ralletix.car.ui.repaymentmanage.details.RepaymentDetailsActivity;
import com.ralletix.car.ui.repaymentmanage.supportbankcard.SupportBankCardActivity;
import com.ralletix.car.ui.search.SearchActivity;
import com.ralletix.car.ui.search.SearchCarResultActivity;
import com.ralletix.car.ui.selectcarbrand.SelectCarBrandActivity;
import com.ralletix.car.ui.selectcarnew.SelectCarNewActivity;
import com.ralletix.car.ui.selectcity.SelectCityActivity;
import com.ralletix.car.ui.service.citysuv.CitySuvActivity;
import com.ralletix.car.ui.service.loanapply.LoanapplyActivity;
import com.ralletix.car.ui.service.loansucceed.LoansucceedActivity;
import com.ralletix.car.ui.setting.SettingActivity;
import com.ralletix.car.ui.shippingaddress.ShippingaddressActivity;
import com.ralletix.car.ui.violationinquiry.cararchives.CarArchivesActivity;
import com.ralletix.car.ui.violationinquiry.illegal.IllegalActivity;
import com.ralletix.car.ui.wishlist.WishlistActivity;

import java.util.ArrayList;

/**
 * Central place that builds one explicit Intent per screen. Each extra key is a string the target
 * reads back, so a key or value type changed here must change there too. For example, "pos" is put
 * as an int and is only found by getIntExtra. The *ForResult methods use request codes 0 or 1, and
 * onActivityResult in the caller must match them. Context-taking methods other than
 * openMainWithSubTypeNewTask set no FLAG_ACTIVITY_NEW_TASK, so their callers pass an Activity context.
 */
public class ActivityLauncher {

    public static void openMainAndFinish(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        // 设置进入main时，清空棧，再开启新的main
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
        // The caller finishes after the start request is queued, so pressing back from the new
        // MainActivity does not return to the calling screen.
        activity.finish();
    }

    public static void openMainWithSubType(Context context, String navSubType) {
        Intent intent = new Intent(context, MainActivity.class);
        // 单实例
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // setFlags replaces any earlier flags, but extras are independent of flags, so putting
        // navSubType after setting them changes nothing.
        intent.putExtra("navSubType", navSubType);
        context.startActivity(intent);
    }

    public static void openMainWithSubTypeNewTask(Context context, String navSubType) {
        Intent intent = new Intent(context, MainActivity.class);
        // 单实例
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("navSubType", navSubType);
        context.startActivity(intent);
    }

    public static void openFrontBase(Context context) {
        Intent intent = new Intent(context, FrontBaseActivity.class);
        // CLEAR_TOP pops any screens that sit above an existing FrontBaseActivity in the task, so
        // the login front screen comes back to the top of the stack instead of being stacked a
        // second time.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    public static void openLoanApply(Context context) {
        Intent intent = new Intent(context, LoanapplyActivity.class);
        context.startActivity(intent);
    }

    public static void openCardCity(Context context, String buycity, String cardcity) {
        Intent intent = new Intent(context, CardcityActivity.class);
        // Both cities go in as Strings under separate keys, so the target reads each one with
        // getStringExtra and gets null for a key that was given a null value.
        intent.putExtra("buycity", buycity);
        intent.putExtra("cardcity", cardcity);
        context.startActivity(intent);
    }

    public static void openCarStyle(Context context, String title) {
        Intent intent = new Intent(context, CarstyleActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openCarDetails(Context context, String id) {
        Intent intent = new Intent(context, CarDetailsActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    public static void openSelectCarNew(Context context) {
        Intent intent = new Intent(context, SelectCarNewActivity.class);
        context.startActivity(intent);
    }

    public static void openCarStylePager(Context context, BrandCarsBean brandCarsBean, int pos, String series) {
        Intent intent = new Intent(context, CarstylepagerActivity.class);
        // The bean goes in through whichever putExtra overload, Serializable or Parcelable,
        // BrandCarsBean implements, and the target must read it back with the matching getter
        // under the exact key "BrandCarsBean".
        intent.putExtra("BrandCarsBean", brandCarsBean);
        // pos is boxed as an int, so reading it with getIntExtra and a default returns the default
        // only when the key is absent.
        intent.putExtra("pos", pos);
        intent.putExtra("series", series);
        context.startActivity(intent);
    }

    public static void openSettings(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void openModifyLoginPassword(Context context, int type) {
        Intent intent = new Intent(context, ModifyLoginPasswordActivity.class);
        // type is an int here, while openCitySuv passes its type as a String, so the getter used
        // for the key "type" differs from screen to screen.
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openMessageCenter(Context context) {
        Intent intent = new Intent(context, MessageCenterActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openPersonalInformation(Context context) {
        Intent intent = new Intent(context, InformationPersonalActivity.class);
        context.startActivity(intent);
    }

    public static void openSelectCityForResult(Activity activity, int type) {
        Intent intent = new Intent(activity, SelectCityActivity.class);
        intent.putExtra("type", type);
        // Request code 0 is shared with the brand, nickname, car archives, illegal query and
        // supplement screens, so a caller that opens more than one of them must tell the results
        // apart by result code or by the returned data.
        activity.startActivityForResult(intent, 0);
    }

    public static void openSelectCarBrandForResult(Activity activity, int type,String brandId) {
        Intent intent = new Intent(activity, SelectCarBrandActivity.class);
        intent.putExtra("type", type);
        // brandId is passed even when null; the key is still present and getStringExtra then
        // returns null.
        intent.putExtra("brandId", brandId);
        activity.startActivityForResult(intent, 0);
    }

    public static void openSearch(Context context) {
        Intent intent = new Intent(context, SearchActivity.class);
        context.startActivity(intent);
    }

    public static void openConditionScreeningForResult(Activity activity, int type, PrerequisiteBean prerequisiteBean) {
        Intent intent = new Intent(activity, ConditionScreeningActivity.class);
        intent.putExtra("type", type);
        // The prerequisite bean is stored under the generic key "bean", unlike the class-named
        // keys used for the other beans in this class.
        intent.putExtra("bean", prerequisiteBean);
        // Request code 1 is shared with the search result, shipping address, web page, car city,
        // bank, men list and men city screens.
        activity.startActivityForResult(intent, 1);
    }

    public static void openFeedback(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    public static void openNicknameForResult(Activity activity) {
        Intent intent = new Intent(activity, NicknameActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    public static void openSearchCarResultForResult(Activity activity, String localityCode) {
        Intent intent = new Intent(activity, SearchCarResultActivity.class);
        // The flag and the result request are independent: CLEAR_TOP only decides which activities
        // stay in the task, while the result still goes back to this activity under code 1.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The locality code is stored under the key "title", so the search result screen reads it
        // as its title string, not under a key named after the code.
        intent.putExtra("title", localityCode);
        activity.startActivityForResult(intent, 1);
    }

    public static void openWishlist(Context context) {
        Intent intent = new Intent(context, WishlistActivity.class);
        context.startActivity(intent);
    }

    public static void openOrderTracking(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderTrackingActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    public static void openOrderDealerTracking(Context context, String orderNo) {
        Intent intent = new Intent(context, OrderdealerTrackingActivity.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    public static void openChangePhone(Context context) {
        Intent intent = new Intent(context, ChangephoneActivity.class);
        context.startActivity(intent);
    }

    public static void openCitySuv(Context context, String type, String title) {
        Intent intent = new Intent(context, CitySuvActivity.class);
        // type is a String here, so the city screen must read it with getStringExtra; getIntExtra
        // on this key would return its default.
        intent.putExtra("type", type);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void openNeighboringCity(Context context) {
        Intent intent = new Intent(context, NeighboringcityActivity.class);
        context.startActivity(intent);
    }

    public static void openMyBookings(Context context, int type) {
        Intent intent = new Intent(context, MybookingsActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void openMyConsultCars(Context context) {
        Intent intent = new Intent(context, MyConsultCarsActivity.class);
        context.startActivity(intent);
    }

    public static void openCarBookings(Context context, CarsDetailBean carsDetailBean) {
        Intent intent = new Intent(context, CarbookingsActivity.class);
        // The whole car detail bean travels in the Intent, so its serialized size adds to the
        // Binder transaction that carries the Intent.
        intent.putExtra("CarsDetailBean", carsDetailBean);
        context.startActivity(intent);
    }

    public static void openNowBookings(Context context,String name) {
        Intent intent = new Intent(context, NowbookingsActivity.class);
        intent.putExtra("name", name);
        context.startActivity(intent);
    }

    public static void openLoanSucceed(Context context) {
        Intent intent = new Intent(context, LoansucceedActivity.class);
        context.startActivity(intent);
    }

    public static void openShippingAddressForResult(Activity activity) {
        Intent intent = new Intent(activity, ShippingaddressActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    public static void openWebPage(Context context, String url, int type, String title, boolean shareable, String shareLogo, String shareTitle, String shareIntro) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        // Type 0 carries a title and no share fields; every other type carries the four share
        // fields and no title. For example, type 1 with title "Help" starts WebActivity without
        // any "title" key, so the title argument is ignored.
        if (type == 0) {
            intent.putExtra("title", title);
        } else {
            intent.putExtra("shareable", shareable);
            intent.putExtra("shareLogo", shareLogo);
            intent.putExtra("shareTitle", shareTitle);
            intent.putExtra("shareIntro", shareIntro);
        }
        context.startActivity(intent);
    }

    public static void openWebNewPageForResult(Activity activity, String url, int type, String title, boolean shareable, String shareLogo,
                                               String shareTitle, String shareIntro) {
        Intent intent = new Intent(activity, WebnewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("type", type);
        // Same split as openWebPage, but aimed at WebnewActivity and started for a result under
        // request code 1.
        if (type == 0) {
            intent.putExtra("title", title);
        } else {
            intent.putExtra("shareable", shareable);
            intent.putExtra("shareLogo", shareLogo);
            intent.putExtra("shareTitle", shareTitle);
            intent.putExtra("shareIntro", shareIntro);
        }
        activity.startActivityForResult(intent, 1);
    }

    public static void openCarCityForResult(Activity activity) {
        Intent intent = new Intent(activity, CarcityActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    public static void openQrCode(Context context) {
        Intent intent = new Intent(context, QrCodeActivity.class);
        context.startActivity(intent);
    }

    public static void openIllegalQueryForResult(Activity activity, int type) {
        Intent intent = new Intent(activity, IllegalActivity.class);
        intent.putExtra("type", type);
        // Only type 0 waits for a result, under request code 0; any other type is started plainly,
        // so onActivityResult in the caller fires for that launch only when type is 0.
        if (type == 0) {
            activity.startActivityForResult(intent, 0);
        } else {
            activity.startActivity(intent);
        }
    }

    public static void openCarArchivesForResult(Activity activity) {
        Intent intent = new Intent(activity, CarArchivesActivity.class);
        activity.startActivityForResult(intent, 0);
    }

    public static void openResult(Context context, LoanAuditBean loanAuditBean) {
        Intent intent = new Intent(context, ResultActivity.class);
        // The loan audit bean is the only extra; ResultMessage below adds skipTypeId to the same
        // bean under the same key.
        intent.putExtra("LoanAuditBean", loanAuditBean);
        context.startActivity(intent);
    }

    public static void openResultMessage(Context context, LoanAuditBean loanAuditBean, String skipTypeId) {
        Intent intent = new Intent(context, ResultMessageActivity.class);
        intent.putExtra("LoanAuditBean", loanAuditBean);
        intent.putExtra("skipTypeId", skipTypeId);
        context.startActivity(intent);
    }

    public static void openQualifications(Context context, int type, LoanAuditBean loanAuditBean, int deliverType, String deliverAddress, String carRegisteredCityCode) {
        Intent intent = new Intent(context, QualificationsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("deliverType", deliverType);
        intent.putExtra("carRegisteredCityCode", carRegisteredCityCode);
        // Extras beyond type, deliverType and carRegisteredCityCode are added only when type is 0.
        // Trace: type 0 with deliverType 1 adds LoanAuditBean, delivererType 2 and the bean's
        // allot dealer id; type 0 with deliverType 2 adds the bean and deliverAddress; type 0 with
        // any other deliverType adds only the bean.
        if (type == 0) {
            intent.putExtra("LoanAuditBean", loanAuditBean);
            if (deliverType == 2) {
                intent.putExtra("deliverAddress", deliverAddress);
            } else if (deliverType == 1) {
                intent.putExtra("delivererType", 2);
                // This reads the bean, so type 0 with deliverType 1 needs a non-null loanAuditBean
                // or this line throws NullPointerException; in the other branches a null bean is
                // only stored as a null extra.
                intent.putExtra("delivererId", loanAuditBean.getAllotCarDealerId());
            }
        }
        context.startActivity(intent);
    }

    public static void openPersonalQualifications(Context context) {
        Intent intent = new Intent(context, QualificationsActivity.class);
        // The extras equal those of openQualifications(context, 2, null, 1, null, ""), because
        // with type not 0 that method also writes only these three keys.
        intent.putExtra("type", 2);
        intent.putExtra("deliverType", 1);
        intent.putExtra("carRegisteredCityCode", "");
        context.startActivity(intent);
    }

    public static void openEnterpriseQualifications(Context context) {
        Intent intent = new Intent(context, QualificationsActivity.class);
        // Same three keys as the personal variant, differing only in type 1, so neither variant
        // passes a loan audit bean.
        intent.putExtra("type", 1);
        intent.putExtra("deliverType", 1);
        intent.putExtra("carRegisteredCityCode", "");
        context.startActivity(intent);
    }

    public static void openQualificationsWithDeliverer(Context context, int type, LoanAuditBean loanAuditBean, int deliverType, int delivererType, String delivererId, String carRegisteredCityCode) {
        Intent intent = new Intent(context, QualificationsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("deliverType", deliverType);
        intent.putExtra("carRegisteredCityCode", carRegisteredCityCode);
        if (type == 0) {
            intent.putExtra("LoanAuditBean", loanAuditBean);
            // Unlike openQualifications, the caller supplies the deliverer type and id, and
            // deliverType 2 adds no delivery address here.
            if (deliverType == 1) {
                intent.putExtra("delivererType", delivererType);
                intent.putExtra("delivererId", delivererId);
            }
        }
        context.startActivity(intent);
    }

    public static void openExamineResult(Context context, int type) {
        // Passing null stores the orderNo and orderType keys with null values, so hasExtra reports
        // them present while getStringExtra returns null.
        openExamineResult(context, type, null, null);
    }

    /**
     * Type 1 with the order under review, whose details its "查看订单" opens by orderType.
     */
    public static void openExamineResult(Context context, int type, String orderNo, String orderType) {
        Intent intent = new Intent(context, ExamineResultActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("orderType", orderType);
        context.startActivity(intent);
    }

    public static void openExamineResultByOrder(Context context, String orderNo) {
        Intent intent = new Intent(context, ExamineResultActivity.class);
        // Type is fixed at 0 and no orderType key is written at all, unlike the four-argument
        // overload, which always writes one even when it is null.
        intent.putExtra("type", 0);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    public static void openOrder(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openOrderDetails(Context context, String orderNo) {
        Intent intent = new Intent(context, DetailsActivity.class);
        intent.putExtra("orderNo", orderNo);
        // Extras and flags do not interact: with CLEAR_TOP, a DetailsActivity already in the task
        // has the screens above it popped, and the new order number arrives in the Intent.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openDealerOrderDetails(Context context, String orderNo) {
        Intent intent = new Intent(context, DetailsdealerActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void openBuyCarResult(Context context) {
        Intent intent = new Intent(context, BuyCarResultActivity.class);
        context.startActivity(intent);
    }

    public static void openRepaymentManage(Context context) {
        Intent intent = new Intent(context, RepaymentManageActivity.class);
        context.startActivity(intent);
    }

    public static void openRepaymentDetails(Context context) {
        Intent intent = new Intent(context, RepaymentDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * The boolean is stored under the key "bool"; the target must read it with getBooleanExtra and
     * a default, which is returned when the key is absent.
     */
    public static void openBankForResult(Activity activity, boolean bool) {
        Intent intent = new Intent(activity, BankActivity.class);
        intent.putExtra("bool", bool);
        activity.startActivityForResult(intent, 1);
    }

    public static void openSupportBankCard(Context context) {
        Intent intent = new Intent(context, SupportBankCardActivity.class);
        context.startActivity(intent);
    }

    public static void openQueryResult(Context context, ArrayList<ViolationListBean> data) {
        Intent intent = new Intent(context, QueryResultActivity.class);
        // putParcelableArrayListExtra compiles only because ViolationListBean is Parcelable, and
        // the target reads the list with getParcelableArrayListExtra("list").
        intent.putParcelableArrayListExtra("list", data);
        context.startActivity(intent);
    }

    public static void openOcr(Context context, int type, String mobile, String orderNo) {
        Intent intent = new Intent(context, OcrActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("type", type);
        // CLEAR_TOP pops screens above an existing OcrActivity, so a return to OCR does not stack
        // a second instance on top of the state screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Although it takes an Activity, this starts the state screen plainly and not for a result.
     */
    public static void openOcrState(Activity activity, int state, int num, int type, String mobile, String sfz, String name,String orderNo,String phone) {
        Intent intent = new Intent(activity, StateActivity.class);
        // The state argument is stored under "type", while the type argument is stored later under
        // "typeOcr", so the key names do not follow the parameter names.
        intent.putExtra("type", state);
        intent.putExtra("num", num);
        intent.putExtra("mobile", mobile);
        intent.putExtra("sfz", sfz);
        intent.putExtra("name", name);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("phone", phone);
        intent.putExtra("typeOcr", type);
        activity.startActivity(intent);

    }

    public static void openContractTemplate(Context context,int type,String orderNo,String leixing){
        Intent intent = new Intent(context, ContractTemplateActivity.class);
        intent.putExtra("type",type);
        intent.putExtra("orderNo",orderNo);
        // leixing is passed under its own name as a String next to the int type, so the two keys
        // are read with different getters.
        intent.putExtra("leixing",leixing);
        context.startActivity(intent);
    }

    public static void openSupplementData(Context context, String mobile, String name, String orderNo) {
        Intent intent = new Intent(context, SupplementDataActivity.class);
        intent.putExtra("mobile", mobile);
        intent.putExtra("name", name);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    public static void openSupplementForResult(Activity activity, int type) {
        Intent intent = new Intent(activity, SupplementActivity.class);
        intent.putExtra("type", type);
        activity.startActivityForResult(intent, 0);
    }

    public static void openMenListForResult(Activity activity) {
        Intent intent = new Intent(activity, MenListActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    public static void openMap(Context context,double lat,double lng) {
        Intent intent = new Intent(context, MapActivity.class);
        // Coordinates travel as doubles under lat and lng, so the map screen must use
        // getDoubleExtra, which returns the caller-chosen default when a key is missing.
        intent.putExtra("lat",lat);
        intent.putExtra("lng",lng);
        context.startActivity(intent);
    }

    public static void openRealName(Context context,int type, LoanAuditBean loanAuditBean,String carRegisteredCityCode) {
        Intent intent = new Intent(context, RealNameActivity.class);
        intent.putExtra("type",type);
        // Only type 1 carries the loan audit bean and the registration city code; any other type
        // passes just the type, so those two keys are absent on the target.
        if (type==1) {
            intent.putExtra("LoanAuditBean",loanAuditBean);
            intent.putExtra("carRegisteredCityCode",carRegisteredCityCode);
        }
        context.startActivity(intent);
    }

    public static void openBankList(Context context) {
        Intent intent = new Intent(context, BankListActivity.class);
        context.startActivity(intent);
    }

    public static void openMenCityForResult(Activity activity) {
        Intent intent = new Intent(activity, MenCityActivity.class);
        activity.startActivityForResult(intent, 1);
    }

    public static void openPayResult(Context context){
        // No extras are passed, so the pay result screen shows what it obtains on its own.
        Intent intent = new Intent(context, PayResultActivity.class);
        context.startActivity(intent);
    }

}
