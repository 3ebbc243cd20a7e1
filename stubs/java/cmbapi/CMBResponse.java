// Stand-in for the CMB pay SDK's CMBResponse (cmbapi, not served here): result code (0 = paid) and
// message.
package cmbapi;

public class CMBResponse {
    public int respCode;
    public String respMsg;
}
