/*
 * Shows one summary row per PledgeSummaryOut: the item name, then the unreleased quantity and net
 * weight with labels. Rows come from the inherited layout resource and list, and a Holder stored
 * in the view tag caches the three text views across reuse.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

public class BankPledgeGoodsAdapter extends RefreshAbleAdapter<PledgeSummaryOut> {

	public BankPledgeGoodsAdapter(Context context, List<PledgeSummaryOut> objects) {
		super(context, R.layout.bank_user_pledge_goods_item, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// Inflate and look up views only for a new row; a reused row gets its Holder back from the
		// tag.
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(resourceId, null);
			holder.tvItemName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tvQty = (TextView) convertView.findViewById(R.id.tv_qty);
			holder.tvNetWeight = (TextView) convertView.findViewById(R.id.tv_net_weight);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		PledgeSummaryOut pledge = objects.get(position);
		// The item name is set without a label and without an empty check, unlike the labelled
		// lines below.
		holder.tvItemName.setText(pledge.getItemName());
		// The int cast drops any fractional part of the quantity.
		holder.tvQty.setText("未解押数量:" + (int)pledge.getQty());
		holder.tvNetWeight.setText("未解押净重:" + DataUtil.parseFloat(pledge.getNetWeight(), 3) + "T");
		return convertView;
	}

	class Holder {
		TextView tvItemName;
		TextView tvQty;
		TextView tvNetWeight;
	}
}
