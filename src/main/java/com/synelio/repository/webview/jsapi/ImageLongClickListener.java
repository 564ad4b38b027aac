/*
 * Handles a long press on an image in the web page. Script calls saveImageToPhone with the image
 * address, the result is kept in fields, and a one-item save menu is shown on the main thread.
 * Choosing the item requests storage permissions. A background thread then gets a bitmap, either
 * decoded from the page's base64 data or downloaded through Glide and decoded from the cached
 * file, and passes it to SaveImageToPhoneUtil with a timestamp file name. The fields carry state
 * from the script call to the menu click, so a later long press replaces what an open menu would
 * save.
 */
package com.synelio.repository.webview.jsapi;

import static com.bumptech.glide.request.target.Target.SIZE_ORIGINAL;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;

import com.bumptech.glide.Glide;
import com.synelio.repository.base.component.dropselection.DropSelectionWindow;
import com.synelio.repository.base.component.dropselection.DropWindowItemClickListener;
import com.synelio.repository.base.page.activity.PageBaseActivity;
import com.synelio.repository.base.permission.PermissionHelper;
import com.synelio.repository.base.utils.SaveImageToPhoneUtil;
import com.synelio.repository.base.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * H5长按图片的事件监听
 */
public class ImageLongClickListener {

    private Context context;
    /**
     * Script-interface methods are called on a WebView background thread, so showing the menu and
     * toasts is posted through this main-looper handler.
     */
    private Handler UIHandler = new Handler(Looper.getMainLooper());
    private String imageUrl;
    private String fileSuffix;//文件后缀名
    private boolean isBase64Image = false;

    private Bitmap base64Bitmap;//长按base64图片

    /**
     * The activity must be a PageBaseActivity, because the menu and save code cast context back to
     * that type.
     */
    public ImageLongClickListener(PageBaseActivity activity) {
        context = activity;
    }

    @JavascriptInterface
    public void saveImageToPhone(String imageUrl) {
        // Clears the previous base64 state so an earlier long press cannot be saved by this one's
        // menu.
        isBase64Image = false;
        base64Bitmap = null;
        DropSelectionWindow dropSelectionWindow = new DropSelectionWindow(context, dropWindowItemClickListener);
        List<String> sources = new ArrayList<>();
        sources.add("保存图片");

        // Accepts only addresses starting with "http" and ending in .png, .jpg or .gif. A URL with
        // a query string or another extension matches neither branch, so no menu appears.
        if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("http") && (imageUrl.endsWith(".png") || imageUrl.endsWith(".jpg") || imageUrl.endsWith(".gif"))) {
            this.imageUrl = imageUrl;
            // Takes the extension from the last dot for the saved file name; for example
            // ".../pic.gif" gives ".gif".
            fileSuffix = imageUrl.substring(imageUrl.lastIndexOf("."));

            UIHandler.post(() -> {
                dropSelectionWindow.showDropWindow(((PageBaseActivity) context).getWindow().getDecorView(), sources);
            });
        } else if (!TextUtils.isEmpty(imageUrl) && imageUrl.startsWith("data:image/png;base64,")) {
            // Decodes the text after the first comma. Only PNG data URLs reach this branch; other
            // base64 image types show no menu.
            byte[] bytes = Base64.decode(imageUrl.split(",")[1], Base64.DEFAULT);
            base64Bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            isBase64Image = true;

            UIHandler.post(() -> {
                dropSelectionWindow.showDropWindow(((PageBaseActivity) context).getWindow().getDecorView(), sources);
            });
        }
    }

    /**
     * One listener is shared by every menu this object creates, and it reads the fields set by the
     * latest saveImageToPhone call.
     */
    private DropWindowItemClickListener dropWindowItemClickListener = new DropWindowItemClickListener() {
        @Override
        public void windowItemClickListener(Object obj) {
            String s = (String)obj;
            // Matches the single label added in saveImageToPhone, so the label text must stay the
            // same in both places.
            if ("保存图片".equalsIgnoreCase(s)) {
                PermissionHelper.requestPermission(((Activity) context), Arrays
                                .asList(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                    android.Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        () -> {
                            // Glide's get() blocks until the download finishes, so the loading and
                            // saving run on a separate thread.
                            new Thread(() -> {
                                try {
                                    JSONObject jsonParam = new JSONObject();

                                    File imageFile = null;
                                    Bitmap bitmap = null;
                                    if(isBase64Image){
                                        bitmap = base64Bitmap;
                                        // Base64 images are always named with the current
                                        // milliseconds plus ".png".
                                        jsonParam.put("fileName", System.currentTimeMillis() + ".png");
                                    }else{
                                        // SIZE_ORIGINAL requests the full-size file, not a resized
                                        // copy.
                                        imageFile = Glide.with(context).load(imageUrl).downloadOnly(SIZE_ORIGINAL, SIZE_ORIGINAL).get();

                                        bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                                        jsonParam.put("fileName", System.currentTimeMillis() + fileSuffix);
                                    }

                                    boolean flag = SaveImageToPhoneUtil.saveImageToPhone((PageBaseActivity)
                                            context, bitmap, jsonParam);
                                    // Only a successful save shows a toast. A false result or an
                                    // exception gives the user no message; an exception only
                                    // prints a stack trace.
                                    if (flag) {
                                        UIHandler.post(() -> ToastUtil.showToast(context, "保存成功"));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }).start();
                        }, null);
            }
        }
    };
}
