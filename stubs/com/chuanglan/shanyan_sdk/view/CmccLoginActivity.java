// Stand-in for the ShanYan China Mobile login page: one-key login is unavailable here; the class is only named by the app.
package com.chuanglan.shanyan_sdk.view;

import android.app.Activity;

public class CmccLoginActivity extends Activity {
}
