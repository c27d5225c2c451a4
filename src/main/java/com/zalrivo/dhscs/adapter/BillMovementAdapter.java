/*
 * Binds each MovementOut from the superclass's item list into a row of the bill_operation_item
 * layout. getView reuses a recycled row through the Holder kept in its tag, then rewrites every
 * label on every bind. Text fields and dates go through the two isEmpty overloads, which always
 * write at least the label, while quantity and weights are formatted inline.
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
import com.zalrivo.dhscs.main.bean.MovementOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.Date;
import java.util.List;

public class BillMovementAdapter extends  RefreshAbleAdapter<MovementOut>{

	public BillMovementAdapter(Context context, List<MovementOut> objects) {
		super(context, R.layout.bill_operation_item, objects);
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A null convertView means no recycled row is available. The layout is inflated, its
		// eleven TextViews are looked up once and cached in a Holder stored as the view's tag, and
		// later binds read them back from the tag.
		if(convertView == null){
			holder = new Holder();
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(this.resourceId, null);		
			holder.tvStation =  (TextView)convertView.findViewById(R.id.tv_station);
			holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
			holder.tvTruckNum = (TextView) convertView.findViewById(R.id.tv_vehicle_number);
			holder.tvContainerNum = (TextView)convertView.findViewById(R.id.tv_container_number);
			holder.tvQty = (TextView)convertView.findViewById(R.id.tv_qty);
			holder.tvNetWeight = (TextView) convertView.findViewById(R.id.tv_net_weight);
			holder.tvGrossWeight = (TextView) convertView.findViewById(R.id.tv_gross_weight);
			holder.tvDatetimeaccepted = (TextView) convertView.findViewById(R.id.tv_out_receive_time);
			holder.tvDriverarriveddate = (TextView) convertView.findViewById(R.id.tv_deal_list_time);
			holder.tvZhdate = (TextView) convertView.findViewById(R.id.tv_vehicle_in_time);
			holder.tvOutdate = (TextView) convertView.findViewById(R.id.tv_vehicle_out_time);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		MovementOut movement = objects.get(position);
		
		// Every field is written even when its value is empty, because a recycled row still shows
		// the previous item's text.
		isEmpty(holder.tvStation, movement.getSiteName(), "站点：");
		isEmpty(holder.tvLocation, movement.getLocationName(), "仓库：");
		isEmpty(holder.tvTruckNum, movement.getTruckNum(), "车牌号：");
		isEmpty(holder.tvContainerNum, movement.getContainerNum(), "箱号：");
		isEmpty(holder.tvDatetimeaccepted, movement.getDatetimeaccepted() ,"出库指令到达时间：");
		isEmpty(holder.tvDriverarriveddate, movement.getDriverarriveddate(), "司机办单时间：");
		isEmpty(holder.tvOutdate, movement.getOutdate(), "车辆出厂时间：");
		isEmpty(holder.tvZhdate, movement.getZhdate(), "车辆进场时间：");
		// If the quantity carries a fraction, the int cast drops it, so 12.7 would show as 12.
		holder.tvQty.setText("异动件数："+(int)(movement.getQty()));
		
		holder.tvNetWeight.setText("异动净重："+DataUtil.parseFloat(movement.getNetWeight(),3)+"T");
		holder.tvGrossWeight.setText("异动毛重："+DataUtil.parseFloat(movement.getGrossWeight(),3)+"T");
		
		
		return convertView;
	}
	/**
	 * Writes the label followed by the value, or the label alone when TextUtil.isEmpty reports the
	 * value as empty. For example, label 箱号： with value ABCU123 gives 箱号：ABCU123.
	 */
	private void isEmpty(TextView view, String value, String tip){
		if(!TextUtil.isEmpty(value)){
			view.setText(tip+value);
		}else{
			view.setText(tip);
		}
	}
	/**
	 * For a non-null date, shows DateUtil's date string and time string after the label, joined by
	 * one space. A null date leaves the bare label.
	 */
	private void isEmpty(TextView view, Date value, String tip){
		if(value != null){
			view.setText(tip+DateUtil.getDateString(value)+" "+DateUtil.getTimeString(value));
		}else{
			view.setText(tip);
		}
	}
	class Holder{
		TextView tvStation, tvLocation, tvTruckNum, tvDatetimeaccepted, tvDriverarriveddate, tvContainerNum,
		tvZhdate, tvQty, tvNetWeight, tvGrossWeight, tvOutdate;
	}
}
