/*
 * Shows the user's requests in a paged list built on RefreshAbleAdapter. setList and addList only
 * forward to setObjects and appendList, so the first page replaces the held rows and later pages
 * append to them, and each call refreshes the list. getView maps the request type to a label,
 * writes the name, bill number and remark after their fixed prefixes, and formats the time as the
 * date plus the short time.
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
import com.zalrivo.dhscs.user.bean.DemandOut;

import java.util.List;

/**
 * 我的请求列表: one row per DemandOut (request type, contact person, bill number, remark, time).
 */
public class DemandAdapter extends RefreshAbleAdapter<DemandOut> {

	public DemandAdapter(Context context, List<DemandOut> list) {
		super(context, R.layout.demand_item, list);
	}

	/**
	 * Replaces the rows (page 0); addList appends later pages.
	 */
	public void setList(List<DemandOut> list) {
		setObjects(list);
	}

	public void addList(List<DemandOut> list) {
		appendList(list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(resourceId, null);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DemandOut demand = getItem(position);
		// GlobalData.UserDemandType: 1 cargo viewing, 2 inspection.
		switch (demand.getType()) {
		case GlobalData.UserDemandType.DEMAND_CARGO:
			holder.tvType.setText("看货请求");
			break;
		case GlobalData.UserDemandType.DEMAND_INSPECTION:
			holder.tvType.setText("验货请求");
			break;
		default:
			holder.tvType.setText("请求");
			break;
		}
		// Each label keeps its prefix even when the value is empty, so a request with no remark
		// shows just 备注:.
		isEmpty(holder.tvName, demand.getName(), "联系人:");
		isEmpty(holder.tvNumber, demand.getMblNum(), "提单号:");
		isEmpty(holder.tvRemark, demand.getRemark(), "备注:");
		// A missing time clears the label, so a recycled row does not keep another request's time.
		if (demand.getTime() != null) {
			holder.tvDate.setText(DateUtil.getDateString(demand.getTime()) + " "
					+ DateUtil.getShortTime(demand.getTime()));
		} else {
			holder.tvDate.setText("");
		}
		return convertView;
	}

	/**
	 * Always rewrites the label, so a recycled row never keeps the previous value.
	 */
	private void isEmpty(TextView view, String value, String tip) {
		if (!TextUtil.isEmpty(value)) {
			view.setText(tip + value);
		} else {
			view.setText(tip);
		}
	}

	class Holder {
		TextView tvType;
		TextView tvName;
		TextView tvDate;
		TextView tvNumber;
		TextView tvRemark;
	}
}
