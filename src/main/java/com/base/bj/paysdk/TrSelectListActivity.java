/*
 * Shared picker screen that shows either the bank list or a fixed card-type list, chosen by the
 * reqCode extra, and returns the tapped entry to its caller. For code 1 it starts a BankListTask
 * thread whose parsed JSON comes back through handler as message 1. The handler fills banks and
 * the display strings in items, then refreshes the adapter, which is backed by items. For code 2,
 * items is filled directly. A tap returns the matching BankInfo or the card-type text as an extra,
 * with reqCode as the result code, and then finishes.
 */
package com.base.bj.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import pay.sdk.bank.data.model.BankInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrSelectListActivity extends Activity {
    public TextView titleView;
    public ListView listView;
    public ArrayAdapter<String> adapter = null;
    /**
     * Stays -1 until onCreate reads the extra; with any value other than 1 or 2, no list is loaded
     * and a tap sets no result.
     */
    public int reqCode = -1;
    public List<String> items = new ArrayList<String>();
    /**
     * Parsed banks; the rows shown come from their names in items, and a tapped row is mapped back
     * here by name.
     */
    public List<BankInfo> banks = new ArrayList<BankInfo>();

    /**
     * Built with the looper of the thread creating the activity (the main thread), so messages
     * posted from the worker thread are handled where views may be changed.
     */
    public Handler handler = new Handler() {
        public final void dispatchMessage(Message message) {
            if (message.what != 1)
                return;
            JSONObject jsonObject = (JSONObject) message.obj;
            try {
                // Status -1 shows the server's tipMsg as is; missing keys throw and fall through
                // to the catch below.
                if (jsonObject.getInt("status") == -1) {
                    showToast(TrSelectListActivity.this, jsonObject.getString("tipMsg"));
                    return;
                }
                JSONArray bankArray = jsonObject.getJSONObject("result").getJSONArray("banks");
                // An absent banks key throws and reaches the catch, while a present but empty
                // array shows the failure toast.
                if (bankArray == null || bankArray.length() == 0) {
                    showToast(TrSelectListActivity.this, "操作失败！");
                    return;
                }
                // Each bank goes into banks and its name into items in the same order; for
                // example, three banks give rows 0 to 2.
                items.clear();
                for (int i = 0; i < bankArray.length(); i++) {
                    BankInfo bankInfo = new BankInfo();
                    bankInfo.id = bankArray.getJSONObject(i).getLong("id");
                    bankInfo.border = bankArray.getJSONObject(i).getInt("border");
                    bankInfo.code = bankArray.getJSONObject(i).getString("code");
                    bankInfo.name = bankArray.getJSONObject(i).getString("name");
                    banks.add(bankInfo);
                    items.add(bankInfo.name);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                showToast(TrSelectListActivity.this, "获取银行列表失败！");
                return;
            }
        }
    };

    public static void showToast(TrSelectListActivity activity, String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr_activity_select_list);
        listView = findViewById(R.id.lv_select_data);
        titleView = findViewById(R.id.tv_title);

        // Back returns an intent with no extras and reqCode as result code, which the caller
        // ignores.
        findViewById(R.id.tr_back_bt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                setResult(reqCode, intent);
                finish();
            }
        });

        // The adapter is bound before the worker is started further down, so message 1 always
        // finds a non-null adapter to refresh.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public final void onItemClick(AdapterView<?> itemClickadapter, View itemView, int position, long id) {

                Intent intent;
                if (reqCode == 1) {
                    intent = new Intent();
                    // Matches the tapped row text against bank names, so the first bank with that
                    // name wins; with no match, the intent carries no SelBank and the caller
                    // ignores it.
                    for (int i = 0; i < banks.size(); i++) {
                        if (banks.get(i).name.equals(adapter.getItem(position))) {
                            intent.putExtra("SelBank", banks.get(i));
                            break;
                        }
                    }
                    setResult(reqCode, intent);
                } else if (reqCode == 2) {
                    intent = new Intent();
                    intent.putExtra("SelCardType", adapter.getItem(position));
                    setResult(reqCode, intent);
                }
                finish();
            }
        });
        // Read only after the list and back listeners are set, so a later network reply or tap
        // sees a ready screen.
        reqCode = getIntent().getIntExtra("reqCode", -1);
        if (reqCode == 1) {
            // Network work runs on a new thread, and the reply comes back through handler rather
            // than touching views directly.
            new Thread(new BankListTask(this)).start();
            titleView.setText("选择开户行");
        } else if (reqCode == 2) {
            titleView.setText("选择卡的类型");
            items.clear();
            items.add("0-借记卡");
            items.add("1-信用卡");
            adapter.notifyDataSetChanged();
        }
    }

}
