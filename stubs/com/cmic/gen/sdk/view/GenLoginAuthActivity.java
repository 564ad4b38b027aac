// Stand-in for the CMIC one-key login auth page: one-key login is unavailable here; the class is only named by the app.
package com.cmic.gen.sdk.view;

import android.app.Activity;

public class GenLoginAuthActivity extends Activity {
}
