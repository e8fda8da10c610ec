/*
 * Signs a user in from a phone-number and password form, and remembers the numbers typed so they
 * can be picked again from a dropdown. If the chat helper already reports a session, the form is
 * skipped and MainActivity opens directly. Otherwise a login click validates the fields, stores
 * the number in a preference string set, and posts the credentials with request code 3.
 * onDataDelivered reads the returned type: type 1 saves the login preferences and opens
 * SplashActivity, while type 2 continues with an Easemob chat login. That chat login opens
 * MainActivity on success and posts a logout request on failure.
 */
package com.daldelia.yiliaoapp.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.inter.ResponseStringDataListener;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.prinoria.sdk.common.util.ConnectionUtil;
import com.daldelia.yiliaoapp.R;
import com.daldelia.yiliaoapp.config.AppConfig;
import com.daldelia.yiliaoapp.adapter.SelPhoneListAdapter;
import com.daldelia.yiliaoapp.application.GlobalApplication;
import com.daldelia.yiliaoapp.net.HttpUtil;
import com.daldelia.yiliaoapp.util.LoadingDialogUtil;
import com.daldelia.yiliaoapp.util.LogUtil;
import com.daldelia.yiliaoapp.util.PreferenceUtil;
import com.daldelia.yiliaoapp.entity.ImageData;
import com.daldelia.yiliaoapp.framework.BaseActivity;
import com.daldelia.yiliaoapp.im.activity.MainActivity;
import com.daldelia.yiliaoapp.im.helper.ChatManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class UserLoginActivity_hb extends BaseActivity implements View.OnClickListener ,ResponseStringDataListener {

    /**
     * Request code for the logout post; its reply is only logged in onDataDelivered.
     */
    private final static int REQUEST_LOGOUT_TASK = 0;//下线
    private View loadingView;
    TextView tvActionForgetPassword;
    /**
     * Status values for setLoadingViewStatus: SUCCESS hides loadingView and LOADING shows it.
     */
    private static final int SUCCESS = 0;
    private static final int LOADING = 1;
    private PopupWindow mPopupWindow;
    TextView tvActionRegister;
    private Dialog loadingDialog;
    private EditText etInputPassword;
    private EditText etPhoneNumber;

    TextView xian;
    ImageView xia;
    private RelativeLayout rlXiaLa;
    /**
     * Login-state preferences from PreferenceUtil; the login flag, the type and the loginId are
     * written here after a successful sign-in.
     */
    private SharedPreferences userLogin;
    private ListView listView;//选择展示手机号码
    private List<String> list = new ArrayList<String>();
    private SelPhoneListAdapter selPhoneListAdapter;
    boolean flag = false;
    private View contentView;
    private boolean autoLogin;
    /**
     * editor and Prefs both point at the preference file that keeps the remembered numbers under
     * the key savedCodesList; edit writes to userLogin instead.
     */
    SharedPreferences.Editor editor ;
    SharedPreferences Prefs;
    SharedPreferences.Editor  edit;
    /**
     * Values read from the form by filterLoginCondition; the reply handlers and imLogin reuse
     * them, so a second login click before a reply arrives overwrites what they will use.
     */
    String phoneNumber,password;
    /**
     * Being a set, a number typed on several logins is kept once.
     */
    Set<String> SavedCodes = new HashSet<String>();//存储手机号
    /**
     * Yields no elements, so the loop in uIViewDataApply adds nothing until it is replaced by an
     * iterator over SavedCodes.
     */
    Iterator<String> it = new Iterator<String>() {
        @Override
        public boolean hasNext() {
            return false;
        }

        @Override
        public String next() {
            return null;
        }

        @Override
        public void remove() {

        }
    };



    /**
     * When ChatManager reports an existing login, the activity forwards to MainActivity and
     * finishes without inflating its layout; otherwise the layout is set and the JPush
     * registration ID is only logged.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        userLogin = PreferenceUtil.getUserLoginPrefs(UserLoginActivity_hb.this);
        if (ChatManager.getInstance().isLogin()) {
            autoLogin = true;
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        } else {
            setContentView(R.layout.activity_user_login_hb);

            String rid = JPushInterface.getRegistrationID(this);
            LogUtil.print(rid + "-------------------->jpush");
        }


    }

    @Override
    protected void activityCreate() {

    }

    @Override
    protected void uIViewInit() {

        editor=this.getSharedPreferences("NunAttack",MODE_PRIVATE).edit();//保存手机号
        Prefs=this.getSharedPreferences("NunAttack",MODE_PRIVATE);
        // onDataDelivered commits the type 1 login state through this editor.
        edit = userLogin.edit();
        loadingDialog = LoadingDialogUtil.createLoadingDialog(UserLoginActivity_hb.this);

        rlXiaLa = (RelativeLayout) findViewById(R.id.xiala);

        xia = (ImageView) findViewById(R.id.xia);

        TextView tvTitle = (TextView) findViewById(R.id.tvMiddle);


        TextView tvActionLogin = (TextView) findViewById(R.id.tvActionLogin);
        tvActionRegister = (TextView) findViewById(R.id.tvActionRegister);
        tvActionForgetPassword = (TextView) findViewById(R.id.tvActionForgetPassword);
        xian = (TextView) findViewById(R.id.xian);
        etInputPassword = (EditText) findViewById(R.id.etInputPassword);
        etPhoneNumber = (EditText) findViewById(R.id.etInputPhoneNumber);
        RelativeLayout rlClearPhoneNumber = (RelativeLayout) findViewById(R.id.rlClearPhoneNumber);
        RelativeLayout rlActionChangePasswordMode = (RelativeLayout) findViewById(R.id.rlActionChangePasswordMode);
        editTextHolder(etInputPassword, rlActionChangePasswordMode);
        editTextHolder2(etPhoneNumber, rlClearPhoneNumber, rlClearPhoneNumber);
        tvTitle.setText("登录");
        tvActionLogin.setOnClickListener(this);

        tvActionRegister.setOnClickListener(this);
        tvActionForgetPassword.setOnClickListener(this);
        rlXiaLa.setOnClickListener(this);
        xia.setOnClickListener(this);


        // The dropdown content is inflated once here and reused by every PopupWindow that
        // showPhoneNumberSelectWindow creates.
        contentView = View.inflate(GlobalApplication.instance, R.layout.layout_selphone_list, null);
        listView = (ListView) contentView.findViewById(R.id.listView);//手机列表条目
        // Positions index into list, the same list handed to the adapter by setData before the
        // popup opens; picking an entry copies that number into the phone field and closes the
        // popup.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // 将选中的数据显示在输入框中
                if (list != null) {
                    String s = list.get(position);//获取选中手机信息
                    // 将手机的名称显示在edittext上
                    etPhoneNumber.setText(s);

                    // 关闭窗体
                    if (mPopupWindow != null && mPopupWindow.isShowing()) {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });


        final List<ImageData> mDatas = new ArrayList<>();
        mDatas.add(new ImageData(R.drawable.lunbotu_hb));
        mDatas.add(new ImageData(R.drawable.lunbotu_hb));
        mDatas.add(new ImageData(R.drawable.lunbotu_hb));


    }

    /**
     * Loads the remembered numbers into list and attaches the adapter; it reads Prefs and
     * listView, so uIViewInit must have run first.
     */
    @Override
    protected void uIViewDataApply() {

        // Copied into a new HashSet because the set returned by getStringSet must not be modified,
        // and filterLoginCondition adds to SavedCodes later. HashSet order is unspecified, so the
        // dropdown order need not follow the order of entry.
        SavedCodes = new HashSet<String>(Prefs.getStringSet("savedCodesList", new HashSet<String>()));//存储的手机号

        try{

            it = SavedCodes.iterator();
        }catch(NullPointerException e){


        }


        // list is appended to without being cleared first.
        while(it.hasNext()){
            list.add(it.next());
        }

        // The adapter is attached only the first time; its data arrives later through
        // showPhoneNumberSelectWindow.
        if(selPhoneListAdapter == null){
            selPhoneListAdapter = new SelPhoneListAdapter();
            listView.setAdapter(selPhoneListAdapter);
        }
    }

    @Override
    protected void activityDestroy() {

    }

    @Override
    protected void onWindowHasFocus(boolean hasFocus) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvActionLogin:

                userLoginMethod();
                break;
            // Registration finishes this screen after starting, while forgot-password leaves it on
            // the back stack.
            case R.id.tvActionRegister:
                startActivity(new Intent(this, UserRegisterActivity_hb.class));
                finish();
                break;
            case R.id.tvActionForgetPassword:
                startActivity(new Intent(this, WangjiActivity_hb.class));
                break;

            // Both dropdown views open the same popup anchored below xian, or show a toast when no
            // numbers are remembered.
            case R.id.xia:
            case R.id.xiala://展开手机号
                if (list == null || list.size() <= 0) {
                    Toast.makeText(GlobalApplication.instance, "没有历史登录信息", Toast.LENGTH_SHORT).show();
                } else {
                    showPhoneNumberSelectWindow(contentView, xian);
                }
                break;
        }
    }


    /**
     * Any status other than SUCCESS or LOADING leaves the view unchanged.
     */
    private void setLoadingViewStatus(int status) {
        switch (status) {
            case SUCCESS:
                loadingView.setVisibility(View.GONE);
                break;
            case LOADING:
                loadingView.setVisibility(View.VISIBLE);
                break;
        }


    }

    /**
     * Refreshes the adapter with list and builds a new popup on each call. Because the window is
     * new, isShowing is false, so showAsDropDown runs every time.
     */
    private void showPhoneNumberSelectWindow(View view, View anchor) {


        if (selPhoneListAdapter != null) {
            selPhoneListAdapter.setData(list);
            selPhoneListAdapter.notifyDataSetChanged();
        }
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mPopupWindow.setFocusable(true);// 设置弹出窗体需要软键盘

        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());// 设置弹出窗体可点击
        if (!mPopupWindow.isShowing()) {

            mPopupWindow.showAsDropDown(anchor);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 登录方法
     */
    private void userLoginMethod() {
        // Checks connectivity with the application context before validation; filterLoginCondition
        // checks again just before posting.
        if (ConnectionUtil.isConnected(GlobalApplication.instance)) {
            filterLoginCondition();
        } else {
            Toast.makeText(GlobalApplication.instance, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 条件过滤
     */
    private boolean filterLoginCondition() {
        // Both fields are trimmed, so surrounding spaces are ignored in the checks and in the
        // request.
        phoneNumber = etPhoneNumber.getText().toString().trim();
        password = etInputPassword.getText().toString().trim();

        try{
            // The number is remembered before the remaining checks, so a 4-20 character number is
            // stored even when the password is empty or the wrong length. Example: 1234 with an
            // empty password is saved, then the empty-password toast returns false.
            if(editor != null && phoneNumber.length() >= 4 && phoneNumber.length() <= 20){
            SavedCodes.add(phoneNumber);//将手机号存用editor提交至sharedpreferences
        }}catch(NullPointerException e){

        }
        // The whole set is written back on every click, whether or not a number was added.
        editor.putStringSet("savedCodesList",SavedCodes);
        editor.commit();
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(getApplicationContext(), "请输入您的账号!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(getApplicationContext(), "请输入您的密码!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Bounds are inclusive: 4 and 20 characters pass for the account, and 6 and 16 for the
        // password.
        if (phoneNumber.length() < 4||phoneNumber.length() > 20) {
            Toast.makeText(getApplicationContext(), "请输入4-20位的账号!", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (password.length() < 6||password.length() > 16) {
            Toast.makeText(getApplicationContext(), "请输入6-16位的密码!", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 登录方法
        if (ConnectionUtil.isConnected(this)) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }

            // Prefers the registration ID cached under jpushId and asks JPush only when none is
            // stored.
            String jpushId = PreferenceUtil.getCommonPrefs(GlobalApplication.instance).getString("jpushId", "");
            if (TextUtils.isEmpty(jpushId)) {
                jpushId = JPushInterface.getRegistrationID(GlobalApplication.instance);
            }

            HashMap<String, String> params = new HashMap<String, String>();
            params.put("loginId", phoneNumber);
            params.put("password", password);
            params.put("registrationId", jpushId);
            LogUtil.print("user login:" + phoneNumber + "," + jpushId);
            // Request code 3 routes the reply to the login branch of onDataDelivered and
            // onErrorHappened.
            HttpUtil.post("https://www.clinic.example/home/login.htm", params, this, 3);


        } else {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_LONG).show();
        }
        // Returns true whether the post was sent or blocked by the network check; userLoginMethod
        // ignores the result.
        return true;
    }



    // 切换密码显示方式
    private void editTextHolder(final EditText editText, final View passwordModeView) {
        // Each click switches between masked and plain text, and sets the view's selected flag to
        // true while the text is visible.
        if (passwordModeView != null) {
            passwordModeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rlActionChangePasswordMode:
                            TransformationMethod tm = editText.getTransformationMethod();
                            if (tm.equals(PasswordTransformationMethod.getInstance())) {
                                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                                passwordModeView.setSelected(true);
                            } else {
                                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                                passwordModeView.setSelected(false);
                            }
                            // Keeps the cursor at the end of the text after switching modes.
                            editText.setSelection(editText.getText().toString().length());
                            break;
                    }
                }

            });
        }
    }

    // 清除手机号
    private void editTextHolder2(final EditText editText, final View clearView, View spareView) {
        // Only clearView receives a listener; a click empties the phone field.
        if (clearView != null) {
            clearView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    switch (v.getId()) {
                        case R.id.rlClearPhoneNumber:
                            editText.getText().clear();
                            break;
                    }
                }

            });
        }
    }

    /**
     * Logs in to the Easemob chat service with the same credentials as the HTTP login; it is
     * reached for type 2 accounts.
     */
    private void imLogin(final String loginId, final String pwd) {
        EMChatManager.getInstance().login(loginId, pwd, new EMCallBack() {

            @Override
            public void onSuccess() {
                // loginId is put twice and the second put wins, so the stored loginId is the
                // loginId argument, with login true and type 2.
                SharedPreferences.Editor mEditor = userLogin.edit();
                mEditor.putString("loginId", phoneNumber);
                mEditor.putBoolean("login", true);
                mEditor.putString("type","2");
                mEditor.putString("loginId", loginId);
                mEditor.commit();
                // Stores loginId as the chat user id, replacing the token saved in onDataDelivered
                // before this call.
                ChatManager.getInstance().saveUserId(loginId);
                ChatManager.getInstance().connect();

                // Groups and conversations are loaded before MainActivity opens.
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
                boolean updatenick = EMChatManager.getInstance().updateCurrentUserNick(loginId);
                if (!updatenick) LogUtil.print("update current user nick fail");
                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }

                ChatManager.getInstance().getSyncListener().notifyChange();
                Intent intent = new Intent(UserLoginActivity_hb.this, MainActivity.class);
                startActivity(intent);

                finish();
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                // On chat failure a logout post is sent for phoneNumber, and its reply is only
                // logged; the toast and dialog dismissal run on the UI thread through
                // runOnUiThread.
                logout();
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(UserLoginActivity_hb.this, "登录失败", Toast.LENGTH_SHORT).show();
                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                });
            }
        });
    }


    private void logout() {
        if (ConnectionUtil.isConnected(GlobalApplication.instance)) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("loginId", phoneNumber);
            HttpUtil.post("https://www.clinic.example/home/login_out.htm", map, this, REQUEST_LOGOUT_TASK);
        }

    }

    // 回调方法
    @Override
    public void onDataDelivered(int requestCode, String json) {
        // Dispatches by request code: 0 is the logout reply and 3 the login reply.
        LogUtil.print(requestCode + "------->>" + json);
        switch (requestCode) {
            case REQUEST_LOGOUT_TASK:
                LogUtil.print(requestCode + "------->>" + json);
                break;
            case 3:
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // get and getJSONObject throw JSONException when a key is missing, so a reply
                    // without token, data or data.type ends in the failure toast.
                    String token = jsonObject.get("token").toString();
                    String message = jsonObject.getString("message");
                    JSONObject dataObject = jsonObject.getJSONObject("data");
                    String type = dataObject.getString("type");
                    // Type 1 completes the login here and type 2 needs a chat login; any other
                    // type only dismisses the dialog without a message.
                    if (type.equals("1")) {

                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }

                        // A local broadcast reaches only receivers registered in this app process.
                        Intent userIntent = new Intent("USER_LOGIN");
                        LocalBroadcastManager.getInstance(this).sendBroadcast(userIntent);


                        Intent intent = new Intent(this, SplashActivity.class);
                        startActivity(intent);
                        // The first commit stores the phone number as loginId, and the second
                        // overwrites it with the token. Example: number 1234 and token abc leave
                        // loginId abc, login true and type 1.
                        edit.putString("loginId", phoneNumber);//提交登录状态至sharedpreferences
                        edit.commit();
                        edit.putBoolean("login", true);
                        edit.putString("type","1");
                        edit.putString("loginId", token);
                        edit.commit();

                        finish();
                    } else if (type.equals("2")) {


                        // The token is saved as the chat user id before imLogin, which replaces it
                        // with the login id on success.
                        ChatManager.getInstance().saveUserId(token);
                        imLogin(phoneNumber, password);
                    } else {

                        if (null != loadingDialog && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                } catch (JSONException e) {
                    if (AppConfig.DEBUG) {
                        e.printStackTrace();
                    }
                    if (null != loadingDialog && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    Toast.makeText(this, "登录失败", Toast.LENGTH_SHORT).show();
                }
                break;

            default:
                LogUtil.print(requestCode + "------->>" + json);
                break;
        }
    }

    // 错误回调方法
    @Override
    public void onErrorHappened(int requestCode, String errorCode, String errorMessage) {
        // Only a failed login post (code 3) dismisses the dialog; a failed logout post is logged
        // and otherwise ignored.
        LogUtil.print(requestCode + "------->>" + errorMessage);
        switch (requestCode) {
            case 3:

                if (null != loadingDialog && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                break;
        }
    }
}
