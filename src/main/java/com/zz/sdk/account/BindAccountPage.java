/*
 * Page for binding an account by name and password. initViews wires the views once and, when the
 * current account has type 0, fills the fields from AccountApi's saved credentials. loadAccounts
 * then fills the name field's drop-down from AccountDao.getAccounts(0) and, if any accounts exist,
 * overwrites both fields with the first one; onShow repeats that load each time the page appears.
 * The bind button checks name then password with AccountApi and starts BindAccountTask. Other
 * buttons open CreateAccountPage, AccountRegisterView or MainPage through PageManager.
 */
package com.zz.sdk.account;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.util.Linkify;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;
import android.widget.Toast;

import cn.velrorex.kom.R;

import com.zz.sdk.adapter.AccountAdapter;
import com.zz.sdk.lib.widget.EditTextWithDel;
import com.zz.sdk.model.Account;
import com.zz.sdk.model.AccountDao;
import com.zz.sdk.util.AccountApi;
import com.zz.sdk.util.DialogUtils;
import com.zz.sdk.util.ResourceUtils;
import com.zz.sdk.util.ViewUtils;

public class BindAccountPage extends BasePage implements TextWatcher, View.OnClickListener, View.OnFocusChangeListener {
  MultiAutoCompleteTextView nameInput;
  EditTextWithDel passwordInput;
  /**
   * Set from DialogUtils.updateEyeButton whenever the password field's focus changes; onClick
   * ignores passwordToggle while this is false.
   */
  boolean eyeEnabled = false;
  private ImageView dropDownButton;

  TextView errorText;
  ImageView passwordToggle;

  private ImageView clearButton;

  private ImageView searchIcon;
  ImageView arrowIcon;
  private TextView hintText;

  private String savedName;
  private String savedPassword;
  AccountApi accountManager;

  private AccountAdapter accountAdapter;
  /**
   * Static, so it is shared by all instances of this page and replaced, possibly with null, by
   * each loadAccounts call.
   */
  static Account[] accounts;

  /**
   * Shown or hidden state of the password, passed to AccountRegisterView.togglePasswordVisibility
   * and replaced by its return value on each toggle.
   */
  private boolean passwordVisible = false;

  public BindAccountPage(Activity context) {
    super(context);
  }

  @Override
  void initViews() {
    accountManager = AccountApi.getInstance(activity);
    Account account = accountManager.currentAccount;

    ImageView imageView = (ImageView) findViewById(R.color.material_blue_grey_950);
    DialogUtils.applyLogo(imageView);

    // Saved credentials are read only when a current account exists and has type 0; loadAccounts
    // at the end of this method can overwrite both fields.
    if (account != null && account.type == 0) {
      savedName = accountManager.getSavedName();
      savedPassword = accountManager.getSavedPassword();
    }

    clearButton = (ImageView) findViewById(R.color.primary_dark_material_dark);
    clearButton.setOnClickListener(this);

    nameInput = (MultiAutoCompleteTextView) findViewById(R.color.material_deep_teal_500);
    nameInput.setOnFocusChangeListener(this);
    nameInput.addTextChangedListener(this);
    nameInput.setOnEditorActionListener(new NameEditorActionListener(this));

    passwordInput = (EditTextWithDel) findViewById(R.color.primary_text_default_material_dark);

    hintText = (TextView) findViewById(R.color.primary_material_dark);
    errorText = (TextView) findViewById(R.color.primary_text_disabled_material_dark);

    nameInput.setBackgroundDrawable(null);
    if (savedName != null && savedName.length() > 0) {
      nameInput.setText(savedName);
    }
    nameInput.setSingleLine(true);
    nameInput.setDropDownBackgroundDrawable(activity.getResources()
        .getDrawable(ResourceUtils.getResId(activity, R.drawable.abc_dialog_material_background_light)));
    nameInput.clearListSelection();
    nameInput.setAutoLinkMask(Linkify.WEB_URLS);
    // With CommaTokenizer, completion applies to the text after the last comma, and a picked
    // suggestion is followed by a comma.
    nameInput.setTokenizer(new MultiAutoCompleteTextView.CommaTokenizer());

    nameInput.setOnKeyListener(new NameKeyListener(this));
    passwordToggle = (ImageView) findViewById(R.color.primary_text_default_material_light);
    passwordToggle.setOnClickListener(this);
    passwordInput.setOnFocusChangeListener((v, hasFocus) -> eyeEnabled = DialogUtils.updateEyeButton(hasFocus, passwordToggle));
    if (savedPassword != null && savedPassword.length() > 0) {
      passwordInput.setText(savedPassword);
    }
    passwordInput.refresh();

    searchIcon = (ImageView) findViewById(R.color.material_deep_teal_200);

    dropDownButton = (ImageView) findViewById(R.color.primary_dark_material_light);
    dropDownButton.setOnClickListener(this);

    arrowIcon = (ImageView) findViewById(R.color.primary_material_light);
    findViewById(R.color.primary_text_disabled_material_light).setOnClickListener(this);
    findViewById(R.color.secondary_text_default_material_dark).setOnClickListener(this);
    findViewById(R.color.ripple_material_dark).setOnClickListener(this);
    findViewById(R.color.ripple_material_light).setOnClickListener(this);

    // Runs last, so a stored account's name and password replace the saved values set above.
    loadAccounts(activity);
  }

  /**
   * Adapter from the last load; when there is no account list it is an adapter over an empty array
   * that is not set on nameInput.
   */
  AccountAdapter currentAdapter;

  private void loadAccounts(Context context) {
    AccountDao accountDao = AccountDao.getInstance(context);
    accounts = accountDao.getAccounts(0);
    if (accounts != null) {
      accountAdapter = new AccountAdapter(context, accounts);
      nameInput.setAdapter(accountAdapter);
      nameInput.setOnItemClickListener(new AccountItemClickListener(this));
      // Example: if getAccounts returns two accounts, the first one's userName and password fill
      // both fields; an empty array leaves the fields unchanged but still attaches the adapter.
      if (accounts.length > 0) {
        Account selectedAccount = accounts[0];
        nameInput.setText(selectedAccount.userName);
        passwordInput.setText(selectedAccount.password);
      }
      currentAdapter = accountAdapter;
    } else {
      currentAdapter = new AccountAdapter(context, new Account[] {});
    }
  }

  @Override
  public void afterTextChanged(Editable s) {
    // 文本框内有文字的时候显示清空按钮，没有文字的时候不显示清空按钮
    if (nameInput.hasFocus() && !TextUtils.isEmpty(nameInput.getText().toString().trim())) {
      clearButton.setVisibility(View.VISIBLE);
    } else {
      clearButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  // 编辑框的焦点改变的时候：
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    // Only nameInput registers this listener; both search drawables, hintText and hasFocus go to
    // DialogUtils.applyFocusStyle.
    DialogUtils.applyFocusStyle(activity, searchIcon, hasFocus,
        activity.getResources().getDrawable(ResourceUtils.getResId(activity, R.drawable.abc_ic_go_search_api_mtrl_alpha)),
        activity.getResources().getDrawable(ResourceUtils.getResId(activity, R.drawable.abc_ic_commit_search_api_mtrl_alpha)), hintText);
    updateClearButton(hasFocus);
  }

  // 是否展示清空按钮
  private void updateClearButton(boolean hasFocus) {
    // Gaining focus with empty text leaves the button's visibility as it was; losing focus always
    // hides it.
    if (hasFocus) {
      if (!TextUtils.isEmpty(nameInput.getText().toString().trim())) {
        clearButton.setVisibility(View.VISIBLE);
      }
    } else {
      clearButton.setVisibility(View.GONE);
    }
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override
  int getLayoutId() {
    return R.layout.abc_action_mode_bar;
  }

  @Override
  protected boolean isBackEnabled() {
    return true;
  }

  @Override
  public void onHide() {
    super.onHide();
  }

  @Override
  public void onShow() {
    super.onShow();
    // Fetches AccountApi again and reloads the list, so accounts stored while the page was hidden
    // appear in the drop-down and the fields refill from the first one.
    accountManager = AccountApi.getInstance(activity);
    loadAccounts(activity);
  }

  public void onClick(View v) {
    // Each case matches an id given a click listener in initViews; any other id falls through to
    // default.
    switch (getViewId(v)) {
      case R.color.primary_dark_material_light: { // show_dropdown
        nameInput.showDropDown();
        break;
      }
      // Button bound to passwordToggle; it has no effect while eyeEnabled is false.
      case R.color.primary_text_default_material_light: {
        if (eyeEnabled) {
          passwordVisible = AccountRegisterView.togglePasswordVisibility(passwordVisible, activity, passwordInput, passwordToggle);
        }
        break;
      }
      case R.color.primary_text_disabled_material_light: { // 添加账号
        // Checks run in order: non-empty name, then checkUserName, then checkPassword on the
        // trimmed password. The first failure shows its message, so submitBinding runs only when
        // both pairs report true.
        if (!ViewUtils.checkEmpty(nameInput, getResString(com.tybxd.yx.android.R.dimen.change_height))) {
          // savedName is replaced before validation, and savedPassword once the name passes, so
          // both can change even when a later check fails.
          savedName = nameInput.getText().toString();
          Pair<Boolean, String> namePair = AccountApi.checkUserName(savedName);
          if (namePair.first.booleanValue()) {
            savedPassword = passwordInput.getText().toString().trim();
            Pair<Boolean, String> passwordPair = AccountApi.checkPassword(savedPassword);
            if (passwordPair.first.booleanValue()) {
              submitBinding(savedName, savedPassword);
            } else {
              Toast.makeText(activity, passwordPair.second, Toast.LENGTH_SHORT).show();
            }
          } else {
            Toast.makeText(activity, namePair.second, Toast.LENGTH_SHORT).show();
          }
        }
        break;
      }
      case R.color.ripple_material_dark: {
        if (!ViewUtils.checkEmpty(nameInput, getResString(com.tybxd.yx.android.R.dimen.change_height))) {
          String name = nameInput.getText().toString();
          // Only values of at least 6 characters go to AccountStore for CreateAccountPage. A
          // shorter value leaves any earlier stored value in place.
          if (name != null && name.length() >= 6) {
            AccountStore.getInstance(activity).account = name;
          }
          String password = passwordInput.getText().toString().trim();
          if (password != null && password.length() >= 6) {
            AccountStore.getInstance(activity).password = password;
          }
          // Opens CreateAccountPage over this page with the same params.
          PageManager.showPage(activity, CreateAccountPage.class, getParams());
        }
        break;
      }
      case R.color.ripple_material_light: {
        // Replaces this page with MainPage and passes this page's params and the current layout
        // name under "key_layout_main".
        PageManager.switchPage(activity, MainPage.class, getParams().put("key_layout_main", getLayoutName()), false);
        break;
      }
      case R.color.secondary_text_default_material_dark:
        // Opens AccountRegisterView over this page with the same params.
        PageManager.showPage(activity, AccountRegisterView.class, getParams());
        break;
      case R.color.primary_dark_material_dark: {
        // 点击清除按钮后清空输入框
        nameInput.setText("");
        break;
      }
      default:
        break;
    }
  }

  /**
   * Shows the loading indicator before starting the task; nothing in this method hides it again.
   */
  private void submitBinding(String name, String password) {
    showLoading(R.dimen.abc_text_size_caption_material);
    new BindAccountTask(this, name, password).start();
  }
}
