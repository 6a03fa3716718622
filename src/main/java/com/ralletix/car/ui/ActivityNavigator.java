package com.ralletix.car.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ralletix.car.bean.LoanAuditBean;
import com.ralletix.car.ui.order.enlargepicture.EnlargepictureActivity;
import com.ralletix.car.ui.order.voucher.VoucherActivity;

/**
 * The order screens' names for opening other screens; most hand on to ActivityLauncher.
 */
public class ActivityNavigator {

    /**
     * Request code of the transfer voucher screen; it answers 3 once the voucher is submitted.
     */
    public static final int REQUEST_OFFLINE_TRANSFER = 3;

    /**
     * Shows one picture full screen.
     */
    public static void openImage(Context context, String picture) {
        Intent intent = new Intent(context, EnlargepictureActivity.class);
        intent.putExtra("picture", picture);
        context.startActivity(intent);
    }

    /**
     * The face check before paying (the identity screen of the order's customer).
     */
    public static void openCallPage(Context context, int type, String mobile, String orderNo) {
        ActivityLauncher.openOcr(context, type, mobile, orderNo);
    }

    /**
     * The order's contract.
     */
    public static void openContract(Context context, String orderNo) {
        ActivityLauncher.openContractTemplate(context, 2, orderNo, "DEALER");
    }

    /**
     * One of the order's documents (ContractTemplateActivity's type) for the given party.
     */
    public static void openChat(Context context, int type, String orderNo, String party) {
        ActivityLauncher.openContractTemplate(context, type, orderNo, party);
    }

    /**
     * A platform order's tracking: its progress is read under loan/order, as its details are.
     */
    public static void openOrderTrack(Context context, String orderNo) {
        ActivityLauncher.openOrderTracking(context, orderNo);
    }

    /**
     * The transfer voucher screen for paying offline; the caller reloads the order on result 3.
     */
    public static void openOfflineTransfer(Activity activity, String orderNo, String amount) {
        Intent intent = new Intent(activity, VoucherActivity.class);
        intent.putExtra("orderNo", orderNo);
        intent.putExtra("amount", amount);
        activity.startActivityForResult(intent, REQUEST_OFFLINE_TRANSFER);
    }

    /**
     * The bank card screen; hasCards tells it whether the user has cards to pick from.
     */
    public static void openBankCardList(Activity activity, boolean hasCards) {
        ActivityLauncher.openBankForResult(activity, hasCards);
    }

    public static void openRealNameAuth(Context context, int type, LoanAuditBean loanAuditBean,
                                        String carRegisteredCityCode) {
        ActivityLauncher.openRealName(context, type, loanAuditBean, carRegisteredCityCode);
    }

    public static void openOrderList(Context context) {
        ActivityLauncher.openOrder(context);
    }
}
