/*
 * Drives WeiboHelper against three fakes and checks the ordered list of native events it records.
 * Sign-in requests started by the helper are popped from the activity shadow and answered with a
 * chosen result code and extras. Every https request goes to WeiboServerConnection, which answers
 * from the replies map keyed by URL path. A field initializer swaps in a new WeiboHelper singleton
 * for each test instance, and setUp clears replies and events, so each test starts from an empty
 * server and an empty event list.
 */
package com.veltalio.sns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Toast;

import com.obdavex.youli.game.GameActivity;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plays the Weibo client (sign-in results), api.weibo.com (its replies) and the game's native
 * side (the JNI events, recorded by a shadow).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = WeiboHelperTest.NativeEvents.class)
public class WeiboHelperTest {

    /**
     * Static because the shadow methods that fill it are static; each entry joins the event name
     * and its arguments with spaces.
     */
    static final List<String> events = new ArrayList<>();

    /**
     * The event format is fixed here: for example "login 2 1 tok-a 1001" is opType 2, bchanged 1,
     * then the token and the uid.
     */
    @Implements(WeiboHelper.class)
    public static class NativeEvents {
        @Implementation
        protected static void isLoginEvent(boolean isLogin) { events.add("isLogin " + isLogin); }
        @Implementation
        protected static void userDataEvent(int opType, String token, String uid, String userInfo) { events.add("userData " + opType + " " + token + " " + uid + " " + userInfo); }
        @Implementation
        protected static void loginEvent(int opType, int bchanged, String token, String uid) { events.add("login " + opType + " " + bchanged + " " + token + " " + uid); }
        @Implementation
        protected static void logoutEvent(int opType, String token, String uid) { events.add("logout " + opType + " " + token + " " + uid); }
        @Implementation
        protected static void friendListEvent(String userInfo) { events.add("friends " + userInfo); }
        @Implementation
        protected static void followerListEvent(String userInfo) { events.add("followers " + userInfo); }
        @Implementation
        protected static void errorEvent(int opType, String msg) { events.add("error " + opType + " " + msg); }
    }

    /** api.weibo.com's replies by path: {code, body}; a path without one fails with an I/O error. */
    static final Map<String, Object[]> replies = new HashMap<>();
    /**
     * URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a second
     * call, so this flag keeps later setUp calls from trying again.
     */
    private static boolean serverInstalled;

    /**
     * The connection never touches the network: every call looks up its reply when it is made, so
     * a test can change a route between two requests.
     */
    static class WeiboServerConnection extends HttpURLConnection {
        WeiboServerConnection(URL url) {
            super(url);
        }

        private Object[] reply() throws IOException {
            Object[] reply = replies.get(url.getPath());
            // A path with no reply fails with an IOException, standing in for a network failure.
            if (reply == null) {
                throw new IOException("no route to " + url.getHost());
            }
            return reply;
        }

        private static InputStream body(Object[] reply) {
            return new ByteArrayInputStream(((String) reply[1]).getBytes(StandardCharsets.UTF_8));
        }

        @Override public int getResponseCode() throws IOException { return (Integer) reply()[0]; }
        @Override public InputStream getInputStream() throws IOException {
            Object[] reply = reply();
            // Codes of 400 and above throw here, as a real HttpURLConnection does, so the helper
            // sees the body of a 400 reply only through getErrorStream.
            if ((Integer) reply[0] >= 400) {
                throw new IOException("HTTP " + reply[0]);
            }
            return body(reply);
        }
        /**
         * Gives the body for any code, and null when the path has no reply.
         */
        @Override public InputStream getErrorStream() { return replies.containsKey(url.getPath()) ? body(replies.get(url.getPath())) : null; }
        @Override public void connect() { }
        @Override public void disconnect() { }
        @Override public boolean usingProxy() { return false; }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    private Activity game;
    /**
     * JUnit builds a new test instance per test, so this runs once per test and each test gets a
     * new singleton.
     */
    private final WeiboHelper weibo = freshHelper();

    private static WeiboHelper freshHelper() {
        try {
            // Nulling the private static instance field makes the next getInstance build a new
            // helper. If the field is missing or renamed, the test fails with AssertionError.
            Field instance = WeiboHelper.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return WeiboHelper.getInstance();
    }

    @Before
    public void setUp() {
        if (!serverInstalled) {
            // Returning null for any other protocol leaves it to the JVM's default handler; only
            // https reaches the fake server.
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL url) {
                    return new WeiboServerConnection(url);
                }
            });
            serverInstalled = true;
        }
        replies.clear();
        events.clear();
    }

    private void startGame() {
        // setup() runs onCreate through onResume; onCreate hands this activity to
        // WeiboHelper.setLoginContext.
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private static Bundle token(String uid, String accessToken) {
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", accessToken);
        // 3600 seconds makes parseAccessToken set the expiry one hour ahead, so the token stays
        // valid for the whole test.
        values.putString("expires_in", "3600");
        return values;
    }

    private void keepToken(String uid, String accessToken) {
        AccessTokenKeeper.writeAccessToken(context, Oauth2AccessToken.parseAccessToken(token(uid, accessToken)));
    }

    /** The Weibo client answers the sign-in that the game asked it for. */
    private void answerSignIn(int resultCode, Bundle values) {
        ShadowActivity shadow = shadowOf(game);
        // This pops the request the helper started; null means the helper never asked the Weibo
        // client.
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        assertNotNull("the Weibo client was not asked", request);
        // The result reaches GameActivity.onActivityResult, which forwards it to
        // WeiboHelper.authorizeCallBack.
        shadow.receiveResult(request.intent, resultCode, new Intent().putExtras(values));
    }

    /**
     * Loads user 1001 through users/show.json, which the friend list and logout cases need. It
     * then drops the events this produced, so later assertions see only their own.
     */
    private void keepTokenAndLoadUser() {
        keepToken("1001", "tok-a");
        startGame();
        replies.put("/2/users/show.json", new Object[]{200, "{\"idstr\":\"1001\",\"screen_name\":\"Ann\"}"});
        weibo.localUserInfo();
        events.clear();
    }

    @Test
    public void signInKeepsTheTokenAndAKeptTokenLogsInAtOnce() {
        startGame();
        // With no kept token, starting the game reports nothing.
        assertTrue(events.isEmpty());
        weibo.loginWeibo();
        answerSignIn(Activity.RESULT_OK, token("1001", "tok-a"));
        // A fresh sign-in reports opType 2 with bchanged 1.
        assertEquals(List.of("login 2 1 tok-a 1001"), events);
        Oauth2AccessToken kept = AccessTokenKeeper.readAccessToken(context);
        assertTrue(kept.isSessionValid());
        assertEquals("1001", kept.getUid());

        events.clear();
        // Stands in for a new launch of the app. The weibo field still holds the old helper, so
        // the calls go through restarted.
        WeiboHelper restarted = freshHelper();
        startGame();
        restarted.loginWeibo();
        assertNull(shadowOf(game).getNextStartedActivityForResult());
        // With a token kept, no sign-in is requested: "isLogin true" comes before the login event,
        // which carries the kept token.
        assertEquals(List.of("isLogin true", "login 2 1 tok-a 1001"), events);
    }

    @Test
    public void switchAccountTellsWhetherItChangedAndRevertRestoresOrClears() {
        keepToken("1001", "tok-a");
        startGame();
        weibo.loginForSwitchAccount();
        answerSignIn(Activity.RESULT_OK, token("1001", "tok-b"));
        weibo.loginForSwitchAccount();
        answerSignIn(Activity.RESULT_OK, token("2002", "tok-c"));
        // Switching reports opType 4. bchanged is 0 when the uid stays 1001 (tok-b) and 1 when it
        // becomes 2002 (tok-c).
        assertEquals(List.of("isLogin true", "login 4 0 tok-b 1001", "login 4 1 tok-c 2002"), events);

        // Reverting brings back the 1001 token. After clearTmpAccessToken, reverting leaves no
        // valid token at all.
        weibo.revertAccessToken();
        assertEquals("1001", AccessTokenKeeper.readAccessToken(context).getUid());
        weibo.clearTmpAccessToken();
        weibo.revertAccessToken();
        assertFalse(AccessTokenKeeper.readAccessToken(context).isSessionValid());
    }

    @Test
    public void cancelledFailedAndTokenlessSignIns() {
        keepToken("1001", "tok-a");
        startGame();
        weibo.loginForVisitorBinding();
        answerSignIn(Activity.RESULT_CANCELED, new Bundle());
        weibo.loginWeibo();
        answerSignIn(Activity.RESULT_CANCELED, new Bundle());
        weibo.loginWeibo();
        answerSignIn(Activity.RESULT_OK, new Bundle());
        weibo.loginWeibo();
        answerSignIn(Activity.RESULT_FIRST_USER, new Bundle());
        // The expected events map in order: a cancelled visitor binding gives error 3; a cancelled
        // sign-in, an OK result with no token, and an unknown result code each give an opType 2
        // error with its own message.
        assertEquals(List.of("isLogin true", "error 3 weibo_cancel", "error 2 取消了微博授权",
                "error 2 微博授权失败", "error 2 微博授权发生异常"), events);
    }

    @Test
    public void userInfoAndItsFailure() {
        keepTokenAndLoadUser();
        String user = "{\"idstr\":\"1001\",\"screen_name\":\"Ann\"}";
        weibo.localUserInfoForVisitorBinding();
        // Visitor binding reports opType 7 with the kept token, the uid and the raw users/show
        // body.
        assertEquals(List.of("userData 7 tok-a 1001 " + user), events);

        events.clear();
        replies.put("/2/users/show.json", new Object[]{400, "{\"error\":\"expired_token\",\"error_code\":21327}"});
        weibo.localUserInfo();
        assertTrue(events.isEmpty());
        // An expired-token 400 reports no event, drops the kept token, and starts sign-in again.
        assertFalse(AccessTokenKeeper.readAccessToken(context).isSessionValid());
        assertNotNull("sign-in did not start again", shadowOf(game).getNextStartedActivityForResult());
    }

    @Test
    public void friendAndFollowerLists() {
        startGame();
        keepToken("1001", "tok-a");
        weibo.queryFriendList();
        // A token is kept but no user info is loaded yet, so the friend query fails with opType 9.
        assertEquals(List.of("error 9 请求好友信息时，用户信息错误"), events);

        keepTokenAndLoadUser();
        replies.put("/2/friendships/friends/ids.json", new Object[]{200, "{\"ids\":[7,8]}"});
        replies.put("/2/friendships/followers/ids.json", new Object[]{200, "{\"ids\":[9]}"});
        weibo.queryFriendList();
        weibo.queryFollowerList();
        replies.put("/2/friendships/friends/ids.json", new Object[]{200, "error: rate limited"});
        weibo.queryFriendList();
        replies.put("/2/friendships/friends/ids.json", new Object[]{200, ""});
        weibo.queryFriendList();
        replies.remove("/2/friendships/followers/ids.json");
        weibo.queryFollowerList();
        // A list body is passed through untouched. A non-JSON body gives code 101, an empty body
        // 102, and a missing route (an IOException) 103; friend errors use opType 9 and follower
        // errors opType 14.
        assertEquals(List.of("friends {\"ids\":[7,8]}", "followers {\"ids\":[9]}",
                "error 9 请求好友信息发生异常，code = 101", "error 9 请求好友信息发生异常，code = 102",
                "error 14 请求粉丝信息发生异常，code = 103"), events);
    }

    @Test
    public void logoutWithAndWithoutAToken() {
        weibo.logout();
        // With no game started and no token kept, logout still reports opType 5, with "0" for both
        // the token and the uid.
        assertEquals(List.of("logout 5 0 0"), events);

        keepTokenAndLoadUser();
        replies.put("/oauth2/revokeoauth2", new Object[]{200, "{\"result\":\"true\"}"});
        weibo.logout();
        // With a user loaded and revokeoauth2 answering true, logout reports the kept token and
        // uid, then clears the token.
        assertEquals(List.of("logout 5 tok-a 1001"), events);
        assertFalse(AccessTokenKeeper.readAccessToken(context).isSessionValid());
    }

    @Test
    public void purchaseTipsShowAsAToastAndAreRemoved() {
        startGame();
        weibo.showTipsForPurchase("Buy 60 gems?");
        // Runs anything posted to the main looper before the latest toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("Buy 60 gems?", ShadowToast.getTextOfLatestToast());
        weibo.removeTipsForPurchase();
        // The removal cancels the same toast that was shown.
        assertTrue(shadowOf(toast).isCancelled());
    }
}
