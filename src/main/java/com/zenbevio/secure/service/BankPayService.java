package com.zenbevio.secure.service;

import com.zenbevio.secure.model.PayResult;

/**
 * Payment through a bank's own mobile app: start hands over, queryResult polls for the outcome
 * (null while none is known), release frees what it holds.
 */
public interface BankPayService {
    void setListener(PayResultListener listener);

    void start();

    PayResult queryResult();

    void release();
}
