/*
 * Draws the steps of a bill's flow as list rows on top of RefreshAbleAdapter, which holds the rows
 * and supplies the bill_detail_item layout through resourceId. Each getView call fills a new or
 * recycled row from the step at that position: its name, operation date and time, an optional
 * picture and the tracking mark. Every view is set on every call, including its empty or hidden
 * state, so a recycled row never shows data from an earlier step.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.BillDetailOut;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 运单流程步骤: one row per BillDetailOut (icon, step name, date). A step whose movement is 1 can
 * be opened for tracking, so it shows a "查看" mark.
 */
public class BillDetailAdapter extends RefreshAbleAdapter<BillDetailOut> {

	public BillDetailAdapter(Context context, List<BillDetailOut> list) {
		super(context, R.layout.bill_detail_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row looks up its four views once and keeps them in the tag, and recycled rows
		// reuse them.
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(resourceId, null);
			holder.ivIcon = (ImageView) convertView.findViewById(R.id.iv_icon);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvMore = (TextView) convertView.findViewById(R.id.tv_more);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		BillDetailOut detail = getItem(position);
		holder.tvName.setText(TextUtil.isEmpty(detail.getBusinessTypeName()) ? ""
				: detail.getBusinessTypeName());
		// A step with no date gets an empty label rather than keeping a recycled row's date.
		if (detail.getOperationDate() != null) {
			holder.tvDate.setText(DateUtil.getDateString(detail.getOperationDate()) + " "
					+ DateUtil.getShortTime(detail.getOperationDate()));
		} else {
			holder.tvDate.setText("");
		}
		// The icon is a picture URL; a step without one shows no picture.
		if (!TextUtil.isEmpty(detail.getIcon())) {
			holder.ivIcon.setVisibility(View.VISIBLE);
			FinalBitmap.create(context).display(holder.ivIcon, detail.getIcon());
		} else {
			holder.ivIcon.setVisibility(View.GONE);
		}
		// Any movement other than 1, such as 0 or 2, hides the mark.
		holder.tvMore.setVisibility(detail.getMovement() == 1 ? View.VISIBLE : View.GONE);
		return convertView;
	}

	class Holder {
		ImageView ivIcon;
		TextView tvName;
		TextView tvDate;
		TextView tvMore;
	}
}
