/*
 * Fetches the bank list off the main thread: it POSTs to a configurable endpoint, reads the whole
 * response body as one string, and parses it as JSON. It then hands the object to the owning
 * select-list activity's handler as message 1, which builds the list on the main thread.
 */
package com.base.bj.paysdk;

import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 获取银行列表任务
 */
public final class BankListTask implements Runnable {
    public final TrSelectListActivity activity;

    public BankListTask(TrSelectListActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        try {
            // The base URL comes from a system property and falls back to a built-in default when
            // unset; the query path is appended to either.
            URL url = new URL(System.getProperty("paysdk.bankUrl", "http://203.0.113.10:8080") + "/app/bank/queryBankList");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.connect();
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String json = "";
            String readLine;
            while ((readLine = reader.readLine()) != null) {
                // Lines are joined without their line breaks, which does not matter to the JSON
                // parser.
                json += readLine;
            }
            System.out.println("json===" + json);
            JSONObject jsonObject = new JSONObject(json);
            Message msg = activity.handler.obtainMessage();
            // The handler reacts to what == 1 only; any other code is dropped.
            msg.what = 1;
            msg.obj = jsonObject;
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            // A network or parse failure is only printed, no message is sent, and the picker's
            // list stays empty.
            e.printStackTrace();
        }
    }
}
