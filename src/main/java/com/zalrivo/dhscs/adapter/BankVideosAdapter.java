/*
 * Shows one row per BankVideoOut holding just the organisation name behind a label. A new row is
 * inflated from the inherited resourceId, and a Holder kept in the view tag saves the lookup when
 * a row is reused.
 */
package com.zalrivo.dhscs.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalrivo.aframework.utils.TextUtil;
import com.zalrivo.dhscs.R;
import com.zalrivo.dhscs.main.bean.BankVideoOut;

import java.util.List;

public class BankVideosAdapter extends RefreshAbleAdapter<BankVideoOut>
{

    private Context context;
    public BankVideosAdapter(Context context,List<BankVideoOut> objects){
        super(context,R.layout.bank_video_item,objects);
        this.context = context;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        Holder holder = null;
        if(convertView == null){
            holder = new Holder();
            LayoutInflater li = LayoutInflater.from(context);
            // Only a fresh row is inflated; reused rows keep their Holder in the tag.
            convertView = li.inflate(resourceId, null);
            holder.tvCorporationName = (TextView) convertView.findViewById(R.id.tv_corporation_name);
            convertView.setTag(holder);
        } else {
            holder = (Holder)convertView.getTag();
        }
        BankVideoOut video = objects.get(position);
        // An empty organisation name leaves only the label on the row.
        setValue(video.getOrgName(), holder.tvCorporationName, "公司名:");
        return convertView;
    }
    class Holder{
        TextView tvCorporationName;
    }
    
    /**
     * Label alone when TextUtil reports the value empty, otherwise label followed by value.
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
}
