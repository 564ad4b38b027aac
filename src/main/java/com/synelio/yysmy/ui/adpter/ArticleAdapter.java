/*
 * Feeds a ListView from a list of articles, one row per item showing its title and update date.
 * getView reuses recycled rows through a ViewHolder kept in the view's tag, and getItem hands the
 * article itself to the list's click listener.
 */
package com.synelio.yysmy.ui.adpter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.ArticleBean;

import java.util.ArrayList;

/**
 * 公共自行车说明文章列表。One row per article: title and update date. getItem returns the article,
 * which the list's click listener opens.
 */
public class ArticleAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<ArticleBean.AtcsBean> list;

    public ArticleAdapter(Activity activity, ArrayList<ArticleBean.AtcsBean> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // A row is inflated only when no recycled view is offered; its two TextViews are cached in
        // the tag so recycled rows skip findViewById.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_article, null);
            vh = new ViewHolder();
            vh.tv_article_title = (TextView) convertView.findViewById(R.id.tv_article_title);
            vh.tv_article_date = (TextView) convertView.findViewById(R.id.tv_article_date);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Both texts are set on every bind, so a recycled row never keeps the previous article's
        // values.
        ArticleBean.AtcsBean atcsBean = list.get(position);
        vh.tv_article_title.setText(atcsBean.getAtcTitle());
        vh.tv_article_date.setText(atcsBean.getUpdateDate());
        return convertView;
    }

    static class ViewHolder {
        TextView tv_article_title;
        TextView tv_article_date;
    }
}
