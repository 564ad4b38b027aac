package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import backend.BusCodeOps;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeManageActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** I1/I2: the ride code screen (bus code and ID code) and its manage screen. */
@RunWith(RobolectricTestRunner.class)
public class BusCodeTest extends AppTestSupport {

    @Before
    public void pointCardServiceHere() {
        System.setProperty("ningbo.service.url", "http://localhost:" + port + "/ningbo/Service.ashx");
        System.setProperty("ningbo.rsa.public.key", BusCodeOps.ningboPublicKey());
    }

    @After
    public void clearCardService() {
        System.clearProperty("ningbo.service.url");
        System.clearProperty("ningbo.rsa.public.key");
    }

    /** Logs in and opens the ride code from the main screen's centre button. */
    private ActivityController<BusCodeMainActivity> openRideCode(String mobile) {
        loginAs(mobile, "abc12345");
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.rl_main_center));
        Intent intent = nextScreen(main);
        assertEquals(BusCodeMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(BusCodeMainActivity.class, intent).setup();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    private static String code(ImageView image) {
        return image.getContentDescription() == null ? "" : image.getContentDescription().toString();
    }

    @Test
    public void verifiedUserActivatesAndGetsQRCodeThatChangesOnRefresh() {
        BusCodeMainActivity page = openRideCode("13805740001").get();
        waitUntil(() -> shown(page.findViewById(R.id.needBusCodeActiveUIContainer)));
        click(page.findViewById(R.id.activeBusCodeButton));

        ImageView qr = page.findViewById(R.id.busCodeQRImageView);
        waitUntil(() -> shown(page.findViewById(R.id.busCodeActivedUIContainer)) && !code(qr).isEmpty());
        String first = code(qr);
        assertTrue(qr.getDrawable() instanceof BitmapDrawable);
        waitUntil(() -> text(page.getWindow().getDecorView(), R.id.accountMoney).equals("账户余额：￥0.00"));
        System.out.println("TEXTS " + texts(page.getWindow().getDecorView()));

        click(qr);
        waitUntil(() -> !code(qr).isEmpty() && !code(qr).equals(first));
        assertNotNull(backend.store.usersByMobile.get("13805740001").extra.get("buscode"));
    }
}
