/*
 * A composite input field whose clear image appears while the text is nonempty and hides when the
 * text is empty. The constructor inflates the layout and attaches one click listener, one text
 * watcher and one focus listener. Each change is filtered through VerifyUtil.StringFilterS and any
 * difference is written back. The change is then reported to the optional change listener unless
 * the one-shot cancel flag is set. The tag listener is told about focus changes and about clears.
 */
package com.synelio.yysmy.ui.widget.edittext;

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

import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.VerifyUtil;

/**
 * Wraps an EditText and a clear image inflated from a layout. Both constructors inflate it
 * through the (Context, AttributeSet) constructor.
 */
public class EditTextBlueWithDel extends RelativeLayout {

    private EditText mEditText;
    private ImageView mImageView;
    private EditTextWithDelInterface textChangedListener;
    private EditTextWithTagInterface tagListener;
    /**
     * Set by setCancelTextChangedListenerFlag and consumed by the next nonempty change while a
     * change listener is set; it stays set through empty changes or while no listener is attached.
     */
    private boolean isCanceled = false;

    public EditTextBlueWithDel(Context context) {
        this(context, null);
    }

    public EditTextBlueWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        (LayoutInflater.from(context)).inflate(R.layout.app_editview_blue_with_del, this, true);
        mEditText = (EditText) findViewById(R.id.blue_edit_text);
        mImageView = (ImageView) findViewById(R.id.edit_blue_del_image);
        // Hidden until the first nonempty change; setText with nonempty text also shows it,
        // because setText runs the watcher.
        mImageView.setVisibility(GONE);

        mImageView.setOnClickListener(clickListener);
        mEditText.addTextChangedListener(watcher);
        mEditText.setOnFocusChangeListener(focusChange);
    }

    public void setEditTextAttribute(Drawable drawable, int textSize, int color, int hintKey, int inputType) {
    	mEditText.setBackgroundDrawable(drawable);
        mEditText.setTextColor(color);
        mEditText.setTextSize(textSize);
        mEditText.setHint(hintKey);
        mEditText.setInputType(inputType);

    }

    public void setEditInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    public void setTextSize(int size) {
        // The size is in density-independent pixels, so 16 gives 16 dp, unlike the sp unit of a
        // plain setTextSize(float).
        mEditText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,size);
    }

    public void setTextGravity(int size) {
        mEditText.setGravity(size);
    }

    public void setEditTextAttribute(int bg) {
        mEditText.setBackgroundColor(bg);
        // The padding is 5 raw pixels on each side and is not scaled by density.
        mEditText.setPadding(5, 5, 5, 5);
    }


    public void setEditTextInputType(int inputType) {
        mEditText.setInputType(inputType);
    }

    public EditText getEditTextView(){
        return mEditText;
    }

    public void setEditTextBackgroundAndPadding(int bg, int padding, String name) {
        // Only vertical padding is applied; left and right padding are set to 0.
        mEditText.setPadding(0, padding, 0, padding);
        mEditText.setBackgroundResource(bg);
        mEditText.setHint(name);
    }

    public void setOnTextChangedListener(EditTextWithDelInterface listener) {
        this.textChangedListener = listener;
    }

    public void removeTextChangedListener() {
        // Removes only the wrapper's own change listener; watchers added through
        // addTextChangedListener stay attached.
        this.textChangedListener = null;
    }

    public void setEditTextTagListener(EditTextWithTagInterface tagListener) {
        this.tagListener = tagListener;
    }

    public boolean getFocusedState() {
        return mEditText.isFocused();
    }


    public void setCancelTextChangedListenerFlag() {
        this.isCanceled = true;
    }

    public void setEditLength(int textLength) {
        // Replaces every existing input filter with a single length limit; a value of 11 allows at
        // most 11 characters.
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(textLength)});
    }

    public boolean checkIsEmpty() {
        if (mEditText.length() == 0 || "".equals(mEditText.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    public String getEditTextString() {
        return mEditText.getText().toString();
    }

    public void setHint(String key) {
        mEditText.setHint(key);
    }

    public void setText(String text) {
        mEditText.setText(text);
    }
    public void addTextChangedListener(TextWatcher watcher) {
    	// The extra watcher runs alongside the internal one, and it still fires when the internal
    	// watcher rewrites filtered text.
    	mEditText.addTextChangedListener(watcher);
    }

    public int getLength() {
        return mEditText.length();
    }

    public void setEditTextSelection(int start) {
        mEditText.setSelection(start);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mImageView) {
                // Clearing runs the watcher with empty text, which hides the image and passes null
                // to onAfterChanged. The tag listener's onClearTagObj is called afterwards.
                mEditText.getText().clear();
                if(tagListener != null){
                    tagListener.onClearTagObj();
                }
            }
        }
    };


    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!"".equals(mEditText.getText().toString()) && mEditText.getText().toString() != null) {
                    // The image's visibility follows the text even when no change listener is set;
                    // only filtering and notification need one.
                    mImageView.setVisibility(VISIBLE);
                    if (textChangedListener != null) {
                        String text = mEditText.getText().toString();
                        String s1 = VerifyUtil.StringFilterS(text);
                        // Replace the text with its filtered form without re-triggering this watcher
                        if (!text.equals(s1)) {
                            mEditText.removeTextChangedListener(watcher);
                            mEditText.setText(s1);
                            mEditText.addTextChangedListener(watcher);
                        }
                        // The cursor goes after the changed text, which is the end for text set
                        // whole; filtered text is written back whole, so its cursor goes to the end.
                        mEditText.setSelection(text.equals(s1) ? start + count : mEditText.length());
                        if (!isCanceled) {
                            textChangedListener.onTextChanged();
                        } else {
                            isCanceled = false;
                        }
                    }
                }else{
                    mImageView.setVisibility(GONE);
                }
            }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Unlike onTextChanged, this also reports empty text, passing null; nonempty text is
            // run through StringFilterS before it reaches the listener.
            if (textChangedListener != null) {
                String regEx = null;
                if (s.length() != 0) {
                    String str_s = s.toString();
                    regEx = VerifyUtil.StringFilterS(str_s);
                }
                textChangedListener.onAfterChanged(regEx);
            }
        }
    };

    private OnFocusChangeListener focusChange = new OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Focus changes are forwarded only while a tag listener is set; otherwise they are
            // dropped.
            if (tagListener != null) {
                tagListener.onFocusChange(hasFocus);
            }
        }
    };

    public EditText getEditText() {
    	// Returns the same EditText instance as getEditTextView.
    	return mEditText;
    }
}
