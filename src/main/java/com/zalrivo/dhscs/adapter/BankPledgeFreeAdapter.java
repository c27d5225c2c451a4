/*
 * Fills one list row per item, with two layouts of the same view chosen by the type fixed at
 * construction. For PLEDGE_ORDER each item is cast to PledgeOrderOut and shows the pledge date and
 * net weight. For RELEASE_FREE each item is cast to BankPledgeFreeOut, shows the release date and
 * hides the weight. The type must match the list's element class, or the cast in getView throws
 * ClassCastException. Rows are inflated from the inherited resourceId and reused through a Holder
 * kept in the view tag.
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
import com.zalrivo.dhscs.main.bean.BankPledgeFreeOut;
import com.zalrivo.dhscs.main.bean.PledgeOrderOut;
import com.zalrivo.dhscs.util.DataUtil;

import java.util.List;

/**
 * Lists pledge orders or pledge releases, depending on the type.
 */
public class BankPledgeFreeAdapter<T> extends RefreshAbleAdapter<T> {
	/**
	 * Type codes passed to the constructor; with any other value getView sets no text, so a reused
	 * row keeps what it showed before.
	 */
	public final static int PLEDGE_ORDER = 0;
	public final static int RELEASE_FREE = 1;
	private int type;

	public BankPledgeFreeAdapter(Context context, List<T> objects, int type) {
		super(context, R.layout.bank_user_pledge_detail_item, objects);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// A null convertView means no row can be reused, so the seven views are looked up once and
		// cached in the tag; later calls read them back from the tag.
		if (convertView == null) {
			holder = new Holder();
			LayoutInflater li = LayoutInflater.from(context);
			convertView = li.inflate(resourceId, null);
			holder.tvMblNum = (TextView) convertView.findViewById(R.id.tv_mbl_num);
			holder.tvCustomersNum = (TextView) convertView.findViewById(R.id.tv_customers_num);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvBank = (TextView) convertView.findViewById(R.id.tv_bank);
			holder.tvItemName = (TextView) convertView.findViewById(R.id.tv_item_name);
			holder.tvQty = (TextView) convertView.findViewById(R.id.tv_qty);
			holder.tvNetWeight = (TextView) convertView.findViewById(R.id.tv_net_weight);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Each branch sets the net-weight visibility itself, since the same row views serve both
		// layouts.
		if(type == PLEDGE_ORDER){
			PledgeOrderOut pledgeOrder = (PledgeOrderOut) objects.get(position);
			isEmpty(holder.tvMblNum, pledgeOrder.getMblNum(), "提单号:");
			isEmpty(holder.tvCustomersNum, pledgeOrder.getCustomsNum(), "清单号:");
			// DateUtil is only called with a non-null date; a missing date leaves just the label.
			if (pledgeOrder.getTransDate() != null) {
				holder.tvDate.setText("质押日期:"
						+ DateUtil.getDateString(pledgeOrder.getTransDate()));
			} else {
				holder.tvDate.setText("质押日期:");
			}
			isEmpty(holder.tvBank, pledgeOrder.getSuperviseBank(), "银行:");
			isEmpty(holder.tvItemName, pledgeOrder.getItemName(), "品名:");
			// The cast to int shows the quantity as a whole number and truncates rather than
			// rounds a fractional value, so 12.9 shows as 12.
			holder.tvQty.setText("质押数量:" + (int)pledgeOrder.getQty());
			holder.tvNetWeight.setVisibility(View.VISIBLE);
			holder.tvNetWeight.setText("质押净重:" + DataUtil.parseFloat(pledgeOrder.getNetWeight(), 3) + "T");
		} else if (type == RELEASE_FREE) {
			BankPledgeFreeOut pledgeFree = (BankPledgeFreeOut)objects.get(position);
			isEmpty(holder.tvMblNum, pledgeFree.getMblNum(), "提单号:");
			isEmpty(holder.tvCustomersNum, pledgeFree.getCustomsNum(), "清单号:");
			if (pledgeFree.getReleaseDate() != null) {
				holder.tvDate.setText("解押日期:"
						+ DateUtil.getDateString(pledgeFree.getReleaseDate()));
			} else {
				holder.tvDate.setText("解押日期:");
			}
			isEmpty(holder.tvBank, pledgeFree.getSuperviseBank(), "银行:");
			isEmpty(holder.tvItemName, pledgeFree.getItemName(), "品名:");
			holder.tvQty.setText("解押数量:" + (int)pledgeFree.getQty());
			// Release rows carry no net weight, so the weight line is hidden rather than left
			// blank.
			holder.tvNetWeight.setVisibility(View.GONE);
		} 
		
		return convertView;
	}

	/**
	 * Despite its name this sets the text: the label alone when TextUtil reports the value empty,
	 * otherwise label plus value, e.g. tip "银行:" and value "A" give "银行:A".
	 */
	private void isEmpty(TextView view, String value, String tip) {
		if (!TextUtil.isEmpty(value)) {
			view.setText(tip + value);
		} else {
			view.setText(tip);
		}
	}

	/**
	 * Caches the row's text views so getView skips findViewById on reused rows.
	 */
	class Holder {
		TextView tvMblNum;
		TextView tvCustomersNum;
		TextView tvDate;
		TextView tvBank;
		TextView tvItemName;
		TextView tvQty;
		TextView tvNetWeight;
	}
}
