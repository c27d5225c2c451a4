/*
 * Fills customer summary rows in one of two modes fixed at construction. For PLEDGE_ORDER items
 * are cast to PledgeSummaryOut and labelled as pledged. For RELEASE_ORDER they are cast to
 * BankPledgeFreeSummaryOut and labelled as released. Each row shows the account name, an int-cast
 * quantity and a net weight in T. The type must match the list's element class, or the cast in
 * getView fails.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.BankPledgeFreeSummaryOut;
import com.zalrivo.dhscs.main.bean.PledgeSummaryOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

public class BankUserPledgeSummaryAdapter<T> extends RefreshAbleAdapter<T> {
	/**
	 * Mode codes; any other type value leaves a row's text unset, so a reused row keeps its old
	 * contents.
	 */
	public final static int PLEDGE_ORDER = 0;
	public final static int RELEASE_ORDER = 1;
	private int type = 0;

	public BankUserPledgeSummaryAdapter(Context context, List<T> objects, int type) {
		super(context, R.layout.bank_user_pledge_order_item, objects);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(resourceId, null);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_status);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_customer);
			holder.tvPledgeCount = (TextView) convertView.findViewById(R.id.tv_pledge_qty);
			holder.tvPledgeNetWeight = (TextView) convertView.findViewById(R.id.tv_pledge_net_weight);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// This branch makes the weight line visible as it fills it; the release branch fills the
		// same line with released figures.
		if(type == PLEDGE_ORDER){
			PledgeSummaryOut pledgeSummary = (PledgeSummaryOut)objects.get(position);
			holder.tvName.setText(pledgeSummary.getCustAccountName());
			holder.tvPledgeCount.setText("质押数量:" + (int)pledgeSummary.getQty());
			holder.tvPledgeNetWeight.setVisibility(View.VISIBLE);
			holder.tvPledgeNetWeight.setText("质押净重:" + DataUtil.parseFloat(pledgeSummary.getNetWeight(), 3) + "T");
		} else if (type == RELEASE_ORDER) {
			// Release items come as BankPledgeFreeSummaryOut, so the list passed in must hold that
			// class for this mode.
			BankPledgeFreeSummaryOut pledge = (BankPledgeFreeSummaryOut) objects.get(position);
			holder.tvName.setText(pledge.getCustAccountName());
			holder.tvPledgeCount.setText("解押数量:" + (int)pledge.getQty());
			holder.tvPledgeNetWeight.setText("解押净重:" + DataUtil.parseFloat(pledge.getNetWeight(), 3) + "T");
		} 
		
		return convertView;
	}

	class Holder {
		ImageView ivIcon;
		TextView tvName;
		TextView tvPledgeCount;
		TextView tvPledgeNetWeight;
	}
}
