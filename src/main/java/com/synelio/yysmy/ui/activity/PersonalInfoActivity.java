/*
 * Personal profile screen: it shows the avatar, nickname, gender, masked phone number and
 * real-name state cached in UserSp, and lets the user change gender, replace the avatar or open
 * third-party pages. Network calls run on a TaskScheduleService worker through an RPC proxy with
 * an 11-second timeout, and each posts its reply to mHandler, which updates views on the main
 * thread; reply maps, the chosen sex and the requested page type are shared through fields. The
 * avatar flow chains activity results: camera or album, then a system crop written to small.jpg,
 * then a re-encoded head.jpg that uploadImg posts over HTTP before updateInfo sends the resulting
 * id by RPC.
 */
package com.synelio.yysmy.ui.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.common.rpc.RpcException;
import com.alipay.mobile.common.rpc.RpcInvokeContext;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ActivityApplication;
import com.alipay.mobile.framework.app.ui.ActivityHelper;
import com.alipay.mobile.framework.service.common.RpcService;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.UploadNewFileResultDto;
import com.synelio.yysmy.rpc.model.EditUser;
import com.synelio.yysmy.rpc.model.GetThirdClientToken;
import com.synelio.yysmy.rpc.model.UpdatePhoto;
import com.synelio.yysmy.rpc.model.UserFolderQuery;
import com.synelio.yysmy.rpc.request.ApiUserfolderQueryJsonPostReq;
import com.synelio.yysmy.rpc.request.EdituserJsonPostReq;
import com.synelio.yysmy.rpc.request.ThirdclientGetthirdclienttokenJsonPostReq;
import com.synelio.yysmy.rpc.request.UpdatephotoJsonPostReq;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.base.JsonGenericsSerializator;
import com.synelio.yysmy.ui.base.NbsmtConst;
import com.synelio.yysmy.ui.widget.ImageViewPlus;
import com.synelio.yysmy.unionrpc.rpcinterface.NbsmtClient;
import com.synelio.repository.base.utils.AppStatusUtil;
import com.synelio.yysmy.utils.BaseUtil;
import com.synelio.yysmy.utils.LogUtils;
import com.synelio.yysmy.utils.StringUtils2;
import com.synelio.yysmy.utils.UserSp;
import com.synelio.yysmy.utils.okhttp.OkHttpUtils;
import com.synelio.yysmy.utils.okhttp.callback.GenericsCallback;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class PersonalInfoActivity extends BaseNBPIActivity {
    @Bind(R.id.personal_head_portrait)
    ImageViewPlus headPortrait;
    @Bind(R.id.personal_nickname)
    TextView nickName;
    @Bind(R.id.personal_sex)
    TextView generType;
    @Bind(R.id.personal_phonenum)
    TextView phoneNum;
    @Bind(R.id.personal_id_certification)
    TextView certification;
    @Bind(R.id.app_left_textview)
    ImageView app_left_textview;
    @Bind(R.id.personal_layout1)
    RelativeLayout layoutHead;
    @Bind(R.id.personal_layout2)
    RelativeLayout layoutSex;
    @Bind(R.id.personal_layout3)
    RelativeLayout personal_layout3;
    @Bind(R.id.personal_layout4)
    RelativeLayout personal_layout4;
    @Bind(R.id.personal_layout7)
    RelativeLayout personal_layout7;
    @Bind(R.id.personal_layout8)
    RelativeLayout personal_layout8;
    @Bind(R.id.personal_layout9)
    RelativeLayout personal_layout9;
    @Bind(R.id.personInfoContainer)
    LinearLayout personInfoContainer;
    @Bind(R.id.personal_idcard)
    RelativeLayout personal_idcard;//实名认证

    /**
     * Both popups share popView and pop; every call to initSexPop or initHeadPortraitPop replaces
     * them with a newly inflated window, and the listeners read the field, so they dismiss
     * whichever window is current.
     */
    private View popView;
    private PopupWindow pop = null;
    private UserSp sp;
    private LayoutInflater mLayoutInflater;
    /**
     * Request codes for startActivityForResult. Crop results come back as 3.
     */
    private static final int TAKE_CAMERA = 1;
    private static final int OPEN_PICTURE = 2;
    /**
     * onActivityResult routes code 4 straight to updateInServer, which uploads whatever head.jpg
     * already holds without reading any crop result.
     */
    private static final int PHOTO_REQUEST_CUT = 4;
    /**
     * Target of the most recent crop request, set by cropPhoto and startPhotoZoom and read back
     * when request code 3 returns; the image is taken from here, not from the result intent.
     */
    private Uri uritempFile;
    /**
     * Folder for the camera shot and the re-encoded avatar; it ends with a slash, so path +
     * imageName and path + head.jpg join into a file path without another separator.
     */
    private String path = Environment.getExternalStorageDirectory().getPath() + "/com.ztesoft.yysmy/";
    /**
     * Path of the file uploadImg sends; empty until updateInServer or setPicToView fills it, and
     * reset to empty when head.jpg cannot be opened for writing.
     */
    private String imagHeadPath = "";
    private String imageName = "head.jpg";
    private Bitmap head;
    Bitmap bitmapdown;
    private Context context;
    /**
     * Gender code picked in the sex popup, M or F. The EDITUSER branch of mHandler reads this
     * field, not the request, to store and display the new value.
     */
    private String sex;
    private final int EDITUSER = 2406;//修改用户的性别
    private final int UPLOADIOS = 2405;
    private final int UPPHOTOS = 2404;//上传图片 头像地址路径
    /**
     * Handler message codes. queryFloder and GETTHIRD_MAP are both 1, so replies from
     * getProductRecyleItem and getOauthThirdToken reach the same handler branch.
     */
    private final int queryFloder = 1;//请求接口
    String imagePath;
    File imageFile;
    Uri imageUri;

    /**
     * Permission request codes checked in onRequestPermissionsResult: 7 resumes the camera path
     * and 8 the album path.
     */
    final static int CAMERAPRESS = 7;
    final static int ICONPRESS = 8;
    final static int CAMERA = 5;

    /**
     * Shared by every avatar display; EXACTLY scales the image to the view's size, and caching in
     * memory and on disk lets repeated displays of the same URL skip the download.
     */
    protected DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        AppStatusUtil.modifyStatusbarColor(this, headBackgroundGrayColor);
        context = this;
        // Binding must follow setContentView so the ids exist in the hierarchy, and precede
        // initView, which writes into the bound views.
        ButterKnife.bind(this);
        sp = new UserSp(this);
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        // options is built before this call because initView may already load the stored avatar
        // URL with it.
        initView();

        // Starts the folder query on a worker thread; its reply arrives later through mHandler.
        getProductRecyleItem();
    }

    /**
     * Rebuilds every profile row from UserSp on each call, which is why onResume and onNewIntent
     * re-run it to pick up nickname, avatar or real-name changes made on other screens.
     */
    private void initView() {
        //初始化用户信息
        String nickname = sp.getNickName();
        // This local sex shadows the field, so the display text built here never touches the
        // gender code used by the EDITUSER branch.
        String sex = "";
        String genertype = sp.getGender();
        // M shows 男 and F shows 女; when StringUtils2.isNull reports no stored gender the row shows
        // 未添加, while any other code leaves the row blank.
        if (!StringUtils2.isNull(genertype)) {
            if ("M".equals(genertype)) {
                sex = "男";
            } else if ("F".equals(genertype)) {
                sex = "女";
            }
        } else {
            sex = "未添加";
        }
        generType.setText(sex);
        String tel = sp.getTelphone();
        // The stored attachment value is the full avatar URL written by uploadImg; when it is
        // absent the bundled default icon is shown instead.
        if (StringUtils2.isNull(sp.getAppAtchId())) {
            headPortrait.setImageResource(R.drawable.newmy_defaultusericon);
        } else {
            String picUrl = sp.getAppAtchId();
            ImageLoader.getInstance().displayImage(picUrl, headPortrait, options);
        }
        // An empty number leaves the row's existing text untouched.
        if (!TextUtils.isEmpty(tel)) {
            // Masks the middle four digits of the first eleven-digit run, so 13812345678 becomes
            // 138****5678; a number with no such run is shown unchanged because replaceAll finds
            // no match.
            String phoneNumber = tel.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"); // 将手机号屏蔽
            phoneNum.setText(phoneNumber);
        }
        if (!StringUtils2.isNull(nickname)) {
            nickName.setText(nickname);
        } else {
            nickName.setText("未添加");
        }
        // Only the states M and N change this row; any other value leaves its text and colour as
        // they were.
        if ("M".equals(sp.getRealNameState())) {
            certification.setText("已认证");
            certification.setTextColor(getResources().getColor(R.color.d71301_text));
        } else if ("N".equals(sp.getRealNameState())) {
            certification.setText("完成实名认证，开启更多功能");
            certification.setTextColor(Color.parseColor("#FF5E5E"));
        }

    }

    //事件回调
    @OnClick({R.id.app_left_textview, R.id.personal_layout1, R.id.personal_layout2, R.id.personal_layout3, R.id.personal_idcard, R.id.personal_layout7, R.id.personal_layout9, R.id.personal_layout8})
    public void onClick(View view) {
        // Every view in the @OnClick list arrives here, forwarded by the ViewBinder's debounced
        // listeners, and is told apart by id.
        switch (view.getId()) {
            case R.id.app_left_textview:
                finish();
                break;
            case R.id.personal_layout1:
                initHeadPortraitPop();
                break;
            case R.id.personal_layout2:
                Intent intent = new Intent(context, ModeNickNameActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_layout3:
                initSexPop();
                break;
            case R.id.personal_idcard:
                //身份证认证为N  必须验证身份证
                if ("M".equals(sp.getRealNameState())) {
                    Intent intent_id = new Intent(this, PersonalIDcardCodeActivity.class);
                    startActivity(intent_id);
                } else if ("N".equals(sp.getRealNameState())) {
                    Intent rintent = new Intent(context, RealManActivity.class);//跳入到真人界面
                    startActivity(rintent);
                }
                break;
            case R.id.personal_layout7:
                //身份证认证为N  必须验证身份证
                if ("M".equals(sp.getRealNameState())) {
                    Intent yintent = new Intent(context, RealManInfoActivity.class);//跳入到实名认证界面
                    startActivity(yintent);
                } else if ("N".equals(sp.getRealNameState())) {
                    Intent rintent = new Intent(context, RealManActivity.class);//跳入到真人界面
                    startActivity(rintent);
                }

                break;
            case R.id.personal_layout9:
                // The folder id sent depends on whether the build targets the test environment.
                if (NbsmtConst.isTestEnvironment()) {
                    getOauthThirdToken("90392");
                } else {
                    getOauthThirdToken("100215");
                }
                // Set after the request starts, yet still in time: the reply is handled by
                // mHandler on the main thread, which cannot run it until this click handler
                // returns. 0 later selects the medal title and 1 the shipping-address title.
                getthird_map_type = 1;
                break;
            case R.id.personal_layout8:
                getOauthThirdToken("100214");
                getthird_map_type = 0;
                break;
        }
    }

    /**
     * 设置添加屏幕的背景透明度
     */
    public static void setBackgroundAlpha(BaseNBPIActivity activity, float bgAlpha) {
        // Changes the alpha of the whole activity window: popups pass 0.5 to dim it and their
        // dismiss listeners pass 1 to restore it.
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = bgAlpha; // 0.0-1.0
        activity.getWindow().setAttributes(lp);
    }

    private void initSexPop() {
        pop = new PopupWindow(context) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = mLayoutInflater.inflate(R.layout.layout_select_sex_pop, null);
        // Full-screen popup whose root layout covers the activity, so a tap on the dimmed area
        // hits popup_parent_sex, whose listener dismisses the window.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // ColorDrawable(0) is fully transparent; the inflated layout supplies all visible content.
        ColorDrawable dw = new ColorDrawable(0);
        pop.setBackgroundDrawable(dw);
        pop.setFocusable(true);
        //设置弹框可外部点击取消
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.AnimBottom);
        pop.setContentView(popView);
        // layoutSex only supplies the window token; the gravity places the sheet at the bottom
        // centre with no offset.
        pop.showAtLocation(layoutSex, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dims the activity while the popup is up; the dismiss listener below undoes it.
        setBackgroundAlpha(this, 0.5f);

        TextView maleText = (TextView) popView.findViewById(R.id.select_sex_male);
        maleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is written before the request so the EDITUSER branch can read it when
                // the reply arrives; the loading dialog stays until that branch or the RPC error
                // path closes it.
                sex = "M";
                showLoadingDialog("修改中...");
                updateUserSexInfo(sex);
                pop.dismiss();
            }
        });
        TextView feMaleText = (TextView) popView.findViewById(R.id.select_sex_female);
        feMaleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = "F";
                showLoadingDialog("修改中...");
                updateUserSexInfo(sex);
                pop.dismiss();
            }
        });

        TextView cancelPop = (TextView) popView.findViewById(R.id.cancel_popup_textview);
        cancelPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        RelativeLayout parent = (RelativeLayout) popView.findViewById(R.id.popup_parent_sex);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        // Runs on every dismissal path, whether an option tap, cancel, background tap or outside
        // touch, so the window alpha returns to 1.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PersonalInfoActivity.setBackgroundAlpha(PersonalInfoActivity.this, 1f);
            }
        });

    }

    /***
     * 修改用户性别相关信息
     */
    private void updateUserSexInfo(final String sex) {
        // The task service is looked up through this activity's app context; the worker later
        // finds the RPC service through the launcher's context.
        ActivityApplication app = (new ActivityHelper(this)).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        final TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // The request runs on a worker from parallelExecute, keeping the network call off the UI
        // thread.
        final Runnable runnable = new Runnable() {
            public void run() {
                EditUser editUser = new EditUser();
                editUser.genderType = sex;
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                // 11000 ms timeout for this proxy's calls; BaseUtil.setNBPI_Token is then applied
                // to the same invoke context before the request is made.
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, PersonalInfoActivity.this);

                try {
                    EdituserJsonPostReq edituserJsonPostReq = new EdituserJsonPostReq();
                    edituserJsonPostReq._requestBody = editUser;
                    String result = nbsmtClient.edituserJsonPost(edituserJsonPostReq); // rpc调用

                    JsonReader reader = new JsonReader(new StringReader(result));
                    // Lenient mode accepts loosely formed JSON; the reply becomes a Map whose
                    // success and message keys the handler reads.
                    reader.setLenient(true);

                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();// 解析返回的json数据
                    // Written on the worker and read on the main thread; sending the message after
                    // the assignment is what lets the handler see this map.
                    edituser_info = gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = EDITUSER;
                    msg.obj = edituser_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    ex.getCode();
                    boolean isClientError = ex.isClientError();//true标识是客户端感知到的错误
                    // A server-side error with text shows that text; client-side errors, or an
                    // empty message, fall back to the generic network string.
                    final String tip = (!isClientError && !TextUtils.isEmpty(ex.getMsg())) ? ex.getMsg() : getString(R.string.no_network_message2);//提示给用户的消息
                    // Dialog calls are posted to the UI thread because this code runs on the
                    // worker.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            cancelLoadingDialog();
                            showEnsureDialog(tip);
                        }
                    });
                }
            }
        };
        taskService.parallelExecute(runnable);
    }

    Map<String, Object> upphoto_info;
    Map<String, Object> edituser_info;
    Map<String, Object> uploade_info;

    /**
     * Built with the no-argument constructor while the activity is constructed on the main thread,
     * so handleMessage runs on that thread and may update views directly.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case EDITUSER:
                    cancelLoadingDialog();
                    // Gson reads JSON true and false as Boolean, which is unboxed here.
                    boolean edituser_success = (boolean) edituser_info.get("success");
                    if (edituser_success) {
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                        // Only a successful reply persists the new code, so UserSp and the label
                        // change together with the server.
                        sp.setGender(sex);
                        String genertype = "";
                        if ("M".equals(sex)) {
                            genertype = "男";
                        } else if ("F".equals(sex)) {
                            genertype = "女";
                        }
                        generType.setText(genertype);
                    } else {
                        // String concatenation turns a missing message into the text null rather
                        // than throwing.
                        showEnsureDialog("" + edituser_info.get("message"));
                    }
                    break;
                case UPPHOTOS:
                    cancelLoadingDialog();
                    // The avatar image was already displayed by uploadImg; this branch only
                    // reports whether the id was stored.
                    boolean upphoto_success = (boolean) upphoto_info.get("success");
                    if (upphoto_success) {
                        Toast.makeText(context, "修改成功", Toast.LENGTH_SHORT).show();
                    } else {
                        showEnsureDialog("" + upphoto_info.get("message"));
                    }
                    break;
                // Opens the web page only when msg.obj is a JSONObject with success true and type
                // third; the cast and lookups sit inside the try, so any exception is printed and
                // the message ignored.
                case queryFloder:
                    try {
                        JSONObject json = (JSONObject) msg.obj;
                        if (json != null && json.optBoolean("success", false) && "third".equals(json.optString("type", ""))) {
                            // handleMessage already runs on the UI thread, so runOnUiThread
                            // executes this immediately.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent_jifen = new Intent(PersonalInfoActivity.this, WebViewActivity.class);
                                    intent_jifen.putExtra("url", json.optString("folderUrl", ""));
                                    // The title follows getthird_map_type from the last clicked
                                    // row: 0 gives my medals, 1 gives shipping address, other
                                    // values give no title.
                                    if (getthird_map_type == 0) {
                                        intent_jifen.putExtra("title", "我的勋章");
                                    } else if (getthird_map_type == 1) {
                                        intent_jifen.putExtra("title", "收货地址");
                                    }
                                    startActivity(intent_jifen);
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes every row on return from the nickname, real-name or web screens.
        initView();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets the bound view fields to null after the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results chain the avatar flow: a camera shot is cropped at 200 px, an album pick at 150
        // px, a crop (code 3) is decoded, saved and uploaded, and code 4 uploads the existing
        // file.
        switch (requestCode) {
            // 拍照返回
            case TAKE_CAMERA:
                // The intent data is ignored here; the shot is read from path + imageName, the
                // output target takeCamera handed to the camera.
                if (resultCode == RESULT_OK) {
                    // Up to API 20 the crop activity gets a file Uri; newer devices get a
                    // MediaStore content Uri, which getImageContentUri returns as null when the
                    // file is gone.
                    if (Build.VERSION.SDK_INT <= 20) {
                        startPhotoZoom(Uri.fromFile(new File(path, imageName)), 200);
                    } else {
                        startPhotoZoom(getImageContentUri(new File(path, imageName)), 200);
                    }
                }
                break;
            // 从相册选择返回
            case OPEN_PICTURE:
                if (data != null && resultCode == RESULT_OK) {
                    cropPhoto(data.getData());
                }
                break;
            // 剪切图片返回
            case 3:
                // The image is read from uritempFile, not from data, which only has to be
                // non-null; an IOException while opening or closing leaves the avatar unchanged.
                if (data != null) {
                    Bitmap bitmap;
                    try {
                        // The inner finally closes the stream even if decoding throws.
                        InputStream in = getContentResolver().openInputStream(uritempFile);
                        try {
                            bitmap = BitmapFactory.decodeStream(in);
                        } finally {
                            in.close();
                        }
                        setPicToView(bitmap);
                    } catch (IOException e) {
                    }
                }
                break;
            case PHOTO_REQUEST_CUT:
                updateInServer();
                break;
            default:
                break;
        }
    }

    //头像弹出框
    private void initHeadPortraitPop() {
        pop = new PopupWindow(context) {
            @Override
            public void dismiss() {
                super.dismiss();
            }
        };
        mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popView = mLayoutInflater.inflate(R.layout.layout_head_portrait_pop, null);
        // Same full-screen, transparent-backed sheet as the sex popup, with the same dimming.
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        ColorDrawable dw = new ColorDrawable(0);
        pop.setBackgroundDrawable(dw);
        pop.setFocusable(true);//获取事件焦点
        //设置弹框可外部点击取消
        pop.setOutsideTouchable(true);
        pop.setAnimationStyle(R.style.AnimBottom);
        pop.setContentView(popView);
        // Anchored to layoutHead only for its window token.
        pop.showAtLocation(layoutHead, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        setBackgroundAlpha(this, 0.5f);
        //设置弹框关闭监听器，用来还原其透明度
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                PersonalInfoActivity.setBackgroundAlpha(PersonalInfoActivity.this, 1f);
            }
        });

        TextView selectCamera = (TextView) popView.findViewById(R.id.select_camera);
        selectCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On API 23 and above both CAMERA and WRITE_EXTERNAL_STORAGE must already be
                // granted; otherwise both are requested under code 7 and
                // onRequestPermissionsResult opens the camera once both are granted.
                if (Build.VERSION.SDK_INT >= 23) {
                    //Android6.0之后需要动态申请权限。这一点很重要
                    //检测是否有访问相机的权限
                    if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            (ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        //有权限就调用下面函数
                        try {
                            takeCamera();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        //没有权限就去请求权限
                        //通过Android自带的Activity去申请照相机权限 参数3是请求权限的code，下面方法onRequestPermissionsResult会根据requestCode来进行判断
                        ActivityCompat.requestPermissions(PersonalInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, CAMERAPRESS);
                    }
                } else {
                    //手机版本不是6.0就直接调用
                    try {
                        takeCamera();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // The popup closes whether the camera started, permission was requested, or
                // takeCamera threw.
                pop.dismiss();
            }
        });
        TextView selectAlbum = (TextView) popView.findViewById(R.id.select_album);
        selectAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The album path checks the same two permissions, requesting them under code 8.
                if (Build.VERSION.SDK_INT >= 23) {
                    //Android6.0之后需要动态申请权限。这一点很重要
                    //检测是否有访问相机的权限
                    if (ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                            (ContextCompat.checkSelfPermission(PersonalInfoActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
                        //有权限就调用下面函数
                        openPhoto();
                    } else {
                        //没有权限就去请求权限
                        //通过Android自带的Activity去申请照相机权限 参数3是请求权限的code，下面方法onRequestPermissionsResult会根据requestCode来进行判断
                        ActivityCompat.requestPermissions(PersonalInfoActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, ICONPRESS);
                    }
                } else {
                    //手机版本不是6.0就直接调用
                    openPhoto();
                }
                pop.dismiss();
            }
        });
        TextView cancelPop = (TextView) popView.findViewById(R.id.cancel_popup_textview);
        cancelPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
        RelativeLayout parent = (RelativeLayout) popView.findViewById(R.id.popup_parent_head);
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop.dismiss();
            }
        });
    }

    //相机拍照
    private void takeCamera() throws IOException {
        // Both branches create the folder and an empty head.jpg for the camera to write into and
        // differ only in the output Uri; when external storage is not mounted nothing is started.
        if (Build.VERSION.SDK_INT <= 20) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File mImageFile = new File(path);
                if (!mImageFile.exists()) {
                    mImageFile.mkdirs();
                }
                File mImageName = new File(path + imageName);
                if (!mImageName.exists()) {
                    mImageName.createNewFile();
                }
                LogUtils.e("拍照存储文件绝对路径", mImageName.getAbsolutePath());
                //将file转换为uri
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(path, imageName)));
                //设置系统相机拍摄照片完成后图片文件的存放地址
                startActivityForResult(intent, TAKE_CAMERA);
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File mImageFile = new File(path);
                if (!mImageFile.exists()) {
                    mImageFile.mkdirs();
                }
                File mImageName = new File(path + imageName);
                if (!mImageName.exists()) {
                    mImageName.createNewFile();
                }
                LogUtils.e("拍照存储文件绝对路径", mImageName.getAbsolutePath());
                //设置系统相机拍摄照片完成后图片文件的存放地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, LauncherApplicationAgent.getInstance().getPackageName() + ".provider", mImageName));
                startActivityForResult(intent, TAKE_CAMERA);
            }
        }
    }

    //打开相册代码
    private void openPhoto() {
        //调用打开相册选择好照片后的intent
        Intent picture = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // ACTION_PICK returns the chosen image's Uri in data, which the OPEN_PICTURE result passes
        // to cropPhoto.
        picture.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(picture, OPEN_PICTURE);
    }

    // 剪切图片功能
    public void cropPhoto(Uri uri) {
        // Asks the system crop activity for a square crop scaled to 150 by 150 and saved as JPEG
        // to small.jpg at the storage root; uritempFile keeps that target so request code 3 can
        // read it back.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");

        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 3);
    }

    public Uri getImageContentUri(File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = this.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            // No row yet: an existing file is registered with MediaStore and the inserted row's
            // Uri returned, while a missing file gives null.
            if (imageFile.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);
                return this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                return null;
            }
        }
    }

    /**
     * Same crop request as cropPhoto, but the output edge comes from size (200 for camera shots)
     * and face detection is not turned off.
     */
    private void startPhotoZoom(Uri uri, int size) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // crop为true是设置在开启的intent中设置显示的view可以剪裁
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", size);
        intent.putExtra("outputY", size);
        uritempFile = Uri.parse("file:///" + Environment.getExternalStorageDirectory().getPath() + "/small.jpg");
        intent.putExtra("output", uritempFile);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        startActivityForResult(intent, 3);
    }

    //上传已保存的头像
    private void updateInServer() {
        // Uploads the stored head.jpg without re-encoding; nothing happens when external storage
        // is not mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path);
            file.mkdirs();
            imagHeadPath = this.path + this.imageName;
            //上传图片服务器
            uploadImg();
        }

    }

    // 压缩图片，并保存
    private void setPicToView(Bitmap mBitmap) {
        // Re-encodes the crop as JPEG at quality 100 into path + head.jpg, overwriting any earlier
        // file.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File file = new File(path);
            file.mkdirs();
            imagHeadPath = this.path + "head.jpg";
            FileOutputStream b = null;
            try {
                b = new FileOutputStream(imagHeadPath);
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, b);
            } catch (FileNotFoundException e) {
                // A file that cannot be opened leaves b null, so the finally block skips the
                // upload.
                imagHeadPath = "";
                e.printStackTrace();
            } finally {
                if (b != null) {
                    try {
                        b.flush();
                        b.close();
                        // The upload starts only after flush and close, so uploadImg reads a
                        // complete file.
                        uploadImg();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

    }


    //申请权限之后的回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case CAMERAPRESS:
                //判断请求码，根据onRequestPermissionsResult中的参数判断是否拥有权限，grantResult[0]代表申请的第一个权限，如果是照相机权限，
                //那么这里grantResult[0]就是PackageManager. PERMISSION_GRANTED，
                //否则是拒绝权限，PackageManager. PERMISSION_DENIED
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        takeCamera();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
                }
                break;
            case ICONPRESS:
                //判断请求码，根据onRequestPermissionsResult中的参数判断是否拥有权限，grantResult[0]代表申请的第一个权限，如果是照相机权限，
                //那么这里grantResult[0]就是PackageManager. PERMISSION_GRANTED，
                //否则是拒绝权限，PackageManager. PERMISSION_DENIED
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    openPhoto();
                } else {
                    Toast.makeText(this, "对不起你没有同意该权限", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 用okHttpUtil上传文件
     */
    private void uploadImg() {
        File file = new File(imagHeadPath);
        // Does nothing when the file is absent.
        if (file.exists()) {
            // Keeps the last path segment, so a path ending in /head.jpg gives head.jpg.
            String fileName = imagHeadPath.substring(imagHeadPath.lastIndexOf("/") + 1);
            Map<String, String> params = new HashMap<>();
            showLoadingDialog("上传中...");
            PackageInfo localPackageInfo = null;
            try {
                // The installed version name is sent in the App-Version header.
                localPackageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Multipart POST of the file under the form field file; tag(this) marks the request
            // with this activity so it can be cancelled by that tag.
            OkHttpUtils.post()
                    .addHeader("App-Version", localPackageInfo.versionName)
                    .addFile("file", fileName, file)
                    .url(NbsmtConst.CURRENT_MOBILE_REMOTE_SERVICE_URL + "api/uploadFile")
                    .tag(this)
                    .params(params)
                    .build()
                    .execute(new GenericsCallback<UploadNewFileResultDto>(new JsonGenericsSerializator()) {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            showEnsureDialog(getString(R.string.no_network_message2));
                            cancelLoadingDialog();
                        }

                        @Override
                        public void onResponse(UploadNewFileResultDto response, int id) {
                            // Result code 000000 means the upload succeeded and getResult holds
                            // the file's URL.
                            if ("000000".equals(response.getResultCode())) {
                                String imageUrl = response.getResult();
                                // The id is the last path segment cut at its first dot:
                                // x/y/abc123.jpg gives abc123.jpg, then abc123.
                                String[] temp = imageUrl.split("/");
                                String appAtchId = temp[temp.length - 1];
                                // The full URL is stored, which is what initView later loads as
                                // the avatar.
                                sp.setAppAtchId(imageUrl);
                                ImageLoader.getInstance().displayImage(imageUrl, headPortrait, options);
                                appAtchId = appAtchId.split("\\.")[0];
                                // The id is sent by RPC in the background; the loading dialog is
                                // closed now, and the UPPHOTOS branch reports the outcome later.
                                updateInfo(appAtchId);
                                cancelLoadingDialog();
                            } else {
                                Toast.makeText(context, "上传失败", Toast.LENGTH_SHORT).show();
                                cancelLoadingDialog();
                            }
                        }
                    });
        }
    }

    /**
     * 把头像地址的id传到后台
     */
    private void updateInfo(String appAtchId) {
        Map<String, Object> map = new HashMap<>();
        ActivityApplication app = (new ActivityHelper(this)).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        final TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        // Runs on a worker like updateUserSexInfo, with the same RPC set-up and timeout and the
        // avatar id as the request body.
        final Runnable runnable = new Runnable() {
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, PersonalInfoActivity.this);
                try {
                    UpdatePhoto updatePhoto = new UpdatePhoto();
                    updatePhoto.appAtchId = appAtchId;
                    UpdatephotoJsonPostReq updatephotoJsonPostReq = new UpdatephotoJsonPostReq();
                    updatephotoJsonPostReq._requestBody = updatePhoto;
                    String result = nbsmtClient.updatephotoJsonPost(updatephotoJsonPostReq); // rpc调用

                    JsonReader reader = new JsonReader(new StringReader(result));
                    reader.setLenient(true);

                    Gson gson = new GsonBuilder().disableHtmlEscaping().create();// 解析返回的json数据
                    // Stored for the UPPHOTOS branch, which reads this field on the main thread.
                    upphoto_info = gson.fromJson(reader, Map.class);
                    Message msg = new Message();
                    msg.what = UPPHOTOS;
                    msg.obj = upphoto_info;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    // On an RPC failure only the loading dialog is closed; no message is shown.
                    cancelLoadingDialog();
                    ex.getCode();
                    boolean isClientError = ex.isClientError();//true标识是客户端感知到的错误
                    if (!isClientError) {
                        ex.getMsg();//提示给用户的消息
                    }
                }
            }
        };
        taskService.parallelExecute(runnable);
    }

    /**
     * These four helpers return true only when the Uri's authority equals the given provider
     * authority string.
     */
    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static boolean isDownloadsDocument(Uri uri) {
        return "com.android.providers.downloads.documents".equals(uri.getAuthority());
    }

    public static boolean isMediaDocument(Uri uri) {
        return "com.android.providers.media.documents".equals(uri.getAuthority());
    }

    public static boolean isGooglePhotosUri(Uri uri) {
        return "com.google.android.apps.photos.content".equals(uri.getAuthority());
    }

    /**
     * Which third-party page the last click asked for; read by the queryFloder branch to pick the
     * page title.
     */
    private int getthird_map_type = 0;
    /**
     * Same value as queryFloder, so the token reply is handled by that branch.
     */
    private final int GETTHIRD_MAP = 1;

    /**
     * Requests a third-party token for folderId on a worker and posts the parsed JSONObject; an
     * unparseable reply throws JSONException, caught by the general catch, and RPC errors show
     * nothing.
     */
    private void getOauthThirdToken(final String folderId) {
        ActivityApplication app = (new ActivityHelper(this)).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        final TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        final Runnable runnable = new Runnable() {
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, PersonalInfoActivity.this);
                try {
                    GetThirdClientToken getThirdClientToken = new GetThirdClientToken();
                    getThirdClientToken.folderId = folderId;
                    ThirdclientGetthirdclienttokenJsonPostReq clientuser = new ThirdclientGetthirdclienttokenJsonPostReq();
                    clientuser._requestBody = getThirdClientToken;
                    String result = nbsmtClient.thirdclientGetthirdclienttokenJsonPost(clientuser); // rpc调用
                    // obtainMessage takes a Message from the pool already targeted at mHandler.
                    Message msg = mHandler.obtainMessage();
                    JSONObject getthird_map = new JSONObject(result);
                    msg.what = GETTHIRD_MAP;
                    msg.obj = getthird_map;
                    mHandler.sendMessage(msg);
                } catch (RpcException ex) {
                    ex.getCode();
                    boolean isClientError = ex.isClientError();//true标识是客户端感知到的错误
                    if (!isClientError) {
                        ex.getMsg();//提示给用户的消息
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        taskService.parallelExecute(runnable);
    }

    /**
     * Queries the user folder with key NBSMT_USER on a worker and posts the reply under
     * queryFloder.
     */
    private void getProductRecyleItem() {
        ActivityApplication app = (new ActivityHelper(this)).getApp();
        MicroApplicationContext microAppContext = app.getMicroApplicationContext();
        final TaskScheduleService taskService = microAppContext.findServiceByInterface(TaskScheduleService.class.getName());
        final Runnable runnable = new Runnable() {
            public void run() {
                MicroApplicationContext microAppContext = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
                RpcService rpcService = microAppContext.findServiceByInterface(RpcService.class.getName());
                NbsmtClient nbsmtClient = rpcService.getRpcProxy(NbsmtClient.class);
                RpcInvokeContext mRpcInvokeContext = rpcService.getRpcInvokeContext(nbsmtClient);
                mRpcInvokeContext.setTimeout(11000);
                BaseUtil.setNBPI_Token(mRpcInvokeContext, PersonalInfoActivity.this);
                try {
                    UserFolderQuery userfolderQuery = new UserFolderQuery();
                    userfolderQuery.folderKey = "NBSMT_USER";
                    ApiUserfolderQueryJsonPostReq queryJsonPostReq = new ApiUserfolderQueryJsonPostReq();
                    queryJsonPostReq._requestBody = userfolderQuery;
                    String result = nbsmtClient.apiUserfolderQueryJsonPost(queryJsonPostReq); // rpc调用
                    Message msg = new Message();
                    msg.what = queryFloder;
                    // Unlike the token request, msg.obj here is the raw response String; the
                    // queryFloder branch casts msg.obj to JSONObject inside its try.
                    msg.obj = result;
                    mHandler.sendMessage(msg);
                    Log.i("TAG", "result: " + result);
                } catch (RpcException ex) {
                    boolean isClientError = ex.isClientError();//true标识是客户端感知到的错误
                    if (!isClientError) {
                        ex.getMsg();//提示给用户的消息
                    }
                }
            }
        };
        taskService.parallelExecute(runnable);
    }
}
