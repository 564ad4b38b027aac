package com.synelio.yysmy;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.synelio.yysmy.core.businessmodules.basebusiness.infostore.AppSpecializedInfoStoreManager;
import com.synelio.yysmy.ui.activity.MainActivity;
import com.synelio.yysmy.ui.activity.ServiceActivity;
import com.synelio.yysmy.ui.activity.nfccharge.SwipingCardActivity;
import com.synelio.yysmy.ui.activity.VoiceAIActivity;
import com.synelio.yysmy.utils.UserSp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The voice assistant, spoken (speech stand-in) or typed, answered by the semantic analysis. */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest extends AppTestSupport {

    private VoiceAIActivity voice;

    @After
    public void silence() {
        System.clearProperty("nls.recognized.text");
    }

    @Test
    public void aTypedSentenceNamingOneAppAnswersWithItAndOpensIt() {
        openVoice();
        type("附近的服务网点在哪里");
        assertEquals("附近的服务网点在哪里|为您找到如下应用：|服务网点|点击你想使用的应用就可以啦~|", talk());
        assertEquals(ServiceActivity.class.getName(), nextScreen(voice).getComponent().getClassName());
    }

    @Test
    public void aSpokenSentenceNamingTwoAppsListsThemAndTappingOneForwards() {
        System.setProperty("nls.recognized.text", "我想查一下市民卡");
        openVoice();
        speak(1200);
        waitUntil(() -> talk().contains("点击你想使用的应用"));
        assertEquals("很高兴为您服务！|我想查一下市民卡|为您找到如下应用：|市民卡充值|市民卡账户|点击你想使用的应用就可以啦~|", talk());
        click(appAnswer("市民卡充值"));
        assertEquals(SwipingCardActivity.class.getName(), nextScreen(voice).getComponent().getClassName());
    }

    @Test
    public void aSentenceNamingNoAppGetsATextAnswer() {
        openVoice();
        type("今天天气怎么样");
        assertEquals("今天天气怎么样|抱歉，没有找到与“今天天气怎么样”相关的服务，您可以试试说“附近的服务网点在哪里”|", talk());
    }

    @Test
    public void anAppThatNeedsLoginIsNotOpenedForAGuest() {
        openVoice();
        type("我要坐公交");
        assertEquals("请先登录余姚市民云", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(voice).getNextStartedActivity());
    }

    @Test
    public void aTooShortPressOrNoSpeechSendsNothing() {
        System.setProperty("nls.recognized.text", "我想查一下市民卡");
        openVoice();
        speak(200);
        assertEquals("时间过短，请重新输入", ShadowToast.getTextOfLatestToast());
        System.clearProperty("nls.recognized.text");
        speak(1200);
        assertEquals("语音助手开小差了，请再说一遍", ShadowToast.getTextOfLatestToast());
        assertEquals("很高兴为您服务！|", talk());
    }

    /** The main screen, then its voice button; the speech token arrives from the backend. */
    private void openVoice() {
        AppSpecializedInfoStoreManager.setGrantedUserPrivacyPolicy(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleFor(500);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(main.findViewById(R.id.voiceButton));
        voice = open(nextScreen(main));
        UserSp sp = new UserSp(voice);
        waitUntil(() -> sp.getVoiceAIRecognizerToken() != null && !sp.getVoiceAIRecognizerToken().isEmpty());
    }

    private void type(String sentence) {
        click(voice.findViewById(R.id.switchToKeyBoardButton));
        ((EditText) voice.findViewById(R.id.inputEditText)).setText(sentence);
        click(voice.findViewById(R.id.sendButton));
        waitUntil(() -> voice.findViewById(R.id.talkRequestResponseContainer) instanceof ViewGroup
                && ((ViewGroup) voice.findViewById(R.id.talkRequestResponseContainer)).getChildCount() > 1);
    }

    /** Holds the voice button down for the time given (real time: the screen measures it so). */
    private void speak(long millis) {
        View button = voice.findViewById(R.id.voiceButton);
        long down = SystemClock.uptimeMillis();
        button.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idleFor(10);
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        button.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, 10, 10, 0));
        idleFor(100);
    }

    private String talk() {
        return texts(voice.findViewById(R.id.talkRequestResponseContainer));
    }

    private View appAnswer(String name) {
        View[] found = new View[1];
        find(voice.findViewById(R.id.talkRequestResponseContainer), name, found);
        return found[0];
    }

    private static void find(View view, String text, View[] found) {
        if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
            found[0] = view;
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), text, found);
            }
        }
    }
}
