/*
 * Lists bike stations in a ListView. The constructor merges the full station list with an optional
 * list of StationShow entries into siteListShow, which is the only list getView reads. Each row
 * shows a letter for the station's place in the full list, its name, its address and a distance in
 * metres or kilometres.
 */
package com.synelio.yysmy.ui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.synelio.yysmy.R;
import com.synelio.yysmy.entity.Station;
import com.synelio.yysmy.entity.StationShow;
import com.synelio.yysmy.utils.UserSp;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class BikeStationListAdapter extends BaseAdapter{
 private Context context;
 private ArrayList<Station> siteList;
 private UserSp sp;
 private ArrayList<StationShow> siteListShow;
 
 public BikeStationListAdapter(ArrayList<Station> siteList2, Context context ,
		 ArrayList<StationShow> siteListShow){
	 
	 this.siteList=siteList2;
	 this.context=context;
	 this.sp=new UserSp(context);
	 getNewList(siteList2,siteListShow);
 }
 
 // Collected stations come first; the remaining stations are appended after them
 public void getNewList(ArrayList<Station> siteList2,ArrayList<StationShow> siteListShow){
	    ArrayList<StationShow> siteLishow = new ArrayList<>();
	    for (int i = 0; i < siteList2.size(); i++) {
			String stationCode = siteList2.get(i).getStationCode();
			// i is the station's position in siteList2, and it stays the row's letter index even
			// after reordering.
			StationShow show = new StationShow(siteList2.get(i), i);
			siteLishow.add(show);
			if (siteListShow!= null) {
				for (int j = 0; j < siteListShow.size(); j++) {
					// A station whose code already appears in siteListShow is not added again; the
					// existing entry takes its index and address instead. E.g. codes [S1, S2, S3]
					// with siteListShow [S3] yield [S3 as C, S1 as A, S2 as B].
					if (stationCode.equals(siteListShow.get(j).getStationCode())) {
						siteListShow.get(j).setIndex(i);
						siteListShow.get(j).setStationAddress(siteList2.get(i).getStationAddress());;
						siteLishow.remove(show);
				 }
			 }
		 }
	  }
	   // A non-null siteListShow is changed in place and kept as the field, so the caller's list
	   // holds the merged result too.
	   if (siteListShow == null) {
		   siteListShow = new ArrayList<>();
	   }
	   siteListShow.addAll(siteLishow);
	   this.siteListShow = siteListShow;
	 
 }
 
 

public ArrayList<StationShow> getSiteListShow() {
	return siteListShow;
}

public void setSiteListShow(ArrayList<StationShow> siteListShow) {
	this.siteListShow = siteListShow;
}

 
 
 
	@Override
	public int getCount() {
		// A null list gives an empty ListView rather than a crash.
		return siteListShow == null ? 0 : siteListShow.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StationShow site=siteListShow.get(position);

		ViewHolder vh;
		if(convertView==null){
			convertView = View.inflate(context, R.layout.item_netstation_list, null);
			vh=new ViewHolder(convertView);
			convertView.setTag(vh);
		}else{
			vh=(ViewHolder) convertView.getTag();
		}
		
		// Index 0 is shown as 'A', 1 as 'B', and so on
		vh.tvSitename.setText((char)(site.getIndex() + 65)+ "."+ site.getStationName());
		vh.tvLocationDetail.setText(site.getStationAddress());
		
		String distance = site.getDistance();
		// distance is a string of metres and must parse as a number. "850" shows as "850m", and
		// "1234" becomes 1.234 and then "1.23km".
		if (Double.parseDouble(distance)< 1000) {
			 distance = distance + "m";
			} else {
			 DecimalFormat df=new  DecimalFormat( "0.00"); 
			 double distanceD = Double.parseDouble(distance) / 1000;
			 distance = df.format(distanceD)+ "km";
		}
		vh.tvDistance.setText(distance);
		return convertView;
	}
	
	
	static class ViewHolder{
		ViewHolder(View v){
			ButterKnife.bind(this,v);
			
		}
		@Bind(R.id.tv_sitename)
		TextView tvSitename;
		@Bind(R.id.iv_isCollected)
		ImageView ivIsCollected;
		@Bind(R.id.tv_location_detail)
		TextView tvLocationDetail;
		@Bind(R.id.tv_distance)
		TextView tvDistance;
	}


}
