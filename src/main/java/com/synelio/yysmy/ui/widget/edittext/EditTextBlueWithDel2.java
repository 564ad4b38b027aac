/*
 * Wraps an EditText and a delete icon in a RelativeLayout. Typing shows the icon, emptying the
 * field hides it, and tapping the icon clears the text. One watcher handles each edit that leaves
 * text in the field: it passes the text through VerifyUtil.StringFilterS, writes back any changed
 * result, places the caret and notifies an EditTextWithDelInterface. An EditTextWithTagInterface
 * hears about clears and focus changes. setCancelTextChangedListenerFlag mutes the next
 * onTextChanged notification.
 */
package com.synelio.yysmy.ui.widget.edittext;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.VerifyUtil;

/**
 * 包含删除按钮的编辑框
 */
public class EditTextBlueWithDel2 extends RelativeLayout {

	private EditText mEditText;
	private ImageView mImageView;
	public EditTextWithDelInterface textChangedListener;
	private EditTextWithTagInterface tagListener;
	/**
	 * Set by setCancelTextChangedListenerFlag and cleared by the watcher in place of one
	 * onTextChanged call. The flag is only consumed on a change that leaves text in the field
	 * while a text listener is set; otherwise it waits for a later change.
	 */
	public boolean isCanceled = false;

	/**
	 * Inflates the layout and finds the child views through the two-argument constructor.
	 */
	public EditTextBlueWithDel2(Context context) {
		this(context, null);
	}

	public EditTextBlueWithDel2(Context context, AttributeSet attrs) {
		super(context, attrs);

		// attachToRoot is true, so the layout's views become children of this view and tempview is
		// this view itself.
		View tempview = LayoutInflater.from(context).inflate(
				R.layout.app_editview_blue_with_del1, this, true);

		mEditText = (EditText) tempview.findViewById(R.id.blue_edit_text);
		mEditText.setHintTextColor(this.getResources().getColor(R.color.hint_color));
		mImageView = (ImageView) tempview
				.findViewById(R.id.edit_blue_del_image);
		mImageView.setImageResource(R.mipmap.icon_del);
		// Stays hidden until the watcher sees non-empty text.
		mImageView.setVisibility(View.GONE);

		mImageView.setOnClickListener(clickListener);
		mEditText.addTextChangedListener(watcher);
		mEditText.setOnFocusChangeListener(focusChange);
	}

	/**
	 * The Drawable is the edit field's background. The size is in sp, as
	 * TextView.setTextSize(float) interprets it.
	 */
	public void setEditTextAttribute(Drawable d, int textSize, int textColor, int hintRes, int inputType) {
		mEditText.setBackgroundDrawable(d);
		mEditText.setTextColor(textColor);
		mEditText.setTextSize(textSize);
		mEditText.setHint(hintRes);
		mEditText.setInputType(inputType);
	}

	public void setEditInputType(int type) {
		mEditText.setInputType(type);
	}

	public void setTextSize(int size) {
		mEditText.setTextSize(size);
	}

	public void setTextGravity(int type){
		mEditText.setGravity(type);
	}
	/**
	 * 设置输入框的属性 颜色 
	 */
	public void setEditTextAttribute(int color) {
		mEditText.setBackgroundColor(color);
		// Padding is in pixels, and the solid color replaces any background drawable set earlier.
		mEditText.setPadding(5, 5, 5, 5);
	}

	public void setEditTextInputType(int type) {
		mEditText.setInputType(type);
	}

	public EditText getEditTextView() {
		return mEditText;
	}

	public void setEditTextBackgroundAndPadding(int resid ,int padding ,String hint){
		mEditText.setPadding(0, padding, 0, padding);
		mEditText.setBackgroundResource(resid);
		mEditText.setHint(hint);
	}
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mImageView) {
				// Clearing fires the watcher first. It hides the icon and, if a text listener is
				// set, reports onAfterChanged(null). Only after that does the tag listener hear
				// onClearTagObj.
				mEditText.getText().clear();
				if(tagListener != null){
					tagListener.onClearTagObj();
				}
			}
		}
	};

	public void setOnTextChangedListener(
			EditTextWithDelInterface textChangedListener) {
		this.textChangedListener = textChangedListener;
	}

	public void removeTextChangedListener() {
		this.textChangedListener = null;
	}

	public void setEditTextTagListener(
			EditTextWithTagInterface tagListener) {
		this.tagListener = tagListener;
	}

	public boolean getFocusedState() {
		return mEditText.isFocused();
	}

	/**
	 * 取消下一次EditText内容改变通知的标记
	 */
	public void setCancelTextChangedListenerFlag() {
		isCanceled = true;
	}

	public void setEditLength(int Length) {
		// Replaces every existing input filter with a single length cap, so a second call discards
		// the first.
		mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(Length)});
	}

	public boolean checkIsEmpty() {
		if (mEditText.length() == 0
				|| "".equals(mEditText.getText().toString())) {
			return true;
		}
		return false;
	}

	public String getEditTextString() {
		String s = mEditText.getText().toString();
		return s;
	}

	public void setHint(String str) {
		mEditText.setHint(str);
	}

	public void setText(String str) {
		mEditText.setText(str);
	}

	public void addTextChangedListener(TextWatcher mWatcher) {
		mEditText.addTextChangedListener(mWatcher);
	}

	/**
	 * Public and registered in the constructor. It removes and re-adds itself by reference when it
	 * writes back filtered text.
	 */
	public TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			if (!"".equals(mEditText.getText().toString())
					&& mEditText.getText().toString() != null) {
				mImageView.setVisibility(View.VISIBLE);
				if (textChangedListener != null) {
					String str = mEditText.getText().toString();
					String temp = VerifyUtil.StringFilterS(str);

					/** 过滤后的内容不同时，暂时移除监听再写回，避免重复回调 **/
					if (!str.equals(temp)) {
						mEditText.removeTextChangedListener(watcher);
						mEditText.setText(temp);
						mEditText.addTextChangedListener(watcher);
					}

					// The caret goes after the changed text, which is the end for text set whole;
					// filtered text is written back whole, so its caret goes to the end.
					mEditText.setSelection(str.equals(temp) ? start + count : mEditText.length());

					// Example: after setCancelTextChangedListenerFlag, setText("abc") consumes the
					// flag without calling onTextChanged, and the next edit notifies again.
					if(!isCanceled){
						textChangedListener.onTextChanged();
					}else{
						isCanceled = false;
					}
				}
			} else {
				mImageView.setVisibility(View.GONE);
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Runs whether or not isCanceled muted onTextChanged. It calls StringFilterS on s
			// itself rather than reading any written-back text.
			if (textChangedListener != null) {
				String str = null;
				if (s.length() != 0) {
					str = VerifyUtil.StringFilterS(s.toString());
				}
				textChangedListener.onAfterChanged(str);
			}
		}
	};

	private OnFocusChangeListener focusChange = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			if(tagListener != null){
				// Forwarded for both gaining and losing focus; with no tag listener, focus changes
				// are ignored.
				tagListener.onFocusChange(hasFocus);
			}
		}
	};

	public int getLength(){
		return mEditText.length();
	}

	public void setEditTextSelection(int index){
		mEditText.setSelection(index);
	}

}
