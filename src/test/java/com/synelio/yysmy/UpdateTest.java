package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity;
import com.synelio.yysmy.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The version check. A class of its own: the package's download folder (NbsmtConst.STORE_PATH)
 * is fixed when the class loads, as on a device, so it must match this test's storage.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest extends AppTestSupport {

    private MainActivity openMain() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        return open(nextScreen(launcher));
    }

    @Test
    public void updateDialogOnlyForANewerVersionAndItInstallsThePackage() {
        loginAs("13805740001", "abc12345");
        MainActivity main = openMain();
        waitUntil(() -> dialogText().contains("1.新增乘车码"));

        // updating downloads the package from the backend and hands it to the installer
        click(latestDialog().findViewById(R.id.commitTxt));
        Intent install = nextScreen(main);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new java.io.File(com.synelio.yysmy.ui.base.NbsmtConst.STORE_PATH, "citizent.apk").length() > 0);

        latestDialog().dismiss();
        backend.store.seed.getAsJsonObject("home").getAsJsonObject("latestVersion").addProperty("versionNbr", "1.0.0");
        org.robolectric.shadows.ShadowDialog.reset();
        MainActivity again = openMain();
        idleFor(3000);
        assertFalse(dialogText().contains("新增乘车码"));
    }
}
