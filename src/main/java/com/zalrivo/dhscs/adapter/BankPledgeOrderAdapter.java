/*
 * Shows one row per PledgeOrderOut with the bill number, customs list number and the quantity and
 * net weight not yet released. Empty numbers fall back to their label alone through isEmpty. A
 * Holder in the view tag caches the four text views, so lookups run only when a row is first
 * inflated.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.PledgeOrderOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

public class BankPledgeOrderAdapter extends RefreshAbleAdapter<PledgeOrderOut> {

	
	public BankPledgeOrderAdapter(Context context, List<PledgeOrderOut> objects) {
		super(context, R.layout.bank_user_pledge_item, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a fresh row pays for inflation and findViewById; reused rows read the cached
		// Holder.
		if(convertView == null){
			holder = new Holder();
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(resourceId, null);
			holder.tvMblNum = (TextView) convertView.findViewById(R.id.tv_mbl_num);
			holder.tvCustNumber = (TextView) convertView.findViewById(R.id.tv_customers_num);
			holder.tvQty = (TextView) convertView.findViewById(R.id.tv_qty);
			holder.tvNetWeight = (TextView) convertView.findViewById(R.id.tv_net_weight);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PledgeOrderOut pledge = objects.get(position);
		// Both number lines go through isEmpty, so an empty value shows only its label.
		isEmpty(holder.tvMblNum, pledge.getMblNum(), "提单号:");
		isEmpty(holder.tvCustNumber, pledge.getCustomsNum(), "清单号:");
		// The unreleased quantity is concatenated as returned, with no int cast, unlike the
		// pledged quantities shown by the other adapters.
		holder.tvQty.setText("未解押数量:" + pledge.getNoFreeQty());
		holder.tvNetWeight.setText("未解押净重:" + DataUtil.parseFloat(pledge.getNoFreeNetWeight(), 3) + "T");
		return convertView;
	}
	/**
	 * Label alone when TextUtil reports the value empty, otherwise label followed by value.
	 */
	private void isEmpty(TextView view,String value,String tip){
		if(!TextUtil.isEmpty(value)){
			view.setText(tip + value);
		} else {
			view.setText(tip);
		}
	}

	class Holder{
		TextView tvMblNum;
		TextView tvCustNumber;
		TextView tvQty;
		TextView tvNetWeight;
	}
}
