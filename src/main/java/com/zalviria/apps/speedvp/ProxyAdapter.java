/*
 * Binds ProxyAdapterInfo items into the pro_item layout, showing each app's icon and label from
 * the PackageManager and a selection mark picked by m_isSlt. Each bind caches the mark view in its
 * item so setSlt can redraw it without a rebind.
 */
package com.zalviria.apps.speedvp;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ProxyAdapter  extends BaseQuickAdapter<ProxyAdapterInfo, BaseViewHolder> {
    private List<ProxyAdapterInfo> m_data;
    public ProxyAdapter(List<ProxyAdapterInfo> data) {
        super(R.layout.pro_item, data);
        m_data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, ProxyAdapterInfo item) {
        try
        {
            if(item.m_isSlt)
            {
                ((ImageView)helper.itemView.findViewById(R.id.pro_slt)).setImageDrawable(getContext().getDrawable(R.drawable.v_pro_selet_diselected));
            }
            else
            {
                ((ImageView)helper.itemView.findViewById(R.id.pro_slt)).setImageDrawable(getContext().getDrawable(R.drawable.v_pro_selet_selected));
            }

            // Stored on every bind, replacing any view the item held before.
            item.m_sltImg = helper.itemView.findViewById(R.id.pro_slt);
            ((ImageView)helper.itemView.findViewById(R.id.pro_icon)).setImageDrawable(item.m_appInfo.loadIcon(getContext().getPackageManager()));
            ((TextView)helper.itemView.findViewById(R.id.pro_name)).setText(item.m_appInfo.loadLabel(getContext().getPackageManager()).toString());
        }
        catch (Throwable e){}
    }

    /**
     * List.get throws for an index outside 0 to size-1.
     */
    public ProxyAdapterInfo getInfo(int sInd)
    {
        return m_data.get(sInd);
    }

    /**
     * Redraws only the cached mark and leaves m_isSlt unchanged. The index is range-checked but
     * m_sltImg is not, so the row must have been bound before this is called.
     */
    public void setSlt(int sInd,boolean sIsSlt)
    {
        if(sInd>=0&&sInd<m_data.size())
        {
            if(sIsSlt)
            {
                m_data.get(sInd).m_sltImg.setImageDrawable(getContext().getDrawable(R.drawable.v_pro_selet_diselected));
            }
            else
            {
                m_data.get(sInd).m_sltImg.setImageDrawable(getContext().getDrawable(R.drawable.v_pro_selet_selected));
            }
        }
    }
}
