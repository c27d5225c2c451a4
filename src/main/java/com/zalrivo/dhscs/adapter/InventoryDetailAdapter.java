/*
 * Binds each InventoryInfoOut from the superclass's item list into an inventory_detail_item row
 * showing container number, warehouse, quantity, and net and gross weight. Rows are recycled
 * through a Holder kept in the view tag, and every label is rewritten on each bind.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.InventoryInfoOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

/**
 * 功能描述：箱信息列表<br>
 */
public class InventoryDetailAdapter extends RefreshAbleAdapter<InventoryInfoOut> {

	public InventoryDetailAdapter(Context context,
			List<InventoryInfoOut> objects) {
		super(context, R.layout.inventory_detail_item, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(this.resourceId, null);
			holder.tvContainerNum = (TextView)convertView.findViewById(R.id.tv_container_number);
			holder.tvLocation = (TextView)convertView.findViewById(R.id.tv_location);
			holder.tvQty = (TextView)convertView.findViewById(R.id.tv_qty);
			holder.tvNetWeight = (TextView)convertView.findViewById(R.id.tv_net_weight);
			holder.tvGrossWeight = (TextView)convertView.findViewById(R.id.tv_gross_weight);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		InventoryInfoOut inventory = objects.get(position);
		
		isEmpty(holder.tvContainerNum, inventory.getContainerNum(), "箱号:");
		isEmpty(holder.tvLocation, inventory.getLocationName(), "仓库:");
		// If the quantity carries a fraction, the int cast drops it, so 3.9 would show as 3.
		holder.tvQty.setText("数量:"+(int)inventory.getQty());
		// Weights use DataUtil.parseFloat with 3 as the second argument, followed by a T suffix.
		holder.tvNetWeight.setText("净重:"+DataUtil.parseFloat(inventory.getNetWeight(),3)+"T");
		holder.tvGrossWeight.setText("毛重:"+DataUtil.parseFloat(inventory.getGrossWeight(),3)+"T");
		
		return convertView;
	}
	/**
	 * An empty value leaves just the label, which also overwrites the old text of a recycled row.
	 */
	private void isEmpty(TextView view, String value, String tip){
		if(!TextUtil.isEmpty(value)){
			view.setText(tip+value);
		}else{
			view.setText(tip);
		}
	}
	class Holder{
		TextView tvContainerNum,tvLocation,tvQty,tvNetWeight,tvGrossWeight;
	}

}
