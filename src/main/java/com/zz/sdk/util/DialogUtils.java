/*
 * Helpers the account pages call on their own views and activity: they style focused input rows,
 * read and check typed fields, show error and agreement dialogs, and fill a code field from the
 * newest SMS. When a field is unusable, the check toasts the reason and returns null. Text comes
 * from the SDK's string resources, some of it through ResourceUtils. The caller keeps the returned
 * SMS observer and unregisters it. Without permission to read the inbox, the SMS path yields
 * nothing.
 */
package com.zz.sdk.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velrorex.kom.R;

import com.zz.sdk.account.BasePage;
import com.zz.sdk.bean.result.ApiResult;
import com.zz.sdk.callback.ResultCallback;
import com.zz.sdk.lib.widget.TipDialog;
import com.zz.sdk.model.Account;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Dialogs and view states the account pages share.
 */
public class DialogUtils {
    private static final Uri SMS_URI = Uri.parse("content://sms/");
    private static final Uri SMS_INBOX_URI = Uri.parse("content://sms/inbox");
    /** A verification code: six digits standing alone. */
    private static final Pattern SMS_CODE = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)");

    /**
     * Focus style of an input row: the icon (if any) shows the focused or the normal drawable and
     * the row's line or hint view (if any) is selected while the field has focus.
     */
    public static void applyFocusStyle(Context context, ImageView icon, boolean focused, Drawable focusedDrawable,
            Drawable normalDrawable, View line) {
        if (icon != null) {
            icon.setImageDrawable(focused ? focusedDrawable : normalDrawable);
        }
        if (line != null) {
            line.setSelected(focused);
        }
    }

    /** The eye button shows while the field is focused; returns whether it is usable. */
    public static boolean updateEyeButton(boolean focused, ImageView eyeButton) {
        eyeButton.setVisibility(focused ? View.VISIBLE : View.GONE);
        return focused;
    }

    /** The trimmed phone number, or null after a toast telling what is wrong with it. */
    public static String readPhone(EditText input) {
        String phone = input.getText().toString().trim();
        // checkPhone's first value says whether the number passes, and its second is the message
        // shown when it does not.
        Pair<Boolean, String> check = AccountApi.checkPhone(phone);
        if (!check.first.booleanValue()) {
            Toast.makeText(input.getContext(), check.second, Toast.LENGTH_SHORT).show();
            return null;
        }
        return phone;
    }

    /** The trimmed text, or null after a toast of the field's hint when it is empty. */
    public static String checkInput(EditText input) {
        String text = input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            // The field's hint doubles as the message, so the hint has to name what is missing.
            Toast.makeText(input.getContext(), input.getHint(), Toast.LENGTH_SHORT).show();
            return null;
        }
        return text;
    }

    public static void setupHintText(TextView hintView) {
        // getResId swaps the SDK's id for the same-named string of the running package when there
        // is one, and otherwise keeps it.
        hintView.setText(ResourceUtils.getResId(hintView.getContext(), R.string.zz_register_hint));
    }

    /** Shows the app's icon as the logo. */
    public static void applyLogo(ImageView logo) {
        Context context = logo.getContext();
        logo.setImageDrawable(context.getApplicationInfo().loadIcon(context.getPackageManager()));
    }

    /** The result's message (a network error when there is none) in a dialog. */
    public static void showError(Activity activity, ApiResult result, DialogInterface.OnClickListener listener) {
        // A null result means no reply came, so the fixed network error text is shown instead of a
        // server message.
        String message = result == null ? activity.getString(R.string.zz_api_network_error) : result.getMessage();
        new TipDialog(activity).title(activity.getString(R.string.zz_error_title)).message(message)
                .button(activity.getString(android.R.string.ok), listener).show();
    }

    public static void showAgreement(Context context) {
        new TipDialog(context).title(context.getString(R.string.zz_agreement_title))
                .message(context.getString(R.string.zz_agreement_text))
                .button(context.getString(android.R.string.ok), null).show();
    }

    /**
     * Watches the SMS store and puts the code of the newest incoming message into the code field.
     * The caller unregisters the returned observer.
     */
    public static ContentObserver registerSmsObserver(final Activity activity, EditText phoneInput, final EditText codeInput) {
        // A main-looper Handler makes onChange, and with it setText, run on the UI thread.
        ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange) {
                String code = readSmsCode(activity);
                if (code != null) {
                    codeInput.setText(code);
                }
            }
        };
        activity.getContentResolver().registerContentObserver(SMS_URI, true, observer);
        return observer;
    }

    static String readSmsCode(Context context) {
        // Only the body column is fetched, newest first, so the first row is the latest inbox
        // message.
        try (Cursor cursor = context.getContentResolver().query(SMS_INBOX_URI, new String[] {"body"}, null, null, "date desc")) {
            if (cursor != null && cursor.moveToFirst()) {
                // Only the first stand-alone run of exactly six digits counts: "Code 482913, valid
                // 10 min" gives 482913, while "1234567" gives nothing because the lookarounds
                // reject a seventh digit.
                Matcher matcher = SMS_CODE.matcher(cursor.getString(0));
                if (matcher.find()) {
                    return matcher.group();
                }
            }
        } catch (SecurityException e) {
            LogUtil.log("sms not readable: " + e);
        }
        return null;
    }

    /**
     * After a login with a stored account: hides the page's loading, toasts a failure's message and
     * hands the result to the callback.
     */
    public static void dispatchLoginResult(Activity activity, ApiResult result, Account account, Map params, BasePage page,
            ResultCallback callback) {
        // Loading is hidden before anything else, so the spinner is gone whether the login
        // succeeded or failed.
        page.hideLoading();
        if (result == null || !result.isSuccess()) {
            page.showToast(result == null ? activity.getString(R.string.zz_api_network_error) : result.getMessage());
        }
        // The callback gets every result, null and failures included, after any toast.
        callback.onResult(result);
    }
}
