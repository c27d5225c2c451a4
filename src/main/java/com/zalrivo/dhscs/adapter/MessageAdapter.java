/*
 * Binds each MessageOut from the superclass's item list into a message_item row. The message type
 * chooses the heading and the date-line prefix through a switch on GlobalData.MessageType
 * constants. Bill number, customs list number, warehouse, item name and container number pass
 * through isEmpty, while weight and quantity are formatted inline. Rows are recycled through a
 * Holder stored in the view tag.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.GlobalData;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.MessageOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

public class MessageAdapter extends RefreshAbleAdapter<MessageOut>{

	public MessageAdapter(Context context, List<MessageOut> objects) {
		super(context, R.layout.message_item, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Nine TextViews are looked up once per inflated row and cached in the Holder.
		if(convertView == null){
			holder = new Holder();
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(this.resourceId, null);		
			holder.tvType = (TextView)convertView.findViewById(R.id.tv_type);
			holder.tvMblNum = (TextView) convertView.findViewById(R.id.tv_mbl_num);
			holder.tvCustomerNum = (TextView)convertView.findViewById(R.id.tv_customers_num);
			holder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
			holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_location);
			holder.tvItemName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tvContainerNum = (TextView) convertView.findViewById(R.id.tv_container_num);
			holder.tvWeight =  (TextView) convertView.findViewById(R.id.tv_weight);
			holder.tvQty = (TextView) convertView.findViewById(R.id.tv_qty);
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		MessageOut message = objects.get(position);
		
		// The type picks both the heading and the date prefix. Types other than 1, 2 and 3 leave
		// both labels empty, and a null transaction date leaves the date label empty.
		holder.tvType.setText("");
		// Both labels are cleared before the switch, so a recycled row never keeps the heading or
		// date of the message it showed before.
		holder.tvDate.setText("");
		switch(message.getType()){
			case GlobalData.MessageType.INSTORAGE:holder.tvType.setText("入库信息");
				// Each case checks the date on its own, so a known type with no date still gets
				// its heading.
				if(message.getTransDate() != null){
					holder.tvDate.setText("入库时间:"+DateUtil.getDateString(message.getTransDate()));
				}
				break;
			case GlobalData.MessageType.OUTSTORAGE:holder.tvType.setText("出库信息");
				if(message.getTransDate() != null){
					holder.tvDate.setText("出库时间:"+DateUtil.getDateString(message.getTransDate()));
				}
				break;
			case GlobalData.MessageType.OUTOPERATION:holder.tvType.setText("出库异动信息");
				if(message.getTransDate() != null){
					holder.tvDate.setText("出库异动时间:"+DateUtil.getDateString(message.getTransDate()));
				}
				break;
		}
		isEmpty(holder.tvMblNum, message.getMblnum(), "提单号:");
		
		isEmpty(holder.tvCustomerNum, message.getInCustomsNum(), "清单号:");
		
		isEmpty(holder.tvLocation, message.getLocationName(), "仓库:");
		
		isEmpty(holder.tvItemName, message.getItemName(), "品名:");
		
		isEmpty(holder.tvContainerNum, message.getContainerNum(), "箱号");
		
		// Weight is formatted by DataUtil.parseFloat with 3 as its second argument and suffixed
		// with T.
		holder.tvWeight.setText("重量:"+DataUtil.parseFloat(message.getWeight(),3)+"T");
		
		// If the quantity carries a fraction, the int cast drops it, so 5.5 would show as 5.
		holder.tvQty.setText("件数:"+(int)(message.getQty()));
		
		return convertView;
	}
	
	/**
	 * Writes label plus value, or the label alone for an empty value, so every bind overwrites
	 * what a recycled row showed.
	 */
	private void isEmpty(TextView view, String value, String tip){
		if(!TextUtil.isEmpty(value)){
			view.setText(tip+value);
		}else{
			view.setText(tip);
		}
	}
	class Holder{
		TextView tvType, tvCustomerNum, tvMblNum, tvDate, tvLocation, 
		tvItemName,tvContainerNum,tvWeight, tvQty;
	}
}
