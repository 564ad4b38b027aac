/*
 * Hosts a bridge-enabled WebView in a page fragment: when the view is bound it builds the clients
 * and settings, registers bridge handlers, and then loads either a URL or raw HTML taken from the
 * arguments. Lifecycle changes reach the page as calls to the onPageAppear/onPageDisappear
 * scripts, while the WebView itself is paused and resumed alongside. For the page's file inputs,
 * openFileChooser checks storage permission, stores the page callback in uploadMessageAboveL, and
 * routes to a plain picker, a photo dialog (camera then crop) or a video dialog (recorder
 * activity). onActivityResult then dispatches by request code to handlers that either start the
 * next step or hand the page a Uri array or null and clear the callback. Subclasses adjust
 * behaviour through hook methods for clients, extra handlers, dialog items, camera configs and the
 * OSS token fetch.
 */
package com.synelio.repository.webview.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.synelio.repository.base.component.dropselection.DropSelectionWindow;
import com.synelio.repository.base.component.dropselection.DropWindowItemClickListener;
import com.synelio.repository.base.constants.FrameworkWebConstants;
import com.synelio.repository.base.page.activity.PageBaseActivity;
import com.synelio.repository.base.page.fragment.PageBaseFragment;
import com.synelio.repository.base.permission.PermissionHelper;
import com.synelio.repository.base.shortvideocamera.config.ShortVideoCameraConfig;
import com.synelio.repository.base.shortvideocamera.ui.CameraVideoActivity;
import com.synelio.repository.base.utils.CorrespondingUriFromFileParseUtil;
import com.synelio.repository.base.utils.FilePathFromIntentParseUtil;
import com.synelio.repository.base.utils.ImageUtils;
import com.synelio.repository.webview.Config;
import com.synelio.repository.webview.R;
import com.synelio.repository.webview.client.NBPIWebChromeClient;
import com.synelio.repository.webview.client.NBPIWebViewClient;
import com.synelio.repository.webview.interfaces.JSBridgeInteractiveInterface;
import com.synelio.repository.webview.interfaces.STSTokenOfOSSCallbackInterface;
import com.synelio.repository.webview.jsapi.ImageLongClickListener;
import com.synelio.repository.webview.jsapi.InnerRegisterHandler;
import com.synelio.repository.webview.jsbridge.BridgeWebView;
import com.synelio.repository.webview.jsbridge.BridgeWebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Abstract because each subclass must supply getSTSTokenOfOSS; createInstance builds a subclass
 * reflectively and sets its arguments and bridge interface in one step.
 */
public abstract class WebViewFragment extends PageBaseFragment {

    private final static String TAG = WebViewFragment.class.getSimpleName();
    protected BridgeWebView webView;
    /**
     * Page callback for the pending file input, set only after storage permission is granted.
     * Every path that finishes a pick calls onReceiveValue once and then nulls the field; while it
     * is null, onActivityResult ignores every result.
     */
    protected ValueCallback<Uri[]> uploadMessageAboveL;
    /**
     * Four distinct request codes (99 down to 96) that onActivityResult uses to tell picker,
     * camera, crop and recorder results apart.
     */
    private int REQUESTFILECHOOSER = 99;
    private int TAKEPHOTOCROPREQUESTCODE = 98;
    private int CROPREQUESTCODE = 97;
    private int RECORDVIDEOREQUESTCODE = 96;
    /**
     * Created lazily on the first camera use and then reused, so each new photo and crop
     * overwrites the same two files.
     */
    protected File takePhotoFile = null;
    protected File cropFile = null;
    /**
     * Lets onResume skip the appear notification on the first display, which happens while the
     * initial page is still loading.
     */
    private boolean isWebViewFirstShow = true;
    protected String originalUrl;
    /**
     * Read once, when initInnerRegisterHandler runs during view binding, so it must be set before
     * the view is bound, as createInstance does.
     */
    private JSBridgeInteractiveInterface jsBridgeInteractiveInterface = null;

    public WebViewFragment() {
    }

    public void setJsBridgeInteractiveInterface(JSBridgeInteractiveInterface jsBridgeInteractiveInterface) {
        this.jsBridgeInteractiveInterface = jsBridgeInteractiveInterface;
    }

    @Override
    protected ViewGroup onInitContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The WebView used by every other method is expected to come from this layout.
        return inflateViewGroup(inflater, R.layout.fragment_nbpiwebviewlayout);
    }

    @Override
    protected void onFinishBindView() {
        // Clients, settings and handlers are installed before the first load so the initial page
        // already sees the bridge and the custom user agent.
        initWebViewConfig();
        // The arguments bundle must be present. The same key holds either a URL or an HTML string,
        // and the ISRAWDATA flag (default false) says which.
        originalUrl = getArguments().getString(FrameworkWebConstants.ORIGINALURL);
        if(getArguments().getBoolean(FrameworkWebConstants.ISRAWDATA,false)){
            loadRawDataUrl(originalUrl);
        }else{
            loadUrl(originalUrl);
        }
    }

    /**
     * A null or empty string is ignored. A null base URL loads the HTML with no page origin of its
     * own.
     */
    public void loadRawDataUrl(String data){
        if (!TextUtils.isEmpty(data)) {
            webView.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
        }
    }

    @Override
    public void onPause() {
        // The disappear script is queued first, before the base class and the WebView are paused.
        notifyH5PageIsVisible(false);
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isWebViewFirstShow) {
            isWebViewFirstShow = false;
        } else {
            notifyH5PageIsVisible(true);
        }
    }

    @Override
    protected void onPageShow() {
        // Pairs with the webView.onPause call in onPause.
        super.onPageShow();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onDestroy() {
        // Clears the host activity's result listener before the WebView is torn down, but only
        // when the host is a PageBaseActivity.
        super.onDestroy();
        if (getActivity() instanceof PageBaseActivity) {
            ((PageBaseActivity) getActivity()).setActivityResultEventListener(null);
        }
        if (webView != null) {
            webView.destroy();
        }
    }

    /**
     * Runs script through a javascript: URL. The try/catch inside the script keeps pages that lack
     * these functions free of errors.
     */
    public void notifyH5PageIsVisible(boolean visible) {
        if (webView != null) {
            if (visible) {
                webView.loadUrl("javascript:try{ onPageAppear(); }catch(e){ }");
            } else {
                webView.loadUrl("javascript:try{ onPageDisappear(); }catch(e){ }");
            }
        }
    }

    /**
     * 初始化WebView设置
     */
    protected void initWebViewConfig() {
        // Config carries the two subclass flags into whichever clients are built below.
        Config config = new Config();
        config.isInterceptJsAlertDialog = isInterceptJsAlertDialog();
        config.isAutoDetectImageElement = isAutoDetectImageElement();
        // A subclass that returns true from isCustomedWebViewClient must also override
        // createCustomedWebViewClient, because the default returns null.
        if (!isCustomedWebViewClient()) {
            webView.setWebViewClient(new NBPIWebViewClient(webView, this, config));
        } else {
            BridgeWebViewClient bridgeWebViewClient = createCustomedWebViewClient(webView, this, config);
            webView.setWebViewClient(bridgeWebViewClient);
        }
        // Same rule as above for the chrome client and createCustomedWebChromeClient.
        if (!isCustomedWebChromeClient()) {
            webView.setWebChromeClient(new NBPIWebChromeClient(webView, this, config));
        } else {
            WebChromeClient webChromeClient = createCustomedWebChromeClient(webView, this, config);
            webView.setWebChromeClient(webChromeClient);
        }
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setUseWideViewPort(true); /*将图片调整到适合WebView的大小*/
        ws.setLoadWithOverviewMode(true);
        ws.setSupportZoom(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        // Appends a fixed marker, after a semicolon, to the default user agent so the page or
        // server can tell requests from this app.
        ws.setUserAgentString(ws.getUserAgentString() + ";" + "NBPICompany");
        ws.setDatabaseEnabled(true);
        // The geolocation database lives in an app-private directory from getDir, which creates
        // the directory if it is missing.
        String dir = getActivity().getDir("database", Context.MODE_PRIVATE).getPath();
        ws.setGeolocationDatabasePath(dir);
        ws.setGeolocationEnabled(true);
        // Before API 17, WebView registers these three interface names by itself; removing them
        // leaves only the bridges this class adds.
        if (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
        }
        if (Build.VERSION.SDK_INT >= 19) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
            // Remote debugging of the page is enabled only when the app's FLAG_DEBUGGABLE bit is
            // set.
            WebView.setWebContentsDebuggingEnabled((getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21, mixed HTTP content inside HTTPS pages falls back to the system's
            // compatibility mode.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        /**图片长按事件**/
        webView.addJavascriptInterface(new ImageLongClickListener((PageBaseActivity) getActivity()), "imageLongClickListener");
        /**插件内部已注册的handerHandler**/
        initInnerRegisterHandler();
        /**注册各个接口在Native的solver类**/
        initRegisterHandler(webView);
    }

    private void initInnerRegisterHandler() {
        // Receives the bridge interface as it stands at this moment; a later call to
        // setJsBridgeInteractiveInterface does not reach these handlers.
        InnerRegisterHandler innerRegisterHandler = new InnerRegisterHandler(webView, this, jsBridgeInteractiveInterface);
        innerRegisterHandler.registerHanlder();
    }

    /**
     * 供子类注册自定义的Handler
     */
    protected void initRegisterHandler(BridgeWebView webView) { }

    /**
     * 加载页面
     */
    public void loadUrl(String url) {
        // A null or empty URL is ignored instead of being loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * 重新加载
     */
    public void reload() {
        webView.reload();
    }

    /**
     * 当前加载的url
     */
    public String getCurrentUrl() {
        return webView.getUrl();
    }

    public BridgeWebView getWebView() {
        return webView;
    }

    /**
     * 准备拍摄文件，选择相册需要的文件
     */
    private void prepareTakePhotoAndOpenGalleryFiles() {
        // Both files sit under external storage in a folder named after the package (takePhoto.png
        // and photoCrop.png). The files are created once, but the parent folders are checked on
        // every call so a deleted folder is rebuilt.
        if (takePhotoFile == null) {
            takePhotoFile = new File(Environment.getExternalStorageDirectory() + File.separator + getActivity().getPackageName() + File.separator + "takePhoto.png");
            cropFile = new File(Environment.getExternalStorageDirectory() + File.separator + getActivity().getPackageName() + File.separator + "photoCrop.png");
        }
        if (!takePhotoFile.getParentFile().exists()) {
            takePhotoFile.getParentFile().mkdirs();
        }
        if (!cropFile.getParentFile().exists()) {
            cropFile.getParentFile().mkdirs();
        }
    }

    /**
     * 获取针对图片选择的自定义配置
     * 调用处可以预配置
     * 返回数据类型 List<String>，
     * 仅支持两个取值takePhoto、gallery
     */
    protected List<String> getSelectPhotoDialogItemConfig() {
        // Null or an empty list shows both photo items; values other than takePhoto and gallery
        // are ignored.
        return null;
    }

    /**
     * 获取针对视频录制的自定义配置
     * 调用处可以预配置
     * 返回数据类型 List<String>，
     * 仅支持三个取值front、back、videoFile
     */
    protected List<String> getSelectVideoDialogItemConfig() {
        // Null or an empty list shows all three video items; values other than front, back and
        // videoFile are ignored.
        return null;
    }

    /**
     * 展示拍照和从相册选择的dialog
     */
    public void showImageSelectDialog(final Intent intent, final String acceptType) {
        // Items are chosen by the subclass config. A config with neither known key yields an empty
        // item list.
        List<String> selectItemsList = new ArrayList<>();
        List<String> takePhotoAndGalleryConfigList = getSelectPhotoDialogItemConfig();
        if (takePhotoAndGalleryConfigList == null || takePhotoAndGalleryConfigList.isEmpty()) {
            selectItemsList.add("拍照");
            selectItemsList.add("从相册选择");
        } else {
            if (takePhotoAndGalleryConfigList.contains("takePhoto")) {
                selectItemsList.add("拍照");
            }
            if (takePhotoAndGalleryConfigList.contains("gallery")) {
                selectItemsList.add("从相册选择");
            }
        }
        DropSelectionWindow<String> dropSelectionWindow = new DropSelectionWindow<String>(getActivity(), new DropWindowItemClickListener() {
            @Override
            public void windowItemClickListener(Object o) {
                // The click is matched on the visible label text, so these strings must match the
                // ones added above.
                String item = (String) o;
                if ("拍照".equalsIgnoreCase(item)) {
                    List<String> requestPermissionList = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    PermissionHelper.requestPermission(getActivity(), requestPermissionList, () -> {
                        // The files are prepared only after the grant because they are written to
                        // external storage.
                        prepareTakePhotoAndOpenGalleryFiles();
                        // The camera is given a content URI for takePhotoFile from a provider
                        // whose authority is the package name plus a fixed suffix; it writes the
                        // full image there and returns under TAKEPHOTOCROPREQUESTCODE.
                        Uri takePhotoFileUri = CorrespondingUriFromFileParseUtil.getCorrespondingUriFromFile(getActivity(), getActivity().getPackageName() + ".com.synelio.repository.base.provider", takePhotoFile);
                        Intent takeFromCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        takeFromCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, takePhotoFileUri);
                        startActivityForResult(takeFromCameraIntent, TAKEPHOTOCROPREQUESTCODE);
                    }, deniedPermissions -> {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    });

                } else if ("从相册选择".equalsIgnoreCase(item)) {
                    // Reuses the ACTION_GET_CONTENT intent built in openFileChooser, narrowed to
                    // the image type.
                    intent.setType(acceptType);
                    startActivityForResult(intent, REQUESTFILECHOOSER);
                } else if ("取消".equalsIgnoreCase(item)) {
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                }
            }
        });
        // The popup is anchored to the decor view of the host activity, which must be a
        // PageBaseActivity for the cast.
        dropSelectionWindow.showDropWindow(((PageBaseActivity) getActivity()).getWindow().getDecorView(), selectItemsList);
    }

    /**
     * 展示视屏拍摄和打开系统文件选视频的dialog
     */
    protected void showVideoSelectDialog(final Intent intent, final String acceptType) {
        List<String> selectItemsList = new ArrayList<>();
        // Despite the variable name, this list holds the video config keys.
        List<String> takePhotoAndGalleryConfigList = getSelectVideoDialogItemConfig();
        if (takePhotoAndGalleryConfigList == null || takePhotoAndGalleryConfigList.isEmpty()) {
            selectItemsList.add("拍摄视频(前摄)");
            selectItemsList.add("拍摄视频(后摄)");
            selectItemsList.add("从视频库选择");
        } else {
            if (takePhotoAndGalleryConfigList.contains("front")) {
                selectItemsList.add("拍摄视频(前摄)");
            }
            if (takePhotoAndGalleryConfigList.contains("back")) {
                selectItemsList.add("拍摄视频(后摄)");
            }
            if (takePhotoAndGalleryConfigList.contains("videoFile")) {
                selectItemsList.add("从视频库选择");
            }
        }
        DropSelectionWindow<String> dropSelectionWindow = new DropSelectionWindow<String>(getActivity(), new DropWindowItemClickListener() {
            @Override
            public void windowItemClickListener(Object o) {
                final String item = (String) o;
                // Both camera labels share this prefix; the suffix then picks the lens.
                if (item.startsWith("拍摄视频")) {
                    // Video capture also needs RECORD_AUDIO on top of the photo permissions.
                    List<String> requestPermissionList = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
                    PermissionHelper.requestPermission(getActivity(), requestPermissionList, () -> {
                        ShortVideoCameraConfig config = null;
                        // The front-camera label uses the front hook's config, or a default built
                        // with "front", 30, "high" when the hook returns null. Any other camera
                        // label takes the back path in the same way.
                        if (item.endsWith("(前摄)")) {
                            config = getFrontShortVideoCameraConfig();
                            if (config == null) {
                                config = new ShortVideoCameraConfig("front", 30, "high");
                            }
                        } else {
                            config = getBackShortVideoCameraConfig();
                            if (config == null) {
                                config = new ShortVideoCameraConfig("back", 30, "high");
                            }
                        }
                        startRecordVideo(config);
                    }, deniedPermissions -> {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    });
                } else if ("从视频库选择".equalsIgnoreCase(item)) {
                    intent.setType(acceptType);
                    startActivityForResult(intent, REQUESTFILECHOOSER);
                } else if ("取消".equalsIgnoreCase(item)) {
                    if (uploadMessageAboveL != null) {
                        uploadMessageAboveL.onReceiveValue(null);
                        uploadMessageAboveL = null;
                    }
                }
            }
        });
        dropSelectionWindow.showDropWindow(((PageBaseActivity) getActivity()).getWindow().getDecorView(), selectItemsList);
    }

    /**
     * 获取前置摄像头的自定义摄像头配置
     */
    protected ShortVideoCameraConfig getFrontShortVideoCameraConfig() {
        // Null makes showVideoSelectDialog fall back to its built-in front config.
        return null;
    }

    /**
     * 获取后置摄像头的自定义摄像头配置
     */
    protected ShortVideoCameraConfig getBackShortVideoCameraConfig() {
        // Null makes showVideoSelectDialog fall back to its built-in back config.
        return null;
    }

    public void startRecordVideo(ShortVideoCameraConfig config) {
        // The recorder returns the saved file's path under VIDEOFILEPATH, and onActivityResult
        // handles it under RECORDVIDEOREQUESTCODE.
        Intent videoIntent = new Intent(getActivity(), CameraVideoActivity.class);
        videoIntent.putExtra(CameraVideoActivity.SHORTVIDEOCAMERACONFIG, config);
        startActivityForResult(videoIntent, RECORDVIDEOREQUESTCODE);
    }

    public void openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        List<String> requestPermissionList = Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The callback is stored only after storage permission is granted. On denial it is
        // answered with null directly and never stored.
        PermissionHelper.requestPermission(getActivity(), requestPermissionList, () -> {
            uploadMessageAboveL = filePathCallback;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            String[] fileChooserParamsAcceptTypes = fileChooserParams.getAcceptTypes();
            if (fileChooserParamsAcceptTypes == null) {
                intent.setType("*/*");
                startActivityForResult(intent, REQUESTFILECHOOSER);
            } else {
                String acceptType = getAcceptTypeName(fileChooserParamsAcceptTypes);
                if ("image/*".equalsIgnoreCase(acceptType)) {
                    showImageSelectDialog(intent, acceptType);
                } else if ("video/*".equalsIgnoreCase(acceptType)) {
                    showVideoSelectDialog(intent, acceptType);
                } else {
                    intent.setType(acceptType);
                    startActivityForResult(intent, REQUESTFILECHOOSER);
                }
            }
        }, deniedPermissions -> filePathCallback.onReceiveValue(null));
    }

    /**
     * 获取像样的accept类型
     */
    public String getAcceptTypeName(String[] acceptTypes) {
        String acceptTypeStr = Arrays.asList(acceptTypes).toString().toLowerCase();
        if (acceptTypeStr.contains("image")) {
            return "image/*";
        } else if (acceptTypeStr.contains("video")) {
            return "video/*";
        } else {
            return "*/*";
        }
    }

    private Intent getCropIntent(Uri imageUri, File dstFile, Bitmap bitmap) {
        // The crop keeps the photo's aspect ratio at a width of 1080; for a 4000x3000 bitmap,
        // outputY is 1080*3000/4000 = 810 in integer math.
        Intent cropIntent = CorrespondingUriFromFileParseUtil.getBaseCropIntent(imageUri, dstFile);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        cropIntent.putExtra("aspectX", width);
        cropIntent.putExtra("aspectY", height);
        cropIntent.putExtra("outputX", 1080);
        cropIntent.putExtra("outputY", 1080 * height / width);
        // The bitmap is recycled once its size has been read, so callers must not use it after
        // this call.
        try {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cropIntent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // With no pending page callback, every result is dropped, including camera and crop
        // results.
        if (uploadMessageAboveL == null) {
            return;
        }
        if (requestCode == REQUESTFILECHOOSER) {
            onActivityResultFileChooseAboveL(requestCode, resultCode, data);
        } else if (requestCode == TAKEPHOTOCROPREQUESTCODE && Activity.RESULT_OK == resultCode) {
            onActivityResultTakePhotoAboveL();
        } else if (requestCode == CROPREQUESTCODE) {
            onActivityResultCropPhotoAboveL(resultCode);
        } else if (requestCode == RECORDVIDEOREQUESTCODE && resultCode == Activity.RESULT_OK) {
            // Reads the recorded file's path from the recorder's result intent.
            String videoFilePath = data.getStringExtra(CameraVideoActivity.VIDEOFILEPATH);
            onActivityResultRecordVideoAboveL(videoFilePath);
        } else {
            // Only RESULT_CANCELED clears the callback here; any other code leaves it pending.
            if (resultCode == Activity.RESULT_CANCELED) {
                if (uploadMessageAboveL != null) {
                    uploadMessageAboveL.onReceiveValue(null);
                    uploadMessageAboveL = null;
                }
            }
        }
    }

    /**
     * file选择器文件选择完毕回调
     */
    protected void onActivityResultFileChooseAboveL(int requestCode, int resultCode, Intent data) {
        // Resolves the picked content back to a file path. An empty path or an exception gives
        // null, and the page is always answered once and the callback cleared.
        if (requestCode == REQUESTFILECHOOSER && uploadMessageAboveL != null) {
            Uri[] results = null;
            if (resultCode == Activity.RESULT_OK) {
                try {
                    String filePathFromIntent = FilePathFromIntentParseUtil.getFilePathFromIntent(getActivity(), data);
                    if (!TextUtils.isEmpty(filePathFromIntent)) {
                        results = new Uri[]{Uri.fromFile(new File(filePathFromIntent))};
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            uploadMessageAboveL.onReceiveValue(results);
            uploadMessageAboveL = null;
        }
    }

    /**
     * 拍照完毕回调
     */
    protected void onActivityResultTakePhotoAboveL() {
        Bitmap oringBitmap = null;
        try {
            // Decodes the captured photo and passes it through ImageUtils.correctBitmap before its
            // size sets the crop shape.
            oringBitmap = BitmapFactory.decodeFile(takePhotoFile.getAbsolutePath());
            oringBitmap = ImageUtils.correctBitmap(new File(takePhotoFile.getAbsolutePath()), oringBitmap);
            Uri takePhotoFileUri = CorrespondingUriFromFileParseUtil.getCorrespondingUriFromFile(getActivity(), getActivity().getPackageName() + ".com.synelio.repository.base.provider", takePhotoFile);
            // Crops from the same provider URI into cropFile. On success the page is not answered
            // yet; the answer comes with the CROPREQUESTCODE result.
            Intent cropIntentForPhoto = getCropIntent(takePhotoFileUri, cropFile, oringBitmap);
            startActivityForResult(cropIntentForPhoto, CROPREQUESTCODE);
        } catch (Exception e1) {
            // Frees the bitmap if the failure came before getCropIntent recycled it, then answers
            // the page with null.
            if (oringBitmap != null && !oringBitmap.isRecycled()) {
                oringBitmap.recycle();
            }
            uploadMessageAboveL.onReceiveValue(null);
            uploadMessageAboveL = null;
        }
    }

    /**
     * 图片裁切完毕后回调
     */
    protected void onActivityResultCropPhotoAboveL(int resultCode) {
        Uri[] results = null;
        try {
            // Only RESULT_OK yields a URI, pointing at cropFile; any other code answers null.
            // Either way the callback is cleared.
            if (resultCode == Activity.RESULT_OK && (!TextUtils.isEmpty(cropFile.getAbsolutePath()))) {
                results = new Uri[]{Uri.fromFile(new File(cropFile.getAbsolutePath()))};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    /**
     * 短视频录制完毕后回调
     */
    protected void onActivityResultRecordVideoAboveL(String videoFilePath) {
        Uri[] results = null;
        try {
            if (!TextUtils.isEmpty(videoFilePath)) {
                results = new Uri[]{Uri.fromFile(new File(videoFilePath))};
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only when the host activity handles orientation changes itself. Landscape switches
        // the window to fullscreen and portrait switches it back.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:// 切换到横屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_PORTRAIT:// 切换到竖屏
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * 根据参数和子类获取具体子类的WebViewFragment
     */
    public static <T extends WebViewFragment> T createInstance(Bundle args, Class<T> clz, JSBridgeInteractiveInterface jsBridgeInteractiveInterface) {
        T instance = null;
        try {
            // Needs an accessible no-argument constructor. Reflection failures are rethrown
            // unchecked, and the arguments are set before the fragment is attached.
            instance = clz.newInstance();
            instance.setArguments(args);
        } catch (java.lang.InstantiationException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        // Set here so the interface is already present when the view is bound and the built-in
        // handlers are registered.
        instance.setJsBridgeInteractiveInterface(jsBridgeInteractiveInterface);
        return instance;
    }

    /**
     * 是否支持自定义WebviewClient
     */
    protected boolean isCustomedWebViewClient() {
        // Returning true makes initWebViewConfig use createCustomedWebViewClient instead of the
        // default client.
        return false;
    }

    /**
     * 创建自定义WebviewClient
     */
    protected BridgeWebViewClient createCustomedWebViewClient(BridgeWebView bridgeWebView, WebViewFragment webViewFragment, Config config) {
        // Consulted only when isCustomedWebViewClient returns true.
        return null;
    }

    /**
     * 是否支持自定义WebviewChromeClient
     */
    protected boolean isCustomedWebChromeClient() {
        // Returning true makes initWebViewConfig use createCustomedWebChromeClient instead of the
        // default chrome client.
        return false;
    }

    /**
     * 创建自定义WebviewChromeClient
     */
    protected WebChromeClient createCustomedWebChromeClient(BridgeWebView bridgeWebView, WebViewFragment webViewFragment, Config config) {
        // Consulted only when isCustomedWebChromeClient returns true.
        return null;
    }

    /**
     * 是否支持JS ALERT拦截
     */
    protected boolean isInterceptJsAlertDialog() {
        // Copied into Config once, when the view is bound, so later changes have no effect on the
        // clients already built.
        return false;
    }

    /**
     * 是否支持dom加载完毕后自动监测Image元素
     */
    protected boolean isAutoDetectImageElement() {
        // Default true; copied into Config.isAutoDetectImageElement once, when the view is bound.
        return true;
    }

    /**
     * 获取OSS上传的stsToken
     */
    public abstract void getSTSTokenOfOSS(String loginId, STSTokenOfOSSCallbackInterface stsTokenOfOSSCallbackInterface);
}
