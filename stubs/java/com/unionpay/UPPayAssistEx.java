// Stand-in for UnionPay's UPPayAssistEx (uppayplugin, not served here): a billing stand-in. startPay
// opens no payment app; it starts the in-app UPPayResultActivity for result (request code 10), which
// answers at once with "pay_result" = "cancel", so the payment is never made.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, UPPayResultActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
    }
}
