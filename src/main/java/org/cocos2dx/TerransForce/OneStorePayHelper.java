/*
 * Runs in-app purchases through IapPlugin and reports the results to HeitaoSdkManager.
 * initOneStore must run first to store the activity and obtain the plugin. pay then saves the
 * purchase context in static fields and sends a payment request. The response callback builds a
 * query-string summary in HeitaoSdkManager.sOneStoreInfo, calls resultCallback and records the
 * purchase with IgawAdbrix. All state is static and shared, so a second pay call made before the
 * first response arrives overwrites the server, user, product and TID values that the response
 * reads. ReceiptConfirm posts a receipt JSON off the main thread and hands the reply to the
 * converter.
 */
package org.cocos2dx.TerransForce;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.igaworks.adbrix.IgawAdbrix;
import com.skplanet.dev.guide.helper.ConverterFactory;
import com.skplanet.dev.guide.helper.ParamsBuilder;
import com.skplanet.dodo.IapPlugin;
import com.skplanet.dodo.helper.PaymentParams;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

public class OneStorePayHelper {

    /**
     * sActivity is set by initOneStore and is used for toasts and the IgawAdbrix call. mPlugin
     * stays null until initOneStore runs.
     */
    protected static Activity sActivity;
    protected static Context sContext;
    protected static IapPlugin mPlugin;

    /**
     * These hold the values from the latest pay call and are read back when the payment response
     * arrives, not at request time.
     */
    protected static String OneStore_userId = "";
    protected static String OneStore_serverId = "";
    protected static String OneStore_CPExtenInfo = "";

    private static String OneStore_AppId = "YOUR_ONESTORE_APP_ID";
    private static String OneStore_ProId = "";

    private static String[] OneStore_ProList = {
            "0910096662", "0910096663","0910096664", "0910096665","0910096666", "0910096667",
            "0910096668", "0910096669","0910096670", "0910096671","0910096672", "0910096673",
            "0910096674", "0910096675","0910096676", "0910096677"};
    /**
     * Maps each product id to its price as a string; the double-brace form builds an anonymous
     * HashMap subclass filled in its instance initializer.
     */
    protected static Map<String, String> OneStore_PriceList = new HashMap<String, String>() {
        {
            put("0910096662", "3000");
            put("0910096663", "5000");
            put("0910096664", "10000");
            put("0910096665", "30000");
            put("0910096666", "50000");
            put("0910096667", "100000");

            put("0910096668", "5000");
            put("0910096669", "20000");
            put("0910096670", "3000");
            put("0910096671", "3000");

            put("0910096672", "3000");
            put("0910096673", "3000");
            put("0910096674", "3000");
            put("0910096675", "3000");

            put("0910096676", "3000");
            put("0910096677", "3000");
        }
    };
    /**
     * Built by pay as serverid_userid_proid. For example, server "s1", user "u7" and product "p"
     * give "s1_u7_p", which is sent as the payment's tid.
     */
    protected static String TID = "";
    private static String mRequestId;

    private final static int MSG_RECEIVE_SUCCESS = 100;
    private final static int MSG_DISPLAY_TOAST = 200;
    private final static int MSG_PAYMENT_SUCCESS = 101;

    /**
     * The handler is created during class initialisation, so it binds to the Looper of whichever
     * thread first loads this class, and handleMessage runs on that thread.
     */
    private static Handler mUiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_RECEIVE_SUCCESS:
                    String tid = (String) msg.obj;
                    Log.i("SDKHelper", "handleMessage---" + tid);


                    break;
                case MSG_PAYMENT_SUCCESS:
                    // handle success
                    com.skplanet.dev.guide.pdu.Response response = (com.skplanet.dev.guide.pdu.Response) msg.obj;

                    // The verification JSON holds the upper-cased app id, the txid and the
                    // receipt. A JSONException is only logged, and the partly filled object is
                    // still sent by ReceiptConfirm.
                    JSONObject json = new JSONObject();
                    try {
                        json.put("appid", OneStore_AppId.toUpperCase(Locale.getDefault()));
                        json.put("txid", response.result.txid);
                        json.put("signdata", response.result.receipt);
                    } catch (JSONException je) {
                        je.printStackTrace();
                        Log.i("SDKHelper", "Failed while composing json data for verification receipt.");
                    }

                    new ReceiptConfirm().execute(json.toString());

                    try {
                        String receipt = response.result.receipt.replaceAll("[+]", "2B%");
                    } catch (Exception e) {
                        Log.i("SDKHelper", "response.result.receipt=" + response.result.receipt);
                    }

                    Log.i("SDKHelper", "pay success:&orderno=" + response.result.txid + "&httoken=" + response.result.receipt + "--");
                    // Same summary as in onResponse. For example:
                    // appid=APP&orderno=T1&httoken=R&sid=s1&uid=u7&goodsId=p&extinfo=x&status=1&channel=onestore&amount=
                    // followed by sPrice. The values are appended exactly as they are.
                    HeitaoSdkManager.sOneStoreInfo =
                            "appid=" + OneStore_AppId.toUpperCase(Locale.getDefault())
                                    + "&orderno=" + response.result.txid
                                    + "&httoken=" + response.result.receipt
                                    + "&sid=" + OneStore_serverId
                                    + "&uid=" + OneStore_userId
                                    + "&goodsId=" + OneStore_ProId
                                    + "&extinfo=" + OneStore_CPExtenInfo
                                    + "&status=1"
                                    + "&channel=onestore"
                                    + "&amount=" + HeitaoSdkManager.sPrice;

                    HeitaoSdkManager.resultCallback(HeitaoSdkManager.PAY_SESSION_ONESTORE, "pay_session_onestore");
                    Toast.makeText(sActivity, "mUiHandler----支付成功" + HeitaoSdkManager.sOneStoreInfo, Toast.LENGTH_LONG).show();
                    break;
                case MSG_DISPLAY_TOAST:
                    Toast.makeText(sActivity, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passed to every sendPaymentRequest. onResponse reads the txid and receipt from the response
     * and combines them with the static fields last written by pay.
     */
    public static IapPlugin.AbsRequestCallback mAbsRequestCallback = new IapPlugin.AbsRequestCallback() {
        @Override
        protected void onResponse(com.skplanet.dodo.pdu.Response response) {
            Log.i("SDKHelper", "payonResponse:&orderno=" + response.result.txid + "&httoken=" + response.result.receipt + "--");
            try {
                String receipt = response.result.receipt.replaceAll("[+]", "2B%");
            } catch (Exception e) {
                Log.i("SDKHelper", "response.result.receipt=" + response.result.receipt);
            }
            HeitaoSdkManager.sOneStoreInfo =
                    "appid=" + OneStore_AppId.toUpperCase(Locale.getDefault())
                            + "&orderno=" + response.result.txid
                            + "&httoken=" + response.result.receipt
                            + "&sid=" + OneStore_serverId
                            + "&uid=" + OneStore_userId
                            + "&goodsId=" + OneStore_ProId
                            + "&extinfo=" + OneStore_CPExtenInfo
                            + "&status=1"
                            + "&channel=onestore"
                            + "&amount=" + HeitaoSdkManager.sPrice;

            // resultCallback is invoked before the purchase is recorded with IgawAdbrix, using
            // sPro as both id and name, along with sCpInfo, sPrice and sCount in KRW under the
            // category "cat1".
            HeitaoSdkManager.resultCallback(HeitaoSdkManager.PAY_SESSION_ONESTORE, "pay_session_onestore");
            IgawAdbrix.purchase(sActivity, HeitaoSdkManager.sPro, HeitaoSdkManager.sPro, HeitaoSdkManager.sCpInfo, HeitaoSdkManager.sPrice, HeitaoSdkManager.sCount, IgawAdbrix.Currency.KR_KRW,"cat1");
        }

        @Override
        public void onError(String errorCode, String errorMessage, String errorExtMsg) {
        }
    };

    // Accepts only alphanumeric input
    private static InputFilter filterAlphaNum = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern ps = Pattern.compile("^[a-zA-Z0-9]+$");
            if (!ps.matcher(source).matches()) {
                return "";
            }
            return null;
        }
    };

    /**
     * Must run before pay or onDestory, both of which dereference mPlugin. The plugin is requested
     * in "release" mode.
     */
    static void initOneStore(Activity activity) {
        OneStorePayHelper.sActivity = activity;
        mPlugin = IapPlugin.getPlugin(activity, "release");
    }

    static void onDestory() {
        mPlugin.exit();
    }

    /**
     * Of the arguments, only serverid, userid, proid and cpExtenInfo are read here. They are
     * stored in the statics before the request is sent, because the callback builds its summary
     * from them.
     */
    public static void pay(final int price, final int rate,final int count,final int fixedMoney, final String unitName, final String proid, String serverid,String userid, String cpExtenInfo) {
        TID = serverid + "_" + userid + "_" + proid;
        OneStore_serverId = serverid;
        OneStore_userId = userid;
        OneStore_CPExtenInfo = cpExtenInfo;
        OneStore_ProId = proid;
        requestPayment();
    }

    /**
     * The product id is also used as the product name. The result arrives asynchronously through
     * mAbsRequestCallback, so the returned true only means the request was handed to the plugin.
     */
    private static boolean requestPayment() {

        PaymentParams params = new PaymentParams.Builder(OneStore_AppId, OneStore_ProId)
                .addTid(TID)
                .addProductName(OneStore_ProId)
                .build();

        mPlugin.sendPaymentRequest(mAbsRequestCallback, params);

        return true;
    }

    /**
     * Builds the same app id, product and tid as a ParamsBuilder string. An empty product id gives
     * an empty product_name, and TID is reused as bpinfo.
     */
    private static String makeRequest() {

        ParamsBuilder params = new ParamsBuilder();
        params.put("appid", OneStore_AppId.trim().toUpperCase(Locale.getDefault()));

        params.put("product_id", OneStore_ProId);

        String productName = OneStore_ProId;
        if (!TextUtils.isEmpty(productName)) {
            params.put("product_name", productName);
        } else {
            params.put("product_name", "");
        }

        // payment transaction's id is generated by application
        params.put("tid", TID);

        // payment data is generated by application
        params.put("bpinfo", TID);

        return params.build();
    }

    private static class ReceiptConfirm extends AsyncTask<String, Void, String> {
        /**
         * Reads one byte at a time until -1, then decodes the collected bytes with the platform
         * default charset.
         */
        final String convertStreamToString(InputStream is) throws IOException {
            final ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i = is.read();
            while (i != -1) {
                baos.write(i);
                i = is.read();
            }
            return baos.toString();
        }

        @Override
        protected void onPostExecute(String jsonData) {
            if (!TextUtils.isEmpty(jsonData)) {
                ConverterFactory.getConverter().fromJson2VerifyReceipt(jsonData);
            }
        }

        @Override
        protected String doInBackground(String... jsonData) {
            String adrs = "https://iapdev.tstore.co.kr/digitalsignconfirm.iap";
            try {
                URL url = new URL(adrs);
                HttpsURLConnection urlConn = (HttpsURLConnection) url.openConnection();

                // Passing null key and trust managers makes the context use the installed default
                // managers, with a fresh SecureRandom.
                SSLContext sc = SSLContext.getInstance("TLS");
                sc.init(null, null, new SecureRandom());
                urlConn.setSSLSocketFactory(sc.getSocketFactory());

                // Both the connect and read timeouts are 10 seconds; a timeout is caught below and
                // turns into a null result.
                urlConn.setConnectTimeout(10 * 1000);
                urlConn.setReadTimeout(10 * 1000);

                urlConn.setRequestMethod("POST");
                urlConn.setRequestProperty("Content-Type", "application/json");

                // Send POST output.
                urlConn.setDoOutput(true);
                urlConn.setDoInput(true);

                urlConn.connect();

                // Sending your data
                BufferedOutputStream bos = new BufferedOutputStream(urlConn.getOutputStream());
                // Only the first argument is sent, encoded as UTF-8.
                bos.write(jsonData[0].getBytes("UTF-8"));
                bos.flush();
                bos.close();

                int respCode = urlConn.getResponseCode();
                if (respCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = urlConn.getInputStream();
                    return convertStreamToString(is);
                }

            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }
    }
}
