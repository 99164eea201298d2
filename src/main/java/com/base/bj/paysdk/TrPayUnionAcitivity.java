/*
 * Collects card-payment details and lets the user pick an opening bank and a card type by
 * launching the select-list activity for a result. Request code 1 picks a bank and code 2 a card
 * type. The same number goes into the reqCode extra, so the picker knows which list to show.
 * onActivityResult copies the returned extra into a field and its label. The pay and verify-code
 * controls are routed to the click listener but trigger nothing here.
 */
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
    /**
     * Card type text returned by the picker; null until request 2 comes back with a value.
     */
    public String selectedCardType;
    /**
     * Bank chosen in the picker; null until request 1 comes back with a SelBank extra.
     */
    public BankInfo selectedBank;
    public TextView cardTypeView;
    public TextView bankView;
    public Button payButton;
    public TextView getVerifyView;
    public TextView backButton;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker's back button also finishes with an empty intent, so this check and the next
        // leave earlier choices untouched.
        if (data == null)
            return;
        if (data.getSerializableExtra("SelBank") == null && data.getStringExtra("SelCardType") == null)
            return;
        // Branches on the request code only; the picker reuses the same number as its result code,
        // and resultCode itself is not checked.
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
            // The request code and the reqCode extra must match: the picker reads the extra to
            // choose its list, while onActivityResult reads the request code to choose the field.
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
        EditText nameView = findViewById(R.id.tr_ed_name);
        EditText idNoView = findViewById(R.id.tr_ed_idno);
        EditText cardNoView = findViewById(R.id.tr_ed_cardno);
        bankView = findViewById(R.id.tr_ed_openbank);
        cardTypeView = findViewById(R.id.tr_ed_cardtype);
        LinearLayout activeDateLayout = findViewById(R.id.tr_ll_activiedate);
        EditText activeDateView = findViewById(R.id.tr_ed_activedate);
        LinearLayout lastThreeLayout = findViewById(R.id.tr_ll_lastthree);
        EditText lastThreeView = findViewById(R.id.tr_ed_lastthree);
        EditText phoneView = findViewById(R.id.tr_ed_phone);
        EditText verifyView = findViewById(R.id.tr_ed_verifycode);
        payButton = findViewById(R.id.tr_btn_pay);
        backButton = findViewById(R.id.tr_back_bt);
        getVerifyView = findViewById(R.id.tr_tv_getverify);

        // Only these five views get this activity as listener, and onClick tells them apart by
        // object identity.
        payButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        getVerifyView.setOnClickListener(this);
        bankView.setOnClickListener(this);
        cardTypeView.setOnClickListener(this);
    }
}
