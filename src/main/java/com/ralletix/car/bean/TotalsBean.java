/*
 * Holds one String value, returned as it was set and null before setTotals is called.
 */
package com.ralletix.car.bean;

public class TotalsBean {
    private String totals;

    public String getTotals() {
        return totals;
    }

    public void setTotals(String totals) {
        this.totals = totals;
    }
}
