/*
 * Renders a list of feed items in one row layout, item_findnews1, which holds four sub-layouts.
 * Each bean's display type decides by visibility which sub-layout a row shows. getView builds one
 * ViewHolderFirst per inflated row. It then fills the title, publisher, date and up to two label
 * icons, plus none, one or three pictures loaded through Universal Image Loader, depending on the
 * type. Type 1 rows whose first picture URL ends in .gif instead download the file with Glide
 * through GifDownloadTask and play it in a GifImageView, guarded by a URL tag so late downloads
 * cannot paint a recycled row. notifyFindNews replaces the list and redraws, and an optional
 * OnItemClickListener receives the tapped position.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ViewTarget;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.FindNewsBean;
import com.synelio.yysmy.utils.StringUtils2;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class FindNewsAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<FindNewsBean> arrayList;
    private LayoutInflater layoutInflater;
    /**
     * Shared by every Universal Image Loader call in this adapter: images are scaled to fit the
     * target view exactly and cached in memory and on disk, so scrolling back to a row reuses
     * earlier downloads.
     */
    protected DisplayImageOptions options;
    /**
     * Matched against FindNewsBean.getDisplayType() in getView. Any value other than 1, 2 or 3,
     * including 4 and 0, falls into the default branch and shows the type-4 layout.
     */
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;
    final int TYPE_3 = 3;
    final int TYPE_4 = 4;

    /**
     * The inflater is created once from the given context and reused for every new row. The list
     * is kept by reference, so later changes to it by the caller show up after the next redraw.
     */
    public FindNewsAdapter(Context context, ArrayList<FindNewsBean> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        this.layoutInflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
    }

    /**
     * Replaces the backing list reference and asks attached views to rebind. Changes to the
     * previous list after this call no longer affect the rows.
     */
    public void notifyFindNews(ArrayList<FindNewsBean> arrayList) {
        this.arrayList = arrayList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The list is dereferenced directly, so it must be non-null whenever the adapter is
        // attached or notified.
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id follows the slot and not the item when
        // notifyFindNews reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolderFirst viewHolderFirst;
        // All four sub-layouts are looked up once per inflated row and cached in the holder, so
        // rebinding a recycled row only toggles visibility and sets content.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_findnews1, null);
            viewHolderFirst = new ViewHolderFirst();
            viewHolderFirst.ll_item_findnews = (LinearLayout) convertView.findViewById(R.id.ll_item_findnews);

            viewHolderFirst.view_1 = convertView.findViewById(R.id.view_1);
            viewHolderFirst.ll_item_type1 = (LinearLayout) convertView.findViewById(R.id.ll_item_type1);
            viewHolderFirst.tv_News_title1 = (TextView) convertView.findViewById(R.id.tv_News_title1);
            viewHolderFirst.gifHolder = convertView.findViewById(R.id.gifHolder);
            viewHolderFirst.gifImageView = (GifImageView) convertView.findViewById(R.id.gifImageView);
            viewHolderFirst.img_find_ad1 = (ImageView) convertView.findViewById(R.id.img_find_ad1);
            viewHolderFirst.news_short_title1 = (TextView) convertView.findViewById(R.id.news_short_title1);
            viewHolderFirst.news_thing1 = (ImageView) convertView.findViewById(R.id.news_thing1);
            viewHolderFirst.news_thing1_2 = (ImageView) convertView.findViewById(R.id.news_thing1_2);
            viewHolderFirst.news_date1 = (TextView) convertView.findViewById(R.id.news_date1);

            viewHolderFirst.ll_item_type2 = (LinearLayout) convertView.findViewById(R.id.ll_item_type2);
            viewHolderFirst.tv_News_title2 = (TextView) convertView.findViewById(R.id.tv_News_title2);
            viewHolderFirst.img_find_ad2 = (ImageView) convertView.findViewById(R.id.img_find_ad2);
            viewHolderFirst.news_short_title2 = (TextView) convertView.findViewById(R.id.news_short_title2);
            viewHolderFirst.news_thing2 = (ImageView) convertView.findViewById(R.id.news_thing2);
            viewHolderFirst.news_thing2_2 = (ImageView) convertView.findViewById(R.id.news_thing2_2);
            viewHolderFirst.news_date2 = (TextView) convertView.findViewById(R.id.news_date2);

            viewHolderFirst.ll_item_type3 = (LinearLayout) convertView.findViewById(R.id.ll_item_type3);
            viewHolderFirst.tv_News_title3 = (TextView) convertView.findViewById(R.id.tv_News_title3);
            viewHolderFirst.img_find_ad3_1 = (ImageView) convertView.findViewById(R.id.img_find_ad3_1);
            viewHolderFirst.img_find_ad3_2 = (ImageView) convertView.findViewById(R.id.img_find_ad3_2);
            viewHolderFirst.img_find_ad3_3 = (ImageView) convertView.findViewById(R.id.img_find_ad3_3);
            viewHolderFirst.news_short_title3 = (TextView) convertView.findViewById(R.id.news_short_title3);
            viewHolderFirst.news_thing3 = (ImageView) convertView.findViewById(R.id.news_thing3);
            viewHolderFirst.news_thing3_2 = (ImageView) convertView.findViewById(R.id.news_thing3_2);
            viewHolderFirst.news_date3 = (TextView) convertView.findViewById(R.id.news_date3);

            viewHolderFirst.ll_item_type4 = (LinearLayout) convertView.findViewById(R.id.ll_item_type4);
            viewHolderFirst.tv_News_title4 = (TextView) convertView.findViewById(R.id.tv_News_title4);
            viewHolderFirst.news_short_title4 = (TextView) convertView.findViewById(R.id.news_short_title4);
            viewHolderFirst.news_thing4 = (ImageView) convertView.findViewById(R.id.news_thing4);
            viewHolderFirst.news_thing4_2 = (ImageView) convertView.findViewById(R.id.news_thing4_2);
            viewHolderFirst.news_date4 = (TextView) convertView.findViewById(R.id.news_date4);
            convertView.setTag(viewHolderFirst);
        } else {
            viewHolderFirst = (ViewHolderFirst) convertView.getTag();
        }

        // The display type read here picks the switch branch below; the bean at this position is
        // the only source of content for the row.
        FindNewsBean findNewsBean = arrayList.get(position);
        int type = findNewsBean.getDisplayType();
        // view_1 shows only on the last row, so with 5 items it is visible at position 4 and gone
        // at 0 to 3. Both branches are needed because a recycled row keeps its previous
        // visibility.
        if (position == arrayList.size() - 1) {
            viewHolderFirst.view_1.setVisibility(View.VISIBLE);
        } else {
            viewHolderFirst.view_1.setVisibility(View.GONE);
        }
        // Each case first shows its own sub-layout and hides the other three, so a recycled row
        // that last showed another type cannot keep that type's content on screen.
        switch (type) {
            case TYPE_1:
                viewHolderFirst.ll_item_type1.setVisibility(View.VISIBLE);
                viewHolderFirst.ll_item_type2.setVisibility(View.GONE);
                viewHolderFirst.ll_item_type3.setVisibility(View.GONE);
                viewHolderFirst.ll_item_type4.setVisibility(View.GONE);
                // Text fields are set on every bind, falling back to an empty string, so no text
                // from a recycled row survives.
                if (!StringUtils2.isNull(findNewsBean.getAdvertName())) {
                    viewHolderFirst.tv_News_title1.setText(findNewsBean.getAdvertName());
                } else {
                    viewHolderFirst.tv_News_title1.setText("");
                }
                //解决GIF图片与其它界面图片重叠 也可GIF和jpg,png图片分开
                viewHolderFirst.img_find_ad1.setBackground(null);
                viewHolderFirst.img_find_ad1.setImageDrawable(null);
                viewHolderFirst.gifImageView.setImageDrawable(null);

                //解决GIF,JPG,PNG同时存在问题
                viewHolderFirst.img_find_ad1.setVisibility(View.VISIBLE);
                viewHolderFirst.gifImageView.setVisibility(View.GONE);
                // Type 1 uses only the first comma-separated URL, and the GIF test is a
                // case-sensitive suffix check. "a.gif,b.jpg" takes the GIF path, while "a.GIF"
                // goes through Universal Image Loader.
                if (!StringUtils2.isNull(findNewsBean.getImgSrc())) {
                    String[] imgSrcarrays = findNewsBean.getImgSrc().split(",");
                    if (imgSrcarrays[0].endsWith(".gif")) {//图片是GIF
                        try {
                            viewHolderFirst.img_find_ad1.setVisibility(View.GONE);
                            viewHolderFirst.gifImageView.setVisibility(View.VISIBLE);
                            String gifUrl = imgSrcarrays[0];
                            // Tags the holder view with the URL this row now expects.
                            // GifDownloadTask compares against this tag when the file arrives, so
                            // a download started for an earlier item on this recycled row is
                            // dropped.
                            viewHolderFirst.gifHolder.setTag(gifUrl);
                            // A new task and Glide request start on every bind of a GIF row,
                            // including when the same item is rebound while scrolling.
                            GifDownloadTask gifDownloadTask = new GifDownloadTask(gifUrl, viewHolderFirst.gifImageView, viewHolderFirst.gifHolder);
                            gifDownloadTask.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        viewHolderFirst.img_find_ad1.setVisibility(View.VISIBLE);
                        viewHolderFirst.gifImageView.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(imgSrcarrays[0], viewHolderFirst.img_find_ad1, options);
                    }
                }

                // The first label icon shows whenever a label string is present. The second shows
                // only when splitting gives exactly two parts, so "x,y" shows both and "x,y,z"
                // shows only x.
                if (!StringUtils2.isNull(findNewsBean.getLabelUrl())) {
                    String[] imgPicArrays = findNewsBean.getLabelUrl().split(",");
                    viewHolderFirst.news_thing1.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(imgPicArrays[0], viewHolderFirst.news_thing1, options);
                    if (imgPicArrays.length == 2) {
                        viewHolderFirst.news_thing1_2.setVisibility(View.VISIBLE);

                        ImageLoader.getInstance().displayImage(imgPicArrays[1], viewHolderFirst.news_thing1_2, options);
                    } else {
                        viewHolderFirst.news_thing1_2.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderFirst.news_thing1.setVisibility(View.GONE);
                    viewHolderFirst.news_thing1_2.setVisibility(View.GONE);
                }
                if (!StringUtils2.isNull(findNewsBean.getEffDateStr())) {
                    viewHolderFirst.news_date1.setText(findNewsBean.getEffDateStr());
                } else {
                    viewHolderFirst.news_date1.setText("");
                }
                // Unlike types 2 to 4, a missing publisher hides the view in type 1 instead of
                // blanking its text, so the visible branch must set VISIBLE again for recycled
                // rows.
                if (!StringUtils2.isNull(findNewsBean.getPublisherName())) {
                    viewHolderFirst.news_short_title1.setText(findNewsBean.getPublisherName());
                    viewHolderFirst.news_short_title1.setVisibility(View.VISIBLE);
                } else {
                    viewHolderFirst.news_short_title1.setVisibility(View.GONE);
                }
                break;
            case TYPE_2:
                viewHolderFirst.ll_item_type1.setVisibility(View.GONE);
                viewHolderFirst.ll_item_type2.setVisibility(View.VISIBLE);
                viewHolderFirst.ll_item_type3.setVisibility(View.GONE);
                viewHolderFirst.ll_item_type4.setVisibility(View.GONE);
                if (!StringUtils2.isNull(findNewsBean.getAdvertName())) {
                    viewHolderFirst.tv_News_title2.setText(findNewsBean.getAdvertName());
                } else {
                    viewHolderFirst.tv_News_title2.setText("");
                }
                // Type 2 shows one picture, the first URL. Without one, the pending load is
                // cancelled and the drawable cleared, so the recycled row does not keep the
                // previous item's image.
                if (!StringUtils2.isNull(findNewsBean.getImgSrc())) {
                    String[] imgSrcarrays = findNewsBean.getImgSrc().split(",");
                    ImageLoader.getInstance().displayImage(imgSrcarrays[0], viewHolderFirst.img_find_ad2, options);
                } else {
                    ImageLoader.getInstance().cancelDisplayTask(viewHolderFirst.img_find_ad2);
                    viewHolderFirst.img_find_ad2.setImageDrawable(null);
                }
                if (!StringUtils2.isNull(findNewsBean.getLabelUrl())) {
                    String[] imgPicArrays = findNewsBean.getLabelUrl().split(",");
                    viewHolderFirst.news_thing2.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(imgPicArrays[0], viewHolderFirst.news_thing2, options);
                    if (imgPicArrays.length == 2) {
                        viewHolderFirst.news_thing2_2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgPicArrays[1], viewHolderFirst.news_thing2_2, options);
                    } else {
                        viewHolderFirst.news_thing2_2.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderFirst.news_thing2.setVisibility(View.GONE);
                    viewHolderFirst.news_thing2_2.setVisibility(View.GONE);
                }
                if (!StringUtils2.isNull(findNewsBean.getEffDateStr())) {
                    viewHolderFirst.news_date2.setText(findNewsBean.getEffDateStr());
                } else {
                    viewHolderFirst.news_date2.setText("");
                }
                if (!StringUtils2.isNull(findNewsBean.getPublisherName())) {
                    viewHolderFirst.news_short_title2.setText(findNewsBean.getPublisherName());
                } else {
                    viewHolderFirst.news_short_title2.setText("");
                }
                break;
            case TYPE_3:
                viewHolderFirst.ll_item_type1.setVisibility(View.GONE);
                viewHolderFirst.ll_item_type2.setVisibility(View.GONE);
                viewHolderFirst.ll_item_type3.setVisibility(View.VISIBLE);
                viewHolderFirst.ll_item_type4.setVisibility(View.GONE);
                if (!StringUtils2.isNull(findNewsBean.getAdvertName())) {
                    viewHolderFirst.tv_News_title3.setText(findNewsBean.getAdvertName());
                } else {
                    viewHolderFirst.tv_News_title3.setText("");
                }
                // All three picture slots start INVISIBLE, keeping their space, and each is
                // revealed only if the URL list is long enough. "a,b" fills slots 1 and 2 and
                // leaves slot 3 invisible, and URLs after the third are ignored.
                viewHolderFirst.img_find_ad3_1.setVisibility(View.INVISIBLE);
                viewHolderFirst.img_find_ad3_2.setVisibility(View.INVISIBLE);
                viewHolderFirst.img_find_ad3_3.setVisibility(View.INVISIBLE);
                if (!StringUtils2.isNull(findNewsBean.getImgSrc())) {
                    String[] imgSrcarrays = findNewsBean.getImgSrc().split(",");
                    // Java's split drops trailing empty parts, so a string of only commas yields
                    // an empty array, and this check then leaves all three slots invisible.
                    if (imgSrcarrays.length > 0) {
                        ImageLoader.getInstance().displayImage(imgSrcarrays[0], viewHolderFirst.img_find_ad3_1, options);
                        viewHolderFirst.img_find_ad3_1.setVisibility(View.VISIBLE);
                    }
                    if (imgSrcarrays.length > 1) {
                        ImageLoader.getInstance().displayImage(imgSrcarrays[1], viewHolderFirst.img_find_ad3_2, options);
                        viewHolderFirst.img_find_ad3_2.setVisibility(View.VISIBLE);
                    }
                    if (imgSrcarrays.length > 2) {
                        ImageLoader.getInstance().displayImage(imgSrcarrays[2], viewHolderFirst.img_find_ad3_3, options);
                        viewHolderFirst.img_find_ad3_3.setVisibility(View.VISIBLE);
                    }
                }
                if (!StringUtils2.isNull(findNewsBean.getLabelUrl())) {
                    String[] imgPicArrays = findNewsBean.getLabelUrl().split(",");
                    viewHolderFirst.news_thing3.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(imgPicArrays[0], viewHolderFirst.news_thing3, options);
                    if (imgPicArrays.length == 2) {
                        viewHolderFirst.news_thing3_2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgPicArrays[1], viewHolderFirst.news_thing3_2, options);
                    } else {
                        viewHolderFirst.news_thing3_2.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderFirst.news_thing3.setVisibility(View.GONE);
                    viewHolderFirst.news_thing3_2.setVisibility(View.GONE);
                }
                if (!StringUtils2.isNull(findNewsBean.getEffDateStr())) {
                    viewHolderFirst.news_date3.setText(findNewsBean.getEffDateStr());
                } else {
                    viewHolderFirst.news_date3.setText("");
                }
                if (!StringUtils2.isNull(findNewsBean.getPublisherName())) {
                    viewHolderFirst.news_short_title3.setText(findNewsBean.getPublisherName());
                } else {
                    viewHolderFirst.news_short_title3.setText("");
                }
                break;
            // Covers type 4 and every unrecognized display type. These rows get text fields and
            // label icons only, with no main picture.
            default:
                viewHolderFirst.ll_item_type1.setVisibility(View.GONE);
                viewHolderFirst.ll_item_type2.setVisibility(View.GONE);
                viewHolderFirst.ll_item_type3.setVisibility(View.GONE);
                viewHolderFirst.ll_item_type4.setVisibility(View.VISIBLE);

                if (!StringUtils2.isNull(findNewsBean.getAdvertName())) {
                    viewHolderFirst.tv_News_title4.setText(findNewsBean.getAdvertName());
                } else {
                    viewHolderFirst.tv_News_title4.setText("");
                }
                if (!StringUtils2.isNull(findNewsBean.getEffDateStr())) {
                    viewHolderFirst.news_date4.setText(findNewsBean.getEffDateStr());
                } else {
                    viewHolderFirst.news_date4.setText("");
                }
                if (!StringUtils2.isNull(findNewsBean.getPublisherName())) {
                    viewHolderFirst.news_short_title4.setText(findNewsBean.getPublisherName());
                } else {
                    viewHolderFirst.news_short_title4.setText("");
                }
                if (!StringUtils2.isNull(findNewsBean.getLabelUrl())) {
                    String[] imgPicArrays = findNewsBean.getLabelUrl().split(",");
                    viewHolderFirst.news_thing4.setVisibility(View.VISIBLE);
                    ImageLoader.getInstance().displayImage(imgPicArrays[0], viewHolderFirst.news_thing4, options);
                    if (imgPicArrays.length == 2) {
                        viewHolderFirst.news_thing4_2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(imgPicArrays[1], viewHolderFirst.news_thing4_2, options);
                    } else {
                        viewHolderFirst.news_thing4_2.setVisibility(View.GONE);
                    }
                } else {
                    viewHolderFirst.news_thing4.setVisibility(View.GONE);
                    viewHolderFirst.news_thing4_2.setVisibility(View.GONE);
                }
                break;
        }
        // The listener is reattached on every bind so the captured position matches the row's
        // current item. While no listener is set, rows keep whatever handler an earlier bind gave
        // them, or none.
        if (mOnItemClickListener != null) {
            viewHolderFirst.ll_item_findnews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(position);
                }
            });
        }
        return convertView;
    }

    /**
     * Carries one GIF URL together with the row's GifImageView and the holder view whose tag marks
     * the URL the row currently wants. start() fetches the file, and the callback decodes it only
     * if the tag still matches.
     */
    class GifDownloadTask {
        public String url;

        public GifImageView gifImageView;
        public View gifHolder;

        public GifDownloadTask(String url, GifImageView gifImageView, View gifHolder) {
            this.url = url;
            this.gifImageView = gifImageView;
            this.gifHolder = gifHolder;
        }

        public void start() {
            // downloadOnly hands back the downloaded File rather than a decoded bitmap, which is
            // what the GifDrawable constructor below needs to play the animation.
            Glide.with(context).load(url).downloadOnly(new ViewTarget<GifImageView, File>(gifImageView) {
                @Override
                public void onResourceReady(File resource, GlideAnimation<? super File> glideAnimation) {
                    // only show the GIF if the holder has not been recycled for another URL
                    if (url.equalsIgnoreCase((String) gifHolder.getTag())) {
                        try {
                            // If the file cannot be decoded as a GIF, the IOException is printed
                            // and the view keeps the null drawable set during binding.
                            GifDrawable gifDrawable = new GifDrawable(resource);
                            gifImageView.setImageDrawable(gifDrawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    // Only the base target is called on failure; no placeholder or retry is set
                    // here, so the GIF view stays empty.
                    super.onLoadFailed(e, errorDrawable);
                }
            });
        }
    }

    /**
     * One holder per inflated row, caching the views of all four sub-layouts, because the same row
     * can be rebound to any display type.
     */
    class ViewHolderFirst {
        LinearLayout ll_item_findnews;
        View view_1;
        LinearLayout ll_item_type1;
        TextView tv_News_title1;
        View gifHolder;
        GifImageView gifImageView;
        ImageView img_find_ad1;
        TextView news_date1;
        ImageView news_thing1;
        ImageView news_thing1_2;
        TextView news_short_title1;

        LinearLayout ll_item_type2;
        TextView tv_News_title2;
        ImageView img_find_ad2;
        TextView news_date2;
        ImageView news_thing2;
        ImageView news_thing2_2;
        TextView news_short_title2;

        LinearLayout ll_item_type3;
        TextView tv_News_title3;
        ImageView img_find_ad3_1;
        ImageView img_find_ad3_2;
        ImageView img_find_ad3_3;
        ImageView news_thing3;
        ImageView news_thing3_2;
        TextView news_date3;
        TextView news_short_title3;

        LinearLayout ll_item_type4;
        TextView tv_News_title4;
        TextView news_short_title4;
        ImageView news_thing4;
        ImageView news_thing4_2;
        TextView news_date4;
    }

    /**
     * Null until setmOnItemClickListener is called; getView attaches click handlers only while it
     * is non-null.
     */
    private OnItemClickListener mOnItemClickListener = null;

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Takes effect as rows are bound. Rows already on screen pick up the new listener at their
     * next getView.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
