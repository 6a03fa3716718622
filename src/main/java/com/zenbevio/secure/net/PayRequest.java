/*
 * Builds device and app parameters, encrypts or signs business parameters, posts them to a payment
 * server and parses the JSON reply. sendTransaction picks a URL from resolveBaseUrl, signs
 * standard-SDK parameters, encrypts them in buildParams, posts them as a form and parses the reply
 * with parseResponse. If the reply reports an invalid key, it stores the returned keys and resends
 * the request once. The "store" preferences hold pub_key and ver_pub_key: saveKeys writes them,
 * and getPubKey and getVerPubKey read them back whenever no keys are passed in. Without
 * TransParams, sendRequest signs the data and posts it as JSON instead.
 */
package com.zenbevio.secure.net;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.zenbevio.secure.constant.RetCode;
import com.zenbevio.secure.constant.TransParams;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.util.CryptoUtil;
import com.zenbevio.secure.util.DeviceInfo;
import com.zenbevio.secure.util.DigestUtil;
import com.zenbevio.secure.util.LogUtil;
import com.zenbevio.secure.util.ProductParams;
import com.zenbevio.secure.util.RequestSigner;
import com.zenbevio.secure.util.UrlConfig;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 该类负责内部请求的具体发送操作
 * 
 * 
 */
public class PayRequest {
	/**
	 * Chooses test or online first, then standard SDK with product "2", other standard products,
	 * or legacy. A null prepayInfo gives the online legacy base. transParams is not read. Example:
	 * test mode, standard SDK, pay_product "1" gives P_TEST_M_ZF.
	 */
	private static String resolveBaseUrl(PayInfo prepayInfo, TransParams transParams) {
		if (prepayInfo != null && prepayInfo.isTestMode) {
			if (prepayInfo.isStandardSdk()) {
				if (prepayInfo.pay_product.equals("2")) {
					return UrlConfig.P_TEST_M_YZF;
				} else {
					return UrlConfig.P_TEST_M_ZF;
				}
			} else {
				return UrlConfig.P_TEST_M_LEGACY;
			}
		} else {
			if (prepayInfo != null && prepayInfo.isStandardSdk()) {
				if (prepayInfo.pay_product.equals("2")) {
					return UrlConfig.P_ONLINE_M_YZF;
				} else {
					return UrlConfig.P_ONLINE_M_ZF;
				}
			} else {
				return UrlConfig.P_ONLINE_M_LEGACY;
			}
		}
	}

	/**
	 * 使用Map格式的参数发送请求
	 * 
	 * @param url
	 *            请求地址
	 * @param params
	 *            参数
	 * @return 返回报文
	 * 
	 */
	private static String postForm(String url, Map params) {
		return HttpUtil.postForm(url, params);
	}

	/**
	 * 加密业务参数，其他参数以散参方式请求
	 * 
	 * @param busiParams
	 *            业务参数
	 * @param paramKeys
	 *            密钥数据，为空时使用本地保存的密钥
	 * @return 加密后的数据
	 */
	private static Map buildParams(Context context, JSONObject busiParams, JSONObject paramKeys) {
		// A null result here is still passed on to postForm by sendTransaction.
		if (context == null || busiParams == null) {
			return null;
		}

		// Product "2" skips encryption; ProductParams builds the map, so no key lookup happens.
		if (busiParams.optString("flag_pay_product").equals("2")) {
			return ProductParams.build(busiParams);
		}

		// With paramKeys null, both values come from the "store" preferences or fall back to
		// built-in defaults; the retry in sendTransaction passes the server's reply instead.
		String pub_key = getPubKey(context, paramKeys);
		String ver_pub_key = getVerPubKey(context, paramKeys);

		Map map = new HashMap();
		if (map != null) {
			// The key and its version go in clear beside busi_encryption_area, which holds the
			// whole busiParams JSON text encrypted with that same pub_key.
			map.put("ver_sdk", "3.2.1.3");
			map.put("ver_pub_key", ver_pub_key);
			map.put("pub_key", pub_key);
			// 用公钥加密业务数据
			map.put("busi_encryption_area", CryptoUtil.encrypt(busiParams.toString(), pub_key));
		}
		return map;
	}

	/**
	 * 构造基础参数
	 * 
	 */
	public static JSONObject buildBasicParams(Context context, PayInfo prepayInfo) {
		// Missing IMEI, IMSI or MAC values are sent as "" rather than left out.
		Map map = new HashMap();

		Context appContext = context.getApplicationContext();

		// 获取MAC地址
		String mac_request = DeviceInfo.getInstance(appContext).getMacAddress();
		// 获取IMEI
		String imei_request = DeviceInfo.getInstance(appContext).getImei();
		// 获取IMSI
		String imsi_request = DeviceInfo.getInstance(appContext).getImsi();
		// 获取客户端版本
		String ver_app = DeviceInfo.getInstance(appContext).getAppVersion(context);

		// 设置基本终端信息
		map.put("imei_request", TextUtils.isEmpty(imei_request) ? "" : imei_request);
		map.put("imsi_request", TextUtils.isEmpty(imsi_request) ? "" : imsi_request);
		map.put("mac_request", TextUtils.isEmpty(mac_request) ? "" : mac_request);

		// 增加标准版标志
		if (prepayInfo != null && prepayInfo.isStandardSdk()) {
			map.put("flag_chn", "1");
		}

		map.put("ver_app", ver_app);
		map.put("ver_sdk", "3.2.1.3");
		// 设置扩展信息
		map.put("latitude", prepayInfo != null ? "" + prepayInfo.latitude : "");
		map.put("longitude", prepayInfo != null ? "" + prepayInfo.longitude : "");
		map.put("station_info", prepayInfo != null ? "" + prepayInfo.station_info : "");

		// 添加手机分辨率
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
		// screen is added only when a WindowManager is returned; a 1080 by 1920 display gives
		// "1080*1920".
		if (wm != null) {
			wm.getDefaultDisplay().getMetrics(metrics);
			map.put("screen", metrics.widthPixels + "*" + metrics.heightPixels);
		}
		// 设置网络信息
		map.put("net_work", DeviceInfo.getInstance(appContext).getNetwork());
		map.put("net_type", DeviceInfo.getInstance(appContext).getNetType() + "");

		map.put("manufacturer", android.os.Build.MANUFACTURER);
		map.put("os_model", android.os.Build.MODEL);
		map.put("os_sdk", android.os.Build.VERSION.SDK);
		map.put("os_release", android.os.Build.VERSION.RELEASE);

		String machine_id = "";

		// The digest covers oid_partner plus user_id, or platform plus user_id when platform is
		// set. With no platform, partner "A" and user "B", the UTF-8 bytes of "AB" are digested.
		// An encoding failure leaves machine_id empty.
		if (prepayInfo != null && !TextUtils.isEmpty(prepayInfo.user_id)) {
			try {
				if (TextUtils.isEmpty(prepayInfo.platform)) {
					machine_id = new DigestUtil().digest((prepayInfo.oid_partner + prepayInfo.user_id)
							.getBytes("UTF-8"));
				} else {
					machine_id = new DigestUtil().digest((prepayInfo.platform + prepayInfo.user_id)
							.getBytes("UTF-8"));
				}
			} catch (UnsupportedEncodingException ex) {
			}
		}

		// Falls back to the device UUID with hyphens removed, so "12ab-34cd" becomes "12ab34cd".
		if (TextUtils.isEmpty(machine_id)) {
			machine_id = DeviceInfo.getInstance(appContext).getUuid().replaceAll("-", "");
		}

		// pay_chnl, flag_pay_product and machine_id are sent only for the standard SDK.
		if (prepayInfo != null && prepayInfo.isStandardSdk()) {
			map.put("pay_chnl", prepayInfo.pay_chnl);
			map.put("flag_pay_product", prepayInfo.pay_product);
			map.put("machine_id", machine_id);
		}

		map.put("app_id", context.getPackageName());
		map.put("app_name", DeviceInfo.getInstance(appContext).getAppName(context));

		return new JSONObject(map);
	}

	/**
	 * Used when no TransParams is given. The URL depends only on test mode, and the body is signed
	 * and posted as JSON. prepayInfo must be non-null because isTestMode is read.
	 */
	private static JSONObject sendRequest(Context context, JSONObject data, PayInfo prepayInfo) {
		if (data == null) {
			return null;
		}
		String trans_code = data.optString("transcode", "");
		JSONObject ret = null;
		String url = prepayInfo.isTestMode ? UrlConfig.RQF_TEST_URL
				: UrlConfig.RQF_ONLINE_URL;
		JSONObject requestData = RequestSigner.sign(data, prepayInfo.isTestMode);
		LogUtil.debug("HttpRequest", "请求URL [" + url + "]");

		String response = HttpUtil.postJson(url, requestData);
		LogUtil.debug("HttpRequest", "完成交易[" + trans_code + "]返回报文:" + response);
		if (response != null) {
			try {
				ret = new JSONObject(response);
			} catch (JSONException ex) {
				LogUtil.error("HttpRequest", ex.getMessage(), ex);
				try {
					// org.json accepts single-quoted strings, so this builds a reply with the
					// format-error code and message. If either contains a quote, parsing fails and
					// ret stays null.
					ret = new JSONObject("{'ret_code':'" + RetCode.RET_DATA_FORMATE_ERROR.code
							+ "','ret_msg':'" + RetCode.RET_DATA_FORMATE_ERROR.message + "'}");
				} catch (JSONException ex1) {
					LogUtil.error("HttpRequest", ex.getMessage(), ex);
				}
			}
		} else {
			try {
				// A null response becomes a SYSTEM_ERROR reply instead of a null result.
				ret = new JSONObject("{'ret_code':'" + RetCode.SYSTEM_ERROR.code + "','ret_msg':'"
						+ RetCode.SYSTEM_ERROR.message + "'}");
			} catch (JSONException ex) {
				LogUtil.error("HttpRequest", ex.getMessage(), ex);
			}
		}
		return ret;
	}

	/**
	 * 发送交易请求，密钥失效时保存返回报文中的密钥数据并重新发起交易
	 * 
	 * @param context
	 *            上下文
	 * @param params
	 *            上送的内容
	 * @param prepayInfo
	 *            商户详细信息
	 * @param specInfo
	 *            交易信息
	 * @return 返回报文的json对象
	 */
	public static JSONObject sendTransaction(Context context, JSONObject params,
			PayInfo prepayInfo, TransParams specInfo) {
		if (params == null) {
			return null;
		}

		// Without TransParams the request skips encryption and the key retry entirely.
		if (specInfo == null) {
			return sendRequest(context, params, prepayInfo);
		}

		// Read before transcode is overwritten, so the completion log shows the caller's code
		// while the request carries specInfo.transCode.
		String trans_code = params.optString("transcode", "");

		JSONObject ret = null;

		try {
			params.put("transcode", specInfo.transCode);
		} catch (JSONException ex) {
		}

		String baseUrl = resolveBaseUrl(prepayInfo, specInfo);
		assert (baseUrl != null);

		String url = baseUrl + specInfo.urlPath;

		if (prepayInfo != null && prepayInfo.isStandardSdk()) {
			// Standard-SDK parameters are signed with a test or online key before encryption, so
			// the signature travels inside the encrypted area.
			params = RequestSigner.signWithKey(params, prepayInfo.isTestMode ? "YOUR_TEST_PARTNER_ID"
					: "34373233343338373739303333313235383536");
		}
		// 加密参数
		Map requestData = buildParams(context, params, null);
		// Logs both the plain parameters and the encrypted form.
		if (specInfo != null && params != null && requestData != null) {
			JSONObject encJo = new JSONObject(requestData);
			if (encJo != null) {
				LogUtil.debug("HttpRequest",
						"发起交易[" + specInfo.transCode + "]请求报文:" + params.toString() + " 加密后请求报文: "
								+ encJo.toString());
			}
		}

		LogUtil.debug("HttpRequest", "请求URL [" + url + "]");
		String response = postForm(url, requestData);
		LogUtil.debug("HttpRequest", "完成交易[" + trans_code + "]返回报文:" + response);

		// A null response gives null here, which skips the retry and is returned as is.
		ret = parseResponse(response);

		if (ret != null) {
			String ret_code = ret.optString("ret_code");

			JSONObject resp_data = null;
			// 如果返回密钥已过期，则重新请求交易
			if (isKeyInvalid(ret_code)) {
				// Standard-SDK replies carry the new keys as JSON text inside ret_msg; other
				// replies carry them at the top level.
				if (prepayInfo != null && prepayInfo.isStandardSdk()) {
					try {
						resp_data = new JSONObject(ret.optString("ret_msg"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				} else {
					resp_data = ret;
				}
				String pub_key = resp_data.optString("pub_key");
				String ver_pub_key = resp_data.optString("ver_pub_key");
				// optString returns "" for a missing field, so the retry runs whenever the code
				// marks the key invalid. Empty values later fall back to the defaults in getPubKey
				// and getVerPubKey.
				if (ver_pub_key != null) {
					try {
						LogUtil.debug("HttpRequest", "重新发起交易[" + specInfo.transCode + "]" + ver_pub_key);
						JSONObject resp_keys = new JSONObject();
						resp_keys.put("pub_key", pub_key);
						resp_keys.put("ver_pub_key", ver_pub_key);
						// Stored so that later calls with null paramKeys use the new keys. This
						// retry passes the keys in directly, so it does not depend on the stored
						// values.
						saveKeys(context, resp_keys);
						requestData = buildParams(context, params, resp_data);
						// 重新发起交易就使用返回的密钥
						response = postForm(url, requestData);
						// Only one retry is made; its reply is returned even if it again reports
						// an invalid key.
						ret = parseResponse(response);
						ret_code = ret != null ? ret.optString("ret_code") : null;

					} catch (JSONException ex) {
						ex.printStackTrace();
					}

				}
			}
		}
		return ret;
	}

	/**
	 * Returns null for a null response. Malformed text becomes a reply carrying the data-format
	 * error code and message.
	 */
	public static JSONObject parseResponse(String response) {
		JSONObject ret = null;
		if (response == null)
			return null;
		try {
			ret = new JSONObject(response);
		} catch (JSONException ex1) {
			LogUtil.error("HttpRequest", ex1.getMessage(), ex1);
			try {
				ret = new JSONObject("{'ret_code':'" + RetCode.RET_DATA_FORMATE_ERROR.code
						+ "','ret_msg':'" + RetCode.RET_DATA_FORMATE_ERROR.message + "'}");
			} catch (JSONException ex2) {
				LogUtil.error("HttpRequest", ex1.getMessage(), ex1);
			}
		}
		return ret;
	}

	/**
	 * 保存发送请求时所用到的公钥
	 * 
	 * @param context
	 *            上下文
	 * @param data
	 *            保存密钥相关数据
	 */
	private static void saveKeys(Context context, JSONObject data) {
		if (data == null || context == null) {
			return;
		}

		// Uses the same "store" preferences that getPubKey and getVerPubKey read. commit writes
		// synchronously before this method returns.
		SharedPreferences sp = context.getSharedPreferences("store", Context.MODE_PRIVATE);
		if (sp == null) {
			return;
		}

		SharedPreferences.Editor ed = sp.edit();
		if (ed == null) {
			return;
		}

		ed.putString("ver_pub_key", data.optString("ver_pub_key"));
		ed.putString("pub_key", data.optString("pub_key"));
		ed.commit();

	}

	/**
	 * 获取发送请求时所用到的公钥
	 * 
	 * @param context
	 *            上下文
	 * @param data
	 *            密钥相关数据
	 */
	private static String getPubKey(Context context, JSONObject data) {

		String pub_key = null;
		// A passed-in object wins over the stored key even when it lacks pub_key. In that case the
		// value is "", and the default below is used rather than the stored key.
		if (data != null) {
			pub_key = data.optString("pub_key");
		} else {
			SharedPreferences sp = context.getSharedPreferences("store", Context.MODE_PRIVATE);
			if (sp != null) {
				pub_key = sp.getString("pub_key", "");
			}
		}
		// 设定缺省的公钥
		if (pub_key == null || pub_key.length() <= 0) {
			// Built-in key used when neither the passed-in object nor the preferences supply one.
			pub_key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEA4B4/Ux+0er5euGtRvcDo5mnCXy/7YwamF0dXODr0l0SpMEY7WdUxXhfayJt1pLY/qQbTZm+Lhh7SI72rm6YbEvXx8sCYzFs7Sf+rCvow9hgCPTdW2sSisi2ummW/cpVBAxCGx/St21GkMnEf87A5OUTFnX4w5wRWRio7XMh/pKpLbBCe7fFMl0MZjYD611rnYlbUPQ/cNQHRUYJrG/OjPlyb4WNT0NgZtE80o+vMKut3eEwoY0gk/qkNGRT4kNBCVEhn/XbIQ38g7ew7FHPawT320oOT9AvpiycgIUEQ+eFZ+RMPIZE8l0wiMYcmhgALDUdByuOrBh42tQTKA416EwIDAQAB";
		}
		return pub_key;
	}

	/**
	 * 获取发送请求时所用到的公钥版本号
	 * 
	 * @param context
	 *            上下文
	 * @param data
	 *            密钥相关数据
	 */
	private static String getVerPubKey(Context context, JSONObject data) {

		String ver_pub_key = null;
		if (data != null) {
			// Same order as getPubKey: passed-in data first, then preferences, then the default
			// version.
			ver_pub_key = data.optString("ver_pub_key");
		} else {
			SharedPreferences sp = context.getSharedPreferences("store", Context.MODE_PRIVATE);
			if (sp != null) {
				ver_pub_key = sp.getString("ver_pub_key", "");
			}
		}
		// 设定缺省的公钥版本号
		if (ver_pub_key == null || ver_pub_key.length() <= 0) {
			// Default version paired with the built-in key.
			ver_pub_key = "0.0.0";
		}
		return ver_pub_key;
	}

	/**
	 * 外部入口，生成报文
	 * 
	 * @param context
	 *            上下文
	 * @param prepayInfo
	 *            商户详细信息
	 * @return 报文的json对象
	 */
	public static JSONObject buildRequest(Context context, PayInfo prepayInfo) {
		// 构造基础参数
		JSONObject jsonBasicData = buildBasicParams(context, prepayInfo);
		// Basic parameters are nested under basicSettingDomain beside a fixed channel flag "0" and
		// API version "1.0".
		JSONObject data = new JSONObject();

		try {
			data.put("basicSettingDomain", jsonBasicData);
			data.put("flag_chnl", "0");
			data.put("api_version", "1.0");

			// Local time as fourteen digits, from year through seconds.
			SimpleDateFormat date_format = new SimpleDateFormat("yyyyMMddHHmmss");
			data.put("time_stamp", date_format.format(new Date()));
		} catch (JSONException ex) {
			ex.printStackTrace();
		}
		return data;
	}

	/**
	 * 判断返回码是否表示密钥已失效
	 * 
	 * @param ret_code
	 *            返回码
	 * @return 是否失效
	 */
	private static boolean isKeyInvalid(String ret_code) {
		if (ret_code == null) {
			return false;
		}
		// Either of the two invalid-key codes triggers the retry in sendTransaction; a null code
		// never does.
		if (RetCode.TOKENPAY_KEY_INVALIDE.code.equals(ret_code)
				|| RetCode.KEY_INVALIDE.code.equals(ret_code)) {
			return true;
		}
		return false;
	}

}
