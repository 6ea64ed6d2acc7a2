/*
 * Full-screen page for real-name registration. The user enters a phone number and a login name,
 * plus a verification code and real name when the account has no bind info. The code button runs
 * BindAsyncTask until a countdown has been stopped. After that it opens a ChoiceDialog that gets
 * this page as its ResultCallback, and onResult sends a code through CodeAsyncTask. Either task
 * calls startCountdown on success, and a Timer then fires CountdownTask every second. submit
 * validates the inputs, stores them in the package fields that SubmitTask reads, and starts
 * FetchRunnable on a new thread.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.Pair;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import cn.velrorex.kom.R;

import com.ta.utdid2.android.utils.StringUtils;
import com.zz.sdk.callback.ResultCallback;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.ApiClient;
import com.zz.sdk.util.DialogUtils;
import com.zz.sdk.util.ResourceUtils;
import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.lib.widget.TipDialog;
import com.zz.sdk.lib.widget.fancybuttons.FancyButton;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RealNameDialog extends BasePage implements View.OnClickListener,ResultCallback{
	private EditTextWithDel phoneInput,loginNameInput,codeInput,nameInput;
	private FancyButton submitButton;
	/**
	 * Package-private so that BindAsyncTask and CodeAsyncTask can disable it after a successful
	 * code request.
	 */
	FancyButton codeButton;
	/**
	 * submit fills these from trimmed inputs and SubmitTask reads them. verifyCode and realName
	 * keep their earlier values, initially null, when bind info exists, because submit skips them
	 * then.
	 */
	String phone, loginName, verifyCode,realName;
	/**
	 * Set in initViews. SubmitTask calls submitRealName on it.
	 */
	ApiClient apiClient; 
	private int userType;
	/**
	 * Only applyParams sets this, and only to true.
	 */
	boolean bound; 
	private FrameLayout frameContainer ;
	public RealNameDialog(Activity context) {
		super(context);
	}
	public RealNameDialog(Activity context, int theme) {
		super(context, theme);
	}

	/**
	 * Besides filling the parent with the view, this stretches the dialog window to match the
	 * parent in both directions, centred.
	 */
	@Override
	public void setContentView(View view) { 
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)); 
		WindowManager.LayoutParams dialogParams =  getWindow().getAttributes();
		dialogParams.width=WindowManager.LayoutParams.MATCH_PARENT;
		dialogParams.height=WindowManager.LayoutParams.MATCH_PARENT;
		dialogParams.gravity = Gravity.CENTER;
		getWindow().setAttributes(dialogParams);
		
	}
	/**
	 * The window layout is set again after super.show(), so the shown window fills the screen.
	 */
	@Override 
	public void show() {  
		super.show();  
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
	}
	
	/**
	 * The tip's single button uses DismissListener, which closes only the tip and leaves this page
	 * in place.
	 */
	private void showConfirmDialog() {
		TipDialog confirmDialog = new TipDialog(activity);
		confirmDialog.title(getResString(com.tybxd.yx.android.R.dimen.counter_item))
				.message(getResString(com.tybxd.yx.android.R.dimen.counter_item_bottom_gap))
				.button(getResString(R.dimen.abc_text_size_medium_material),
						new DismissListener(this)).show();
	} 
	
	/**
	 * Validation stops at the first failing check and shows its message. The order is phone, then
	 * login name, then, only when there is no bind info, the verification code and a non-empty
	 * real name. Loading is shown and FetchRunnable starts only when every check passes.
	 */
	private void submit() {
		phone = phoneInput.getText().toString().trim();
		Pair<Boolean, String> phoneCheck = AccountApi.checkPhone(phone);
		if (false == phoneCheck.first.booleanValue()) {
			showToast("" + phoneCheck.second); 
		} else {
			loginName = loginNameInput.getText().toString().trim();
			Pair<Boolean, CharSequence> loginNameCheck = AccountApi
					.checkLoginName(loginName);
			if (false == loginNameCheck.first.booleanValue()) {
				showToast(loginNameCheck.second);
			} else {
				if(AccountApi.getInstance(activity).getBindInfo()==null||AccountApi.getInstance(activity).getBindInfo().length()==0){
					verifyCode = codeInput.getText().toString().trim(); 
					Pair<Boolean, CharSequence> verifyCodeCheck = AccountApi.checkVerifyCode(verifyCode);
					if (false == verifyCodeCheck.first.booleanValue()) {
						showToast(verifyCodeCheck.second);
						return;
					}  
					realName = nameInput.getText().toString().trim();
					if(realName==null||realName.length()==0){
						showToast(getResString(R.dimen.abc_text_size_headline_material));
						return;
					} 
				}
				showLoading(com.tybxd.yx.android.R.dimen.cash_hight);
				new Thread(new FetchRunnable(this)).start(); 
			}
		}
	}
	/**
	 * Reads the user type and ApiClient, routes clicks on the submit, code and back views to
	 * onClick, and shows or hides two views depending on bind info.
	 */
	@Override
	void initViews() {
		setTitle(R.dimen.abc_disabled_alpha_material_light); 
		AccountApi api = AccountApi.getInstance(activity);
	 
		userType = api.getUserType();
		apiClient = ApiClient.getInstance(activity);
		
		phoneInput = (EditTextWithDel) findViewById(R.color.abc_primary_text_disable_only_material_dark);
		loginNameInput = (EditTextWithDel) findViewById(R.color.abc_primary_text_disable_only_material_light);
		codeInput = (EditTextWithDel) findViewById(R.color.abc_primary_text_material_light);
		nameInput = (EditTextWithDel) findViewById(R.color.abc_secondary_text_material_dark);
		
		submitButton = (FancyButton) findViewById(R.color.switch_thumb_normal_material_dark);
		submitButton.setOnClickListener(this);
		codeButton = (FancyButton) findViewById(R.color.abc_secondary_text_material_light); 
		codeButton.setOnClickListener(this);
		
		frameContainer = (FrameLayout)findViewById(R.color.abc_background_cache_hint_selector_material_dark);
		
		
		// With no bind info the two extra views are shown. Otherwise they are hidden, and the
		// login name field gets IME action Done so the keyboard offers to finish there.
		if (StringUtils.isEmpty(api.getBindInfo())){
			findViewById(R.color.abc_primary_text_material_dark).setVisibility(View.VISIBLE);
			findViewById(R.color.abc_search_url_text).setVisibility(View.VISIBLE); 
		}else{
			findViewById(R.color.abc_primary_text_material_dark).setVisibility(View.GONE);
			findViewById(R.color.abc_search_url_text).setVisibility(View.GONE); 
			loginNameInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
		}
		
		
		findViewById(R.color.abc_background_cache_hint_selector_material_light).setOnClickListener(
				this);
		// Orientation is judged from the raw display size. For example, 1920 by 1080 takes the
		// wide branch, which hides frameContainer and gives the submit button 106dp side margins
		// and a 30dp top margin. Any other shape gets 16dp sides.
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();
		// 横屏幕
		if (width > height) {
			frameContainer.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
			params.leftMargin = dpToPixels(activity, 106);
			params.rightMargin = dpToPixels(activity, 106);   
			params.leftMargin = dpToPixels(activity, 36);
			params.rightMargin = dpToPixels(activity, 36);
			params.leftMargin = dpToPixels(activity, 106);
			params.rightMargin = dpToPixels(activity, 106); 
			params.topMargin = dpToPixels(activity, 30);
			submitButton.setLayoutParams(params); 
			
		} else {
			frameContainer.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
			params.leftMargin = dpToPixels(activity, 16);
			params.rightMargin = dpToPixels(activity, 16);  
			params.topMargin = dpToPixels(activity, 30);
			submitButton.setLayoutParams(params); 
			 
		}

	}
	/**
	 * Adds 0.5 before the int cast so results round to the nearest pixel. For example, 30dp at
	 * scale 1.75 gives 52.5 + 0.5 = 53.0, cast to 53.
	 */
	public static int scaleToPixels(float dips, float scale) { 
		return (int) (dips * scale + 0.5f);
	}
	/**
	 * Uses the context's display density. For example, 16dp at density 3.0 gives 48.5 before the
	 * cast, which is 48 px.
	 */
	public static int dpToPixels (Context activity ,int dp){
		return scaleToPixels(dp, activity.getResources().getDisplayMetrics().density);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		int orientation = newConfig.orientation;
		if (orientation == Configuration.ORIENTATION_PORTRAIT) { 
			frameContainer.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			params.leftMargin = dpToPixels(activity, 16);
			params.rightMargin = dpToPixels(activity, 16);  
			params.topMargin = dpToPixels(activity, 30);
			submitButton.setLayoutParams(params);
			 
		} else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) { 
			frameContainer.setVisibility(View.GONE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT); 
			params.leftMargin = dpToPixels(activity, 106);
			params.topMargin = dpToPixels(activity, 40);
			params.rightMargin = dpToPixels(activity, 106);
			submitButton.setLayoutParams(params); 
			 
		}

	}
	/**
	 * Reads the phone field again at call time and requests a type 4 code with the current account
	 * token.
	 */
	public void requestCodeFromInput(Boolean isPad) {
		String phone =  phoneInput.getText().toString().trim(); 
		requestCode(phone, 4, AccountApi.getInstance(activity).getToken());
	}
	
	/**
	 * This page is handed to ChoiceDialog as its ResultCallback. result must be a Boolean or null,
	 * or the cast throws ClassCastException.
	 */
	@Override
	public void onResult(Object result) {
		requestCodeFromInput((Boolean)(result));
	} 
	
	/**
	 * Refreshes userType after the base class applies the params. Types 1 and 2 set bound, and
	 * other types leave it as it was.
	 */
	@Override
	public void applyParams(Map params) {
		super.applyParams(params);
		userType = AccountApi.getInstance(activity).getUserType();
		if (userType == 1 || userType == 2) {
			bound = true;
		}
	}

	@Override
	int getLayoutId() {
		return R.layout.abc_activity_chooser_view;
	} 
	// 定义显示时间  
    private Timer countdownTimer = null;  
    /**
     * Set true each time stopCountdown cancels a live timer, and never reset in this class. Once
     * true, the code button opens ChoiceDialog instead of running submitBind.
     */
    boolean countdownDone = false;
    /**
     * Each CountdownTask tick decrements this on the timer thread. Because the first tick has zero
     * delay, it already reads 89 just after the first startCountdown.
     */
    int secondsLeft = 90; 
    /**
     * Bound to the Looper of the thread that constructs the page. CountdownTask and SubmitTask
     * post their view updates here from other threads.
     */
    Handler handler  = new Handler();
	  
	/**
	 * User type 2 gets the confirm tip and stays on the page. All other types go back through
	 * PageManager.
	 */
	@Override
	protected void onBack() { 
		if (userType == 2) {
			showConfirmDialog(); 
		} else {
			PageManager.goBack(activity);
		}
	}
	@Override
	public void onBackPressed() {
		onBack();
	}
	/**
	 * Stopping the countdown here means no more ticks are posted after the page is destroyed.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		stopCountdown();
	}
	/**
	 * The case ids match the views wired in initViews: the submit button, the back view and the
	 * code button.
	 */
	@Override
	public void onClick(View view) {
		switch (getViewId(view)) {
		case R.color.switch_thumb_normal_material_dark:
			submit();
			break;
		case R.color.abc_background_cache_hint_selector_material_light:
			onBack();
			break;
		case R.color.abc_secondary_text_material_light:
			// The click does nothing unless DialogUtils.checkInput returns non-null for the phone
			// field. Before any countdown has been stopped, it binds with the typed code and
			// phone. Afterwards it shows ChoiceDialog.
			if (DialogUtils.checkInput(phoneInput) != null) {
				if(!countdownDone){
					submitBind(
							codeInput.getText().toString().trim(), phoneInput
							.getText().toString().trim(),
							AccountApi.getInstance(activity).getToken());
				}else{
					ChoiceDialog dialog = new ChoiceDialog(activity, ResourceUtils
							.getResId(activity, R.style.Base_TextAppearance_AppCompat_Medium_Inverse), this); 
					dialog.show();
				}
			}
			break;
		} 
	} 
	
	/**
	 * Any running timer is stopped first, so only one Timer ticks at a time. Restarting while one
	 * runs therefore also sets countdownDone. The first tick runs at once and then every 1000 ms.
	 */
	final void startCountdown(){
		stopCountdown();
	     TimerTask task = new CountdownTask(this) ; 
		 countdownTimer = new Timer();  
		 countdownTimer.schedule(task, 0, 1000);  
	}
	/**
	 * With no live timer this does nothing, so countdownDone stays false until a running timer is
	 * actually stopped.
	 */
	final void stopCountdown(){
	    if(countdownTimer!=null){
	    	countdownTimer.purge();
			 countdownTimer.cancel();
			 countdownTimer=null;
			 countdownDone = true;
		 }
	}
	/**
	 * Loading is shown before CodeAsyncTask starts, and the task's result handler hides it.
	 */
	private void requestCode(String phone, int type, String token) {
		showLoading(); 
		new CodeAsyncTask(this,phone, type, token).execute();
	} 
	
	

	/**
	 * Only the phone is checked again here. BindAsyncTask hides the loading when its result
	 * arrives.
	 */
	private void submitBind(String code, String phone,
			String token) {
		Pair<Boolean, String> phoneCheck = AccountApi.checkPhone(phone); 
		if (false == phoneCheck.first.booleanValue()) {
			showToast("" + phoneCheck.second); 
		} else {
			showLoading();
			new BindAsyncTask(this, code, phone, token).execute(); 
		}
	}
	 

}
