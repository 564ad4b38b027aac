/*
 * Base for builder-style dialogs: the constructor creates an Android Dialog with a transparent
 * window and no title, asks the subclass for its layout through createDialogView, and sets that
 * layout as the content. Setters change the window or that layout and return the subclass type, so
 * calls chain, for example new PrizesDialog(ctx).setDimAmount(0.5f).setPrizesImage(id).show().
 */
package com.synelio.yysmy.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

/**
 * 用于拓展的Dialog 基类
 *
 */
public abstract class BaseDialog<T extends BaseDialog> {

    protected Dialog dialog;
    protected LinearLayout dialogView;

    public BaseDialog(Context context) {
        dialog = new Dialog(context);
        // Because the window is transparent, the only visible background is whatever the content
        // layout draws, which setBackgroundDrawable changes.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This runs from the superclass constructor before the subclass's field initializers and
        // constructor body, so fields assigned inside createDialogView must have no initializer in
        // the subclass, or it would overwrite them.
        dialogView = createDialogView(context);
        dialog.setContentView(dialogView);
    }

    protected abstract LinearLayout createDialogView(Context context);

    public T setAlpha(float alpha) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.alpha = alpha;
        dialog.getWindow().setAttributes(lp);
        return (T) this;
    }

    /**
     * dimAmount only darkens what lies behind the dialog once FLAG_DIM_BEHIND is set, hence
     * addFlags; 0 means no dimming and 1 fully black.
     */
    public T setDimAmount(float dimAmount) {
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.dimAmount = dimAmount;
        dialog.getWindow().setAttributes(lp);
        return (T) this;
    }

    public T setCanceledOnTouchOutside(boolean isCanceledOnTouchOutside) {
        dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);

        return (T) this;
    }

    public T setCancelable(boolean isCancelable) {
        dialog.setCancelable(isCancelable);
        return (T) this;
    }

    public T setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
        return (T) this;
    }


    public T setBackgroundDrawable(Drawable backgroundDrawable) {
        dialogView.setBackground(backgroundDrawable);
        return (T) this;
    }

    /**
     * 设置自定以的paddingLeft、paddingTop、paddingRight、paddingBottom
     */
    public T setPadding(int dialogPaddingLeft, int dialogPaddingTop, int dialogPaddingRight, int dialogPaddingBottom) {
        dialogView.setPadding(dialogPaddingLeft, dialogPaddingTop, dialogPaddingRight, dialogPaddingBottom);
        return (T) this;
    }

    public void show() {
        if (dialog!=null){
            dialog.show();
        }
    }

    public void hidde() {
        if (dialog!=null){
            dialog.dismiss();
        }
    }

}
