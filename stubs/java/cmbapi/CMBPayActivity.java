// Stand-in for the CMB pay SDK's pay screen (cmbapi, not served here): pays nothing and finishes at
// once, returning RESULT_OK with a not-paid response for CMBApi.handleIntent. Needs a manifest entry.
package cmbapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CMBPayActivity extends Activity {
    static final String EXTRA_RESP_CODE = "cmb_resp_code";
    static final String EXTRA_RESP_MSG = "cmb_resp_msg";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra(EXTRA_RESP_CODE, -1);
        result.putExtra(EXTRA_RESP_MSG, "未支付");
        setResult(RESULT_OK, result);
        finish();
    }
}
