/*
 * Wraps an EditText and a delete icon in a RelativeLayout and shows the icon only while the field
 * is focused and holds text. The text watcher and the focus listener each recompute that rule, so
 * the icon follows both edits and focus moves. Tapping the icon or calling clearText empties the
 * field, and the watcher then hides the icon.
 */
package com.synelio.yysmy.ui.widget.edittext;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synelio.yysmy.R;

/**
 * 包含删除按钮的编辑框
 */
public class EditTextWithDel extends RelativeLayout {

	private EditText mEditText;
	private ImageView mImageView;
	/**
	 * Delegates to the two-argument constructor with no attributes.
	 */
	public EditTextWithDel(Context context) {
		this(context, null);
	}

	/**
	 * Inflates the layout and wires the listeners, for both constructors.
	 */
	public EditTextWithDel(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Attached to this view, so tempview is this view and the found children live inside it.
		View tempview = LayoutInflater.from(context).inflate(
				R.layout.app_editview_with_del, this, true);
		mEditText = (EditText) tempview.findViewById(R.id.app_custom_edit_text);
		mEditText.setHintTextColor(this.getResources().getColor(R.color.gray_text));
		mImageView = (ImageView) tempview
				.findViewById(R.id.app_custom_edit_del_image);

		mImageView.setVisibility(View.GONE);

		mImageView.setOnClickListener(clickListener);
		mEditText.addTextChangedListener(watcher);
		mEditText.setOnFocusChangeListener(focusChange);
	}

	public String getEditTextString() {
		String s = mEditText.getText().toString();
		return s;
	}

	public void setEditTextBackground() {
		mEditText.setBackgroundResource(R.drawable.rounded_corners_list);
	}
	public void setEditTextHint(int hintRes){
		mEditText.setHint(hintRes);
	}
	public void setHint(String hint){
		mEditText.setHint(hint);
	}
	public int getEditTextLength(){
		return mEditText.length();
	}
	public void clearText(){
		// Fires the watcher, which hides the icon once the text is empty.
		mEditText.getText().clear();
	}
	private OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v == mImageView) {
				mEditText.getText().clear();
			}
		}
	};

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (!"".equals(mEditText.getText().toString())
					&& mEditText.getText().toString() != null) {
				// Text set in code while the field lacks focus keeps the icon hidden; the icon
				// appears on the next focus gain.
				if (mEditText.isFocused()) {
					mImageView.setVisibility(View.VISIBLE);
				} else {
					mImageView.setVisibility(View.GONE);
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
		}
	};

	private OnFocusChangeListener focusChange = new OnFocusChangeListener() {

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Reads focus from mEditText, the only view this listener is set on.
			if (mEditText.isFocused()) {
				if (!"".equals(mEditText.getText().toString())
						&& mEditText.getText().toString() != null) {
					mImageView.setVisibility(View.VISIBLE);
				} else {
					mImageView.setVisibility(View.GONE);
				}
			} else {
				mImageView.setVisibility(View.GONE);
			}
		}
	};

}
