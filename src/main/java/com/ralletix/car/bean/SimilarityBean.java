/*
 * Wraps one list of RecordsBean, which is stored and returned by reference and stays null until
 * setSimilarity is called.
 */
package com.ralletix.car.bean;

import java.util.ArrayList;

public class SimilarityBean {

    private ArrayList<RecordsBean> similarity;

    public ArrayList<RecordsBean> getSimilarity() {
        return similarity;
    }

    public void setSimilarity(ArrayList<RecordsBean> similarity) {
        this.similarity = similarity;
    }
}
