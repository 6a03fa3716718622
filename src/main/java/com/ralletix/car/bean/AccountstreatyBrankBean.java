/*
 * Holds the two card lists and the offline-payment flag as one response. The lists are separate
 * types: usable cards carry an id and a default flag, while disabled cards carry no id but do
 * carry a single-payment limit.
 */
package com.ralletix.car.bean;

import java.util.List;

/**
 * The cards a contract order can pay with, split into usable and disabled ones. offlinePay tells
 * the card picker to offer offline payment.
 */
public class AccountstreatyBrankBean {
    /**
     * Starts false, so offline payment is not offered unless the value is set.
     */
    private boolean offlinePay;
    /**
     * Null until set; there is no empty-list default, so callers must check for null before
     * iterating.
     */
    private List<UsableAccountsBean> usableAccounts;
    /**
     * Also null until set, and kept apart from the usable list so each type keeps its own fields.
     */
    private List<DisableAccountsBean> disableAccounts;

    public boolean isOfflinePay() {
        return offlinePay;
    }

    public void setOfflinePay(boolean offlinePay) {
        this.offlinePay = offlinePay;
    }

    public List<UsableAccountsBean> getUsableAccounts() {
        return usableAccounts;
    }

    public void setUsableAccounts(List<UsableAccountsBean> usableAccounts) {
        this.usableAccounts = usableAccounts;
    }

    public List<DisableAccountsBean> getDisableAccounts() {
        return disableAccounts;
    }

    public void setDisableAccounts(List<DisableAccountsBean> disableAccounts) {
        this.disableAccounts = disableAccounts;
    }

    /**
     * A card that can pay; acquiescence marks the default one.
     */
    public static class UsableAccountsBean {
        /**
         * An id is present only on usable cards, so only these can be picked by id.
         */
        private String id;
        private String bankName;
        private String bankCardNo;
        private String logo;
        /**
         * Starts false; nothing here ensures that exactly one card in the list has it set.
         */
        private boolean acquiescence;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public boolean getAcquiescence() {
            return acquiescence;
        }

        public void setAcquiescence(boolean acquiescence) {
            this.acquiescence = acquiescence;
        }
    }

    /**
     * A card that cannot pay this amount. quotaOnce is the bank's single-payment limit in yuan.
     */
    public static class DisableAccountsBean {
        /**
         * No id and no default flag, unlike the usable cards.
         */
        private String bankName;
        private String bankCardNo;
        private String logo;
        /**
         * A double, so limits with fractions are kept as they are; it defaults to 0 when unset.
         */
        private double quotaOnce;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getBankCardNo() {
            return bankCardNo;
        }

        public void setBankCardNo(String bankCardNo) {
            this.bankCardNo = bankCardNo;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public double getQuotaOnce() {
            return quotaOnce;
        }

        public void setQuotaOnce(double quotaOnce) {
            this.quotaOnce = quotaOnce;
        }
    }
}
