/*
 * A RelativeLayout that inflates an EditText and an ImageView delete button, and shows the button
 * only while the field holds text. Each edit passes through an internal TextWatcher. When an
 * EditTextWithDelInterface listener is set, the watcher replaces the text with the result of
 * NumberFormatVerifyUtil.StringFilterS, keeps the cursor at the end and forwards the change. A
 * click on the button clears the text, and focus changes go to an EditTextWithTagInterface. Most
 * other methods pass settings straight to the inner EditText.
 */
package com.synelio.yysmy.core.customwidgets.edittextviewwithdelbutton;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synelio.repository.base.utils.NumberFormatVerifyUtil;
import com.synelio.yysmy.R;

//带蓝色删除按钮见EditView
public class EditTextBlueWithDel extends RelativeLayout{

    /**
     * One-shot flag set by setCancelTextChangedListenerFlag. It suppresses the next onTextChanged
     * call to the listener and is cleared at that point. An edit that leaves the field empty, or
     * one made while no listener is set, leaves the flag pending.
     */
    private boolean isCanceled = false;

    private EditText mEditText;
    private ImageView mImageView;
    private EditTextWithDelInterface textChangedListener;
    private EditTextWithTagInterface tagListener;

    public EditTextBlueWithDel(Context context) {
        this(context, null);
    }

    /**
     * Inflates the layout and wires the listeners, for both constructors.
     */
    public EditTextBlueWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(context);
        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // this layout's new children.
        View contentView = inflater.inflate(com.synelio.yysmy.R.layout.app_editview_blue_with_del, this, true);

        mEditText = (EditText) contentView.findViewById(com.synelio.yysmy.R.id.blue_edit_text);
        mImageView = (ImageView) contentView.findViewById(com.synelio.yysmy.R.id.edit_blue_del_image);
        // The button stays hidden until the watcher sees non-empty text.
        mImageView.setVisibility(GONE);
        // clickListener, watcher and focusChange are instance initializers, which Java runs before
        // this constructor body, so they are non-null here.
        mImageView.setOnClickListener(clickListener);
        mEditText.addTextChangedListener(watcher);
        mEditText.setOnFocusChangeListener(focusChange);
    }

    public void setEditTextAttribute(Drawable back, int textSize, int textColor, int hint,int inputType)
    {
        mEditText.setBackgroundDrawable(back);
        mEditText.setTextColor(textColor);
        // Unlike setTextSize below, this uses TextView's default unit, scaled pixels. The hint
        // argument is a string resource id.
        mEditText.setTextSize(textSize);
        mEditText.setHint(hint);
        mEditText.setInputType(inputType);
    }

    public void setEditInputType(int type){
        mEditText.setInputType(type);
    }
    public void setTextSize(int size){
        // The size is in density-independent pixels, so 16 gives 16dp whatever the user's font
        // scale.
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float) size);
    }
    public void setTextGravity(int size){
        // The value goes to setGravity, so it takes Gravity flags.
        mEditText.setGravity(size);
    }

    public void setEditTextAttribute(int backgroundColor){
        mEditText.setBackgroundColor(backgroundColor);
        // Padding is in pixels, 5 on every side.
        mEditText.setPadding(5,5,5,5);
    }

    public void setEditTextInputType(int type){
        mEditText.setInputType(type);
    }

    public EditText getEditTextView()
    {
        return mEditText;
    }

    public void setEditTextBackgroundAndPadding(int back,int hight,String hint)
    {
        // hight is applied in pixels to top and bottom; left and right padding become zero.
        mEditText.setPadding(0,hight,0,hight);
        mEditText.setBackgroundResource(back);
        mEditText.setHint(hint);
    }

    /**
     * 删除事件
     */
    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v == mImageView){
                // Clearing runs the watcher first, which hides this button and reports null
                // through onAfterChanged. Only then is the tag listener told.
                mEditText.getText().clear();
                if(tagListener != null)tagListener.onClearTagObj();
            }
        }
    };

    public void setOnTextChangedListener(EditTextWithDelInterface listener)
    {
        this.textChangedListener = listener;
    }

    public void removeTextChangedListener()
    {
        // This only detaches the listener set above; watchers added with addTextChangedListener
        // stay attached.
        this.textChangedListener = null;
    }

    public void setEditTextTagListener(EditTextWithTagInterface listener)
    {
        this.tagListener = listener;
    }

    public boolean getFocusedState()
    {
        return mEditText.isFocused();
    }

    public void setCancelTextChangedListenerFlag()
    {
        isCanceled = true;
    }

    /**
     * 编辑框内容修改事件
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // An empty field hides the delete button and skips the listener, so the cancel flag is
            // not consumed.
            if(null == mEditText.getText().toString() || "".equals(mEditText.getText().toString())){
                mImageView.setVisibility(GONE);
            }else{
                mImageView.setVisibility(VISIBLE);
                if(textChangedListener != null)
                {
                    String newStr = mEditText.getText().toString();
                    String filterStr = NumberFormatVerifyUtil.StringFilterS(newStr);
                    if(!newStr.equals(filterStr))
                    {
                        // The watcher is detached around setText so the replacement text does not
                        // re-enter this method.
                        mEditText.removeTextChangedListener(watcher);
                        mEditText.setText(filterStr);
                        mEditText.addTextChangedListener(watcher);
                    }

                    // Puts the cursor after the last character, including after a replacement made
                    // above.
                    mEditText.setSelection(mEditText.length());
                    if (!isCanceled) {
                        textChangedListener.onTextChanged();
                    }else{
                        isCanceled = false;
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(textChangedListener != null)
            {
                // Empty text is reported as null rather than an empty string, so listeners must
                // handle null. This call is made even when the cancel flag suppressed
                // onTextChanged.
                String newStr = s.length() != 0 ? NumberFormatVerifyUtil.StringFilterS(s.toString()) : null;
                textChangedListener.onAfterChanged(newStr);
            }
        }
    };

    public void setEditLength(int length)
    {
        // This replaces any filters already on the field, so a second call overrides the first
        // length limit.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    private View.OnFocusChangeListener focusChange = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(tagListener != null){
                tagListener.onFocusChange(hasFocus);
            }
        }
    };

    public boolean checkIsEmpty()
    {
        // Both tests hold for the same case: a field with no characters.
        if(mEditText.length() == 0 || "".equals(mEditText.getText().toString()))
        {
            return true;
        }
        return false;
    }

    public String getEditTextString()
    {
        return mEditText.getText().toString();
    }

    public void setHint(String hint)
    {
        mEditText.setHint(hint);
    }

    public void setText(String string)
    {
        // The text goes through the watcher just as typing does. Call
        // setCancelTextChangedListenerFlag first to suppress one onTextChanged call to the
        // listener.
        mEditText.setText(string);
    }

    public void addTextChangedListener(TextWatcher watcher)
    {
        // Adds a watcher next to the internal one rather than replacing it.
        mEditText.addTextChangedListener(watcher);
    }

    public int getLength()
    {
        return mEditText.length();
    }

    public void setEditTextSelection(int index)
    {
        // index must lie between 0 and getLength(), or setSelection throws
        // IndexOutOfBoundsException.
        mEditText.setSelection(index);
    }

    public EditText getEditText() {
        // Returns the same instance as getEditTextView.
        return mEditText;
    }



}
