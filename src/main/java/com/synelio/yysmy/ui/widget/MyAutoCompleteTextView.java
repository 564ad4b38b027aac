/*
 * An autocomplete field whose suggestions are the stored search history from DatabaseBox, headed
 * by a fixed 清除历史 entry. The list is rebuilt by addData on demand and by onFocusChanged on every
 * focus gain or loss. Because enoughToFilter returns true, the dropdown filters at any text
 * length, including empty.
 */
package com.synelio.yysmy.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.utils.database.DatabaseBox;

import java.util.ArrayList;
import java.util.List;

public class MyAutoCompleteTextView extends AutoCompleteTextView {

	private Context mContext;
	
	public MyAutoCompleteTextView(Context context) {
		super(context);
		mContext = context;
	}
	
	public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}

	public MyAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	public void addData(){
		List<String> search_hint = new ArrayList<String>();
		// A null result still yields a one-entry list holding only 清除历史, so the adapter is never
		// empty.
		ArrayList<String> data = DatabaseBox.getInstance().getConvenienceHistoryOperator().queryAllHistory();
		if (data != null)
		{
			search_hint.add("清除历史");
			for (int i = 0; i < data.size() ; i++) 
			{
				search_hint.add(data.get(i));
			}
		}
		else
			search_hint.add("清除历史");
		
		String [] searchHistoryData = new String [search_hint.size()];
		search_hint.toArray(searchHistoryData);
		
		// Uses a different row layout from onFocusChanged, so the row layout shown depends on
		// which method set the adapter last.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.autocompletetextview_down_layout, R.id.down_textView, searchHistoryData);
		this.setAdapter(adapter);
	}

	@Override
    public boolean enoughToFilter() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,
            Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        List<String> search_hint = new ArrayList<String>();
		// Queries the database on the calling thread at each focus change and replaces any adapter
		// that addData set.
		ArrayList<String> data = DatabaseBox.getInstance().getConvenienceHistoryOperator().queryAllHistory();
		if (data != null)
		{
			search_hint.add("清除历史");
			for (int i = 0; i < data.size() ; i++) 
			{
				search_hint.add(data.get(i));
			}
		}
		else
			search_hint.add("清除历史");
		
		//数据
		String [] searchHistoryData = new String [search_hint.size()];
		search_hint.toArray(searchHistoryData);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, R.layout.autocompletetextview_down, R.id.down_textView, searchHistoryData);
		this.setAdapter(adapter);
    }


}
