package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
public class DemandAdapter extends BaseAdapter {

	private Context context;
	/** Kept by reference, so addList appends into the caller's list. */
	private List<DemandOut> list;

	public DemandAdapter(Context context, List<DemandOut> list) {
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

	/**
	 * Replaces the held list; later addList calls append to the new one.
	 */
	public void setList(List<DemandOut> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void addList(List<DemandOut> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(R.layout.demand_item, null);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_type);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
			holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
			holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		DemandOut demand = list.get(position);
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
		isEmpty(holder.tvName, demand.getName(), "联系人:");
		isEmpty(holder.tvNumber, demand.getMblNum(), "提单号:");
		isEmpty(holder.tvRemark, demand.getRemark(), "备注:");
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
