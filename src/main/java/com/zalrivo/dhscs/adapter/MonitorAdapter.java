/*
 * Shows each CustVideoOut as a cust_video_item row with its bill number and item name. Recycled
 * rows are reused through a Holder kept in the view tag.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.CustVideoOut;

import java.util.List;

/**
 * 功能描述：客户视频列表<br>
 */
public class MonitorAdapter extends RefreshAbleAdapter<CustVideoOut>{

	/**
	 * Holds the constructor's context. getView inflates with this field, not the superclass's.
	 */
	private Context context;
	
	public MonitorAdapter(Context context,List<CustVideoOut> objects) {
		super(context, R.layout.cust_video_item, objects);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			LayoutInflater li = LayoutInflater.from(context);
			// The layout named here is the same one passed to the superclass constructor.
			convertView = li.inflate(R.layout.cust_video_item, null);
			holder.tvMblNum = (TextView)convertView.findViewById(R.id.tv_mbl_num);
			holder.tvItemName = (TextView)convertView.findViewById(R.id.tv_item_name);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		CustVideoOut video = objects.get(position);
		setValue(video.getMblnum(), holder.tvMblNum, "提单号:");
		setValue(video.getItemName(), holder.tvItemName, "品名:");
		return convertView;
	}
	
	/**
	 * Takes the value first and the view second. Writes the tips label followed by the value, or
	 * the label alone when the value is empty.
	 */
	public void setValue(String value, TextView view, String tips){
		if(!TextUtil.isEmpty(value)){
			view.setText(tips+value);
		}else{
			view.setText(tips);
		}
	}
	
	class Holder{
		TextView tvMblNum, tvItemName;
	}
}
