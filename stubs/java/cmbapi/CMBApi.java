// Stand-in for the CMB pay SDK's CMBApi (cmbapi, not served here).
package cmbapi;

import android.content.Intent;

public interface CMBApi {
    boolean isCMBAppInstalled();

    String sendReq(CMBRequest request);

    void handleIntent(Intent intent, CMBEventHandler handler);
}
