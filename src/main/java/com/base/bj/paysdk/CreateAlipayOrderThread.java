/*
 * Creates an Alipay order on the pay server from a background thread and passes the outcome to the
 * activity's order handler. run() builds a form-style POST body from the activity's pay parameters
 * with payType 1, puts the string from SignUtils.getCommonParams() in front of it, reads the whole
 * reply and parses it as JSON. A parsed reply is posted as message 1; any exception along the way,
 * from the network, encoding or JSON parsing, posts message 4 instead. The host comes from the
 * paysdk.baseUrl system property, with a fixed default.
 */
package com.base.bj.paysdk;

import android.os.Message;

import pay.sdk.internal.core.util.PaySdkManager;
import pay.sdk.internal.core.util.SignUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONObject;

/**
 * One run posts exactly one message to the order handler: 1 carrying the parsed JSON, or 4 with no
 * payload.
 */
public final class CreateAlipayOrderThread extends Thread {
    /**
     * All request fields are read through the activity's static accessors, so its payParam must
     * already be set (onCreate does this) before start() is called.
     */
    public final TrPayAcitivity activity;

    public CreateAlipayOrderThread(TrPayAcitivity activity){
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            String s_result = "";
            URL url = new URL(System.getProperty("paysdk.baseUrl", "https://pay.payservice.example") + "/app/payorder/createOrder");
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.connect();
            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
            StringBuilder alipayParams = new StringBuilder();
            // Every field starts with '&' because the body is the common-params string with these
            // fields appended directly after it.
            alipayParams.append("&payType=1");
            // String.valueOf turns a null trade name into the text "null" rather than throwing, so
            // the request still goes out.
            alipayParams.append("&tradename=").append(URLEncoder.encode(String.valueOf(TrPayAcitivity.getPayParam(activity).tradeName), "utf-8"));
            alipayParams.append("&outtradeno=").append(TrPayAcitivity.getPayParam(activity).outTradeNo);
            alipayParams.append("&amount=").append(TrPayAcitivity.getPayParam(activity).amount);
            // The trade name, the notify URL and backparams are URL-encoded; backparams is sent as an
            // empty value if encoding fails. The other fields are the app's own codes.
            String backParamsEncode = "";
            try {
                // URLEncoder.encode throws on a null backParams; the empty catch then leaves the
                // field as an empty value instead of failing the order.
                backParamsEncode = URLEncoder.encode(TrPayAcitivity.getPayParam(activity).backParams, "utf-8");
            } catch (Exception ex) {
            }

            alipayParams.append("&backparams=").append(backParamsEncode);
            alipayParams.append("&channel=").append(TrPayAcitivity.getPayParam(activity).channel);
            alipayParams.append("&appkey=").append(TrPayAcitivity.getPayParam(activity).appKey);
            alipayParams.append("&notifyurl=").append(URLEncoder.encode(String.valueOf(TrPayAcitivity.getPayParam(activity).notifyUrl), "utf-8"));
            alipayParams.append("&payuserid=").append(TrPayAcitivity.getPayParam(activity).payUserId);
            alipayParams.append("&packagename=").append(TrPayAcitivity.getPayParam(activity).packageName);
            alipayParams.append("&sdkversion=").append(PaySdkManager.sdkVersion);

            // The signed common params and the order fields go out in one write; flush pushes the
            // buffered text before the reply is read.
            bw.write(SignUtils.getCommonParams() + alipayParams.toString());
            bw.flush();
            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String inputLine;
            // readLine drops line breaks, so a JSON reply spread over several lines is joined into
            // one string, which still parses.
            while ((inputLine = br.readLine()) != null) {
                s_result += inputLine;
            }

            // An empty or non-JSON reply throws JSONException here and ends in the message 4
            // branch.
            JSONObject resultJson = new JSONObject(s_result);
            // obtainMessage targets the activity's orderHandler, which was created on the main
            // thread, so the reply is handled there and not on this thread.
            Message msg = TrPayAcitivity.getOrderHandler(activity).obtainMessage();
            msg.what = 1;
            msg.obj = resultJson;
            TrPayAcitivity.getOrderHandler(activity).sendMessage(msg);
        } catch(Exception e) {
            // Any failure, including a non-2xx reply that makes getInputStream throw, is reported
            // only as message 4, with no detail.
            e.printStackTrace();
            Message msg = TrPayAcitivity.getOrderHandler(activity).obtainMessage();
            msg.what = 4;
            TrPayAcitivity.getOrderHandler(activity).sendMessage(msg);
        }
    }
}
