/*
 * Shows one row per CustVideoOut with its bill number and item name, each behind a label. Empty
 * values show the label alone. A Holder in the view tag caches the two text views across reuse.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.CustVideoOut;

import java.util.List;

public class BankVideoInfosAdapter extends RefreshAbleAdapter<CustVideoOut>
{
    private Context context;
    public BankVideoInfosAdapter(Context context,List<CustVideoOut> objects){
        super(context,R.layout.cust_video_item,objects);
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            // Inflates cust_video_item by name, the same layout handed to the superclass, using
            // the context stored by this class.
            convertView = LayoutInflater.from(context).inflate(R.layout.cust_video_item, null);
            holder.tvMblNum = (TextView) convertView.findViewById(R.id.tv_mbl_num);
            holder.tvItemName = (TextView) convertView.findViewById(R.id.tv_item_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        CustVideoOut video = objects.get(position);
        // setValue takes the value first and the view second, the reverse of the isEmpty helpers
        // in the other adapters.
        setValue(video.getMblnum(), holder.tvMblNum, "提单号:");
        setValue(video.getItemName(), holder.tvItemName, "品名:");
        return convertView;
    }
    /**
     * Label alone when TextUtil reports the value empty, otherwise label followed by value, e.g.
     * "品名:" plus "B" gives "品名:B".
     */
    public void setValue(String value, TextView view,String tips)
    {
        if (!TextUtil.isEmpty(value))
        {
            view.setText(tips + value);
        }else{
            view.setText(tips);
        }
    }
    class Holder
    {
        TextView tvMblNum;
        TextView tvItemName;
    }
}
