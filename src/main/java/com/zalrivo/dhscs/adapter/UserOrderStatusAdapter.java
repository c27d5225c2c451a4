/*
 * Shows one row per bill with a status icon, current status name, bill number, item name and
 * operation date. The list is typed List<?>, but getView casts each element to BillOut, so every
 * element must be a BillOut. addItem appends to the held list and setItem replaces it, and each
 * calls notifyDataSetChanged. Rows are recycled through a ViewHolder stored in the view's tag, and
 * icons load through FinalBitmap.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalrivo.aframework.utils.DateUtil;
import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.user.bean.BillOut;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * <dl>
 * 类描述: 用户-提单状态Adapter
 * </dl>
 */
public class UserOrderStatusAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Elements must all be BillOut instances, or the cast in getView fails with a
     * ClassCastException.
     */
    private List<?> mList;
    /**
     * Created once in the constructor and reused for every inflated row.
     */
    private LayoutInflater mInflater;

    /**
     * 默认构造器
     */
    public UserOrderStatusAdapter(Context context, List<?> list) {
        this.mContext = context;
        this.mList = list;
        mInflater = LayoutInflater.from(mContext);
    }

    /**
     * 获取数据数量
     */
    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * 获取数据项
     */
    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    /**
     * 获取数据ID
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 
     * <dl>
     * 方法功能描述：添加数据
     * </dl>
     */
    public void addItem(List list) {
        // The raw List parameter lets any elements through without a compile-time check. They
        // still need to be BillOut for getView, and the held list must be mutable.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 
     * <dl>
     * 方法功能描述：刷新数据
     * </dl>
     */
    public void setItem(List<?> list) {
        // Replaces the reference, so later addItem calls append to this list.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a missing convertView triggers inflation. Reused rows get their ViewHolder back
        // from the tag.
        if (null == convertView) {
            convertView = mInflater.inflate(
                    R.layout.user_billstatus_item, null);
            viewHolder = new ViewHolder();
            viewHolder.tvStatus = (TextView) convertView
                    .findViewById(R.id.tv_weight);
            viewHolder.ivIcon = (ImageView) convertView
                    .findViewById(R.id.iv_status);
            viewHolder.tvNumber = (TextView) convertView
                    .findViewById(R.id.tv_number);
            viewHolder.tvGoodsName = (TextView) convertView
                    .findViewById(R.id.tv_goods_name);
            viewHolder.tvDate = (TextView) convertView
                    .findViewById(R.id.tv_date);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every element in the list must be a BillOut for this cast to succeed.
        BillOut bean = (BillOut) mList.get(position);
        FinalBitmap fb=FinalBitmap.create(mContext);
        fb.display(viewHolder.ivIcon, bean.getIcon(),true);
        viewHolder.tvStatus.setText("当前状态:" + bean.getBusinessTypeName());
        isEmpty(viewHolder.tvNumber, bean.getMblNum(), "提单号:");
        isEmpty(viewHolder.tvGoodsName, bean.getItemName(), "物品名称:");
        // With no operation date, an empty string is written so the recycled row drops the date of
        // the bill it showed before.
        if (bean.getOperationDate() != null) {
            viewHolder.tvDate.setText(DateUtil.getDateString(bean
                    .getOperationDate()));
        } else {
            viewHolder.tvDate.setText("");
        }
        return convertView;
    }

    /**
     * 
     * <dl>
     * 方法功能描述：设置TextView值
     * </dl>
     */
    private void isEmpty(TextView view, String value, String tip) {
        // Writes the label alone when the value is empty. For example, a missing item name shows
        // "物品名称:".
        if (!TextUtil.isEmpty(value)) {
            view.setText(tip + value);
        } else {
            view.setText(tip);
        }

    }

    /**
     * Holds the icon and four text views of one bill-status row.
     */
    class ViewHolder {

        TextView tvStatus;
        ImageView ivIcon;
        TextView tvNumber;
        TextView tvGoodsName;
        TextView tvDate;
    }

}
