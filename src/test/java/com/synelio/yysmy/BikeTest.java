/*
 * Drives the public-bike screens under Robolectric against a local test backend, checking both
 * what the screens show and what the backend store then holds. Before every test, greenAccount
 * resets the shared store user (green status, balance, pay-password hash) and the launcher agent's
 * static login and ride flags. UI steps such as openBike, openStation, chooseFirstBike and
 * enterCode move from screen to screen by taking the Intent that nextScreen returns and opening
 * it. API steps such as call, nbcard, rentByApi and dock post JSON straight to the backend's /mgw
 * endpoint, so a test can set up rides or read orders without the UI. Most renting tests log in,
 * open the service by API, rent, dock, and then inspect the screens.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.synelio.yysmy.ui.activity.WebViewActivity;
import com.synelio.yysmy.ui.activity.rent.BikeMainActivity;
import com.synelio.yysmy.ui.activity.rent.BikeShutDownActivity;
import com.synelio.yysmy.ui.activity.rent.OrderInfoActivity;
import com.synelio.yysmy.ui.activity.rent.RentManagerMoreActivity;
import com.synelio.yysmy.ui.activity.rent.RentOpenActivity;
import com.synelio.yysmy.ui.activity.rent.RentPayActivity;
import com.synelio.yysmy.ui.activity.rent.RentPayResultActivity;
import com.synelio.yysmy.ui.activity.rent.RentRefundActivity;
import com.synelio.yysmy.ui.activity.rent.RentStationActivity;
import com.synelio.yysmy.ui.activity.rent.RentSuccessInfoActivity;
import com.synelio.yysmy.ui.activity.rent.RentVerifyCodeActivity;
import com.synelio.yysmy.ui.activity.rent.RoutePlanActivity;
import com.synelio.yysmy.ui.base.MockLauncherApplicationAgent;

import backend.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Scanner;

/** Public bikes: stations, opening the service, renting, returning and paying, orders, articles. */
@RunWith(RobolectricTestRunner.class)
// a screen tall enough that the whole station list is laid out
@Config(qualifiers = "w360dp-h1400dp")
public class BikeTest extends AppTestSupport {

    /**
     * Key into the store's usersByMobile map, and the phonenum sent with every card-platform
     * request below.
     */
    private static final String MOBILE = "13805740001";
    /**
     * The user record taken from the store's map, so field writes here change the object that map
     * holds. Tests also read balanceCents from it directly after a screen has acted.
     */
    private Store.User zhang;

    /** 张三 has an active green account with 250 yuan and pay password 123456. */
    @Before
    public void greenAccount() {
        // The lookup is by MOBILE, so the store must already hold a user with that number;
        // otherwise the field writes below throw NullPointerException.
        zhang = backend.store.usersByMobile.get(MOBILE);
        zhang.greenStatus = "1";
        // 25000 cents is 250 yuan. Opening the service takes 20000 of it, leaving the 5000 that
        // several tests assert.
        zhang.balanceCents = 25000;
        // The store keeps the MD5 of the password, so the "123456" typed into the pay prompts is
        // what has to match it.
        zhang.payPwd = Store.md5("123456");
        // a fresh app start: nobody logged in, no ride known on the device yet
        MockLauncherApplicationAgent.ISLOGIN = 0;
        MockLauncherApplicationAgent.bikeStatus = "";
    }

    // ---- steps ------------------------------------------------------------------------

    private BikeMainActivity openBike() {
        // setup() runs create, start and resume, so the screen begins loading nearby stations at
        // once.
        BikeMainActivity bike = Robolectric.buildActivity(BikeMainActivity.class).setup().get();
        ListView list = bike.findViewById(R.id.nearbyLv);
        // The list fills asynchronously. Waiting for at least one child keeps getChildAt(row) in
        // openStation from returning null.
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        return bike;
    }

    /** Taps station row {@code row} of the list and opens the station screen it leads to. */
    private RentStationActivity openStation(BikeMainActivity bike, int row) {
        ListView list = bike.findViewById(R.id.nearbyLv);
        // Position and id are both passed as row. The click handler receives the row index for
        // both.
        list.performItemClick(list.getChildAt(row), row, row);
        Intent next = nextScreen(bike);
        // Checks the target class before opening, so a wrong route fails here with a clear message
        // rather than as a cast error later.
        assertEquals(RentStationActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    private static void typePayPassword(String pwd) {
        // The payment password prompt is a PopupWindow, not a dialog, so it is read from the
        // application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The field can sit anywhere inside the popup's layout. If none is found, the setText
        // below throws NullPointerException.
        EditText field = findEditText(popup.getContentView());
        field.setText(pwd);
    }

    /**
     * Depth-first search in child order: returns the view itself if it is an EditText, else the
     * first match among its descendants, else null.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText found = findEditText(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Picks the first free bike of the station, asks for a code and enters {@code code}. */
    private RentVerifyCodeActivity chooseFirstBike(RentStationActivity station) {
        // The lock list must already be laid out, because getChildAt(0) returns null before the
        // adapter's rows exist.
        RecyclerView locks = station.findViewById(R.id.recycRv);
        click(locks.getChildAt(0));
        // Confirming with a lock selected leads to the code screen, which the assertion below
        // requires.
        click(station.findViewById(R.id.rentConfirmBtn));
        Intent next = nextScreen(station);
        assertEquals(RentVerifyCodeActivity.class.getName(), next.getComponent().getClassName());
        return open(next);
    }

    /**
     * Only types and confirms. Callers wait afterwards for either a dialog or the next screen,
     * depending on the outcome they expect.
     */
    private void enterCode(RentVerifyCodeActivity verify, String code) {
        ((EditText) verify.findViewById(R.id.et_input_verifycode)).setText(code);
        click(verify.findViewById(R.id.bt_confirm));
    }

    /** Any backend call as another client of the same user would make it. */
    private JsonObject call(String operationType, JsonObject params) {
        try {
            // Posts to the same /mgw gateway the app uses, with the operation chosen by the
            // Operation-Type header.
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost:" + port + "/mgw").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Operation-Type", operationType);
            // The token stays null until a login has set it; in that case the request goes without
            // the header.
            if (zhang.token != null) {
                c.setRequestProperty("User-Token", zhang.token);
            }
            try (OutputStream out = c.getOutputStream()) {
                // The gateway takes a JSON array, so the single params object is wrapped as
                // [params].
                out.write(("[" + params + "]").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
                // The \A delimiter makes the Scanner return the whole body as one token.
                return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject();
            }
        } catch (Exception e) {
            // Any I/O or parse failure, including the IOException HttpURLConnection throws on an
            // error status, fails the test instead of being declared.
            throw new AssertionError(e);
        }
    }

    /** The reply body of a card-platform service, failing on a rejection. */
    private JsonObject nbcard(String msgType, String... pairs) {
        // Builds {msgHeader:{msgType}, msgBody:{pairs}}, the envelope every card-platform message
        // shares.
        JsonObject header = new JsonObject();
        header.addProperty("msgType", msgType);
        JsonObject body = new JsonObject();
        // Pairs alternate key, value. An odd count throws ArrayIndexOutOfBoundsException on the
        // last key.
        for (int i = 0; i < pairs.length; i += 2) {
            body.addProperty(pairs[i], pairs[i + 1]);
        }
        JsonObject params = new JsonObject();
        params.add("msgHeader", header);
        params.add("msgBody", body);
        // Every card-platform service goes through this one operation type, chosen by msgType in
        // the header.
        JsonObject reply = call("com.synelio.nbsmt.platform.main", params).getAsJsonObject("msgBody");
        JsonObject rspn = reply.getAsJsonObject("rspnMsg");
        // Any sts other than "000000" fails the test, with the full rspnMsg as the message.
        assertEquals(rspn.toString(), "000000", rspn.get("sts").getAsString());
        return reply;
    }

    private void openServiceByApi() {
        // Message 0403 with an empty cardNo opens the service. aReplacedCardIsUpdatedBeforeRenting
        // sends a card number instead, to provoke the card-changed prompt.
        nbcard("0403", "phonenum", MOBILE, "payPwd", "123456", "cardNo", "");
    }

    /** Rents the bike of the lock through the backend; returns the rent time it reports. */
    private LocalDateTime rentByApi(String stationCode, String lockId) {
        // 0407 reserves the lock. Its reply supplies the orderNo and tradeId that 0408 needs,
        // alongside the last SMS code the store sent to this mobile.
        JsonObject chosen = nbcard("0407", "phonenum", MOBILE, "stationCode", stationCode, "lockId", lockId);
        JsonObject rented = nbcard("0408", "phonenum", MOBILE, "stationCode", stationCode, "lockId", lockId,
                "captcha", backend.store.lastSmsCode(MOBILE), "orderNo", chosen.get("orderNo").getAsString(),
                "tradeId", chosen.get("tradeId").getAsString(), "bikeId", "");
        // The time comes as 14 digits, year through second, with no zone. dock formats its return
        // time the same way, so the two can be compared.
        return LocalDateTime.parse(rented.get("time").getAsString(), DateTimeFormatter.ofPattern("yyyyMMddHHmmss"));
    }

    /** The lock reports the bike docked at the given time. */
    private JsonObject dock(String stationCode, String lockId, String bikeId, LocalDateTime at) {
        // Simulates the lock rather than the app: returnBike takes the station, lock, bike and
        // return time, with no user token involved.
        JsonObject p = new JsonObject();
        p.addProperty("stationCode", stationCode);
        p.addProperty("lockId", lockId);
        p.addProperty("bikeId", bikeId);
        // The return time decides the fee. For example, rented plus 90 minutes gives tradeSum
        // "100" and rented plus 200 minutes gives ￥3.0.
        p.addProperty("returnTime", at.format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")));
        JsonObject reply = call("backend.bike.returnBike", p);
        // A reply without success true fails, and the reply text becomes the message.
        assertTrue(reply.toString(), reply.get("success").getAsBoolean());
        return reply.getAsJsonObject("result");
    }

    private String ordersJson() {
        // Only the first page of records is read ("currentNumber" 1). Tests search its JSON text
        // for rentStatus values or compare it with "[]".
        return nbcard("0412", "phonenum", MOBILE, "currentNumber", "1").get("rendRecords").toString();
    }

    // ---- stations ----------------------------------------------------------------------

    @Test
    public void stationsNearTheLocationAreListedNearestFirst() {
        // No login is needed to list stations.
        BikeMainActivity bike = openBike();
        String shown = texts(bike.findViewById(R.id.nearbyLv));
        // Rows are prefixed A., B., … in distance order, so the nearest station must come first,
        // with its address and distance in metres.
        assertTrue(shown, shown.startsWith("A.阳明广场|余姚市新建北路阳明广场东侧|116m|B.新建北路口|"));
        assertTrue(shown, shown.contains("H.余姚中学|"));
        assertFalse(shown, shown.contains("天一广场"));
        // Exactly eight stations fall in the nearby area; the one checked as absent above lies
        // outside it.
        assertEquals(8, ((ListView) bike.findViewById(R.id.nearbyLv)).getCount());
    }

    @Test
    public void searchByNameFindsStationsBeyondTheNearbyArea() {
        BikeMainActivity bike = openBike();
        ((EditText) bike.findViewById(R.id.idnumEdt)).setText("火车站");
        // numTxt acts as the search button for the text in idnumEdt.
        click(bike.findViewById(R.id.numTxt));
        ListView list = bike.findViewById(R.id.nearbyLv);
        waitUntil(() -> list.getCount() == 2);
        // Lets the two matched rows finish binding before their texts are read.
        idleFor(100);
        // The second match is far enough away that its distance is shown in km.
        assertTrue(texts(list), texts(list).matches("A\\.余姚火车站\\|.*\\|B\\.宁波火车站\\|.*km\\|"));

        // an empty search is refused by the screen itself
        ((EditText) bike.findViewById(R.id.idnumEdt)).setText("");
        // With an empty query the screen shows a dialog itself, and the list is not reloaded.
        click(bike.findViewById(R.id.numTxt));
        assertTrue(dialogText().contains("请输入搜索内容"));
    }

    @Test
    public void stationDetailShowsLocksAndIsCollected() {
        // Collecting a station needs a logged-in user.
        loginAs(MOBILE, "abc12345");
        RentStationActivity station = openStation(openBike(), 0);
        assertEquals("阳明广场", text(station.getWindow().getDecorView(), R.id.nameTv));
        // availableTv shows 6 while tv_enableBike and the lock list both show 3 free bikes.
        assertEquals("6", text(station.getWindow().getDecorView(), R.id.availableTv));
        assertEquals("3", text(station.getWindow().getDecorView(), R.id.tv_enableBike));
        assertEquals(3, ((RecyclerView) station.findViewById(R.id.recycRv)).getAdapter().getItemCount());

        // Counts existing collects first, so the test does not depend on what the store already
        // holds. The new entry is expected at index before.
        int before = backend.store.list(zhang, "collect").size();
        click(station.findViewById(R.id.colImg));
        waitUntil(() -> dialogText().contains("收藏成功"));
        assertEquals(before + 1, backend.store.list(zhang, "collect").size());
        assertTrue(backend.store.list(zhang, "collect").get(before).toString().contains("\"servPosCode\":\"YY01\""));

        // the station screen shows it as collected next time, and a tap takes it out again
        RentStationActivity again = openStation(openBike(), 0);
        View star = again.findViewById(R.id.colImg);
        // Waits until colImg carries a tag, which the test takes as the collected state having
        // loaded. A tap before then would act on the wrong state.
        waitUntil(() -> star.getTag() != null);
        click(star);
        waitUntil(() -> dialogText().contains("取消收藏"));
        assertEquals(before, backend.store.list(zhang, "collect").size());

        // the route to the station is drawn from the user's position
        click(again.findViewById(R.id.gpsImg));
        Intent route = nextScreen(again);
        assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
        RoutePlanActivity plan = open(route);
        // Gives the route screen time to finish loading before its title is read.
        idleFor(500);
        assertEquals("路线规划", text(plan.getWindow().getDecorView(), R.id.app_title_textview));
    }

    // ---- renting -----------------------------------------------------------------------

    @Test
    public void openingTheServicePaysTheDepositFromTheGreenAccount() {
        loginAs(MOBILE, "abc12345");
        BikeMainActivity bike = openBike();
        // Without the service opened, the rent tab answers with a not-opened dialog, whose tv_sure
        // leads to the open screen.
        click(bike.findViewById(R.id.managerLay));
        waitUntil(() -> dialogText().contains("自行车应用未开通"));
        click(latestDialog().findViewById(R.id.tv_sure));
        Intent next = nextScreen(bike);
        assertEquals(RentOpenActivity.class.getName(), next.getComponent().getClassName());

        RentOpenActivity open = open(next);
        // Waits for the open screen to load before confirming.
        idleFor(500);
        click(open.findViewById(R.id.confirmBtn));
        // Confirming before checkImg is ticked is refused with a dialog, and nothing is paid.
        assertTrue(dialogText(), dialogText().contains("\u8bf7\u5148\u9605\u8bfb\u5e76\u540c\u610f\u6761\u6b3e"));
        ((android.widget.CheckBox) open.findViewById(R.id.checkImg)).setChecked(true);
        click(open.findViewById(R.id.confirmBtn));
        // Here the pay password is asked in a dialog, unlike the payment's PopupWindow, so its
        // EditText is searched in the dialog window.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing()
                && findEditText(latestDialog().getWindow().getDecorView()) != null);
        findEditText(latestDialog().getWindow().getDecorView()).setText("123456");
        waitUntil(() -> dialogText().contains("\u5f00\u901a\u6210\u529f"));
        // 25000 − 20000 = 5000: the deposit was taken from the green account.
        assertEquals(5000, zhang.balanceCents);
        // A bare 0401 request is now rejected with B00008, the same code asserted while a ride is
        // open.
        assertEquals("B00008", nbcardRejectCode("0401"));
    }

    /**
     * Unlike nbcard this does not require success. It returns rjctCd from an empty-bodied request,
     * and throws if the reply has no rjctCd.
     */
    private String nbcardRejectCode(String msgType) {
        JsonObject header = new JsonObject();
        header.addProperty("msgType", msgType);
        JsonObject params = new JsonObject();
        params.add("msgHeader", header);
        params.add("msgBody", new JsonObject());
        return call("com.synelio.nbsmt.platform.main", params).getAsJsonObject("msgBody")
                .getAsJsonObject("rspnMsg").get("rjctCd").getAsString();
    }

    @Test
    public void rentWithTheRightCodeStartsARideAndLowersTheFreeBikes() {
        loginAs(MOBILE, "abc12345");
        // Opens the service through the API, so the test does not depend on the open screen.
        openServiceByApi();
        BikeMainActivity bike = openBike();
        RentVerifyCodeActivity verify = chooseFirstBike(openStation(bike, 0));
        // The first lock row holds bike 01.
        assertEquals("01号", text(verify.getWindow().getDecorView(), R.id.tv_bicycle_num));
        enterCode(verify, backend.store.lastSmsCode(MOBILE));

        Intent next = nextScreen(verify);
        assertEquals(RentSuccessInfoActivity.class.getName(), next.getComponent().getClassName());
        Activity success = open(next);
        String shown = texts(success.getWindow().getDecorView());
        assertTrue(shown, shown.contains("租车成功|") && shown.contains("阳明广场|") && shown.contains("B10101|"));
        // rentStatus "00" marks a ride that is still open.
        assertTrue(ordersJson().contains("\"rentStatus\":\"00\""));

        // the station now has one free bike less
        RentStationActivity station = openStation(openBike(), 0);
        // The station's free bikes drop from 3 to 2.
        assertEquals("2", text(station.getWindow().getDecorView(), R.id.tv_enableBike));

        // and the ride is the unfinished order of the rent tab
        BikeMainActivity again = openBike();
        click(again.findViewById(R.id.managerLay));
        waitUntil(() -> texts(again.findViewById(R.id.bikeContent)).contains("B10101"));
        assertTrue(texts(again.findViewById(R.id.bikeContent)).contains("阳明广场|"));
    }

    @Test
    public void aWrongCodeIsRefusedAndNoBikeLeaves() {
        loginAs(MOBILE, "abc12345");
        openServiceByApi();
        RentVerifyCodeActivity verify = chooseFirstBike(openStation(openBike(), 0));
        String sent = backend.store.lastSmsCode(MOBILE);
        // Picks a code guaranteed to differ from the one sent: "1111" if the sent code is "0000",
        // else "0000".
        enterCode(verify, sent.equals("0000") ? "1111" : "0000");
        waitUntil(() -> dialogText().contains("验证码错误"));
        // No order was created.
        assertEquals("[]", ordersJson());

        enterCode(verify, "12a4");
        // Non-digit input is refused by the screen before any backend call.
        assertTrue(dialogText().contains("请输入4位数字"));
        RentStationActivity station = openStation(openBike(), 0);
        // The free count is still 3, so no bike left the station.
        assertEquals("3", text(station.getWindow().getDecorView(), R.id.tv_enableBike));
    }

    @Test
    public void aLowBalanceSendsTheUserToRechargeInsteadOfRenting() {
        loginAs(MOBILE, "abc12345");
        openServiceByApi();
        // 400 cents is below the 5-yuan minimum named in the expected message.
        zhang.balanceCents = 400;
        RentStationActivity station = openStation(openBike(), 0);
        click(((RecyclerView) station.findViewById(R.id.recycRv)).getChildAt(0));
        click(station.findViewById(R.id.rentConfirmBtn));
        waitUntil(() -> dialogText().contains("绿色账户余额不足5元，请充值后租车"));
        // The screen stays put: no code screen was started.
        assertNull(shadowOf(station).getNextStartedActivity());
    }

    @Test
    public void aReplacedCardIsUpdatedBeforeRenting() {
        loginAs(MOBILE, "abc12345");
        // Opening with a card number bound makes the rent step report that the bound card has
        // changed.
        nbcard("0403", "phonenum", MOBILE, "payPwd", "123456", "cardNo", "3302810000001234");
        RentStationActivity station = openStation(openBike(), 0);
        click(((RecyclerView) station.findViewById(R.id.recycRv)).getChildAt(0));
        click(station.findViewById(R.id.rentConfirmBtn));
        waitUntil(() -> dialogText().contains("绑定卡号已变更，是否更新"));
        // registerTxt confirms the update.
        click(latestDialog().findViewById(R.id.registerTxt));
        waitUntil(() -> dialogText().contains("卡片绑定信息更新成功，请继续选车"));

        // After the update, the same button leads straight to the code screen.
        click(station.findViewById(R.id.rentConfirmBtn));
        assertEquals(RentVerifyCodeActivity.class.getName(), nextScreen(station).getComponent().getClassName());
    }

    @Test
    public void returningFinishesTheRideWithItsFeeWhichIsPaidFromTheGreenAccount() {
        loginAs(MOBILE, "abc12345");
        openServiceByApi();
        // The lock YY0101 holds bike B10101, which dock reports back below.
        LocalDateTime rented = rentByApi("YY01", "YY0101");
        // 90 minutes: one started hour beyond the free hour
        JsonObject returned = dock("YY02", "YY0202", "B10101", rented.plusMinutes(90));
        // Status "02" is returned but unpaid. It becomes "01" once paid, and stays "02" when
        // payment fails.
        assertEquals("02", returned.get("rentStatus").getAsString());
        // 90 minutes is one started hour beyond the free hour: 100 cents, shown below as ￥1.0.
        assertEquals("100", returned.get("tradeSum").getAsString());

        BikeMainActivity bike = openBike();
        click(bike.findViewById(R.id.managerLay));
        View content = bike.findViewById(R.id.bikeContent);
        waitUntil(() -> texts(content).contains("新建北路口|"));
        assertTrue(texts(content), texts(content).contains(" ￥1.0|支付|"));
        click(bike.findViewById(R.id.payBtn));
        Intent next = nextScreen(bike);
        assertEquals(RentPayActivity.class.getName(), next.getComponent().getClassName());

        RentPayActivity pay = open(next);
        // 50.0 is what is left after the 200-yuan deposit.
        waitUntil(() -> texts(pay.getWindow().getDecorView()).contains("账户余额：￥ 50.0"));
        assertEquals("确定支付￥1.0", text(pay.getWindow().getDecorView(), R.id.bt_confirm_pay));
        click(pay.findViewById(R.id.bt_confirm_pay));
        typePayPassword("123456");
        Intent result = nextScreen(pay);
        assertEquals(RentPayResultActivity.class.getName(), result.getComponent().getClassName());
        assertTrue(texts(open(result).getWindow().getDecorView()).contains("支付成功|"));
        // 5000 − 100 = 4900 cents.
        assertEquals(4900, zhang.balanceCents);
        assertTrue(ordersJson().contains("\"rentStatus\":\"01\""));
    }

    @Test
    public void aWrongPayPasswordLeavesTheFeeUnpaid() {
        loginAs(MOBILE, "abc12345");
        openServiceByApi();
        LocalDateTime rented = rentByApi("YY01", "YY0101");
        // 200 minutes leaves 140 beyond the free hour, which is three started hours and so ￥3.0.
        dock("YY01", "YY0101", "B10101", rented.plusMinutes(200));
        BikeMainActivity bike = openBike();
        click(bike.findViewById(R.id.managerLay));
        waitUntil(() -> texts(bike.findViewById(R.id.bikeContent)).contains(" ￥3.0|"));
        click(bike.findViewById(R.id.payBtn));
        RentPayActivity pay = open(nextScreen(bike));
        idleFor(500);
        click(pay.findViewById(R.id.bt_confirm_pay));
        typePayPassword("654321");
        waitUntil(() -> dialogText().contains("支付密码错误"));
        // The balance is untouched.
        assertEquals(5000, zhang.balanceCents);
        // The order is still returned but unpaid.
        assertTrue(ordersJson().contains("\"rentStatus\":\"02\""));
    }

    @Test
    public void theDepositIsNotRefundedWhileARideIsOpen() {
        loginAs(MOBILE, "abc12345");
        openServiceByApi();
        // The ride is left open on purpose.
        rentByApi("YY01", "YY0101");

        // the service screen refuses to close it (closing returns the deposit)
        BikeMainActivity bike = openBike();
        click(bike.findViewById(R.id.managerLay));
        waitUntil(() -> texts(bike.findViewById(R.id.bikeContent)).contains("B10101"));
        // The title's right text opens the more-options screen, where the service can be closed.
        click(bike.findViewById(R.id.tv_right_title_text));
        RentManagerMoreActivity more = open(nextScreen(bike));
        click(more.findViewById(R.id.bike_service_btn));
        // Confirms closing in the dialog; the open ride then blocks it.
        click(latestDialog().findViewById(R.id.registerTxt));
        assertTrue(dialogText().contains("您有未完成的交易，请先还车并支付"));

        // and so is a refund of it to an Alipay account
        RentRefundActivity refund = Robolectric.buildActivity(RentRefundActivity.class).setup().get();
        ((EditText) refund.findViewById(R.id.et_input_username)).setText("张三");
        ((EditText) refund.findViewById(R.id.et_input_cardnum)).setText("zhangsan@example.com");
        // The refund screen is built directly rather than reached by navigation.
        click(refund.findViewById(R.id.bt_confirm));
        waitUntil(() -> dialogText().contains("您有未完成的订单，请先还车并支付"));
        assertEquals(5000, zhang.balanceCents);
        // The deposit is still held, so the refund request gets the same rejection as before.
        assertEquals("B00008", nbcardRejectCode("0401"));
    }

    @Test
    public void closingTheServiceReturnsTheDeposit() {
        loginAs(MOBILE, "abc12345");
        openServiceByApi();
        BikeMainActivity bike = openBike();
        click(bike.findViewById(R.id.managerLay));
        // Waits until the tab has loaded its service entry before using the title button.
        waitUntil(() -> texts(bike.findViewById(R.id.bikeContent)).contains("服务|"));
        click(bike.findViewById(R.id.tv_right_title_text));
        RentManagerMoreActivity more = open(nextScreen(bike));
        click(more.findViewById(R.id.bike_service_btn));
        assertTrue(dialogText().contains("确定关闭应用"));
        click(latestDialog().findViewById(R.id.registerTxt));
        // After confirming, closing asks for the pay password in the PopupWindow.
        typePayPassword("123456");
        Intent next = nextScreen(more);
        assertEquals(BikeShutDownActivity.class.getName(), next.getComponent().getClassName());
        // 5000 + 20000 = 25000: the deposit is back.
        assertEquals(25000, zhang.balanceCents);
    }

    // ---- orders ------------------------------------------------------------------------

    @Test
    public void aShortRideIsFreeAndListedAsFinishedWithItsDetails() {
        loginAs(MOBILE, "abc12345");
        openServiceByApi();
        LocalDateTime rented = rentByApi("YY03", "YY0301");
        // 45 minutes stays within the free hour, so docking finishes the order at once with status
        // "01" and no fee.
        assertEquals("01", dock("YY01", "YY0104", "B10301", rented.plusMinutes(45)).get("rentStatus").getAsString());

        BikeMainActivity bike = openBike();
        click(bike.findViewById(R.id.managerLay));
        View content = bike.findViewById(R.id.bikeContent);
        waitUntil(() -> texts(content).contains("舜江楼"));
        // PullToRefreshListView wraps a ListView; item clicks go to that inner view.
        ListView finished = (ListView) ((com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView)
                bike.findViewById(R.id.rentRecordLv)).getRefreshableView();
        // Child and position 1 are used; the assertions below check that this is the ride just
        // finished.
        finished.performItemClick(finished.getChildAt(1), 1, 1);
        Intent next = nextScreen(bike);
        assertEquals(OrderInfoActivity.class.getName(), next.getComponent().getClassName());
        String shown = texts(open(next).getWindow().getDecorView());
        // Start and end station names and codes, lock 04, bike, a duration of 45 minutes and a fee
        // of ￥0.0.
        for (String part : new String[]{"舜江楼|", "YY03|", "阳明广场|", "YY01|", "04|", "B10301|", "00时45分00秒|", " ￥0.0元|"}) {
            assertTrue(shown, shown.contains(part));
        }
    }

    @Test
    public void articlesAreListedPageByPage() {
        BikeMainActivity bike = openBike();
        // desLay switches to the articles tab, which needs no login.
        click(bike.findViewById(R.id.desLay));
        ListView list = (ListView) ((com.synelio.yysmy.ui.widget.pulltorefresh.library.PullToRefreshListView)
                bike.findViewById(R.id.rent_des_list)).getRefreshableView();
        waitUntil(() -> texts(list).contains("公共自行车租车指南"));
        assertTrue(texts(list), texts(list).contains("公共自行车收费标准|2024-03-10|"));
        // Header and footer views are subtracted, leaving the ten articles of the first page.
        assertEquals(10, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        list.performItemClick(list.getChildAt(2), 2, 2);
        Intent next = nextScreen(bike);
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        // The article body is handed to the web screen in the "content" extra.
        assertTrue(next.getStringExtra("content").contains("超过1小时每小时1元"));
    }
}
