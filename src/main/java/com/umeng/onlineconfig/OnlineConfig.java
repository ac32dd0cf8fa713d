/*
 * Bridges online configuration parameters to native code through static methods that share one
 * stored context. initSocialSDK saves the context, registers a listener that calls the native
 * onlineConfigReady when data arrives, then requests an update. The getters read through the same
 * context, so initSocialSDK should run before them.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 本地端友盟在线参数接口
 */
public class OnlineConfig 
{
	// 本地端上下文变量
	private static Context mContext = null;  
	
	// 初始化SDK
	public static void initSocialSDK(Context context) 
	{
		mContext = context;
		// 回调监听 
		onDataReceivedListener();
		// 更新在线参数
		updateUmengOnlineConfig();
	}
	
	// 友盟在线参数初始化函数
	public static void updateUmengOnlineConfig() 
	{
		System.out.println("android 更新在线参数!!!");
		OnlineConfigAgent.getInstance().updateOnlineConfig(mContext);
	}
	
	private static void onDataReceivedListener()
	{
		UmengOnlineConfigureListener listener = new UmengOnlineConfigureListener() {
			@Override
			public void onDataReceived(JSONObject arg0) 
			{
				System.out.println("在线参数更新完成回调 !!!!");
				onlineConfigReady();
			}
		};
		OnlineConfigAgent.getInstance().setOnlineConfigListener(listener);
	}

	public static String getOnlineParm(String key)
	{
		String ret = "";
		System.out.println("在线参数key: " + key);
		// A null or empty key skips the lookup and returns the empty string.
		if ( false == TextUtils.isEmpty(key) )
		{
			ret = OnlineConfigAgent.getInstance().getConfigParams(mContext, key);
			System.out.println("在线参数value: " + ret);
		}
		return ret;
	}
	
	public static int getHasOnlineParm(String key)
	{
		System.out.println("android 判断是否存在参数为key");
		String ret = getOnlineParm(key);
		// Returns 1 only for a non-empty value; an empty key or empty result gives 0.
		return true == TextUtils.isEmpty(ret) ? 0 : 1;
	}
	
	// 在线参数更新完成后通知本地端
	private native static void onlineConfigReady();
}
