/*
 * Builds and shows a confirm dialog with a title, an optional subtitle and sure/cancel buttons.
 * The constructor creates the Dialog and reads the default display. builder() then inflates the
 * layout, sizes it and finds the views, so it must run before any setter or show(). The setters
 * return this for chaining. Each button click runs its listener and then dismisses the dialog.
 * show() moves a lone subtitle into the title slot. It only opens the dialog when the host
 * activity is still alive.
 */
package com.synelio.yysmy.core.businessmodules.basebusiness.ui.dialog.commondialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelio.repository.base.page.activity.PageBaseActivity;
import com.synelio.yysmy.R;

public class EnsureDialog {

    private Context context;
    private Dialog dialog;
    private TextView mTvTitle;
    private TextView mTvSubTitle;
    private TextView  mTvCancel;
    private TextView  mTvSure;
    /**
     * Default display of the context, read once; builder() uses its width to size the dialog
     * content.
     */
    private final Display display;
    private Window dialogWindow;
    private View view_center_line;

    public EnsureDialog(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        dialog = new Dialog(context, R.style.Custom_Dialog_Style);
        dialogWindow = dialog.getWindow();
    }

    /**
     * Must be called before the setters and show(), because they all use the view fields assigned
     * here and those stay null until then.
     */
    public EnsureDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_ensure_layout, null, false);
        LinearLayout linear_dialog = (LinearLayout) view.findViewById(R.id.linear_dialog);
        mTvTitle = (TextView) view.findViewById(R.id.tv_title);
        mTvSubTitle = (TextView) view.findViewById(R.id.tv_sub_title);
        mTvSure = (TextView) view.findViewById(R.id.tv_sure);
        mTvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        view_center_line = view.findViewById(R.id.view_center_line);
        // 定义Dialog布局和参数
        dialog.setContentView(view);

        // Content width is 80% of the display width, truncated to int. For example, a 1080 px wide
        // display gives 864 px, and the height wraps the content.
        FrameLayout.LayoutParams paramsContent = new FrameLayout.LayoutParams((int) (display.getWidth() * 0.8),
                FrameLayout.LayoutParams.WRAP_CONTENT);;

        linear_dialog.setLayoutParams(paramsContent);
        // Centers the window by default; setGravity() can override this later in a chain.
        dialogWindow.setGravity(Gravity.CENTER);
        return this;
    }

    public EnsureDialog setGravity(int gravity) {
        dialogWindow.setGravity(gravity);
        return this;
    }

    /**
     * An empty or null title hides the title view rather than showing blank space; otherwise it
     * sets the text and makes the view visible.
     */
    public EnsureDialog setTitle(String mTitle) {
        if (TextUtils.isEmpty(mTitle)){
            mTvTitle.setVisibility(View.GONE);
        }
        else {
            mTvTitle.setText(mTitle);
            mTvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Same result as setTitle(String); typefaceInt is not read.
     */
    public EnsureDialog setTitle(String mTitle, int typefaceInt) {
        if (TextUtils.isEmpty(mTitle)){
            mTvTitle.setVisibility(View.GONE);
        }
        else {
            mTvTitle.setVisibility(View.VISIBLE);
            mTvTitle.setText(mTitle);
        }

        return this;
    }

    /**
     * A non-empty message also pins the title to the bottom of its view, so it sits against the
     * subtitle. An empty message only hides the view and leaves any earlier text, which show()
     * still reads.
     */
    public EnsureDialog setSubTitle(String message) {
        if (TextUtils.isEmpty(message)) {
            mTvSubTitle.setVisibility(View.GONE);
        } else {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvTitle.setGravity(Gravity.BOTTOM);
            mTvSubTitle.setText(message);
        }
        return this;
    }

    /**
     * Unlike the one-argument version, this clears the subtitle text when hiding it, so show()
     * will not move stale text into the title.
     */
    public EnsureDialog setSubTitle(String message, int typefaceInt) {
        if (TextUtils.isEmpty(message)) {
            mTvSubTitle.setVisibility(View.GONE);
            mTvSubTitle.setText("");
        } else {
            mTvSubTitle.setVisibility(View.VISIBLE);
            mTvTitle.setGravity(Gravity.BOTTOM);
            mTvSubTitle.setText(message);
        }
        return this;
    }

    /**
     * The listener may be null, in which case a click just dismisses. Otherwise the listener runs
     * first and the dismiss follows.
     */
    public EnsureDialog setPositiveButton(String text, final View.OnClickListener listener) {
        mTvSure.setText(text);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Same as setPositiveButton(String, listener), but also applies an ARGB text color to the
     * button.
     */
    public EnsureDialog setPositiveButton(String text, int color, final View.OnClickListener listener) {
        mTvSure.setText(text);
        mTvSure.setTextColor(color);
        mTvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public EnsureDialog setNegativeButton(String text, final View.OnClickListener listener) {
        mTvCancel.setText(text);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Hides or shows the cancel button and the divider line together, so a single sure button is
     * not left next to a stray separator.
     */
    public EnsureDialog setCancelVisble(boolean isVisble) {
        if(isVisble){
            mTvCancel.setVisibility(View.VISIBLE);
            view_center_line.setVisibility(View.VISIBLE);
        }else{
            mTvCancel.setVisibility(View.GONE);
            view_center_line.setVisibility(View.GONE);
        }
        return this;
    }

    public  EnsureDialog setNegativeButton( String text, int color, final View.OnClickListener listener) {
        mTvCancel.setText(text);
        mTvCancel.setTextColor(color);
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void  onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
         return this;
     }

    /**
     * One flag drives both back-key cancel and cancel on an outside touch.
     */
    public EnsureDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * Only dismisses when the dialog is currently showing.
     */
    public EnsureDialog dismiss(){
        if (dialog.isShowing()){
            dialog.dismiss();
        }
        return this;
    }
    public void show() {
        // With a subtitle but no title, the subtitle text is moved into the title view and the
        // subtitle view is hidden, so a single line of text shows in the title style.
        if (!TextUtils.isEmpty(mTvSubTitle.getText().toString()) && TextUtils.isEmpty(mTvTitle.getText().toString())) {
            mTvTitle.setText(mTvSubTitle.getText());
            mTvTitle.setVisibility(View.VISIBLE);
            mTvSubTitle.setVisibility(View.GONE);
        }
        try {
            // A PageBaseActivity that is finishing or destroyed gets no dialog. Any other context,
            // including a non-activity one, shows it directly. Exceptions from showing are printed
            // and swallowed.
            if (context != null && context instanceof PageBaseActivity) {
                PageBaseActivity activity = (PageBaseActivity) context;
                if (null != activity && !activity.isFinishing() && !activity.isDestroyed())
                    showDialog();
            } else {
                showDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Makes the dialog an overlay window, so show() also works from a Service or receiver
     * context that has no activity window. Call it before show().
     */
    public void serviceshow() {
        // API 26 (O) and later need TYPE_APPLICATION_OVERLAY, while older releases use
        // TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
    }

    /**
     * Guards against calling show() on a dialog that is already showing.
     */
    private void showDialog() {
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    public EnsureDialog setOnDismissListener(DialogInterface.OnDismissListener listener) {
        // Replaces any earlier dismiss listener on the dialog.
        if (dialog != null) {
            dialog.setOnDismissListener(listener);
        }
        return this;
    }

}
