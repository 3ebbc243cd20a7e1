// Stand-in for the CMB pay SDK's CMBApiFactory (cmbapi, not served here): a billing stand-in. The api
// it makes opens neither the CMB app nor the H5 page: sendReq starts the in-app CMBPayActivity for
// result, which answers not paid; handleIntent passes such an answer to the handler as a CMBResponse
// and ignores intents that carry none.
package cmbapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class CMBApiFactory {

    public static CMBApi createCMBAPI(final Activity activity, String appId) {
        return new CMBApi() {
            @Override
            public boolean isCMBAppInstalled() {
                Intent jump = new Intent(Intent.ACTION_VIEW, Uri.parse("cmbmobilebank://"));
                return jump.resolveActivity(activity.getPackageManager()) != null;
            }

            @Override
            public String sendReq(CMBRequest request) {
                Intent intent = new Intent(activity, CMBPayActivity.class);
                intent.putExtra("requestData", request.requestData);
                activity.startActivityForResult(intent, 1);
                return "";
            }

            @Override
            public void handleIntent(Intent intent, CMBEventHandler handler) {
                if (intent != null && intent.hasExtra(CMBPayActivity.EXTRA_RESP_CODE)) {
                    CMBResponse resp = new CMBResponse();
                    resp.respCode = intent.getIntExtra(CMBPayActivity.EXTRA_RESP_CODE, -1);
                    resp.respMsg = intent.getStringExtra(CMBPayActivity.EXTRA_RESP_MSG);
                    handler.onResp(resp);
                }
            }
        };
    }
}
