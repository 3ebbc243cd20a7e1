// Stand-in for the UnionPay plugin's pay screen (uppayplugin, not served here): pays nothing and
// finishes at once, returning RESULT_OK with "pay_result" = "cancel". Needs a manifest entry.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayResultActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
