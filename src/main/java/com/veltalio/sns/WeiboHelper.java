/*
 * Connects Weibo authorization, logout, user lookup and friend or follower ID queries to native
 * code, and reports each outcome through the static native event methods at the end. Public entry
 * points first store an operation code in mOpType, then call login, queryUserData or an HTTP
 * query. The asynchronous SDK listeners read mOpType later to tag the result they pass on. The
 * access token is persisted through AccessTokenKeeper and read back before each call, and a
 * temporary copy lets a switch-account login compare uids or be undone. Tips are shown as a single
 * reused Toast posted through a static Handler.
 */
package com.veltalio.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.sina.weibo.sdk.openapi.UsersAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.sina.weibo.sdk.openapi.models.User;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers reach it through getInstance, but all session state except the toast and context lives
 * in instance fields.
 */
public class WeiboHelper {

        
    /**
     * Created on the first getInstance call; getObj returns it as is, so it is null until then.
     */
    private static WeiboHelper instance = null;        //WeiboHelper单例类
    /**
     * Static copy of the context from setLoginContext, used by the static toast handler, which has
     * no instance to read; it should be set before the first tip is shown.
     */
    private static Context sContext = null;
    
    
    /**
     * A single Toast is reused so a new tip replaces the text of the visible one instead of
     * queueing another.
     */
    private static Toast mToast = null;
    
    /**
     * Built with no Looper argument, so it runs on the looper of the thread that first loads this
     * class; it reacts only to what 123, which showTipsForPurchase sends with the text in obj.
     */
    private static Handler handler_ = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 123:
                     String str = (String)msg.obj;
                    // The first tip creates the Toast; later ones only swap text and reset
                    // duration on the same object.
                    if (mToast == null) {
                        mToast = Toast.makeText(sContext, str, Toast.LENGTH_SHORT);
                    } else {
                        mToast.setText(str);
                        mToast.setDuration(Toast.LENGTH_SHORT);
                    }
                    mToast.show();
                    break;
                default:
                    break;
            }
        }
    };

    public static WeiboHelper getInstance() 
    {
        if(instance == null) 
        {
            instance = new WeiboHelper();
        }
        return instance;
    }
    
    /**
     * Must be an Activity, because getSsoHandler casts it when building the SSO handler.
     */
    private Context mContext = null;            // 授权Context
    /**
     * Snapshot taken before a switch-account login, used to compare uids in AuthListener and to
     * restore the old login in revertAccessToken.
     */
    private Oauth2AccessToken mTmpAccessToken = null;  //临时accesstoken
    private SsoHandler mSsoHandler = null;  // 单点登录实例
    private UsersAPI mUsersAPI = null;    // 获取user信息
    /**
     * Filled by a successful user query; its idstr gives the uid for logout events and the friend
     * and follower queries, which report an error while it is null.
     */
    private User  userInfo = null;                          // 用户信息
    private LogOutRequestListener mLogoutListener = null;
    private LogoutAPI mLogoutApi = null;
    private AuthListener mAuthListener = null;
    
    /**
     * Current operation, written by the public entry points before any request and read by every
     * listener when the asynchronous result arrives.
     */
    private int mOpType = 0x00;
    /**
     * Traced values: Unknown 0, INIT 1, LOGIN 2, LOGIN_BINDING 3, LOGIN_SWITCHACCOUNT 4, LOGOUT 5,
     * QUERY_USER 6, QUERY_USER_BINDING 7, QUERY_USER_SWITCHACCOUNT 8, QUERY_FRIENDS 9,
     * QUERY_FRIENDS_ID 10, AUTHORIZE 11, ACCESSTOKEN 12, MAX 13, QUERY_FOLLOWER 14; native code
     * receives these ints, so inserting one shifts all later values.
     */
    private int kSNS_OP_Unknown = 0x00;
    private int kSNS_OP_INIT = kSNS_OP_Unknown + 1;
    private int kSNS_OP_LOGIN = kSNS_OP_INIT + 1;                      //登录
    private int kSNS_OP_LOGIN_BINDING = kSNS_OP_LOGIN + 1;                    //游客登录绑定
    private int kSNS_OP_LOGIN_SWITCHACCOUNT = kSNS_OP_LOGIN_BINDING + 1;          //切换账号登录
    private int kSNS_OP_LOGOUT = kSNS_OP_LOGIN_SWITCHACCOUNT + 1;                     //退出
    private int kSNS_OP_QUERY_USER = kSNS_OP_LOGOUT + 1;                      //获取用户信息
    private int kSNS_OP_QUERY_USER_BINDING = kSNS_OP_QUERY_USER + 1;                //用户信息绑定
    private int kSNS_OP_QUERY_USER_SWITCHACCOUNT = kSNS_OP_QUERY_USER_BINDING + 1;       //用户信息切换帐号
    private int kSNS_OP_QUERY_FRIENDS = kSNS_OP_QUERY_USER_SWITCHACCOUNT + 1;             //获取朋友列表
    private int kSNS_OP_QUERY_FRIENDS_ID = kSNS_OP_QUERY_FRIENDS + 1;          //获取朋友列表ID
    private int kSNS_OP_AUTHORIZE = kSNS_OP_QUERY_FRIENDS_ID +1;         //授权
    private int kSNS_OP_ACCESSTOKEN = kSNS_OP_AUTHORIZE + 1;                //设置授权
    private int kSNS_OP_MAX = kSNS_OP_ACCESSTOKEN + 1;
    private int kSNS_OP_QUERY_FOLLOWER = kSNS_OP_MAX + 1 ;
    
    /**
     * Stores the context for this instance and the static handler, then checks for an already
     * saved session.
     */
    public void setLoginContext(Context context, Bundle savedInstanceState){
        
        mContext = context;
        sContext = context;
        initWeiboSdk();
    }
    
    /*
  LOGIN
     */
    private void initWeiboSdk() {
        
        // With no context nothing is built and no event is sent.
        if (mContext != null) {
            SsoHandler ssoHandler = getSsoHandler();                // 获取当前实例的SsoHandler
            Oauth2AccessToken accessToken = getAccessToken();    // 获取当前已保存过的Token
            
            if (ssoHandler == null)  {
                System.out.println("初始化失败 initWeiboSdk() ");
            } else {
                System.out.println("开始登陆了 initWeiboSdk() ");
                // Only a valid saved token produces a callback, isLoginEvent(true); a missing or
                // expired one sends nothing.
                Boolean isVaild = getAccessTokenIsVaild(accessToken);
                if (isVaild) {
                    System.out.println("已经登陆了 initWeiboSdk() ");
                    isLoginEvent(true);
                }
            }
        }

    }
    
    public static Object getObj() 
    {
        System.out.println("Object getObj() 开始 " );
        return instance;
    }
    //---------------微博授权相关--------------------------
    private SsoHandler getSsoHandler() {
        // Without a context no handler can be built, so callers get null.
        if (mContext == null) {
            return null;
        }
        // Built once and cached, so a later setLoginContext with another Activity keeps using the
        // first handler.
        if (mSsoHandler == null) {
            AuthInfo authInfo = new AuthInfo(mContext, "YOUR_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            mSsoHandler = new SsoHandler((Activity) mContext, authInfo);
        }
        return mSsoHandler;
    }

    
    /**
     * Reads the token persisted by AccessTokenKeeper; returns null while no context is set.
     */
    private Oauth2AccessToken getAccessToken() {
        if (mContext == null) {
            return null;
        }
        return AccessTokenKeeper.readAccessToken(mContext);
    }
    
    private void clearAccessToken() {
        if (mContext != null) {
            AccessTokenKeeper.clear(mContext);
        }
    }
    /**
     * Ignores a null context or token, so nothing is written in either case.
     */
    private void writeAccessToken(Context context, Oauth2AccessToken token) {
        
        if (context == null || token == null) {
            return;
        }
        AccessTokenKeeper.writeAccessToken(context, token);
    }
    
    /**
     * True only for a non-null token that passes the SDK session check; null or expired gives
     * false.
     */
    private Boolean getAccessTokenIsVaild(Oauth2AccessToken token) {
        
        if (token != null && token.isSessionValid()) {
            return true;
        } else {
            return false;
        }
    }
    

    /**
     * Each authorization gets a new listener, replacing the one kept in the field.
     */
    private AuthListener getAuthListener() {
         mAuthListener = null;
         mAuthListener = new AuthListener();
         return mAuthListener;
    }

    // AuthListener
    class AuthListener implements WeiboAuthListener{
        
        // 授权成功后保存Access Token
        @Override
        public void onComplete(Bundle values) {
            System.out.println("授权inin");
            // The token is parsed from the bundle the SDK hands back after authorization.
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                // Saved before the native call, so code that reacts to loginEvent can already read
                // it through getAccessToken.
                writeAccessToken(mContext, accessToken);
             
                // Stays 1 except in switch-account mode when the saved uid equals the new one;
                // e.g. temp uid "42" and new uid "42" gives 0, while another uid or no temp token
                // gives 1.
                int bchanged = 1;   //0 表示没有变化
                if (getOpType() == kSNS_OP_LOGIN_SWITCHACCOUNT) {
                    if (mTmpAccessToken != null)
                    {
                        if (mTmpAccessToken.getUid().equals(accessToken.getUid())) {
                            bchanged = 0;
                        }
                    }
                }

                loginEvent(getOpType(), bchanged, accessToken.getToken(), accessToken.getUid());
        
            } else {
                // The code from the bundle only reaches the printed message; native code gets the
                // fixed failure text.
                String code = values.getString("code");
                String message = "R.string.weibosdk_demo_toast_auth_failed";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;                            //    错误码
                }
                System.out.println("授权失败："+message);
                errorEvent(getOpType(), "微博授权失败");
            }
        }

        @Override
        public void onCancel() {
            String errStr = "取消了微博授权";
            // Binding and switch-account cancellations send the fixed marker "weibo_cancel"
            // instead of the readable text, so native code sees a distinct value for those two
            // operations.
            if (getOpType() == kSNS_OP_LOGIN_BINDING || getOpType() == kSNS_OP_LOGIN_SWITCHACCOUNT) {
                errStr = "weibo_cancel";
            }
            
            errorEvent(getOpType(), errStr);
        }

        @Override
        public void onWeiboException(WeiboException e) {
            errorEvent(getOpType(), "微博授权发生异常");
        }
        
    }


    //---------------logout-----------------------------
    private LogoutAPI getLogoutAPI(Context context, Oauth2AccessToken token) {
        
        // The field is reset on each call and stays null when the context is missing or the token
        // is invalid.
        mLogoutApi = null;
        if (context == null || !getAccessTokenIsVaild(token)) {
            return mLogoutApi;
         
        }
        else {
            mLogoutApi = new LogoutAPI(context, "YOUR_APP_KEY", token);
            return mLogoutApi ;
        }
    }
    
    /**
     * A new listener is made for each logout request.
     */
    private LogOutRequestListener getLogOutRequestListener() {
        mLogoutListener = null;
        mLogoutListener = new LogOutRequestListener();
        return mLogoutListener;
    }
    
    private class LogOutRequestListener implements RequestListener {
        @Override
        public void onComplete(String response) {
            // An empty response ends the call with no event at all.
            if (!TextUtils.isEmpty(response)) {
            
                try {
                    // Defaults of "0" are sent when no user or token is known; both are read
                    // before the token is cleared so the event carries the values that were in
                    // use.
                    String uid_ = "0";
                    String token_ = "0";
                    if (userInfo != null) {
                        uid_ = userInfo.idstr;
                    }
                     
                    Oauth2AccessToken accessToken = getAccessToken();
                    if (accessToken != null) {
                        token_ = accessToken.getToken();
                    }
                    
                    JSONObject obj = new JSONObject(response);
                    String value = obj.getString("result");
                    // Only a result of "true" clears the token and reports; any other value sends
                    // nothing, and JSON without "result" ends in the printed JSONException.
                    if ("true".equalsIgnoreCase(value)) {
                        // 注销成功，清空本地 token
                        clearAccessToken();
                        logoutEvent(kSNS_OP_LOGOUT, token_, uid_);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // On failure the stored token is kept and only an error with the LOGOUT code (5) is
            // sent.
            ErrorInfo info = ErrorInfo.parse(e.getMessage());
            System.out.println("注销失败,eiboException"+info.toString());
            errorEvent(kSNS_OP_LOGOUT, "注销失败");
        }
    };
    
    //------UserInfo-------------------
    private  UsersAPI getUsersAPI(Context context, Oauth2AccessToken token) {
        // Same pattern as getLogoutAPI: null unless both a context and a valid token are present.
        mUsersAPI = null;
        if (context == null || !getAccessTokenIsVaild(token)) {
            return mUsersAPI;
        }
        else {
            mUsersAPI = new UsersAPI(context, "YOUR_APP_KEY", token);      //获取用户信息
            return mUsersAPI ;
        }
    }


    /**
     * One listener is shared by all three user-query entry points; they differ only in the mOpType
     * they set.
     */
    private RequestListener mListener = new RequestListener() {

        @Override
        public void onComplete(String response) {
            System.out.println("activity queryUserData RequestListener()");
            if (!TextUtils.isEmpty(response)) {
                System.out.println("debug - user response not nil1");
                // A response that does not parse into a user leaves userInfo null and sends
                // errorEvent; a parsed one sends the raw JSON with the current code, e.g. 7 after
                // localUserInfoForVisitorBinding.
                userInfo = User.parse(response);
                if (userInfo != null) {
                    System.out.println("debug - response not nil2");
                    Oauth2AccessToken accessToken = getAccessToken();
                    String token_ = accessToken.getToken();
                    String uid_ = userInfo.idstr;
                    userDataEvent(getOpType(), token_, uid_, response);
                    System.out.println("获取User信息成功，用户昵称：" + userInfo.screen_name);

                } else {
                    System.out.println("获取User信息失败：" + response);
                    errorEvent(getOpType(), "获取用户信息失败");
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {
             // A failed query clears the stored token and restarts login, and mOpType still holds
             // the query code, so the following loginEvent carries that code.
             ErrorInfo info = ErrorInfo.parse(e.getMessage());
            System.out.println("获取User信息失败WeiboException"+info.toString());
            clearAccessToken();
            login();
        }
    };
    
    private void setOpType(int opType) {
        mOpType = opType;
    }
    
    private int getOpType() {
        return mOpType;
    }

    /**
     * 将 SSO 授权结果转交给 SsoHandler。
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {

        // Passes the result to the cached SSO handler; does nothing while no context is set.
        SsoHandler ssoHandler = getSsoHandler();
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    
    /**
    * 登录认证
    */
    public void login() {
                
        // A valid saved token reports success at once with bchanged 1 and skips authorization;
        // otherwise the SDK flow starts and its result arrives in AuthListener.
        Oauth2AccessToken accessToken = getAccessToken();
        Boolean isVaild = getAccessTokenIsVaild(accessToken);
        if (isVaild) {
            System.out.println( "authorize 开始 登陆成功 " );
            loginEvent(getOpType() , 1, accessToken.getToken(), accessToken.getUid());
        } else {
            System.out.println( "authorize 开始" );
            
            SsoHandler ssoHandler = getSsoHandler();
            AuthListener authListener = getAuthListener();
            ssoHandler.authorize(authListener);
        }
    }

    /**
     * With a valid token the server logout runs asynchronously and LogOutRequestListener reports;
     * otherwise logoutEvent is sent at once.
     */
    public void logout() {
        
        System.out.println("开始 logout()");
        Oauth2AccessToken accessToken = getAccessToken();
        Boolean isVaild = getAccessTokenIsVaild(accessToken);
        if (isVaild) {
            
            LogoutAPI logoutApi = getLogoutAPI(mContext, accessToken);
            LogOutRequestListener logoutListener = getLogOutRequestListener();
            logoutApi.logout(logoutListener);
        } else {
            // Same "0" defaults as the server path, filled from whatever user and token are still
            // known.
            String uid_ = "0";
            String token_ = "0";
            if (userInfo != null) {
                uid_ = userInfo.idstr;
            }
             if (accessToken != null) {
                 token_ = accessToken.getToken();
            }
            logoutEvent(kSNS_OP_LOGOUT, token_, uid_);
        }
    }


    /**
     * Uses the uid stored in the token, not userInfo, so it works before any user data has been
     * loaded; the result arrives in mListener.
     */
    private void queryUserData() {
        
        System.out.println("activity queryUserData()");
        Oauth2AccessToken accessToken = getAccessToken();
        Boolean isVaild = getAccessTokenIsVaild(accessToken);
        if (isVaild) {
            long uid = Long.parseLong(accessToken.getUid());
            UsersAPI usersAPI = getUsersAPI(mContext, accessToken);
            usersAPI.show(uid, mListener);
            
        } else {
            System.out.println( "queryUserData, token 失效！！" );
            errorEvent(getOpType(), "获取用户信息时，token信息失效");
        }
    }

    
    // 获取好友ID列表
    public void queryFriendList() {
        
        // Returns at most 5000 ids per request, set by the count parameter added below.
        String url = "https://api.weibo.com/2/friendships/friends/ids.json";
        Oauth2AccessToken accessToken = getAccessToken();
        Boolean isVaild = getAccessTokenIsVaild(accessToken);
        if (isVaild) {
            // A valid token is not enough: userInfo from a prior user query supplies the uid.
            if (userInfo == null) {
                errorEvent(kSNS_OP_QUERY_FRIENDS, "请求好友信息时，用户信息错误");
            } else {
                String param = "?source="+"YOUR_APP_KEY"+"&access_token="+accessToken.getToken()+"&uid="+userInfo.idstr + "&count=5000";
                url += param;
                // The log cuts the URL at '?', so the access token in the query string is not
                // printed.
                System.out.println("获取好友请求地址："+url.substring(0, url.indexOf('?')) + ", uid=" + userInfo.idstr);
                httpRequestForWeibo(kSNS_OP_QUERY_FRIENDS, url);
            }
        } else {
            // An invalid token starts login instead; the list is not fetched after login
            // completes.
            login();
        }
    }
    
    // 获取粉丝ID列表
    public void queryFollowerList() {
        String url = "https://api.weibo.com/2/friendships/followers/ids.json";
        Oauth2AccessToken accessToken = getAccessToken();
        Boolean isVaild = getAccessTokenIsVaild(accessToken);
        if (isVaild) {
            if (userInfo == null) {
                errorEvent(kSNS_OP_QUERY_FOLLOWER, "请求粉丝信息时，用户信息错误");
            } else {
                String param = "?source="+"YOUR_APP_KEY"+"&access_token="+accessToken.getToken()+"&uid="+userInfo.idstr + "&count=5000";
                url += param;
                System.out.println("获取粉丝请求地址："+url.substring(0, url.indexOf('?')) + ", uid=" + userInfo.idstr);
                httpRequestForWeibo(kSNS_OP_QUERY_FOLLOWER, url);
            }
        } else {
            login();
        }
    }
    
    /**
     * Runs the request on the calling thread and blocks until the body is read. Error suffixes:
     * 100 malformed URL, 101 body starting with "error", 102 empty body, 103 IOException, 104 no
     * URL; a malformed URL leaves url null, so it sends both 100 and 104.
     */
    private void httpRequestForWeibo(final int reqType, String urlStr) {
        String DEBUG_TAG = "httpRequestForWeibo: ";
        
        String tipsStr = "请求好友信息发生异常，code = ";
        if (reqType == kSNS_OP_QUERY_FOLLOWER) {
            tipsStr = "请求粉丝信息发生异常，code = ";
        }
        
        String resultData = "";
        URL url = null;
        try {
            url = new URL(urlStr);
        } catch (MalformedURLException e) {
            Log.e(DEBUG_TAG, tipsStr+"MalformedURLException");
            errorEvent(reqType, tipsStr+"100");
        }
        
        if (url != null) {
            HttpURLConnection urlConn = null;
            try {
                
                urlConn = (HttpURLConnection) url.openConnection();
                InputStreamReader in = new InputStreamReader(urlConn.getInputStream());
                BufferedReader buffer = new BufferedReader(in);
                String inputLine = null;
                while ((inputLine = buffer.readLine()) != null) {
                    // Lines are joined without separators, which leaves a JSON body intact.
                    resultData += inputLine;
                }
                if (!resultData.equals("")) {
                    
                    if (resultData.startsWith("error")) {
                        System.out.println(tipsStr+"not format json");
                        errorEvent(reqType, tipsStr+"101");
                    } else {
                        // Code 14 (QUERY_FOLLOWER) goes to followerListEvent; every other code,
                        // including 9 from queryFriendList, goes to friendListEvent.
                        if (reqType == kSNS_OP_QUERY_FOLLOWER) {
                            followerListEvent(resultData);
                        } else {
                            friendListEvent(resultData);
                        }
                    }
                    
                } else {
                    System.out.println(tipsStr+"读取的内容为NULL");
                    errorEvent(reqType, tipsStr+"102");
                }
                in.close();
                urlConn.disconnect();

            } catch (IOException e) {
                Log.e(DEBUG_TAG, tipsStr+"IOException");
                errorEvent(reqType, tipsStr+"103");
                // An error status or a failed read also ends the connection and its stream.
                if (urlConn != null) {
                    urlConn.disconnect();
                }
            }
        } else {
            Log.e(DEBUG_TAG, tipsStr+"Url NULL");
            errorEvent(reqType, tipsStr+"104");
        }
        
    }

    /**
     * Posting through the handler shows the Toast on the handler's thread whatever thread calls
     * this.
     */
    public void showTipsForPurchase(String strTips) {
        Message msg = new Message();
        msg.what = 123;
        msg.obj = strTips;
        handler_.sendMessage(msg);      
    }
    
    /**
     * Cancelling hides the Toast but keeps the object, so the next tip reuses it.
     */
    public void removeTipsForPurchase() {
        if (mToast != null) {
            mToast.cancel();
        }
    } 
    
    /**
     * Returns false in every case.
     */
    public Boolean isLogByWeibo() {
        
    return  false;
    }

    public void clearSavedAccessToken() {
        System.out.println("清除token");
        clearAccessToken();
    }
    
    public void setTmpAccessToken() {
        System.out.println("保存临时token");
        // May store null when no token is saved, which revertAccessToken then treats as nothing to
        // restore.
        mTmpAccessToken = getAccessToken();
    }
    
    public void clearTmpAccessToken() {
        System.out.println("清除临时token");
        mTmpAccessToken = null;
    }
    
    /**
     * Without a snapshot the stored token is cleared; with one it is written back. The snapshot
     * itself is kept until clearTmpAccessToken.
     */
    public void revertAccessToken() {
        if (mTmpAccessToken == null) {
            clearSavedAccessToken();
        } else {
            writeAccessToken(mContext, mTmpAccessToken);
        }
        
    }
    
    
    public void loginWeibo(){  //login
        // The code must be set before login because both the immediate loginEvent and AuthListener
        // read it.
        setOpType(kSNS_OP_LOGIN);
        login();
    }
    
    public void loginForVisitorBinding(){  //visitor binding
        // Clearing first means login never finds a saved token and always runs authorization.
        clearSavedAccessToken();
        setOpType(kSNS_OP_LOGIN_BINDING);
        login();
    }
    
    public void loginForSwitchAccount(){  //switch user
        // The snapshot must come before clearing; reversed, it would be null, bchanged would stay
        // 1 and revertAccessToken would only clear.
        setTmpAccessToken();
        clearSavedAccessToken();
        setOpType(kSNS_OP_LOGIN_SWITCHACCOUNT);
        login();
    }
    
    public void localUserInfo() { 
        // Sets code 6 before the query so mListener tags the result with it.
        setOpType(kSNS_OP_QUERY_USER);
        queryUserData();
    }
    
    public void localUserInfoForVisitorBinding() { 
        // Code 7 marks the user data as part of visitor binding.
        setOpType(kSNS_OP_QUERY_USER_BINDING);
        queryUserData();
    }
    
    public void localUserInfoForSwitchAccount() { 
        // Code 8 marks the user data as part of an account switch.
        setOpType(kSNS_OP_QUERY_USER_SWITCHACCOUNT);
        queryUserData();
    }
   
    //jni function

  private static native void isLoginEvent(boolean isLogin);

  /**
   * Seven static natives carry every result back; each opType they receive is one of the kSNS_OP
   * ints above.
   */
  private static native void userDataEvent(int opType, String token, String uid, String userInfo);
  
  private static native void loginEvent(int opType, int bchanged, String token, String uid);

  private static native void logoutEvent(int opType, String token, String uid);

  private static native void friendListEvent(String userInfo);
  
  private static native void followerListEvent(String userInfo);
  
  /**
   * msg is either readable text or a marker such as "weibo_cancel", and for the HTTP queries it
   * ends with the numeric suffix 100 to 104.
   */
  private static native void errorEvent(int opType, String msg);
   
   
}
