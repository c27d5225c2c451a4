/*
 * Lists bills with their totals: each CostOut becomes a cost_item row with the bill number, the
 * total amount and a nested MGridView of its charges. The grid is bound through a ChargeAdater
 * built for that row. setList replaces the held list and addList appends to it, each followed by
 * notifyDataSetChanged.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.CostOut;
import com.zalrivo.dhscs.util.DataUtil;
import com.zalrivo.dhscs.widget.MGridView;

import java.util.List;

/**
 * 功能描述：费用列表<br>
 */
public class CostAdapter extends BaseAdapter{

	private Context context;
	private List<CostOut> list;
	
	public CostAdapter(Context context, List<CostOut> list){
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
		return position;
	}

	public void setList(List<CostOut> list){
		this.list = list;
		this.notifyDataSetChanged();
	}
	public void addList(List<CostOut> list){
		this.list.addAll(list);
		this.notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater li = LayoutInflater.from(context);
		Holder holder;
		if(convertView == null){
			holder = new Holder();
			convertView = li.inflate(R.layout.cost_item, null);
			holder.tvId = (TextView)convertView.findViewById(R.id.tv_id);
			holder.tvAmount = (TextView)convertView.findViewById(R.id.tv_amount);
			holder.gridview = (MGridView)convertView.findViewById(R.id.gv_charge);
			convertView.setTag(holder);			
		}else{
			holder = (Holder)convertView.getTag();
		}
		CostOut cost = list.get(position);
		isEmpty(holder.tvId, cost.getMblNum(), "提单号:");
		// The total is formatted by DataUtil.parseString after its prefix. Unlike the bill number,
		// it has no empty check here.
		holder.tvAmount.setText("总:"+DataUtil.parseString(cost.getTotalAmount()));
		// A fresh ChargeAdater is built on every bind from this row's charges. Without charges the
		// nested grid has no adapter.
		if(cost.getCharges() != null){
			ChargeAdater adapter = new ChargeAdater(context,cost.getCharges());
			holder.gridview.setAdapter(adapter);
			// The grid is made non-clickable, unpressed and disabled, so it only displays the
			// charges and does not respond to clicks.
			holder.gridview.setClickable(false);
			holder.gridview.setPressed(false);
			holder.gridview.setEnabled(false);
		}else{
			// Clearing the adapter keeps a recycled row from still showing the charges of the item
			// it showed before.
			holder.gridview.setAdapter(null);
		}
		return convertView;
	}

	/**
	 * Writes label plus value, or the bare label when the value is empty, so a recycled row never
	 * keeps old text.
	 */
	private void isEmpty(TextView view, String value, String tip){
		if(!TextUtil.isEmpty(value)){
			view.setText(tip+value);
		}else{
			view.setText(tip);
		}
	}
	class Holder{
		TextView tvId, tvAmount;
		MGridView gridview;
	}
}
