package com.base.bj.paysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import pay.sdk.bank.data.model.BankInfo;

public class TrPayUnionAcitivity extends Activity implements View.OnClickListener {
    public String selectedCardType;
    public BankInfo selectedBank;
    public TextView cardTypeView;
    public TextView bankView;
    public Button payButton;
    public TextView getVerifyView;
    public TextView backButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null)
            return;
        if (data.getSerializableExtra("SelBank") == null && data.getStringExtra("SelCardType") == null)
            return;
        if (requestCode == 1) {
            selectedBank = (BankInfo) data.getSerializableExtra("SelBank");
            bankView.setText(selectedBank.name);
        } else if (requestCode == 2) {
            selectedCardType = data.getStringExtra("SelCardType");
            cardTypeView.setText(selectedCardType);
        }
    }

    @Override
    public void onClick(View view) {
        if (view == backButton) {
            finish();
        } else if (view == payButton || view == getVerifyView) {
            // pay and verify-code buttons have no action here
        } else if (view == bankView) {
            Intent intent = new Intent(this, TrSelectListActivity.class);
            intent.putExtra("reqCode", 1);
            startActivityForResult(intent, 1);
        } else if (view == cardTypeView) {
            Intent intent = new Intent(this, TrSelectListActivity.class);
            intent.putExtra("reqCode", 2);
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tr_union_pay_activity);
        EditText nameView = (EditText) findViewById(R.id.tr_ed_name);
        EditText idNoView = (EditText) findViewById(R.id.tr_ed_idno);
        EditText cardNoView = (EditText) findViewById(R.id.tr_ed_cardno);
        bankView = (TextView) findViewById(R.id.tr_ed_openbank);
        cardTypeView = (TextView) findViewById(R.id.tr_ed_cardtype);
        LinearLayout lastThreeLayout = (LinearLayout) findViewById(R.id.tr_ll_activiedate);
        EditText activeDateView = (EditText) findViewById(R.id.tr_ed_activedate);
        LinearLayout lastThreeLayout2 = (LinearLayout) findViewById(R.id.tr_ll_lastthree);
        EditText lastThreeView = (EditText) findViewById(R.id.tr_ed_lastthree);
        EditText phoneView = (EditText) findViewById(R.id.tr_ed_phone);
        EditText verifyView = (EditText) findViewById(R.id.tr_ed_verifycode);
        payButton = (Button) findViewById(R.id.tr_btn_pay);
        backButton = (TextView) findViewById(R.id.tr_back_bt);
        getVerifyView = (TextView) findViewById(R.id.tr_tv_getverify);

        payButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        getVerifyView.setOnClickListener(this);
        bankView.setOnClickListener(this);
        cardTypeView.setOnClickListener(this);
    }
}
