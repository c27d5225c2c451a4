package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.user.bean.EmployeeOut;

import java.util.List;

/**
 * 员工列表: one swipe row per EmployeeOut. The row's front view (id front) shows the employee and
 * its back view (id back) holds the remove action that SwipeListView reveals.
 */
public class EmployeeAdapter extends RefreshAbleAdapter<EmployeeOut> {

	public EmployeeAdapter(Context context, List<EmployeeOut> list) {
		super(context, R.layout.employee_item, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = LayoutInflater.from(context).inflate(resourceId, parent, false);
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_phone);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		EmployeeOut employee = getItem(position);
		holder.tvName.setText(TextUtil.isEmpty(employee.getName()) ? "" : employee.getName());
		holder.tvPhone.setText(TextUtil.isEmpty(employee.getPhone()) ? "" : employee.getPhone());
		return convertView;
	}

	class Holder {
		TextView tvName;
		TextView tvPhone;
	}
}
