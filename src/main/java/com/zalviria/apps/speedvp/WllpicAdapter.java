/*
 * Loads each item's asset URL into a grid cell with Glide, center-cropped and with a placeholder
 * shown while loading. getPicPath maps a clicked position back to that URL.
 */
package com.zalviria.apps.speedvp;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class WllpicAdapter  extends BaseQuickAdapter<WllpicAdapterInfo, BaseViewHolder> {
    private List<WllpicAdapterInfo> m_data;
    public WllpicAdapter(List<WllpicAdapterInfo> data) {
        super(R.layout.wlpic_item, data);
        m_data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final WllpicAdapterInfo item) {
        try {
            // The picture is taken from m_data at the holder's position rather than from item.
            int i = helper.getAdapterPosition();
            ImageView imageView = helper.itemView.findViewById(R.id.item_wallpic);
            String path = m_data.get(i).m_name;
            Glide.with(getContext()).load(path).centerCrop().placeholder(R.drawable.v_pro_about_bg1).into(imageView);
        }catch(Throwable aa)
        {
        }
    }

    public String getPicPath(int sPos)
    {
        if(sPos>=0 && sPos<m_data.size()) {
            return m_data.get(sPos).m_name;
        } else {
            // Out-of-range positions get the p1 URL, the same as WllpicbgActivity's default
            // g_picPath.
            return "file:///android_asset/wallpic/p1.png";
        }
    }
}
