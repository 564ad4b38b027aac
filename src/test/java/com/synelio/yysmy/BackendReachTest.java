package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.entity.BannerInfoBean;
import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.basebusiness.mpaasmocklauncher.MyLauncherActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.MyAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app reaches the backend replacement: the open-app ad (A2), an old login call and an NBcard tunnel call. */
@RunWith(RobolectricTestRunner.class)
public class BackendReachTest extends AppTestSupport {

    private Intent laterLaunch() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        MyLauncherActivity launcher = Robolectric.buildActivity(MyLauncherActivity.class).setup().get();
        return nextScreen(launcher);
    }

    @Test
    public void openAppAdIsDownloadedAndHandedToMainScreen() {
        Intent main = laterLaunch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        BannerInfoBean ad = main.getParcelableExtra("ADDataTransfer");
        assertEquals("http://localhost:" + port + "/files/ad_open.png", ad.picUrl);
        assertTrue(NBSmtConstants.APPOPENADCACHEFILE.length() > 0);
    }

    @Test
    public void noOpenAppAdOpensMainScreenWithoutIt() {
        backend.store.seed.add("banners", new JsonArray());
        Intent main = laterLaunch();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertFalse(main.hasExtra("ADDataTransfer"));
    }

    @Test
    public void greenAccountBalanceComesThroughTheCardTunnel() {
        backend.store.usersByMobile.get("13805740001").balanceCents = 1250;
        backend.store.usersByMobile.get("13805740001").greenStatus = "1";
        loginAs("13805740001", "abc12345");
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        TextView value = account.findViewById(R.id.tv_accountvalue);
        waitUntil(() -> value.getText().toString().startsWith("12.5"));
    }

    @Test
    public void tunnelRejectionShowsTheServersMessage() {
        Robolectric.buildActivity(MyAccountActivity.class).setup();
        waitUntil(() -> dialogText().contains("请先登录"));
    }
}
