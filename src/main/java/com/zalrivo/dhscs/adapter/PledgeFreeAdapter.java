/*
 * Binds each PledgeFreeOut from the superclass's item list into a release_mortgage_item row
 * showing release date, description and released quantity. Recycled rows are reused through a
 * Holder in the view tag.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.PledgeFreeOut;

import java.util.List;

public class PledgeFreeAdapter extends RefreshAbleAdapter<PledgeFreeOut>{

	public PledgeFreeAdapter(Context context, List<PledgeFreeOut> objects) {
		super(context, R.layout.release_mortgage_item, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(this.resourceId, null);		
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvQty = (TextView)convertView.findViewById(R.id.tv_qty);
			holder.tvDescription = (TextView)convertView.findViewById(R.id.tv_description);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		PledgeFreeOut pledgeFree = objects.get(position);
		// The date follows its label only when a release date exists.
		if(pledgeFree.getReleaseDate() != null){
			holder.tvDate.setText("解押日期:"+DateUtil.getDateString(pledgeFree.getReleaseDate()));
		}else{
			holder.tvDate.setText("解押日期:");
		}
		// An empty description leaves the bare label, replacing any text a recycled row still
		// carries.
		isEmpty(holder.tvDescription, pledgeFree.getDetail(), "描述:");
		
		// If the quantity carries a fraction, the int cast drops it, so 2.5 would show as 2.
		holder.tvQty.setText("解押数量:"+(int)pledgeFree.getQty());
		
		return convertView;
	}
	
	private void isEmpty(TextView view, String value, String tip){
		if(!TextUtil.isEmpty(value)){
			view.setText(tip+value);
		}else{
			view.setText(tip);
		}
	}
	/**
	 * Caches the three TextViews so findViewById runs only when a row is first inflated.
	 */
	class Holder{
		TextView tvDate, tvQty, tvDescription;
	}
}
