/*
 * Feeds a RecyclerView a fixed set of five search-result rows. The layout is chosen once by the
 * category given to the constructor, "app" or "find", compared case-insensitively. Each holder
 * binds its views through ButterKnife. Binding only sets the separator line, so the last row shows
 * none.
 */
package com.synelio.yysmy.ui.adpter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class SearchResultRecycleViewAdapter extends RecyclerView.Adapter<SearchResultRecycleViewAdapter.SearchResultViewHolder>{
    private String category;


    public SearchResultRecycleViewAdapter(String category) {
        this.category = category;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Only these two categories produce a layout, so the category must be one of them.
        if ("app".equalsIgnoreCase(category)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchtype_app,parent,false);
        }else if ("find".equalsIgnoreCase(category)) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_searchtype_find,parent,false);
        }


        SearchResultViewHolder searchResultViewHolder = new SearchResultViewHolder(view);
        return searchResultViewHolder;
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        // The last row hides its separator but keeps its space. Every other row sets it visible
        // again, because a recycled holder may still have it hidden.
        if (position == getItemCount() - 1){
            holder.speratorLine.setVisibility(View.INVISIBLE);
        }else {
            holder.speratorLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The count is fixed at five and does not depend on any data.
        return 5;
    }

    class SearchResultViewHolder extends RecyclerView.ViewHolder {
        @Nullable
        @Bind(R.id.speratorLine)
        public View speratorLine;
        @Nullable
        @Bind(R.id.item_icon)
        public ImageView item_icon;
        @Nullable
        @Bind(R.id.item_name)
        public TextView item_name;
        @Nullable
        @Bind(R.id.item_author)
        public TextView item_author;
        @Nullable
        @Bind(R.id.item_time)
        public TextView item_time;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields through the generated binder for this holder.
            ButterKnife.bind(this, itemView);
        }
    }

}
