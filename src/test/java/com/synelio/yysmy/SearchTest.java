/*
 * Exercises the search screen opened from the main screen's search bar: hot words in flowlayout1,
 * history in flowlayout, results in searchResultScrollView, and the screens that tapping a result
 * starts. texts joins each shown text followed by "|", as the expected strings show. openSearch
 * builds the main screen once per test and opens a new search screen each time, so the history
 * test can close and reopen search over the same main screen. searchFor synchronises with the
 * asynchronous reply by clearing the static SearchActivity.NowSeachWord and waiting until the
 * screen sets it to the searched word.
 */
package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.SearchActivity;
import com.synelio.yysmy.ui.activity.ServiceActivity;
import com.synelio.yysmy.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search with hot words, history and results, from the home page's search bar. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {

    /**
     * Built lazily by the first openSearch call and reused by later ones in the same test.
     */
    private MainActivity main;
    /**
     * Replaced on every openSearch call; the helpers always act on the most recent search screen.
     */
    private SearchActivity search;

    @Test
    public void aKeywordFindsMatchingAppsAndArticles() {
        openSearch();
        assertEquals("市民卡|公交|社保|公积金|自行车|", texts(search.findViewById(R.id.flowlayout1)));
        searchFor("市民卡");
        // Results for "市民卡" list two apps and one article, and the word is then kept in the
        // history.
        assertEquals("市民卡充值|市民卡账户|市民卡线上办理指南|", texts(search.findViewById(R.id.searchResultScrollView)));
        assertEquals("市民卡|", texts(search.findViewById(R.id.flowlayout)));
    }

    @Test
    public void tappingAResultOpensTheAppOrTheArticle() {
        openSearch();
        searchFor("网点");
        click(resultRow(0));
        // The first result for "网点" is an app that opens ServiceActivity.
        assertEquals(ServiceActivity.class.getName(), nextScreen(search).getComponent().getClassName());

        searchFor("办理");
        pause(1100); // the rows take one tap per second
        click(resultRow(0));
        Intent article = nextScreen(search);
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("市民卡线上办理指南", article.getStringExtra("title"));
        assertEquals("http://localhost:" + port + "/files/article_card_guide.html", article.getStringExtra("url"));
    }

    @Test
    public void aThirdPartyResultOpensWithItsOwnTitleAndAddress() {
        String address = "http://localhost:" + port + "/h5/library.html";
        // Overrides the keyword search with one entry marked isLogin "N" that carries its own
        // address and id.
        backend.register("com.synelio.nbsmt.queryByKeyword", call -> "{\"success\":true,\"message\":\"成功\","
                + "\"result\":[{\"folderName\":\"应用\",\"children\":[{\"folderId\":\"90102\",\"folderName\":\"图书借阅\","
                + "\"jumpInfo\":\"F\",\"folderUri\":\"" + address + "\",\"folderState\":\"A\",\"isLogin\":\"N\"}]}]}");
        openSearch();
        searchFor("图书");
        click(resultRow(0));
        // not logged in: the server asks the app to open the entry's own address
        Intent page = nextScreen(search);
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("图书借阅", page.getStringExtra("title"));
        assertEquals(address, page.getStringExtra("url"));
        assertEquals("90102", page.getStringExtra("id"));

        // an empty reply is reported, not dropped with the worker
        backend.register("com.synelio.nbsmt.user.getThirdClientToken", call -> "{}");
        // Waits out the one-tap-per-second limit on result rows before tapping again.
        pause(1100);
        click(resultRow(0));
        waitUntil(() -> "异常参数".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void anEmptySearchIsIgnored() {
        openSearch();
        // No wait follows for an empty word, since the screen never records one.
        searchFor("");
        assertEquals(View.GONE, search.findViewById(R.id.searchResultScrollView).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_tip).getVisibility());
        // the main screen behind may show its own dialogs (e.g. the update); the search shows none
        assertTrue(latestDialog() == null || latestDialog().getOwnerActivity() != search);
    }

    @Test
    public void aWordWithoutResultsIsNamedAndNotKept() {
        openSearch();
        searchFor("火星");
        assertEquals("没有找到与|火星|相关的内容|", texts(search.findViewById(R.id.lv_likesth1)));
        assertEquals(View.GONE, search.findViewById(R.id.rl_search_tip).getVisibility());
    }

    @Test
    public void historyKeepsTheNewestFirstAndTappingAWordSearchesAgain() {
        openSearch();
        searchFor("市民卡");
        searchFor("公积金");
        // Closing and reopening search over the same main screen shows that the history outlives
        // the search screen.
        search.finish();
        openSearch();
        ViewGroup history = (ViewGroup) search.findViewById(R.id.flowlayout);
        assertEquals("公积金|市民卡|", texts(history));
        // Child 1 is "市民卡"; searching it again moves it to the front of the history.
        click(history.getChildAt(1));
        waitUntil(() -> texts(search.findViewById(R.id.searchResultScrollView)).contains("市民卡充值"));
        assertEquals("市民卡|公积金|", texts(history));
    }

    /** The main screen, then its search bar. */
    private void openSearch() {
        // A single main screen per test; reopening search must not build a second one.
        if (main == null) {
            AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
            main = Robolectric.buildActivity(MainActivity.class).setup().get();
            idleFor(500);
        }
        click(main.findViewById(R.id.headSearch));
        search = open(nextScreen(main));
        // The hot words load asynchronously; their appearance marks the screen as ready.
        waitUntil(() -> texts(search.findViewById(R.id.flowlayout1)).length() > 0);
    }

    /** Types the word and presses the keyboard's search (enter) key. */
    private void searchFor(String word) {
        EditText box = (EditText) search.findViewById(R.id.et_searchtext_search);
        // Cleared first, so the wait below cannot pass on a value left by an earlier search,
        // including an earlier search for the same word.
        SearchActivity.NowSeachWord = null;
        box.setText(word);
        // The box is given focus, as it would have when the user types into it.
        shadowOf(search).setCurrentFocus(box);
        box.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        if (!word.isEmpty()) {
            // the screen notes the word it shows results for when the reply arrives
            waitUntil(() -> word.equals(SearchActivity.NowSeachWord));
        }
    }

    private static void pause(long millis) {
        try {
            // Sleeps the test thread in real time; interruption is rethrown unchecked so callers
            // need no throws clause.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    private View resultRow(int index) {
        // The scroll view holds one container whose first child is the results block; index 0 maps
        // to that block's child 1, because child 0 is the hidden "more" area.
        ViewGroup results = (ViewGroup) ((ViewGroup) search.findViewById(R.id.searchResultScrollView)).getChildAt(0);
        // the results block: the hidden "more" area, then one row per result
        return ((ViewGroup) results.getChildAt(0)).getChildAt(1 + index);
    }
}
