package com.pay.paytypelibrary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import pay.order.OrderInfo;

/**
 * Stand-in for Sand Pay's web cashier (a billing service, not rebuilt here): it shows the order it
 * is given ("orderInfo"; the cashier's "url" is not loaded) and pays nothing, so it returns
 * RESULT_CANCELED (unpaid) to the caller.
 */
public class SandWebActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OrderInfo order = (OrderInfo) getIntent().getSerializableExtra("orderInfo");
        TextView text = new TextView(this);
        text.setPadding(40, 120, 40, 40);
        text.setText("杉德收银台（替身）\n订单 " + order.getMerOrderNo() + "\n¥" + order.getOrderAmt() + "\n未支付");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
