// Stand-in for the CMB pay SDK's CMBConstants (cmbapi, not served here): the log tag.
package cmbapi;

public class CMBConstants {
    public static final String TAG = "CMBAPI";
}
