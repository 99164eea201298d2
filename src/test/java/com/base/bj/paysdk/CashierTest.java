/*
 * Drives the payment cashier activities under Robolectric against a shared stub server and checks
 * what reaches the pay-result listener. Each test builds the activity from a PayParam intent and
 * clicks a payment option. It then alternates real sleeps with main-looper idling until a worker's
 * result has been posted back. Each callback is kept as one string, so assertions compare order
 * number, result code, message, pay type id and amount in that order. The bank test instead
 * carries the for-result intent by hand from the union form to the bank list, and the result back
 * again.
 */
package com.base.bj.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebViewClient;
import android.widget.TextView;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import pay.sdk.internal.core.model.PayParam;
import pay.sdk.internal.core.model.PayType;
import pay.sdk.internal.core.model.ResultCode;
import pay.sdk.internal.core.util.PaySdkManager;
import com.welrivex.analyseTools.TestServer;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class CashierTest {
    /**
     * Set once for the class in startServer and shared by every test; the WeChat test also asks it
     * to mark an order paid.
     */
    static StubServer server;
    /**
     * The listener adds to this while the test thread polls it, so a copy-on-write list lets both
     * use it without locking, whatever thread the listener runs on.
     */
    final List<String> results = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startServer() {
        server = TestServer.INSTANCE.getServer();
    }

    /** Waits for the worker threads, running what they post to the main thread. */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Up to 400 rounds of 50 ms, about 20 s of real time. Each round idles the paused main
        // looper so that callbacks posted by workers run. The assert after the loop fails the test
        // on timeout.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Runs what is due, then what comes due within ms. */
    static void idleFor(long ms) {
        // idle runs what is already due; idleFor then moves the looper clock on by ms, which runs
        // delayed posts without real waiting.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    TrPayAcitivity start(String outTradeNo, long amount) {
        PayParam param = new PayParam();
        // The name holds a space, an ampersand and a plus, so the Alipay test can check that the
        // subject is URL-encoded inside the order string.
        param.tradeName = "会员 月卡&年卡+1";
        param.outTradeNo = outTradeNo;
        // The amount is in hundredths. 1999 is shown as ￥19.99 and sent as total_amount=19.99,
        // while the listener reports it back as 1999.
        param.amount = amount;
        param.backParams = "a=1&b=2";
        param.appKey = "key";
        param.packageName = "com.welrivex.analyseTools";
        Intent intent = new Intent().putExtra("PayParam", param);
        TrPayAcitivity activity = Robolectric.buildActivity(TrPayAcitivity.class, intent).setup().get();
        // Set after setup, on the manager the activity gets from getInstance; each callback
        // becomes one line of order, code, message, type and amount.
        PaySdkManager.getInstance(activity).payResultListener = (context, no, code, msg, type, money, name) ->
                results.add(no + " " + code + " " + msg + " " + type + " " + money);
        return activity;
    }

    @Test
    public void alipayOrderGoesToAlipaySdkAndItsResultIsReportedAsFailure() throws Exception {
        TrPayAcitivity activity = start("A100", 1999);
        assertEquals("￥19.99", activity.priceView.getText().toString());
        activity.findViewById(R.id.ll_alipay).performClick();
        await(() -> !results.isEmpty());
        assertTrue(activity.payOrderInfo, activity.payOrderInfo.startsWith("out_trade_no=A100&total_amount=19.99"));
        assertTrue(activity.payOrderInfo, activity.payOrderInfo.contains("&subject=" + URLEncoder.encode("会员 月卡&年卡+1", "UTF-8") + "&"));
        // The order string is built before the result arrives; the listener then reports failure
        // with the Alipay type id and the original amount.
        assertTrue(results.get(0).startsWith("A100 " + ResultCode.RESULT_CODE_FAIL.getId() + " "));
        assertTrue(results.get(0).endsWith(" " + PayType.TR_PAY_TYPE_ALIPAY.typeId + " 1999"));
    }

    @Test
    public void weixinOrderLoadsThePayPageAndIsReportedUnpaidUntilPaid() throws Exception {
        TrPayAcitivity activity = start("W200", 500);
        activity.findViewById(R.id.ll_weixin).performClick();
        ShadowWebView web = shadowOf(activity.webView);
        String page = server.url() + "/pay/wxpay.jsp";
        await(() -> page.equals(web.getLastLoadedUrl()));
        // The page has loaded: it is handed the order, then sends the user to WeChat
        WebViewClient client = web.getWebViewClient();
        // The shadow WebView only records loaded URLs and never fires client callbacks, so
        // onPageFinished is called by hand.
        client.onPageFinished(activity.webView, page);
        // Gives the delayed script injection a second to run; the last loaded URL is then a
        // javascript: call carrying the order number.
        idleFor(1000);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:window.batchOrder("));
        assertTrue(web.getLastLoadedUrl().contains("W200"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "weixin://wap/pay?prepayid=1"));
        idleFor(2500);
        // After 2.5 s a dialog is showing; with the order still unpaid, pressing its positive
        // button leads to the first result, a failure.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(2000);
        await(() -> !results.isEmpty());
        String type = " " + PayType.TR_PAY_TYPE_WEIXIN.typeId + " 500";
        assertEquals("W200 " + ResultCode.RESULT_CODE_FAIL.getId() + " 支付失败" + type, results.get(0));

        // Marks the order paid on the server, so the next status poll reports success as a second
        // result.
        assertTrue(server.payCashierOrder("W200"));
        activity.pollWxOrderStatus();
        idleFor(2000);
        await(() -> results.size() == 2);
        assertEquals("W200 " + ResultCode.RESULT_CODE_SUCC.getId() + " 支付成功" + type, results.get(1));
    }

    @Test
    public void refusedOrderShowsTheServersTip() throws Exception {
        // An amount of 0 makes the server refuse the order: its tip is toasted, no result reaches
        // the listener and no order string is built.
        TrPayAcitivity activity = start("R300", 0);
        activity.findViewById(R.id.ll_alipay).performClick();
        await(() -> "订单参数不全".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());
        assertNull(activity.payOrderInfo);
    }

    @Test
    public void bankChosenFromTheListComesBackToTheForm() throws Exception {
        TrPayUnionAcitivity union = Robolectric.setupActivity(TrPayUnionAcitivity.class);
        union.bankView.performClick();
        // Clicking the bank field starts the list for a result; that intent is reused to build the
        // list activity, as the platform would.
        ShadowActivity.IntentForResult started = shadowOf(union).getNextStartedActivityForResult();

        TrSelectListActivity select = Robolectric.buildActivity(TrSelectListActivity.class, started.intent).setup().get();
        assertEquals("选择开户行", select.titleView.getText().toString());
        // The list fills asynchronously with three banks; position 1 is the second.
        await(() -> select.listView.getCount() == 3);
        shadowOf(select.listView).performItemClick(1);

        ShadowActivity shadowSelect = shadowOf(select);
        Intent result = shadowSelect.getResultIntent();
        // Hands the list's result code and intent back to the form, which shows the bank's name
        // and keeps its code.
        shadowOf(union).receiveResult(started.intent, shadowSelect.getResultCode(), result);
        assertEquals("示例银行二", ((TextView) union.findViewById(R.id.tr_ed_openbank)).getText().toString());
        assertEquals("B002", union.selectedBank.code);
    }
}
