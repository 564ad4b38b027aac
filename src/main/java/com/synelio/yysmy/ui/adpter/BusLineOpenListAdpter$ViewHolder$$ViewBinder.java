/*
 * Fills the three TextView fields of a BusLineOpenListAdpter row holder from an inflated row view
 * and clears them again on unbind. BusLineOpenListAdpter.ViewHolder reaches this class through
 * ButterKnife.bind.
 */
package com.synelio.yysmy.ui.adpter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.synelio.yysmy.R;

public class BusLineOpenListAdpter$ViewHolder$$ViewBinder<T extends BusLineOpenListAdpter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the row layout; the quoted field text
        // only labels that error.
        view = finder.findRequiredView(source, R.id.tv_busline_name, "field 'tv_busline_name'");
        target.tv_busline_name = finder.castView(view, R.id.tv_busline_name, "field 'tv_busline_name'");
        view = finder.findRequiredView(source, R.id.tv_busline_station, "field 'tv_busline_station'");
        target.tv_busline_station = finder.castView(view, R.id.tv_busline_station, "field 'tv_busline_station'");
        view = finder.findRequiredView(source, R.id.tv_busline_mark, "field 'tv_busline_mark'");
        target.tv_busline_mark = finder.castView(view, R.id.tv_busline_mark, "field 'tv_busline_mark'");
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields lets the holder drop its references to the row's views.
        target.tv_busline_name = null;
        target.tv_busline_station = null;
        target.tv_busline_mark = null;
    }
}
