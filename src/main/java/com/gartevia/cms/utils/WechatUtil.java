/*
 * Runs WeChat login in three steps. login sends an authorization request through the SDK, and the
 * code the caller later receives is passed to getAccessToken. getAccessToken exchanges the code
 * for a token, openid and unionid, then getUserMesg loads the profile. The singleton keeps partial
 * results and the listener in fields across these asynchronous callbacks, so each getAccessToken
 * call resets them and replaces the listener. On success the listener receives a JSON string with
 * nickname, avatar address and unionid; network and JSON failures show a toast.
 */
package com.gartevia.cms.utils;

import android.graphics.BitmapFactory;
import android.util.Log;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.gartevia.cms.model.wechat.WechatBean;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.net.HttpURLConnection;
import java.net.URL;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取用户所需数据
 */

public class WechatUtil {
	private static final String TAG = WechatUtil.class.getSimpleName();
	private String nickName;
	private String avatarUrl;
	private String openId;
	private String unionId;
	private Listener listener;

    public Listener getListener() {
        return listener;
    }

	public void setListener(Listener listener) {
		this.listener = listener;
	}

    /**
	 * 微信sdk提供的接口类，API接口放在这个接口里面
	 */
	private IWXAPI api;
	private static  WechatUtil instance;
	private WechatUtil() { }
	/**
	 * Creates the shared instance under a class lock and makes sure its SDK handle exists before
	 * returning it.
	 */
	public static WechatUtil getInstance(){
		if (instance == null){
			synchronized (WechatUtil.class){
				if (instance == null){
					instance = new WechatUtil();
				}
			}
		}
		if (instance.api == null){
			instance.intApi();
		}
		return instance;
	}
	private void intApi() {
		// The handle is built on the application context from Utils.getApp and registered with the
		// same app id before any request is sent.
		api = WXAPIFactory.createWXAPI(Utils.getApp(), "WECHAT_APP_ID",true);
		api.registerApp("WECHAT_APP_ID");
	}

 	public IWXAPI getApi() {
 		if (api == null){
 			intApi();
		}
		return api;
	}
	/**
	 * 微信登陆
	 */
	public void login() {
		SendAuth.Req req = new SendAuth.Req();
		// The snsapi_userinfo scope is what lets the later userinfo request return the profile.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_anl_cms";
		getApi().sendReq(req);
	}
	public void getAccessToken(String code, Listener listener) {
		// Clearing these fields keeps values from an earlier login out of the next result.
		this.listener = listener;
		nickName = null;
		unionId = null;
		openId = null;
		avatarUrl = null;
		String url = "https://api.weixin.qq.com/sns/oauth2/access_token?" +
				"appid=" + "WECHAT_APP_ID" +
				"&secret=" + "WECHAT_APP_SECRET" +
				"&code=" + code +
				"&grant_type=authorization_code";

		OkHttpUtils.get()//
				.url(url)
				.build()//
				.execute(new StringCallback() {
					// On a network error a message is shown, but the listener is not called when
					// a request fails.
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						ToastUtils.showShort("登陆错误,请重新再试");
					}
					@Override
					public void onResponse(String response, int id) {
						// 响应中含有access_token，不输出响应内容
						Log.e(TAG, "onResponse");

						JSONObject resp = null;
						try {
							resp = new JSONObject(response);
							// getString throws JSONException when a key is missing. An error reply
							// without openid, access_token or unionid therefore ends in the toast
							// below, and the profile request is never made.
							openId = resp.getString("openid").toString().trim();
							String access_token = resp.getString("access_token").toString().trim();
							unionId = resp.getString("unionid").toString().trim();//unionid 用于作登陆和维护用户的唯一标识

							getUserMesg(access_token , openId);//获取用户信息

						} catch (JSONException e) {
							e.printStackTrace();
							ToastUtils.showShort("登陆错误,请重新再试");
						}
					}
				});
	}

	private void getUserMesg(String access_token , String openId) {
		// 拿着access_token和openId去请求用户的个人信息
		String urlStr = "https://api.weixin.qq.com/sns/userinfo?"
				+ "access_token=" + access_token + "&openid=" + openId;
		OkHttpUtils.get()//
				.url(urlStr)
				.build()//

				.execute(new StringCallback() {
					@Override
					public void onError(Call call, Exception e, int id) {
						e.printStackTrace();
						ToastUtils.showShort("登陆错误,请重新再试");
					}

					@Override
					public void onResponse(String response, int id) {
						Log.e(TAG, "全部数据: " + response);
						JSONObject resp = null;
						try {
							resp = new JSONObject(response);
							nickName = resp.getString("nickname");

							// sex is read only to be logged and is not put into the result.
							int sex = Integer.parseInt(resp.get("sex").toString());

							avatarUrl = resp.getString("headimgurl");
							resp.getString("openid");
							Log.e(TAG, "用户基本信息:");
							Log.e(TAG, "nickName:"+nickName);
							Log.e(TAG, "sex:       "+sex);
							Log.e(TAG, "avatarUrl:"+avatarUrl);

							// unionId comes from the token step and not from this response, so the
							// result combines both replies. With no listener set, the profile is
							// only logged.
							if (listener != null) {
								WechatBean wechatBean = new WechatBean();
								wechatBean.setNickName(nickName);
								wechatBean.setAvatarUrl(avatarUrl);
								wechatBean.setUnionId(unionId);
								Gson gson = new Gson();
                                String json = gson.toJson(wechatBean);
								listener.onUserInfoResult(json);
							}
						} catch (JSONException e) {
							e.printStackTrace();
							// The same toast appears when the userinfo request fails and when the
							// response cannot be read as expected JSON.
							ToastUtils.showShort("登陆错误,请重新再试");
						}
					}
				});
}

	private void imageUrl(final String url) {
		// Requests the address on a new thread with a two-second read timeout, and decodes the
		// body as a bitmap only on HTTP 200; any exception is printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				HttpURLConnection con = null;
				try {
					URL url1 = new URL(url);
					con = (HttpURLConnection) url1.openConnection();
					con.setRequestMethod("GET");
					con.setReadTimeout(2000);
					if (con.getResponseCode() == 200) {
						BitmapFactory.decodeStream(con.getInputStream());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

    /**
     * Called once per completed login with the WechatBean serialized by Gson.
     */
    public interface Listener {
        void onUserInfoResult(String info);
    }


}
