/*
 * Drives the ride code screen (bus code and ID code) and its manage screen under Robolectric, with
 * the card service pointed at the local test backend through system properties that are set before
 * and cleared after each test. openRideCode logs in, grants the privacy policy, taps the main
 * screen's centre button and builds the ride-code activity from the resulting Intent. It returns
 * the controller, so tests can pause and resume to make the screen reload. QR codes are checked
 * two ways: the text the screen puts in the image's content description, and a ZXing decode of the
 * bitmap, which must agree. readOnBus posts a code to a debug reader endpoint to simulate a paid
 * ride, and other helpers walk view trees for pickers, text views and list rows.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import backend.BusCodeOps;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeMainActivity;
import com.synelio.yysmy.core.businessmodules.digitalbuscard.ui.activity.BusCodeManageActivity;
import com.synelio.repository.base.constants.FrameworkWebConstants;
import com.synelio.yysmy.core.businessmodules.basebusiness.constants.NBSmtConstants;
import com.synelio.yysmy.core.businessmodules.webview.ui.activity.NBSMTWebViewActivity;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.MyAccountActivity;
import com.synelio.yysmy.ui.activity.RealManActivity;
import com.synelio.yysmy.ui.activity.buscode.BusCodeListActivity;
import com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.YearMonth;

/** The ride code screen (bus code and ID code) and its manage screen. */
@RunWith(RobolectricTestRunner.class)
public class BusCodeTest extends AppTestSupport {

    @Before
    public void pointCardServiceHere() {
        // The service URL uses the test server's port, so every card-service call lands on the
        // local backend; the key comes from BusCodeOps to match it.
        System.setProperty("ningbo.service.url", "http://localhost:" + port + "/ningbo/Service.ashx");
        System.setProperty("ningbo.rsa.public.key", BusCodeOps.ningboPublicKey());
    }

    @After
    public void clearCardService() {
        // Cleared so that later tests in the same JVM do not inherit the test server's address.
        System.clearProperty("ningbo.service.url");
        System.clearProperty("ningbo.rsa.public.key");
    }

    /** Logs in and opens the ride code from the main screen's centre button. */
    private ActivityController<BusCodeMainActivity> openRideCode(String mobile) {
        loginAs(mobile, "abc12345");
        // Set before the main screen is built, so it is already in place when the screen starts.
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Drops activities the main screen started on its own, so nextScreen returns the one
        // started by the centre tap.
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.rl_main_center));
        Intent intent = nextScreen(main);
        assertEquals(BusCodeMainActivity.class.getName(), intent.getComponent().getClassName());
        // Built with the captured Intent, so its extras reach the ride-code screen.
        return Robolectric.buildActivity(BusCodeMainActivity.class, intent).setup();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /** Reads the QR code the image shows, as a scanner would. */
    private static String scan(ImageView image) {
        // Assumes the image holds a BitmapDrawable; any other drawable throws ClassCastException.
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // One int per pixel, rows of width values each, as getPixels fills it with stride equal to
        // the width.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // the image holds just the code, upright: read it as such (the finder-pattern search
            // misses about one code in fifty of these)
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    java.util.Collections.singletonMap(com.google.zxing.DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
        } catch (Exception e) {
            // A decode failure becomes an assertion failure that keeps the cause.
            throw new AssertionError("no QR code in the image", e);
        }
    }

    private static String decoded(String code) {
        // Codes are Base64 of UTF-8 text, whose prefix names the kind, for example "BUS|" followed
        // by the account id.
        return new String(java.util.Base64.getDecoder().decode(code), java.nio.charset.StandardCharsets.UTF_8);
    }

    private static String code(ImageView image) {
        // The screen keeps the code text in the content description. An empty string stands for no
        // code yet, which is what the waits test for.
        return image.getContentDescription() == null ? "" : image.getContentDescription().toString();
    }

    @Test
    public void verifiedUserActivatesAndGetsQRCodeThatChangesOnRefresh() {
        BusCodeMainActivity page = openRideCode("13805740001").get();
        waitUntil(() -> shown(page.findViewById(R.id.needBusCodeActiveUIContainer)));
        click(page.findViewById(R.id.activeBusCodeButton));

        ImageView qr = page.findViewById(R.id.busCodeQRImageView);
        // Both conditions are needed: the container can show before the first code has arrived.
        waitUntil(() -> shown(page.findViewById(R.id.busCodeActivedUIContainer)) && !code(qr).isEmpty());
        String first = code(qr);
        // The image must encode exactly the text in the description.
        assertEquals(first, scan(qr));
        // This user's balance starts at zero here.
        waitUntil(() -> text(page.getWindow().getDecorView(), R.id.accountMoney).equals("账户余额：￥0.00"));

        // Tapping the code asks for a new one.
        click(qr);
        waitUntil(() -> !code(qr).isEmpty() && !code(qr).equals(first));
        // 每分钟自动刷新
        String second = code(qr);
        // Advances 60 seconds of idle time; the code must change again without a tap.
        idleFor(60 * 1000);
        waitUntil(() -> !code(qr).equals(second));
        // The store keeps the user's bus-code card under the "buscode" key of extra.
        String accId = ((BusCodeOps.Card) backend.store.usersByMobile.get("13805740001").extra.get("buscode")).accId;
        assertTrue(decoded(first).startsWith("BUS|" + accId + "|"));
    }

    @Test
    public void unverifiedUserIsSentToRealNameForBothCodes() {
        BusCodeMainActivity page = openRideCode("13805740002").get();
        waitUntil(() -> shown(page.findViewById(R.id.needBusCodeActiveUIContainer)));
        click(page.findViewById(R.id.activeBusCodeButton));
        waitUntil(() -> dialogText().contains("请立即进行实名认证"));
        click(latestDialog().findViewById(R.id.tv_sure));
        assertEquals(RealManActivity.class.getName(), nextScreen(page).getComponent().getClassName());
        BusCodeOps.Card card = (BusCodeOps.Card) backend.store.usersByMobile.get("13805740002").extra.get("buscode");
        // A refused activation either leaves no card or a card without an account id.
        assertTrue(card == null || card.accId == null);

        // 身份码同样要先实名
        click(page.findViewById(R.id.switchToNBSMTIDButton));
        waitUntil(() -> shown(page.findViewById(R.id.needNBSMTIDActiveUIContainer)));
        click(page.findViewById(R.id.activeNBSMTIDButton));
        assertEquals(RealManActivity.class.getName(), nextScreen(page).getComponent().getClassName());
    }

    @Test
    public void idCodeShowsItsOwnQRCode() {
        BusCodeMainActivity page = openRideCode("13805740001").get();
        waitUntil(() -> shown(page.findViewById(R.id.needBusCodeActiveUIContainer)));
        click(page.findViewById(R.id.switchToNBSMTIDButton));

        ImageView qr = page.findViewById(R.id.NBSMTIdCodeQRImageView);
        waitUntil(() -> shown(page.findViewById(R.id.NBSMTIDActivedUIContainer)) && !code(qr).isEmpty());
        assertEquals(code(qr), scan(qr));
        // The ID code's text starts with "ID|10001|".
        assertTrue(decoded(code(qr)).startsWith("ID|10001|"));
        waitUntil(() -> shown(page.findViewById(R.id.NBSMTIdCodeTipUIContainer)));
        assertEquals("身份码可在市民中心、图书馆及合作网点出示使用", text(page.getWindow().getDecorView(), R.id.NBSMTIdCodeUseLink));
        // The manage button is hidden while the ID code is shown.
        assertEquals(View.GONE, page.findViewById(R.id.pageRightTextButton1).getVisibility());
    }

    /** Activates the bus code on the ride code screen and waits for its QR code. */
    private void activate(BusCodeMainActivity page) {
        waitUntil(() -> shown(page.findViewById(R.id.needBusCodeActiveUIContainer)));
        click(page.findViewById(R.id.activeBusCodeButton));
        waitUntil(() -> !code(page.findViewById(R.id.busCodeQRImageView)).isEmpty());
    }

    private BusCodeManageActivity openManage(BusCodeMainActivity page) {
        // Clears older started activities, so nextScreen returns the manage screen just opened.
        shadowOf(page).clearNextStartedActivities();
        click(page.findViewById(R.id.pageRightTextButton1));
        return open(nextScreen(page));
    }

    @Test
    public void closingTheCodeReturnsToTheActivateView() {
        ActivityController<BusCodeMainActivity> controller = openRideCode("13805740001");
        BusCodeMainActivity page = controller.get();
        activate(page);

        BusCodeManageActivity manage = openManage(page);
        click(manage.findViewById(R.id.confirmButton));
        assertTrue(dialogText().contains("是否关闭"));
        click(latestDialog().findViewById(R.id.tv_sure));
        // The result is shown as a toast, not a dialog.
        waitUntil(() -> "乘车码已关闭".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        // Gives the manage screen time to finish after the toast.
        idleFor(1000);
        assertTrue(manage.isFinishing());

        // Pause and resume make the ride-code screen reload its state, which now shows the
        // activate view again.
        controller.pause().resume();
        waitUntil(() -> shown(page.findViewById(R.id.needBusCodeActiveUIContainer)));
        assertEquals(View.GONE, page.findViewById(R.id.busCodeActivedUIContainer).getVisibility());
    }

    @Test
    public void closingACodeNeverOpenedShowsTheServersMessage() {
        BusCodeMainActivity page = openRideCode("13805740001").get();
        waitUntil(() -> shown(page.findViewById(R.id.needBusCodeActiveUIContainer)));
        BusCodeManageActivity manage = openManage(page);
        click(manage.findViewById(R.id.confirmButton));
        click(latestDialog().findViewById(R.id.tv_sure));
        waitUntil(() -> dialogText().contains("您还未开通乘车码"));
        // On the server's refusal the manage screen stays open.
        assertTrue(!manage.isFinishing());
    }

    /** The rows the ride records list shows, each as its texts. */
    private static java.util.List<String> rows(BusCodeListActivity list) {
        ListView listView = ((PullToRefreshListView) list.findViewById(R.id.recordLv)).getRefreshableView();
        ListAdapter adapter = listView.getAdapter();
        // Unwraps the header and footer wrapper so that only record rows are counted.
        if (adapter instanceof HeaderViewListAdapter) {
            adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        java.util.List<String> rows = new java.util.ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // getView with a null convertView builds each row fresh, so off-screen records are
            // included too.
            rows.add(texts(adapter.getView(i, null, listView)));
        }
        return rows;
    }

    private static <T extends View> T find(View root, Class<T> type, String text) {
        // Matches on type and, when text is given, on a TextView with exactly that text. The
        // search is depth-first and returns the first match, or null.
        if (type.isInstance(root) && (text == null || (root instanceof TextView && text.equals(((TextView) root).getText().toString())))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rideRecordsFilterByMonthAndLine() {
        BusCodeMainActivity page = openRideCode("13805740001").get();
        waitUntil(() -> shown(page.findViewById(R.id.needBusCodeActiveUIContainer)));
        BusCodeManageActivity manage = openManage(page);
        click(manage.findViewById(R.id.queryBusCodeRecordItem));
        BusCodeListActivity list = open(nextScreen(manage));

        // 本月：两条（1 路、12 路）
        waitUntil(() -> rows(list).size() == 2);
        // Rows are newest first, so the 12路 ride comes before the 1路 ride.
        assertTrue(rows(list).get(0).contains("|公交 12路|"));
        // The 1路 ride costs 1.8 yuan after a 0.2 yuan discount.
        assertTrue(rows(list).get(1).startsWith("1.8元|优惠0.2元|公交 1路|"));

        // 上个月：三条
        YearMonth last = YearMonth.now().minusMonths(1);
        click(list.findViewById(R.id.ll_choose_date));
        View picker = latestDialog().getWindow().getDecorView();
        java.util.List<NumberPicker> wheels = new java.util.ArrayList<>();
        collectPickers(picker, wheels);
        // The picker's wheels are taken in view-tree order, year first and then month.
        wheels.get(0).setValue(last.getYear());
        wheels.get(1).setValue(last.getMonthValue());
        // Confirms the date dialog by its "确定" text.
        click(find(picker, TextView.class, "确定"));
        waitUntil(() -> rows(list).size() == 3);
        // The chosen month is shown as year, 年, month, 月.
        assertEquals(last.getYear() + "年" + last.getMonthValue() + "月", text(list.getWindow().getDecorView(), R.id.tv_choose_date));

        // 上个月 1 路：一条
        click(list.findViewById(R.id.ll_choose_line));
        View lineDialog = latestDialog().getWindow().getDecorView();
        // The line dialog's first EditText takes the line number.
        find(lineDialog, EditText.class, null).setText("1");
        click(find(lineDialog, TextView.class, "确认"));
        waitUntil(() -> rows(list).size() == 1);
        // A full row reads fare|discount|line|date time|; this record is dated the 20th of last
        // month.
        assertEquals("1.8元|优惠0.2元|公交 1路|" + last.atDay(20) + " 17:29:01|", rows(list).get(0));
    }

    /**
     * Collects every NumberPicker in pre-order, so callers get them in layout order.
     */
    private static void collectPickers(View view, java.util.List<NumberPicker> out) {
        if (view instanceof NumberPicker) {
            out.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The bus's code reader (outside the app) reads the code the screen shows. */
    private String readOnBus(String code, String line) throws Exception {
        // The reader is told the line, a car number and a price of 200, with the code URL-encoded.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL("http://localhost:" + port
                + "/debug/busreader?line=" + line + "&carno=B3K999&price=200&code="
                + java.net.URLEncoder.encode(code, "UTF-8")).openConnection();
        // On a non-200 status the error stream is read, so a rejection comes back as its message
        // instead of an exception.
        java.io.InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : c.getErrorStream();
        // The \A delimiter returns the whole body as one string.
        return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
    }

    @Test
    public void aRidePaidWithTheCodeShowsInTheRecordsAndTheBalance() throws Exception {
        // 500 cents, so the 1.8-yuan fare leaves 3.20.
        backend.store.usersByMobile.get("13805740001").balanceCents = 500;
        ActivityController<BusCodeMainActivity> controller = openRideCode("13805740001");
        BusCodeMainActivity page = controller.get();
        activate(page);
        // The reader charges 1.8 yuan for the code the screen shows.
        assertEquals("ok 1.8", readOnBus(scan(page.findViewById(R.id.busCodeQRImageView)), "3"));
        // A code the backend never issued is rejected.
        assertEquals("无效的二维码", readOnBus("QlVTfFkxMDAwMTAwMXwxfDA=", "3"));

        // Pause and resume make the screen fetch the new balance.
        controller.pause().resume();
        waitUntil(() -> text(page.getWindow().getDecorView(), R.id.accountMoney).equals("账户余额：￥3.20"));

        BusCodeManageActivity manage = openManage(page);
        click(manage.findViewById(R.id.queryBusCodeRecordItem));
        BusCodeListActivity list = open(nextScreen(manage));
        // The two earlier records of this month plus the ride just paid.
        waitUntil(() -> rows(list).size() == 3);
        assertTrue(rows(list).get(0).startsWith("1.8元|优惠0.2元|公交 3路|" + java.time.LocalDate.now()));
    }

    @Test
    public void manageItemsOpenHelpProtocolLinesAndAccount() {
        BusCodeMainActivity page = openRideCode("13805740001").get();
        waitUntil(() -> shown(page.findViewById(R.id.needBusCodeActiveUIContainer)));
        BusCodeManageActivity manage = openManage(page);
        // Title and URL expected for each item, in the same order as ids.
        String[][] items = {{"使用帮助", "http://cloudcard.example/help"},
                {"市民卡·交通云卡开通及使用协议", NBSmtConstants.DIGITALBUSCARDPOLICY},
                {"开通线路", NBSmtConstants.DIGITALBUSCARDOPENLINE}};
        int[] ids = {R.id.helpItem, R.id.protocolItem, R.id.openLineItem};
        for (int i = 0; i < ids.length; i++) {
            click(manage.findViewById(ids[i]));
            Intent web = nextScreen(manage);
            assertEquals(NBSMTWebViewActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(items[i][0], web.getStringExtra(FrameworkWebConstants.ORIGINALTITLE));
            assertEquals(items[i][1], web.getStringExtra(FrameworkWebConstants.ORIGINALURL));
        }
        click(manage.findViewById(R.id.greenAccountItem));
        // The green account item opens the account screen rather than a web page.
        assertEquals(MyAccountActivity.class.getName(), nextScreen(manage).getComponent().getClassName());

        // 帮助页本身：标题显示
        shadowOf(manage).clearNextStartedActivities();
        click(manage.findViewById(R.id.helpItem));
        NBSMTWebViewActivity help = open(nextScreen(manage));
        assertTrue(texts(help.getWindow().getDecorView()).contains("使用帮助"));
    }
}
