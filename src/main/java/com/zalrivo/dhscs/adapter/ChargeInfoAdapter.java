/*
 * Lists charge query results: each ChargeInfoOut in the held list becomes a cost_info_item row
 * showing item name, transaction date, and charge name with amount. The list can be swapped with
 * setList or extended with addList, and both refresh the list view through notifyDataSetChanged.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.ChargeInfoOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

/**
 * 功能描述：费用查询结果<br>
 */
public class ChargeInfoAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Held by reference, not copied. It must be non-null, because getCount calls size on it.
	 */
	private List<ChargeInfoOut> list;
	
	public ChargeInfoAdapter(Context context, List<ChargeInfoOut> list){
		this.context = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so an id names a slot, not a particular charge, after
		// setList.
		return position;
	}
	public void setList(List<ChargeInfoOut> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	public void addList(List<ChargeInfoOut> list){
		// Appends into the list currently held, which is the caller's own list object from the
		// constructor or setList.
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater li = LayoutInflater.from(context);
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			convertView = li.inflate(R.layout.cost_info_item, null);
			holder.tvItemName = (TextView)convertView.findViewById(R.id.tv_item_name);
			holder.tvDate = (TextView)convertView.findViewById(R.id.tv_date);
			holder.tvCost = (TextView)convertView.findViewById(R.id.tv_cost);
			convertView.setTag(holder);			
		}else{
			holder = (Holder)convertView.getTag();
		}
		ChargeInfoOut cost = list.get(position);
		isEmpty(holder.tvItemName, cost.getItemName(), "货物名称:");
		// The date label is written only when a transaction date exists, and cleared otherwise.
		if(cost.getTransDate() != null){
			holder.tvDate.setText(DateUtil.getDateString(cost.getTransDate()));
		}else{
			holder.tvDate.setText("");
		}
		// A missing charge name falls back to a fixed unknown-type label, but the amount is shown
		// either way.
		if(!TextUtil.isEmpty(cost.getChargeName())){
			holder.tvCost.setText(cost.getChargeName()+":"+DataUtil.parseFloat(cost.getAmount()));
		}else{
			holder.tvCost.setText("未知费用类型"+":"+DataUtil.parseFloat(cost.getAmount()));
		}
		return convertView;
	}
	private void isEmpty(TextView view, String value, String tip){
		if(!TextUtil.isEmpty(value)){
			view.setText(tip+value);
		}else{
			view.setText(tip);
		}
	}
	class Holder{
		TextView tvItemName, tvDate, tvCost;
	}
}
