/*
 * Fills the search-result holder's five view fields from a row view, and clears them again on
 * unbind. Each lookup uses findOptionalView, so an id missing from the layout leaves its field
 * null instead of failing. castView turns each found view into the field's declared type.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class SearchResultRecycleViewAdapter$SearchResultViewHolder$$ViewBinder<T extends SearchResultRecycleViewAdapter.SearchResultViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override 
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The separator field is a plain View, so it is assigned without a cast.
        view = finder.findOptionalView(source, R.id.speratorLine, null);
        target.speratorLine = view;
        view = finder.findOptionalView(source, R.id.item_icon, null);
        target.item_icon = finder.castView(view, R.id.item_icon, "field 'item_icon'");
        view = finder.findOptionalView(source, R.id.item_name, null);
        target.item_name = finder.castView(view, R.id.item_name, "field 'item_name'");
        view = finder.findOptionalView(source, R.id.item_author, null);
        target.item_author = finder.castView(view, R.id.item_author, "field 'item_author'");
        view = finder.findOptionalView(source, R.id.item_time, null);
        target.item_time = finder.castView(view, R.id.item_time, "field 'item_time'");
    }

    @Override 
    public void unbind(T target) {
        // Unbinding nulls every field so the holder no longer refers to the row's views.
        target.speratorLine = null;
        target.item_icon = null;
        target.item_name = null;
        target.item_author = null;
        target.item_time = null;
    }
}
