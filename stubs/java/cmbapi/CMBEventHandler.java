// Stand-in for the CMB pay SDK's CMBEventHandler (cmbapi, not served here): receives pay responses.
package cmbapi;

public interface CMBEventHandler {
    void onResp(CMBResponse resp);
}
