/*
 * Base for the rent screens. onCreate sets the subclass layout, binds views with ButterKnife, then
 * calls initData and initView in that order, so a subclass must set up anything those hooks read
 * before calling super.onCreate. NFC foreground dispatch is enabled while the screen is resumed,
 * which routes matching tags back to the same instance. The class also implements the overridden
 * progress overlay, tip dialogs and confirm dialog; these share the dialog fields and the
 * isDestroy flag that onDestroy sets.
 */
package com.synelio.yysmy.ui.activity.rent;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.ui.base.BaseNBPIActivity;
import com.synelio.yysmy.ui.listener.DioLogListener;
import com.synelio.yysmy.ui.widget.DialogActivity;
import com.synelio.yysmy.utils.AliasForClassUtil;
import com.synelio.yysmy.utils.CardManager;
import com.synelio.yysmy.utils.PixelUtils;

public abstract class RentBaseActivity extends BaseNBPIActivity {
    /**
     * Null when the device has no NFC hardware, in which case onResume and onPause skip dispatch.
     */
    private NfcAdapter nfcAdapter;
    private PendingIntent pendingIntent;
    /**
     * True when the activity was recreated from saved state and false on a fresh start; it is set
     * before the init hooks run, so they can read it.
     */
    public boolean savedInstanceFlag = false;
    /**
     * Becomes true once onDestroy has run; after that, the reused dialogs skip show().
     */
    private boolean isDestroy;
    private DialogActivity mProgressDialog;//加载动画
    private String aliasName;
    public abstract int layoutId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId());
        if (savedInstanceState != null) {
            savedInstanceFlag = true;
        } else {
            savedInstanceFlag = false;
        }
        // Binding comes after setContentView so the required views exist, and before initData and
        // initView so those hooks can use the bound fields.
        ButterKnife.bind(this);
        initData();
        initView();
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // FLAG_ACTIVITY_SINGLE_TOP makes a scanned tag reach this running instance through
        // onNewIntent instead of starting another copy of the activity.
        pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        // The alias is looked up by the runtime simple class name, so each subclass gets its own
        // alias.
        aliasName = AliasForClassUtil.getInstance().getAliasName(getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (nfcAdapter != null) {
            // Foreground dispatch may only be active while the activity is resumed, which is why
            // it is enabled here and disabled in onPause. While active, it gives this activity
            // priority for tags matching CardManager's filters and tech lists.
            nfcAdapter.enableForegroundDispatch(this, pendingIntent, CardManager.FILTERS, CardManager.TECHLISTS);
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            nfcAdapter.disableForegroundDispatch(this);
        }

    }

    protected abstract void initView();

    protected abstract void initData();

    @Override
    public void initProgressView() {
        // progresslayout is an inherited field that starts hidden. The layout must contain
        // progress_view, or the setVisibility call throws.
        progresslayout = (RelativeLayout) findViewById(R.id.progress_view);
        progresslayout.setVisibility(View.GONE);
        ImageView pro = (ImageView) findViewById(R.id.progress_img);
    }

    @Override
    public void showProgressView() {
        // Does nothing if initProgressView never found the overlay.
        if (progresslayout != null) {
            progresslayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissProgressView() {
        if (progresslayout != null) {
            progresslayout.setVisibility(View.GONE);
        }
    }

    public AlertDialog dialog;
    public AlertDialog dialog_do;

    /**
     * Shows result in a single-button tip dialog that is created once and reused. Each call
     * inflates a fresh dialog_tip view into the same window, so the latest text replaces the
     * previous one, and confirm only dismisses the dialog.
     */
    public void showResult(final String result) {
        if (dialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            dialog = builder.create();
        }
        // show() is skipped once the activity is destroyed, since a dialog cannot attach to a
        // finished activity's window; the window is still configured either way.
        if (!isDestroy)
            dialog.show();
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tip,
                null);
        // The content view is replaced after show(), so the inflated layout rather than the
        // default AlertDialog content is what appears. setLayout fixes the width at 250dp
        // converted to pixels.
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this, 250), LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
        contentTv.setText(result);
        cancelTv.setText("确认");
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 一个按钮，关闭，确认后执行方法
     */
    @Override
    protected void showResultAndDosomething(Activity activity, final String result, final DioLogListener listener) {
        // Works like showResult but with its own reused dialog_do, which back or an outside touch
        // cannot dismiss. Confirm only calls listener.doSomething(), so closing the dialog is left
        // to the listener. The view is inflated from the activity argument, while the width is
        // computed from this activity.
        if (dialog_do == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            dialog_do = builder.create();
        }
        if (!isDestroy)
            dialog_do.show();
        dialog_do.setCancelable(false);
        Window window = dialog_do.getWindow();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_tip,
                null);
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this, 250), LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
        contentTv.setText(result);
        cancelTv.setText("确认");
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.doSomething();
            }
        });
    }

    /**
     * 取消，确定后执行方法
     *
     * @param content
     * @param cancelStr
     * @param sureStr
     * @param listener
     */
    @Override
    public void showConfirmAndDosomething(String content, String cancelStr, String sureStr, final DioLogListener listener) {
        // Builds a new non-cancelable dialog on every call instead of reusing a field. Cancel
        // closes it; confirm closes it first and then runs the listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        View view = LayoutInflater.from(this).inflate(R.layout.activedialog,
                null);
        window.setContentView(view);
        window.setLayout(PixelUtils.dip2px(this, 250), LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(R.drawable.rounded_corners_white_without_stroke);
        TextView cancelTv = (TextView) view.findViewById(R.id.cancelTxt);
        TextView registerTv = (TextView) view.findViewById(R.id.registerTxt);
        TextView contentTv = (TextView) view.findViewById(R.id.contentTv);
        contentTv.setText(content);
        registerTv.setText(sureStr);
        cancelTv.setText(cancelStr);
        cancelTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        registerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                listener.doSomething();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set after super.onDestroy; only showResult and showResultAndDosomething check it.
        isDestroy = true;
    }
}
