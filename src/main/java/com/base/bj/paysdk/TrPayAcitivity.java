package com.base.bj.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import pay.sdk.internal.core.model.PayParam;
import pay.sdk.internal.core.model.PayResult;
import pay.sdk.internal.core.model.PayType;
import pay.sdk.internal.core.model.ResultCode;
import pay.sdk.internal.core.util.DialogUtils;
import pay.sdk.internal.core.util.LoadingDialog;
import pay.sdk.internal.core.util.PaySdkManager;
import pay.sdk.internal.core.util.SignUtils;

import com.alipay.sdk.app.PayTask;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TrPayAcitivity extends Activity implements View.OnClickListener{

    /**
     * A single dialog is shared by all flows: it is shown on the pay clicks and the confirm
     * buttons, and dismissed by both handlers and by the trpayapp tip callback.
     */
    public LoadingDialog loadingDialog = new LoadingDialog();
    public TextView goodNameView;
    public TextView priceView;
    public LinearLayout alipayLayout;
    public LinearLayout weixinLayout;
    public LinearLayout unionLayout;
    public WebView webView;
    /**
     * Set from the server's orderinfo in message 1, then read by the Alipay pay thread.
     */
    public String payOrderInfo;
    /**
     * Only onCreate sets this to false; once the pay page has loaded it stays true, so a later
     * message 6 in the same activity injects the order at once.
     */
    public boolean wxPayPageLoaded;


    /**
     * Created with the no-argument Handler constructor during field setup, so it runs on the
     * thread that builds the activity. It handles 1 (Alipay order), 2 (WeChat order), 4 (order
     * failed) and 6 (wait for the WeChat page).
     */
    public Handler orderHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    loadingDialog.dismiss();
                    JSONObject jsonObject = (JSONObject)msg.obj;
                    try {
                        // Status -1 shows the server's tipMsg and stops. A missing status or
                        // result key throws and ends in the generic failure toast.
                        if(jsonObject.getInt("status") == -1) {
                            showToast(TrPayAcitivity.this, jsonObject.getString("tipMsg"));
                            return;
                        }
                        payOrderInfo = jsonObject.getJSONObject("result").getString("orderinfo");
                        // An orderinfo that is present but empty is treated like a failed order.
                        if (TextUtils.isEmpty(payOrderInfo)) {
                            showToast(TrPayAcitivity.this, "订单创建失败！");
                            return;
                        }

                        Runnable payRunnable = new Runnable() {
                            @Override
                            public final void run() {
                                // payV2 blocks until the Alipay flow ends, so it runs on its own
                                // thread; the result map goes back to the main thread as
                                // payResultHandler message 1.
                                PayTask alipay = new PayTask(TrPayAcitivity.this);
                                Map<String, String> result = alipay.payV2(payOrderInfo, true);
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = result;
                                payResultHandler.sendMessage(msg);
                            }
                        };
                        Thread trdPartPayThd = new Thread(payRunnable);
                        trdPartPayThd.start();
                    }catch (Exception e){
                        showToast(TrPayAcitivity.this, "订单创建失败！");
                    }
                    break;
                case 2:
                    loadingDialog.dismiss();
                    jsonObject = (JSONObject)msg.obj;
                    try {
                        if(jsonObject.getInt("status") == -1) {
                            showToast(TrPayAcitivity.this, jsonObject.getString("tipMsg"));
                            return;
                        }

                        String wxPayUrl = jsonObject.getJSONObject("result").getString("wxpayurl");
                        if (TextUtils.isEmpty(wxPayUrl)) {
                            showToast(TrPayAcitivity.this, "订单创建失败！");
                            return;
                        }
                        // The WebView requests carry the pay server's base URL as Referer;
                        // shouldOverrideUrlLoading adds the same header to each later navigation.
                        Map<String, String> header = new HashMap<>();
                        header.put("Referer", System.getProperty("paysdk.baseUrl", "https://pay.payservice.example"));
                        webView.loadUrl(wxPayUrl, header);
                        // The page gets the order through message 6 once it has loaded.
                        orderHandler.sendEmptyMessage(6);
                    } catch (Exception e) {
                       showToast(TrPayAcitivity.this, "订单创建失败！");
                    }
                    break;
                case 4:
                    loadingDialog.dismiss();
                    showToast(TrPayAcitivity.this, "订单创建失败！");
                    break;
                // Message 6 re-posts itself every 1000 ms until onPageFinished has seen
                // pay/wxpay.jsp. The first 6 is sent once the pay URL is loading.
                case 6:
                    // Example: if the page finishes 2.5 s after loading starts, message 6 fires
                    // about three times before the order is injected. Nothing stops the loop if
                    // the page never loads.
                    if (!wxPayPageLoaded) {
                        orderHandler.sendEmptyMessageDelayed(6, 1000);
                        return;
                    }

                    loadingDialog.dismiss();
                    // Each injection uses a fresh time and sign from SignUtils.getSignParams. A
                    // JSONException is only printed, so a partly filled object would still be
                    // sent.
                    JSONObject jsonBatchOrder = new JSONObject();
                    try {
                        jsonBatchOrder.put("tradename", payParam.tradeName);
                        jsonBatchOrder.put("outtradeno", payParam.outTradeNo);
                        jsonBatchOrder.put("amount", payParam.amount);
                        jsonBatchOrder.put("backparams", payParam.backParams);
                        jsonBatchOrder.put("channel", payParam.channel);
                        jsonBatchOrder.put("appkey", payParam.appKey);
                        jsonBatchOrder.put("notifyurl", payParam.notifyUrl);
                        jsonBatchOrder.put("payuserid", payParam.payUserId);
                        jsonBatchOrder.put("payType", 2);
                        Map<String, String> uParams  = SignUtils.getSignParams();
                        jsonBatchOrder.put("time", uParams.get("time"));
                        jsonBatchOrder.put("sign", uParams.get("sign"));
                        jsonBatchOrder.put("packagename", payParam.packageName);
                        jsonBatchOrder.put("systemos", "andorid");
                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                    // JSONObject.quote turns the JSON text into a quoted, escaped JavaScript
                    // string, so window.batchOrder receives a string, not an object, and quotes in
                    // trade names cannot end it early.
                    webView.loadUrl("javascript:window.batchOrder(" + JSONObject.quote(jsonBatchOrder.toString()) + ")",  null);
                default:
                    break;
            }
        }
    };

    /**
     * Dismisses the dialog on every message, then handles 1 (Alipay result map), 2 (WeChat order
     * query reply) and 5 (query failed, toast only).
     */
    public Handler payResultHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            loadingDialog.dismiss();
            switch (msg.what) {
                case 1:
                    Map<String, String> result = (Map<String, String>)msg.obj;
                    PayResult payResult = new PayResult(result);
                    // Only resultStatus "9000" is reported as success. Any other status is a
                    // failure that uses the SDK's memo, or a default text when the memo is empty.
                    if (TextUtils.equals(payResult.resultStatus, "9000")) {
                        PaySdkManager.getInstance(TrPayAcitivity.this).payResultListener.onPayResult(TrPayAcitivity.this, payParam.outTradeNo, ResultCode.RESULT_CODE_SUCC.getId(), "支付成功", PayType.TR_PAY_TYPE_ALIPAY.typeId, payParam.amount, payParam.tradeName);
                    } else {
                        String tipMsg = payResult.memo;
                        if(TextUtils.isEmpty(tipMsg)) {
                            tipMsg = "支付失败";
                        }
                        PaySdkManager.getInstance(TrPayAcitivity.this).payResultListener.onPayResult(TrPayAcitivity.this, payParam.outTradeNo, ResultCode.RESULT_CODE_FAIL.getId(), tipMsg, PayType.TR_PAY_TYPE_ALIPAY.typeId, payParam.amount, payParam.tradeName);
                    }
                    break;
                case 2:
                    JSONObject jsonObject = (JSONObject)msg.obj;
                    try {
                        // Status -1 shows tipMsg and calls no listener, so the app gets no result
                        // callback in that case.
                        if(jsonObject.getInt("status") == -1) {
                            showToast(TrPayAcitivity.this, jsonObject.getString("tipMsg"));
                            return;
                        }

                        String trade_state = jsonObject.getJSONObject("result").getString("trade_state");

                        if (TextUtils.isEmpty(trade_state)) {
                            showToast(TrPayAcitivity.this, "支付失败！");
                            return;
                        }

                        // Only "SUCCESS" counts as paid; any other non-empty trade_state is
                        // reported as a failure, and an empty one just shows a toast.
                        if (trade_state.equals("SUCCESS")) {
                            PaySdkManager.getInstance(TrPayAcitivity.this).payResultListener.onPayResult(TrPayAcitivity.this, payParam.outTradeNo, ResultCode.RESULT_CODE_SUCC.getId(), "支付成功", PayType.TR_PAY_TYPE_WEIXIN.typeId, payParam.amount, payParam.tradeName);
                        } else {
                            PaySdkManager.getInstance(TrPayAcitivity.this).payResultListener.onPayResult(TrPayAcitivity.this, payParam.outTradeNo, ResultCode.RESULT_CODE_FAIL.getId(), "支付失败", PayType.TR_PAY_TYPE_WEIXIN.typeId, payParam.amount, payParam.tradeName);
                        }
                    } catch (Exception e) {
                        showToast(TrPayAcitivity.this, "支付失败！");
                    }
                    break;
                // A failed query shows a toast but never calls payResultListener.
                case 5:
                    showToast(TrPayAcitivity.this, "支付失败！");
                    break;
            }
        }
    };

    /**
     * These static accessors give the order threads and other classes in the package access to the
     * activity's fields. The setters return the value they store, and markWxPayPageLoaded always
     * returns true.
     */
    public static LoadingDialog getLoadingDialog(TrPayAcitivity activity) {
        return activity.loadingDialog;
    }

    public static void showToast(TrPayAcitivity activity, String text) {
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }

    public static String getPayOrderInfo(TrPayAcitivity activity) {
        return activity.payOrderInfo;
    }

    public static String setPayOrderInfo(TrPayAcitivity activity, String payOrderInfo) {
        activity.payOrderInfo = payOrderInfo;
        return payOrderInfo;
    }

    public static Handler getPayResultHandler(TrPayAcitivity activity) {
        return activity.payResultHandler;
    }

    public static WebView getWebView(TrPayAcitivity activity) {
        return activity.webView;
    }

    public static boolean isWxPayPageLoaded(TrPayAcitivity activity) {
        return activity.wxPayPageLoaded;
    }

    public static Handler getOrderHandler(TrPayAcitivity activity) {
        return activity.orderHandler;
    }

    public static PayParam getPayParam(TrPayAcitivity activity) {
        return activity.payParam;
    }

    public static boolean markWxPayPageLoaded(TrPayAcitivity activity) {
        activity.wxPayPageLoaded = true;
        return true;
    }

    /**
     * Waits 2000 ms, then sends one queryWxOrder request on a new thread with payType, outtradeno,
     * appkey, packagename and the sdk version. The reply reaches payResultHandler as message 2,
     * and any exception as message 5. Each call makes a single query and does not repeat it.
     */
    public final void pollWxOrderStatus() {
        // new Handler() binds to the calling thread's looper; the only callers shown are the
        // confirm-dialog button listeners, which run on the main thread.
        Handler myHandler  = new Handler();
        myHandler.postDelayed(new Runnable() {
            public void run() {
                Thread thd  = new Thread(){
                    @Override
                    public void run() {
                        try {
                            String s_result = "";
                            URL url = new URL(System.getProperty("paysdk.baseUrl", "https://pay.payservice.example") + "/app/payorder/queryWxOrder");
                            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                            conn.setRequestMethod("POST");
                            conn.setDoOutput(true);
                            conn.connect();
                            BufferedWriter bw = new BufferedWriter(new OutputStreamWriter(conn.getOutputStream(), "utf-8"));
                            StringBuilder wxParams = new StringBuilder();
                            wxParams.append("&payType=2");
                            wxParams.append("&outtradeno=").append(payParam.outTradeNo);
                            wxParams.append("&appkey=").append(payParam.appKey);
                            wxParams.append("&packagename=").append(payParam.packageName);
                            wxParams.append("&sdkversion=").append(PaySdkManager.sdkVersion);

                            bw.write(SignUtils.getCommonParams() + wxParams.toString());
                            bw.flush();
                            BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                            String inputLine;
                            while ((inputLine = br.readLine()) != null) {
                                s_result += inputLine;
                            }

                            JSONObject resultJson = new JSONObject(s_result);
                            Message msg = payResultHandler.obtainMessage();
                            msg.what = 2;
                            msg.obj = resultJson;
                            payResultHandler.sendMessage(msg);
                        } catch(Exception e) {
                            e.printStackTrace();
                            Message msg = payResultHandler.obtainMessage();
                            msg.what = 5;
                            payResultHandler.sendMessage(msg);
                        }
                    }
                };

                thd.start();
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        // Alipay and WeChat share the same loading flow and differ only in which order thread they
        // start.
        if (view.getId() == R.id.ll_alipay) {
            loadingDialog.show(TrPayAcitivity.this, "请稍候...");
            new CreateAlipayOrderThread(TrPayAcitivity.this).start();
        }else if (view.getId() == R.id.ll_weixin) {
            loadingDialog.show(TrPayAcitivity.this, "请稍候...");
            new CreateWeixinOrderThread(TrPayAcitivity.this).start();
        } else if (view.getId() == R.id.ll_union) {
            Intent TrPayUnionIntent = new Intent(TrPayAcitivity.this, TrPayUnionAcitivity.class);
            // The union screen gets the same PayParam under the "PayParam" key that onCreate reads
            // here.
            TrPayUnionIntent.putExtra("PayParam", payParam);
            startActivity(TrPayUnionIntent);
        } else if (view.getId() == R.id.back_bt) {
            finish();
        }
    }

    /**
     * Read from the launch intent in onCreate. When it is null, onCreate returns before attaching
     * click listeners, so the pay clicks never run without it.
     */
    public PayParam payParam;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr_pay_activity);

        webView = findViewById(R.id.tr_webview);
        WebSettings webSettings = webView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
        webView.setWebChromeClient(new WebChromeClient());

        WebViewClient mWebViewClient = new WebViewClient() {
            @Override
            public final boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("trpayapp")) {
                    String str = url.replace("trpayapp://", "");
                    String[] strArray = str.split("&");
                    Map<String, String> paramsMap = new HashMap<>();
                    for (String s : strArray) {
                        paramsMap.put(s.split("@@")[0],s.split("@@")[1]);
                    }
                    String action = paramsMap.get("action");
                    if (action.equals("tip")) {
                        loadingDialog.dismiss();
                        if (!paramsMap.get("code").equals("1")) {
                            Message msg = orderHandler.obtainMessage();
                            msg.what = 4;
                            orderHandler.sendMessage(msg);
                        }
                    }

                    // Returning true stops the WebView from trying to load the custom scheme
                    // itself.
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    // The WeChat link is handed to the system with ACTION_VIEW, leaving this app.
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    TrPayAcitivity.this.startActivity(intent);

                    Handler myHandler = new Handler();
                    myHandler.postDelayed(new Runnable() {
                        public void run() {
                            // Both buttons do the same thing, showing the dialog and querying the
                            // order, so the server's trade_state decides the result whichever
                            // button is pressed.
                            DialogUtils.showConfirmDialog("支付提示：", "请确认，是否支付完成?", "支付失败", "支付完成",new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingDialog.show(TrPayAcitivity.this);
                                    pollWxOrderStatus();
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadingDialog.show(TrPayAcitivity.this);
                                    pollWxOrderStatus();
                                }
                            }, TrPayAcitivity.this);
                        }
                    }, 2500);

                    return true;
                }


                Map<String, String> header = new HashMap<>();
                header.put("Referer", System.getProperty("paysdk.baseUrl", "https://pay.payservice.example"));
                // Every other URL is reloaded by hand with the Referer header; the true return
                // stops the WebView from loading it a second time.
                view.loadUrl(url, header);

                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // endsWith needs the URL to end exactly in pay/wxpay.jsp; a query string or
                // fragment after it would leave the flag false and message 6 would keep waiting.
                if (url.endsWith("pay/wxpay.jsp")) {
                    wxPayPageLoaded = true;
                }
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        };

        webView.setWebViewClient(mWebViewClient);

        Intent intent = getIntent();
        // The caller must put a serializable PayParam under the "PayParam" key.
        payParam = (PayParam) intent.getSerializableExtra("PayParam");

        // Reset before the null check, so the flag is false even when the screen stops early.
        wxPayPageLoaded = false;
        if (payParam == null) {
            Toast.makeText(this, "支付参数不全！", Toast.LENGTH_LONG).show();
            return;
        }

        goodNameView = findViewById(R.id.tr_tv_good_name);
        priceView = findViewById(R.id.tr_tv_good_price);
        alipayLayout = findViewById(R.id.ll_alipay);
        weixinLayout = findViewById(R.id.ll_weixin);
        unionLayout = findViewById(R.id.ll_union);
        LinearLayout trPayLayout = findViewById(R.id.tr_layout);

        findViewById(R.id.back_bt).setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        weixinLayout.setOnClickListener(this);
        unionLayout.setOnClickListener(this);

        goodNameView.setText(payParam.tradeName);
        long price = payParam.amount;
        // The amount is shown in hundredths: 1999 shows as ￥19.99, while 100 shows as ￥1.0 because
        // a double is printed.
        priceView.setText("￥" + price / 100.0);

        // The manager keeps this activity only through a WeakReference, so it does not keep a
        // closed screen alive; this runs only when payParam was present.
        PaySdkManager.getInstance(TrPayAcitivity.this).contextRef = new WeakReference<>(TrPayAcitivity.this);
    }
}
