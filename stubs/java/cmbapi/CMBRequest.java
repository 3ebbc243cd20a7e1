// Stand-in for the CMB pay SDK's CMBRequest (cmbapi, not served here): the pay request's fields.
package cmbapi;

public class CMBRequest {
    public String requestData;
    public String CMBJumpAppUrl;
    public String CMBH5Url;
    public String method;
    public boolean isShowNavigationBar;
}
