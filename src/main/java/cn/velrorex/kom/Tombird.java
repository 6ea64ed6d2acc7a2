/*
 * Runs the Cocos2d-x game activity and connects the native engine, loaded from the tombird
 * library, to Android services and to the AldeLix, Ema and DataEye SDK classes. onCreate stores
 * the instance in a static field, registers the signal listener and initialises both SDKs, and the
 * lifecycle callbacks then forward each event to them. Native code calls the static methods for
 * login, payment, role reports, video, web pages, device facts and network facts. The Java side
 * answers through the native methods, such as HeroLoginIn after the AldeLix login callback or
 * DoPayCallBack after an Ema order id arrives. A static flag records whether initialisation
 * succeeded and gates login, and the listener and getNetInfo keep network and signal levels in
 * static fields.
 */
package cn.velrorex.kom;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velrorex.framework.SDK.EmaSDK;
import cn.velrorex.framework.SDK.EmaSDKIAP;
import cn.velrorex.framework.SDK.EmaSDKListener;
import cn.velrorex.framework.SDK.EmaSDKUser;
import cn.velrorex.framework.bean.EmaBeanOrderInfo;

import com.dataeye.DCAccount;
import com.dataeye.DCAgent;
import com.dataeye.DCEvent;
import com.torsato.bean.RoleInfo;
import com.aldelix.jumpw.listener.JumpwSDKListener;
import com.aldelix.jumpw.sdk.AldeLix;
import com.aldelix.jumpw.utils.JumpwsSDkLoger;
import com.aldelix.jumpw.utils.UserWrapper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import junit.framework.Test;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class Tombird extends Cocos2dxActivity implements VideoView.OnFinishListener{

	/**
	 * Implemented in the native library loaded by the static block, these let Java push state back
	 * into the game; for example, DoPayCallBack receives the Ema order id together with the price
	 * that was passed to doPay.
	 */
	protected static native void SetChannelID(String channelID);
	protected static native void GameAudioMute(boolean bMute);
	protected static native void ShowJavaText(String text);
	protected static native void VedioPlaying(boolean isPlaying);
	protected static native void DoPayCallBack(String eventID, int count);
	
	/**
	 * Filled in onCreate; GetDSPBufferSize and GetSampleRate read audio output properties from it
	 * through m_pActivity.
	 */
	public AudioManager am = null;

	/**
	 * Native login entry, called from the LOGINSUCCESS branch of jumpwSDKListener with the token
	 * taken from the callback string.
	 */
	public native void HeroLoginIn(String userId, String clientToken);
	
	/**
	 * Set in onCreate and read by the static bridge methods that need the activity; it is null
	 * before onCreate, and only PlayVedio checks for that.
	 */
	private static Tombird m_pActivity = null;
	public static final boolean bIsSDK = true;
	
	/**
	 * Result codes carried in msg.what of the SDK callbacks; jumpwSDKListener switches on the
	 * init, login and pay codes.
	 */
	public static final int LOGINSUCCESS  = 200; //登录成功
    public static final int LOGINFALIED   = 201; //登录失败
    public static final int LOGINCANELL   = 202; //取消登录
    public static final int LOGINSWITCHSUCCESS   = 203; //切换登录成功
    public static final int LOGINSWITCHCANELL = 204; //切换登录取消
    
    public static final int LOGOUTSUCCESS = 300;
    public static final int LOGOUTFALIED = 301;
    
    public static final int INITSUCCESS = 100; //初始化成功
    public static final int INITFALIED = 101; //初始化失败
    
    public static final int REGISTERSUCCESS = 500;//注册成功
    public static final int REGISTERFALIED = 501; //注册失败
    
    public static final int PAYSUCCESS = 400; //支付成功
    public static final int PAYFALIED = 401; //支付失败
    public static final int PAYCANELI = 402; //取消支付
    
	public static Handler mhandler;
	
	static{
		// Runs once when the class is initialised, so the native methods above are bound before
		// onCreate or any bridge call uses them.
		System.loadLibrary("tombird");//加载Cocos2d-x共享库 tombird
	}
	
	static Test test = null;

	protected void onCreate(Bundle savedInstanceState){
		
		super.onCreate(savedInstanceState);
		m_pActivity = this;
		
		DCAgent.setReportMode(1);

		// The decor view is the parent that CreateVideo adds the video view to, so the video sits
		// over the activity content rather than inside m_webLayout.
		group = (ViewGroup) getWindow().getDecorView();
		am = (AudioManager) this.getSystemService(AUDIO_SERVICE);
		
		// An empty full-screen layer added above the GL view; openWebview puts its web view here
		// and ShowWebview toggles its visibility.
		m_webLayout = new FrameLayout(this);
		addContentView(m_webLayout, new LayoutParams( LayoutParams.FILL_PARENT,  LayoutParams.FILL_PARENT));

		//Android手机获取信号值
		MyListener = new MyPhoneStateListener();
		// Signal-strength updates feed singnalLevel through MyPhoneStateListener; onPause stops
		// them and onResume starts them again, so while paused the last level is kept.
		Tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE); // 取得相关系统服务
		Tel.listen(MyListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
		// The application context supplies the Wi-Fi service, and getWifiLevel reads the current
		// RSSI from it on each call.
		wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE); 

		// jumpw init
		AldeLix.getInstance().init(this, jumpwSDKListener);
		// init receives jumpwSDKListener, which later sets bTorsaToInit and handles login and pay
		// results; onCreate is then forwarded, like the other lifecycle events below.
		AldeLix.getInstance().onCreate(this);
		
		// Ema init
		EmaSDK.getInstance().initPluginSystem(this, new EmaSDKListener() {
			// Ema callback codes are only logged here.
			@Override
			public void onCallBack(Message msg) {
				Log.i(TAG_SDK, "EmaSDK callback: " + msg.what);
			}
		});
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView(){
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// create stencil buffer
		glSurfaceView.setEGLConfigChooser(8, 8, 8, 0, 16, 8);
		return glSurfaceView;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		AldeLix.getInstance().onStart(this);
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        EmaSDK.getInstance().onResume();
        DCAgent.onResume(this);
        AldeLix.getInstance().onResume(this);
        // Re-registers the signal listener that onPause removed.
        Tel.listen(MyListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EmaSDK.getInstance().onPause();
        DCAgent.onPause(this);
        AldeLix.getInstance().onPause(this);
        Tel.listen(MyListener, PhoneStateListener.LISTEN_NONE);
    }
    
    public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		AldeLix.getInstance().onNewIntent(intent, this);
	}
    
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AldeLix.getInstance().onActivityResult(requestCode, resultCode, data, this);
	}
    
    @Override
    public void onStop() {
        super.onStop();
        AldeLix.getInstance().onStop(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AldeLix.getInstance().onDestroy(this);
    }
    
    @Override
	public void onRestart() {
		super.onRestart();
		AldeLix.getInstance().onRestart(this);
	}
	
	/**
	 * Reports whether jumpwSDKListener last received INITSUCCESS; the flag starts false, and
	 * INITFALIED sets it back to false.
	 */
	public static boolean getTorsaToInitState(){
		return bTorsaToInit;
	}
	
	/**
	 * Starts the AldeLix login only after a successful init; otherwise it returns without doing
	 * anything, and nothing reports the skip. The login result arrives in jumpwSDKListener, which
	 * then calls HeroLoginIn.
	 */
	public static void OnTryHeroLoginIn(){
		if(bTorsaToInit == true){
			Log.i("jumpwSDK", "onTryHeroLoginIn: 0");
			AldeLix.getInstance().login(m_pActivity);
			Log.i("jumpwSDK", "onTryHeroLoginIn: 1");
			return;
		}
	}
	
	/**
	 * Builds a RoleInfo for AldeLix from the role values the game passes. Numbers become strings
	 * by concatenation, so RoleID 1024 gives "1024". Party, power, gender and profession fields
	 * get fixed values because no argument supplies them.
	 */
	public static void OnEnterGame(final int RoleID, final String rolename, final int ServerId,
								   final String strServerName, final int RoleLvl, final int RoleVIP,
								   final int RoleCrystal, final String create_time){
		JumpwsSDkLoger.i("OnEnterGame", "rolename.." + rolename);// 角色名字
		JumpwsSDkLoger.i("OnEnterGame", "strServerName.." + strServerName);//  服务器名字
		JumpwsSDkLoger.i("OnEnterGame", "strCreateTime.." + create_time);// 角色创建时间

		RoleInfo roleInfo = new RoleInfo();

		roleInfo.setRoleId(RoleID + ""); // 角色ID
		roleInfo.setRoleName(rolename);// 角色名字
		roleInfo.setServerId(ServerId + ""); // 服务器ID
		roleInfo.setServerName(strServerName);//  服务器名字
		roleInfo.setRoleLevel(RoleLvl + ""); // 角色等级
		roleInfo.setVipLevel(RoleVIP + ""); // VIP 等级
		roleInfo.setRoleBalance(RoleCrystal + ""); // 角色余额
		roleInfo.setPartyName(""); // 角色所在帮派名字
		roleInfo.setRoleCreateTime(create_time);// 角色创建时间
		roleInfo.setPartyId("0"); // 角色所在帮派id
		roleInfo.setRoleGender("男"); // 角色性别
		roleInfo.setRolePower("0");// 角色战斗力
		roleInfo.setPartyRoleId("0");// 角色在帮派中的职位ID
		roleInfo.setPartyRoleName(""); // 角色在帮派中的职位名称
		roleInfo.setProfession(""); // 角色职业名称
		roleInfo.setProfessionId("");// 角色职业ID

		AldeLix.getInstance().enterGame(m_pActivity, roleInfo);
	}
	
	public static void OnLoginInGame(){
	}

	public static void OnLoginOutGame(){
	}
	
	public static void OnDCEvent(String eventID,String eventLabel){
		DCEvent.onEvent(eventID, eventLabel);
	}
	
	/**
	 * Starts the Ema login and returns the constant nThirdType (14), not a login result;
	 * IsEmaLogin tells whether the user is logged in.
	 */
	public static int EmaLogin(){
		EmaSDKUser.getInstance().login();
		return nThirdType; 
	}
	
	/**
	 * Logs out of Ema and out of the DataEye account together.
	 */
	public static void EmaLogout(){
		EmaSDKUser.getInstance().logout();
		DCAccount.logout();
	}
	
	public static void EmaSwitchLogin(){
	}
	
	public static boolean IsEmaLogin(){
		return EmaSDKUser.getInstance().isLogin();
	}

	//DataAnalysis
	public static String GetChannelID(){
		return EmaSDK.getInstance().getChannelId();
	}
	
	public static String GetEmaUUID(){
		String uuid = EmaSDKUser.getInstance().getUserId();
		return uuid;
	}
	
	public static String GetEmaAccessCode(){
		return EmaSDKUser.getInstance().getLoginCheckSign();
	}
	
	/**
	 * Builds an Ema order from the product and role values and sends it only if the Ema SDK
	 * reports "pay" as supported; otherwise nothing happens and no callback fires. The order id
	 * handed back by the SDK reaches native code through DoPayCallBack together with nPrice.
	 */
	public static void doPay(final int  nID, final String strName,final int nPrice,final int  nCount,final int  nRoleID,final String strRoleName,
			 final int  nGrade, final int nBalance,final int nServerID, final String strExtra){
		EmaBeanOrderInfo orderInfo = new EmaBeanOrderInfo.Builder()
		.setProductId(String.valueOf(nID)) //设置支付的productId
		.setProductName(strName) //设置支付的产品名称
		.setProductPrice(String.valueOf(1)) //设置支付的产品价格
		.setProductCount(String.valueOf(nCount)) //设置支付的产品数量
		.setRoleId(String.valueOf(nRoleID)) //设置支付的角色id
		.setRoleName(strRoleName) //设置支付的角色名称
		.setRoleGrade(String.valueOf(nGrade)) //设置支付的角色等级
		.setRoleBalance(String.valueOf(nBalance)) //设置支付的角色余额
		.setServerId(String.valueOf(nServerID)) //设置服务器id
		.setEXT(strExtra) //设置自定义扩展字段,用于和订单绑定
		.setServerURL(EmaSDK.getInstance().getPayOrderUrl()) //设置下单地址
		.create();	
		
		if(EmaSDK.getInstance().isFunctionSupported("pay")){
		EmaSDKIAP.getInstance().pay(orderInfo, new EmaSDKIAP.OrderIdCallBack() {

            @Override
            public void OnOrderIdCallBack(String cpOrderID) {
            	DoPayCallBack(cpOrderID,nPrice);
            }
        });
		}
	}

	//Ema DataEye Report
    public static void OnEnterWorld(final int nRoleID,final String strName,final int nLevel,
    								final int nServerID,final String strServerName,final boolean bCreate,final String strExtra){
    	
    	// Chosen by bCreate and stored as the dataType entry below.
    	int nType = 1;
    	if(bCreate){
    		nType = 2;
    	}
		Map<String, String> mapRole = new HashMap<String, String>();
		
		/**
		 * 设置角色信息
		 */
		mapRole.put("roleId", String.valueOf(nRoleID)); //角色Id
		mapRole.put("roleName", strName); //角色昵称
		mapRole.put("roleLevel", String.valueOf(nLevel)); //角色等级
		mapRole.put("zoneId", String.valueOf(nServerID)); //所属区服Id
		mapRole.put("zoneName", strServerName); //所属区服名称
		mapRole.put("dataType", String.valueOf(nType)); //1:登录游戏,2:创建角色
		mapRole.put("ext", strExtra); //扩展字段
		
		// Ema receives the role map, and then DataEye logs PlayerLoginSucc labelled with the role
		// id, for both logins and role creations.
		EmaSDKUser.getInstance().submitLoginGameRole(mapRole);
		
		//DataEye
		DCEvent.onEvent("PlayerLoginSucc", String.valueOf(nRoleID));
    }
	
    /**
     * Gives callers the current activity typed as Object; it is null before onCreate.
     */
    public static Object getInstance(){
        return m_pActivity;
    }
    
    /**
     * Builds at most one video view, so a new request is ignored while videoView is non-null. The
     * asset is opened by name from the APK assets, and if opening fails the view is still added,
     * without a video.
     */
    private void CreateVideo( final String name,  final boolean bCanSkip)
    {
		Log.i("", "name=" + name);
    	if (this.videoView == null){
    		this.videoView = new VideoView(this);
    		this.videoView.setOnFinishListener(this);
    		AssetFileDescriptor afd;
    		try {
				afd = getAssets().openFd(name);
				this.videoView.setVideo(afd);
			} catch (IOException e) {
				e.printStackTrace();
			}
			group.addView(this.videoView);
			this.videoView.setZOrderMediaOverlay(true);
			videoView.SetCanSkip(bCanSkip);
		}
	}
    
    @Override
    public void onVideoFinish() {
		group.removeView(this.videoView);
		this.videoView = null;
		GameAudioMute(false);
		VedioPlaying(false);
	}
	
	/**
	 * Instance wrapper around the native VedioPlaying(true), used by PlayVedio.
	 */
	public void VedioPlaying(){
		VedioPlaying(true);
	}

	/**
	 * Posts video creation to the UI thread but marks playback and mutes game audio right away on
	 * the calling thread, so both happen before the view exists. They also happen when a video is
	 * already showing and the new request is dropped.
	 */
	public static void PlayVedio(final String name, final boolean bCanCel){
		if (m_pActivity != null){
			m_pActivity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					m_pActivity.CreateVideo(name,bCanCel);
				}
			});
			m_pActivity.VedioPlaying();
			m_pActivity.GameAudioMute(true);
		}
	}

	/**
	 * Opens the URL in whatever activity handles ACTION_VIEW; a failure such as having no handler
	 * is not caught here, unlike in openUrl.
	 */
	public void OpenWebBroser(String strUrl){ 
		Intent i = new Intent(Intent.ACTION_VIEW); 
		i.setData(Uri.parse(strUrl)); 
		m_pActivity.startActivity(i); 
	}
	
	/**
	 * Changes only the visibility of the web layer; the web view and its page stay loaded.
	 */
	public void ShowWebview(final boolean bShow){
		this.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				if(bShow){
					m_webLayout.setVisibility(View.VISIBLE);
				}else{
					m_webLayout.setVisibility(View.INVISIBLE);
				}
			}
		});
	}
	
	/**
	 * Reuses one web view. If it already exists, the layer is shown and the view resized, and the
	 * page reloads only when strUrl differs from the current URL. Otherwise a new view is built
	 * with JavaScript on, zoom off and no cache, then wrapped in a vertical LinearLayout. x and y
	 * become the left and top margins, and width and height replace the WRAP_CONTENT sizes, so
	 * (100, 50, 400, 300) places a 400x300 view 100 px from the left and 50 px from the top.
	 */
	public void openWebview(final String strUrl, final int x, final int y, final int width, final int height) {  
		this.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				LinearLayout.LayoutParams layoutParams =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);  
				layoutParams.leftMargin = x;
				layoutParams.topMargin = y;             
				layoutParams.width = width;    
				layoutParams.height = height;
				if(m_webView != null){
					m_webLayout.setVisibility(View.VISIBLE);
					m_webView.setLayoutParams(layoutParams);
					if(!strUrl.equals(m_webView.getUrl())){
						m_webView.loadUrl(strUrl);
					}
					return;
				}  
				m_webView = new WebView(m_pActivity);  
				m_webView.getSettings().setJavaScriptEnabled(true);  
				m_webView.getSettings().setSupportZoom(false);  
				m_webView.getSettings().setBuiltInZoomControls(false);  
				m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);  
				m_webView.loadUrl(strUrl);  
				m_webView.requestFocus();  
				m_topLayout = new LinearLayout(m_pActivity);  
				m_topLayout.setOrientation(LinearLayout.VERTICAL);  
				m_webView.setLayoutParams(layoutParams);         
				m_topLayout.addView(m_webView);  
				m_webLayout.addView(m_topLayout);
			}
		});
	} 
	
	/**
	 * Destroys the web view and clears m_webView so the next openWebview creates a new one; it
	 * does nothing if no web view exists.
	 */
	public void removeWebView() {
		this.runOnUiThread(new Runnable() {
			@Override
			public void run(){
				if (m_webLayout != null && m_webView!= null){ 
					m_webLayout.removeView(m_webView);
					m_webView.destroy();
					m_webLayout.removeView(m_topLayout);
					m_topLayout.destroyDrawingCache();
					m_webView = null;
				} 
			}
		});
    }
     

	/**
	 * Returns true once startActivity returns without throwing, and false if parsing or launching
	 * throws, for example when no app handles the URL or m_pActivity is null.
	 */
	public static boolean openUrl(String url){
		//boolean used to know if the action was possible
		boolean action = false;

		//Try Catch To know if any error connected with the action
		try{                
			Uri uri = Uri.parse(url);
			Intent it = new Intent(Intent.ACTION_VIEW,uri);
		               
			m_pActivity.startActivity(it);
			action = true;
		  }
		catch (Exception e){
			//in case something went wrong or the action is not possibile
			action = false;

		}

		return action;
	}    
	
	/**
	 * Does the same launch as openUrl but without catching, so any failure propagates to the
	 * caller.
	 */
	public static void openURL(String url){            
		Intent it = new Intent(Intent.ACTION_VIEW);
		it.setData(Uri.parse(url));
		m_pActivity.startActivity(it);
	}
	
	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int getVersionCode(){ 
		int versionCode = 0;
		try{ 
			PackageManager manager = m_pActivity.getPackageManager(); 
			PackageInfo info = manager.getPackageInfo(m_pActivity.getPackageName(), 0);
			versionCode = info.versionCode; 
		}catch(Exception e){ 
			e.printStackTrace(); 
		} 
		return versionCode; 
	}
	
	/**
	 * Returns null if the package lookup fails.
	 */
	public static String getVersionName(){
		String versionName = null;
		try{
			PackageManager manager = m_pActivity.getPackageManager();
			PackageInfo info = manager.getPackageInfo(m_pActivity.getPackageName(), 0);
			versionName = info.versionName; 
		}catch(Exception e){
			e.printStackTrace();
		}
		return versionName;
	}
	
	/**
	 * Reads this app's signing certificate through getSign, parses it as X.509 and returns the
	 * hash code of its public key. Any failure, including getSign finding nothing, is caught and
	 * yields 0.
	 */
	public static int getPublicKey(){
		int key = 0;
		try{
			byte[] signature = m_pActivity.getSign();
			CertificateFactory certFactory = CertificateFactory.getInstance("X.509");  
			X509Certificate cert = (X509Certificate) certFactory  
			        .generateCertificate(new ByteArrayInputStream(signature)); 
			PublicKey publicKey = cert.getPublicKey();
			key = publicKey.hashCode();
		}catch(Exception e){
			e.printStackTrace();
		}
		return key;
	}
	
	/**
	 * Returns null if the lookup throws, for example when the phone-state permission is missing.
	 */
	public static String getDeviceID(){
		String strId = null;
		try{
			TelephonyManager mgr = (TelephonyManager) m_pActivity.getSystemService(Context.TELEPHONY_SERVICE);
			strId = mgr.getDeviceId();
		}catch(Exception e){
			e.printStackTrace();
		}
		return strId;
	}
	
	/**
	 * Parses the output buffer size property; a missing or non-numeric value makes parseInt throw,
	 * and the method then returns 0.
	 */
	public static int GetDSPBufferSize(){
		int value = 0;
		try{
			value = Integer.parseInt(m_pActivity.am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER));
		}catch(Exception e){
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Parses the output sample rate property the same way, returning 0 on a missing or non-numeric
	 * value.
	 */
	public static int GetSampleRate(){
		int value = 0;
		try{
			value = Integer.parseInt(m_pActivity.am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE));
		}catch(Exception e){
			e.printStackTrace();
		}
		return value;
	}
	
	/**
	 * Walks the installed packages, with their signatures, until it finds the one named
	 * cn.velrorex.kom. It returns the bytes of that package's first signature, or null when the
	 * package is not found.
	 */
	private byte[] getSign() {
	    List<PackageInfo> apps = getPackageManager().getInstalledPackages(PackageManager.GET_SIGNATURES);
	    Iterator<PackageInfo> iter = apps.iterator();
	    while (iter.hasNext()) {
	    	PackageInfo info = iter.next();
	        String packageName = info.packageName;
	        if (packageName.equals("cn.velrorex.kom")) {  
	            return info.signatures[0].toByteArray();  
	        }  
	    }
	    return null;  
	}
	
	//获取网络类型和信号等级
	public static int[] getNetInfo(){
		// Fills the shared netInfo array as {type, level} and returns that same array, so a caller
		// that keeps it sees later calls overwrite it. No active network gives {-1, 1}, Wi-Fi
		// gives type 1 with getWifiLevel, and mobile gives type 2 with the cached cell level.
		ConnectivityManager connMgr = (ConnectivityManager) m_pActivity.getSystemService(Context.CONNECTIVITY_SERVICE);  
		NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
		  
		if(networkInfo == null){
			netInfo[0] = -1;
			netInfo[1] = 1;			
			return netInfo;
		}
		  
		// Any other network type leaves netInfo[0] as the previous call set it, and the switch
		// then refreshes the level for that kept type.
		int nType = networkInfo.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE){
			netInfo[0] = 2;
		}else if (nType == ConnectivityManager.TYPE_WIFI){
			netInfo[0] = 1;
		}
		switch(netInfo[0]){
		case 1:
			netInfo[1] = getWifiLevel();
			break;
		case 2:
			netInfo[1] = getSingnalLevel();
			break;
		}
		return netInfo;
	}

	/**
	 * Returns the value last stored by MyPhoneStateListener, which is 0 (none or unknown) until
	 * the first update arrives.
	 */
	public static int getSingnalLevel(){
		return  singnalLevel;
	}

	/**
	 * Maps the current Wi-Fi RSSI in dBm to levels 0 to 4 and caches the result in wifiLevel. For
	 * example, -60 falls in the -70 to -51 band and gives GOOD (3), while any positive value or
	 * one below -100 gives NONE_OR_UNKNOW (0).
	 */
	public static int getWifiLevel(){
		wifiInfo = wifiManager.getConnectionInfo();
		int wifiStrength = wifiInfo.getRssi();
		if (wifiStrength <= 0 && wifiStrength >= -50) { // 最强  
			wifiLevel = NETLEVEL_STRENGTH_GREAT; 
		} else if (wifiStrength < -50 && wifiStrength >= -70) { // 较强  
			wifiLevel = NETLEVEL_STRENGTH_GOOD; 
		} else if (wifiStrength < -70 && wifiStrength >= -80) {       // 较弱  
			wifiLevel = NETLEVEL_STRENGTH_MODERATE;  
		} else if (wifiStrength < -80 && wifiStrength >= -100) {      // 微弱  
			wifiLevel = NETLEVEL_STRENGTH_POOR; 
		} else {  
			wifiLevel = NETLEVEL_STRENGTH_NONE_OR_UNKNOW;
		}
		
		return wifiLevel;
	}

	
	//屏幕横竖屏
	public static void changedActivityOrientation(int nType){
		// A value of 1 requests landscape and 2 requests portrait; any other value leaves the
		// orientation unchanged.
		switch(nType){
		case 1:
			{
				m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
			break;
		case 2:
			{
				m_pActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
			break;
		}
	}

	/**
	 * Turns the GSM signal value into the same 0 to 4 scale that getWifiLevel uses and stores it
	 * in the static singnalLevel read by getSingnalLevel.
	 */
	private class MyPhoneStateListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength singnalStrength) {
			super.onSignalStrengthsChanged(singnalStrength);
			int asu = singnalStrength.getGsmSignalStrength();
			// Values of 2 or less, and 99 (the GSM code for unknown), count as no signal; a value
			// of 10 is at least 8 but below 12, so it gives GOOD (3).
			if (!(asu <= 2 || asu == 99)){
				if (asu >= 12){
					singnalLevel = NETLEVEL_STRENGTH_GREAT;
				}else if (asu >= 8){
					singnalLevel = NETLEVEL_STRENGTH_GOOD;
				}else if (asu >= 5){
					singnalLevel = NETLEVEL_STRENGTH_MODERATE;
				}else{
					singnalLevel = NETLEVEL_STRENGTH_POOR;
				}
			}else{
				singnalLevel = NETLEVEL_STRENGTH_NONE_OR_UNKNOW;
			}
		}
	}

	/**
	 * Set in onCreate; getWifiLevel overwrites wifiInfo on each call.
	 */
	private static WifiInfo wifiInfo;
	private static WifiManager wifiManager;
	public static int singnalLevel;
	public static int wifiLevel;//wifi信号等级
	
	MyPhoneStateListener MyListener;
	TelephonyManager Tel;
	ViewGroup group;
	
	//Hero part
    static boolean bTorsaToInit = false;
    String TAG_SDK = "jumpwSDK"; 
    VideoView videoView;
    WebView m_webView = null;
    Button m_backButton;
    ImageView m_imageView;
    LinearLayout m_topLayout;
    FrameLayout m_webLayout;
    /**
     * The value EmaLogin returns.
     */
    public static final int nThirdType = 14;
    /**
     * Levels shared by the Wi-Fi and cell mappings; a higher number means a stronger signal.
     */
    public static final int NETLEVEL_STRENGTH_NONE_OR_UNKNOW = 0;// 信号强度：无或未知
	public static final int NETLEVEL_STRENGTH_POOR = 1;// 信号强度：差
	public static final int NETLEVEL_STRENGTH_MODERATE = 2;// 信号强度：一般
	public static final int NETLEVEL_STRENGTH_GOOD = 3;// 信号强度：好
	public static final int NETLEVEL_STRENGTH_GREAT = 4;// 信号强度：比较好
	/**
	 * Shared result buffer for getNetInfo, with the network type at index 0 and the level at index
	 * 1.
	 */
	static int[] netInfo = new int[2];
	
    /**
     * Receives the AldeLix callbacks keyed by the msg.what codes above, reading each payload in
     * msg.obj as a String.
     */
    JumpwSDKListener jumpwSDKListener = new JumpwSDKListener() {

        @Override
        public void onCallBack(Message msg) {

            switch (msg.what) {

                case INITSUCCESS:
                    //初始化成功
                    bTorsaToInit = true;
                    String strInit = (String) msg.obj;
                    JumpwsSDkLoger.i(TAG_SDK, " 初始化成功 ：" + strInit);
                    break;

                case INITFALIED:
                    //初始化失败
                    bTorsaToInit = false;
                    String strInitFail = (String) msg.obj;
                    JumpwsSDkLoger.i(TAG_SDK, " 初始化失败 ：" + strInitFail);
                    break;

                case LOGINSUCCESS:
                    //登录成功返回 token 和 thirdUserId

                	 String strAccessToken = (String) msg.obj;
                	 // msg.obj must hold at least one '|'. Because split takes a regex, the bar is
                	 // escaped, and "tok|42" gives the token "tok" at index 0 and the user id "42"
                	 // at index 1; with no bar, reading index 1 throws.
                	 String strAccessTokenArr[] = strAccessToken.split("\\|");

        			
        			JumpwsSDkLoger.i(TAG_SDK, " thirdUserId : "+strAccessTokenArr[1]);
        			JumpwsSDkLoger.i(TAG_SDK, "是否登录：" + AldeLix.getInstance().isLogin());
        			
        			String DeviceID = AldeLix.getInstance().getDeviceID(Tombird.this);
        			JumpwsSDkLoger.i(TAG_SDK, "++++++++++++++++" + DeviceID);
                    // The AldeLix device id is passed as the userId argument of the native login,
                    // not thirdUserId.
                    HeroLoginIn(DeviceID, strAccessTokenArr[0]);
                    break;

                case LOGINFALIED:
                    // 账号登录状态返回失败
                    String loginFail = (String) msg.obj;
                    JumpwsSDkLoger.i(TAG_SDK, " 初始化成功失败 ：" + loginFail);
                    break;

                case PAYSUCCESS:
                    //返回三方订单号和 cp 订单号
                    String rPay = (String) msg.obj;
                    // Uses the same bar-separated layout as the login string, with the third-party
                    // order at index 0 and the cp order at index 1; both are only logged here.
                    String rPayArr[] = rPay.split("\\|");

                    JumpwsSDkLoger.i(TAG_SDK, "三方订单：" + rPayArr[0] + "  Cp订单：" + rPayArr[1]);

                    break;

                case PAYFALIED:

                    String paycode = (String) msg.obj;

                    break;

                case PAYCANELI:

                    String paycannl = (String) msg.obj;
                    break;


                default:


            }

            // Checked after the switch and apart from it, since EXIT (9005) has no case there.
            if (msg.what == UserWrapper.EXIT) {

                String isDialog = (String) msg.obj;
                JumpwsSDkLoger.i(TAG_SDK, "是否有退出框 ： " + isDialog);
            }

        }

    };
}
