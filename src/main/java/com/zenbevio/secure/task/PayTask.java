/*
 * The base for every gateway transaction. start runs doInBackground on AsyncTask's thread pool,
 * which builds the request through PayRequest, adds the order's four identity fields and the
 * subclass's putParams fields, and sends it with this task's TransParams. On the main thread,
 * onPostExecute passes the reply to handleResponse. handleResponse turns a null reply into a
 * SYSTEM_ERROR object and sends "0000" to onSuccess and everything else to onFailure. Subclasses
 * override putParams to add fields, and onSuccess, onFailure or handleResponse to react.
 */
package com.zenbevio.secure.task;

import android.content.Context;
import android.os.AsyncTask;

import com.zenbevio.secure.constant.RetCode;
import com.zenbevio.secure.constant.TransParams;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.net.PayRequest;
import com.zenbevio.secure.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One gateway transaction run off the main thread: the basic request plus the order and the
 * transaction's own fields, sent through PayRequest; the reply comes back on the main thread,
 * "0000" to onSuccess and any other code to onFailure.
 */
public abstract class PayTask extends AsyncTask<String, Void, JSONObject> {
    protected final Context context;
    protected final PayInfo payInfo;
    private final TransParams trans;
    /**
     * Volatile because abort may set it on one thread while isAborted is read on another.
     */
    private volatile boolean aborted;

    protected PayTask(Context context, PayInfo payInfo, TransParams trans) {
        this.context = context;
        this.payInfo = payInfo;
        this.trans = trans;
    }

    public void start(String... params) {
        // Uses the pool executor, so several tasks can run in parallel rather than one after
        // another. As with any AsyncTask, a task can be started only once.
        executeOnExecutor(THREAD_POOL_EXECUTOR, params);
    }

    /**
     * Stops the task; a reply that still arrives is not handled.
     */
    public void abort() {
        // cancel(false) does not interrupt a request already being sent. Once cancelled, AsyncTask
        // calls onCancelled instead of onPostExecute, so handleResponse is skipped.
        aborted = true;
        cancel(false);
    }

    public boolean isAborted() {
        return aborted;
    }

    /**
     * Adds the transaction's own fields to the request.
     */
    protected void putParams(JSONObject request, String... params) throws JSONException {
    }

    @Override
    protected JSONObject doInBackground(String... params) {
        JSONObject request = PayRequest.buildRequest(context, payInfo);
        try {
            request.put("oid_partner", payInfo.oid_partner);
            request.put("user_id", payInfo.user_id);
            request.put("no_order", payInfo.no_order);
            request.put("token", payInfo.token);
            // If any put throws, the exception is logged and the request is still sent with the
            // fields added so far.
            putParams(request, params);
        } catch (JSONException e) {
            LogUtil.error("PayTask", e.getMessage(), e);
        }
        // May be null; handleResponse maps that case.
        return PayRequest.sendTransaction(context, request, payInfo, trans);
    }

    @Override
    protected void onPostExecute(JSONObject reply) {
        onTaskResult(reply);
    }

    protected void onTaskResult(Object object) {
        handleResponse((JSONObject) object);
    }

    protected void handleResponse(JSONObject reply) {
        // A null reply becomes {"ret_code":"LE9999","ret_msg":...}, so onFailure receives "LE9999"
        // and its message.
        if (reply == null) {
            reply = error(RetCode.SYSTEM_ERROR);
        }
        String code = reply.optString("ret_code");
        // Only an exact "0000" counts as success. A reply with no ret_code has code "" and goes to
        // onFailure.
        if (RetCode.SUCCESS.code.equals(code)) {
            onSuccess(reply);
        } else {
            onFailure(reply, code, reply.optString("ret_msg"));
        }
    }

    public void onSuccess(JSONObject reply) {
    }

    public void onFailure(JSONObject reply, String errCode, String errMsg) {
        LogUtil.debug("PayTask", "交易[" + trans.transCode + "]失败: " + errCode + " " + errMsg);
    }

    /**
     * Builds a ret_code and ret_msg object from a RetCode. With non-null keys and string values,
     * put does not throw, so the catch stays empty.
     */
    protected static JSONObject error(RetCode code) {
        JSONObject o = new JSONObject();
        try {
            o.put("ret_code", code.code);
            o.put("ret_msg", code.message);
        } catch (JSONException ignored) {
        }
        return o;
    }
}
