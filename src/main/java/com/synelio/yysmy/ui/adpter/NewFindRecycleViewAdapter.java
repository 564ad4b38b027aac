/*
 * Feeds a RecyclerView from a list of NewsInfo and picks one of five row layouts for each
 * position. getItemViewType chooses the type from the item's isBlockNameView and isBanner flags,
 * or else from the position modulo 3. onCreateViewHolder inflates the matching layout and holder
 * for that type, and onBindViewHolder fills the holder according to its class. Block-name rows
 * take their text from the list, image rows load pictures through Glide, and movie rows set up a
 * VideoPlayer. The fragment supplies both the Glide lifecycle and the activity context used to
 * convert dp to pixels.
 */
package com.synelio.yysmy.ui.adpter;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.NewsInfo;
import com.synelio.yysmy.ui.widget.VideoPlayer;
import com.synelio.yysmy.utils.PixelUtils;

import java.util.List;

public class NewFindRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * The list is kept by reference, and getItemCount and getItemViewType read it on every call,
     * so whoever changes it must notify the adapter afterwards.
     */
    private List<NewsInfo> datas ;


    /**
     * These are the view-type codes returned by getItemViewType and matched in onCreateViewHolder.
     * They must stay distinct, because a code with no matching branch leaves onCreateViewHolder
     * returning null.
     */
    private int threeImageType = 0;
    private int oneImageType = 1;
    private int movieType = 2;
    private int blockNameViewType = 4 ;
    private int bannerType = 5 ;

    /**
     * The fragment owns each Glide request, so image loads follow its lifecycle. Its activity
     * supplies the context for dp-to-pixel conversion.
     */
    private Fragment fragment ;

    public NewFindRecycleViewAdapter(Fragment fragment,List<NewsInfo> datas) {
        this.datas = datas;
        this.fragment = fragment ;
    }


    /**
     * Each layout is inflated with attachToRoot false so that RecyclerView adds the view itself.
     * Every code getItemViewType can return (0, 1, 2, 4 or 5) has a branch here.
     */
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        if (viewType == blockNameViewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newfind_blockname, parent, false);
            holder = new NewFindBlockNameTypeViewHolder(view);

        } else if (viewType == movieType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newfind_movie, parent, false);
            holder = new NewFindMovieViewHolder(view);

        } else if (viewType == threeImageType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newfind_threeimagetype, parent, false);
            holder = new NewFindThreeImageTypeViewHolder(view);

        } else if (viewType == oneImageType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newfind_oneimagetype, parent, false);
            holder = new NewFindOneImageTypeViewHolder(view);

        }else if (viewType == bannerType){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_newfind_bannertype, parent, false);
            holder = new BannerTypeViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The branch is chosen by holder class rather than by view type, so each holder is filled
        // by the branch that matches the layout it was created with.
        if (holder instanceof NewFindMovieViewHolder) {
            NewFindMovieViewHolder newFindMovieViewHolder = (NewFindMovieViewHolder) holder;
            newFindMovieViewHolder.videoPlayer.setUp("http://video-cdn.example/sample-video.mp4"
                    , "", 0);//全屏按钮隐藏了
            // The button is narrowed to 14dp, converted to pixels for the current density, and
            // then made INVISIBLE. Unlike GONE, INVISIBLE keeps those 14dp of space in the
            // player's layout.
            ViewGroup.LayoutParams vll = newFindMovieViewHolder.videoPlayer.fullscreenButton.getLayoutParams();
            vll.width = PixelUtils.dip2px(fragment.getActivity(), 14);
            newFindMovieViewHolder.videoPlayer.fullscreenButton.setLayoutParams(vll);
            newFindMovieViewHolder.videoPlayer.fullscreenButton.setVisibility(View.INVISIBLE);

            // SAVE_PROGRESS is accessed through the class, so it is static. Clearing it on any
            // bind affects every VideoPlayer, not only this row.
            VideoPlayer.SAVE_PROGRESS = false;
            // FIT_XY stretches the thumbnail to fill the thumb view whatever its aspect ratio.
            // dontAnimate shows the loaded image without a transition animation.
            newFindMovieViewHolder.videoPlayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(fragment).load("http://image-cdn.example/sample-image.jpg").dontAnimate().into(newFindMovieViewHolder.videoPlayer.thumbImageView);
        } else if (holder instanceof NewFindThreeImageTypeViewHolder) {
            NewFindThreeImageTypeViewHolder newFindThreeImageTypeViewHolder = (NewFindThreeImageTypeViewHolder) holder;
            Glide.with(fragment).load("http://image-cdn.example/sample-image.jpg").dontAnimate().into(newFindThreeImageTypeViewHolder.image0);
            Glide.with(fragment).load("http://image-cdn.example/sample-image.jpg").dontAnimate().into(newFindThreeImageTypeViewHolder.image1);
            Glide.with(fragment).load("http://image-cdn.example/sample-image.jpg").dontAnimate().into(newFindThreeImageTypeViewHolder.image2);

        } else if (holder instanceof NewFindOneImageTypeViewHolder) {
            NewFindOneImageTypeViewHolder newFindOneImageTypeViewHolder = (NewFindOneImageTypeViewHolder) holder;
            Glide.with(fragment).load("http://image-cdn.example/sample-image.jpg").dontAnimate().into(newFindOneImageTypeViewHolder.image0);


        } else if (holder instanceof  NewFindBlockNameTypeViewHolder ){
            NewFindBlockNameTypeViewHolder newFindBlockNameTypeViewHolder = (NewFindBlockNameTypeViewHolder) holder;
            // Only this branch reads the NewsInfo at the bound position, and it shows that item's
            // blockName.
            newFindBlockNameTypeViewHolder.blockname.setText(datas.get(position).blockName);

        } else if (holder instanceof  BannerTypeViewHolder ){//banner

            BannerTypeViewHolder holder1 = (BannerTypeViewHolder) holder;

        }
    }

    @Override
    public int getItemViewType(int position) {

         // The checks run in order: isBlockNameView wins over isBanner, and both win over the
         // position rule. The modulo uses the absolute adapter position, which also counts
         // block-name and banner rows. For example, a plain item at position 5 gives 5 % 3 = 2, a
         // movie row. At position 4 it gives 1, a one-image row, and at position 6 it gives 0, a
         // three-image row.
         return (datas.get(position).isBlockNameView ? blockNameViewType :
                datas.get(position).isBanner ? bannerType :
                (position % 3 == 0) ? threeImageType :
                (position % 3 == 1) ? oneImageType :
                (position % 3 == 2) ? movieType :
                        0);
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since size() is called on it directly.
        return datas.size();
    }


    /**
     * This holder serves movie rows. It looks up the VideoPlayer once at creation so every later
     * bind reuses it.
     */
    public class NewFindMovieViewHolder extends RecyclerView.ViewHolder {

        public VideoPlayer videoPlayer;

        public NewFindMovieViewHolder(View itemView) {
            super(itemView);

            videoPlayer = (VideoPlayer) itemView.findViewById(R.id.videoPlayer);
        }
    }

    /**
     * This holder serves three-image rows and caches the image0, image1 and image2 views of the
     * item layout.
     */
    public class NewFindThreeImageTypeViewHolder extends RecyclerView.ViewHolder {

        public ImageView image0;
        public ImageView image1;
        public ImageView image2;

        public NewFindThreeImageTypeViewHolder(View itemView) {
            super(itemView);

            image0 = (ImageView) itemView.findViewById(R.id.image0);
            image1 = (ImageView) itemView.findViewById(R.id.image1);
            image2 = (ImageView) itemView.findViewById(R.id.image2);
        }
    }

    /**
     * This holder serves one-image rows. Its layout must contain a view with id image0.
     */
    public class NewFindOneImageTypeViewHolder extends RecyclerView.ViewHolder {

        public ImageView image0;

        public NewFindOneImageTypeViewHolder(View itemView) {
            super(itemView);

            image0 = (ImageView) itemView.findViewById(R.id.image0);
        }
    }

    public class BannerTypeViewHolder extends RecyclerView.ViewHolder {

        public BannerTypeViewHolder(View itemView) {
            super(itemView);

        }
    }

    /**
     * This holder serves block-name rows and keeps the TextView that receives each item's
     * blockName.
     */
    public class NewFindBlockNameTypeViewHolder extends RecyclerView.ViewHolder {

        public TextView blockname;

        public NewFindBlockNameTypeViewHolder(View itemView) {
            super(itemView);

            blockname = (TextView) itemView.findViewById(R.id.blockname);
        }
    }

}
