/*
 * Binds a list of NodeAdapterInfo items into the node_item layout: a selection mark, a country
 * flag and name looked up from the item's code, and a speed label. Each bind also stores the row's
 * mark ImageView in its item, after taking that same view away from any other item, so unSelectAll
 * and setSlt can redraw marks on screen without a rebind. Country codes go through two parallel
 * if-chains, getCtyName and getCtyImg, which both fall back to the us entries. Within this class
 * only unSelectAll writes m_isSlt. setSlt redraws a mark and, on select, stores the row's code in
 * StartActivity.m_cty.
 */
package com.zalviria.apps.speedvp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class NodeAdapter extends BaseQuickAdapter<NodeAdapterInfo, BaseViewHolder> {
    /**
     * Kept from the constructor argument and read by every method here. Each bind walks all of it,
     * so binding one row takes time in proportion to the list size.
     */
    private List<NodeAdapterInfo> m_data;
    public NodeAdapter(List<NodeAdapterInfo> data) {
        super(R.layout.node_item, data);
        m_data = data;
    }

    /**
     * Called for each row the list shows, and again whenever a recycled view is given another
     * item. Everything sits in one try that discards any Throwable, so a bind that fails midway
     * leaves the row only partly updated.
     */
    @Override
    protected void convert(BaseViewHolder helper, NodeAdapterInfo item) {
        try
        {
            // The mark is drawn from m_isSlt rather than from the cached view, so the flag decides
            // how a row looks once it is bound again.
            if(item.m_isSlt)
            {
                ((ImageView)helper.itemView.findViewById(R.id.node_slt)).setImageDrawable(getContext().getDrawable(R.drawable.v_node_selected));
            }
            else
            {
                ((ImageView)helper.itemView.findViewById(R.id.node_slt)).setImageDrawable(getContext().getDrawable(R.drawable.v_node_disselected));
            }

            // This reference is what unSelectAll and setSlt draw on. It stays null until the row
            // has been bound once. A recycled row's view is taken from the item it showed before.
            for(NodeAdapterInfo sOther : m_data)
            {
                // == tests identity, so only items that cached this very ImageView lose it. If the
                // current item held it, it is cleared here and set again just below.
                if(sOther.m_sltImg == helper.itemView.findViewById(R.id.node_slt))
                {
                    sOther.m_sltImg = null;
                }
            }
            item.m_sltImg = helper.itemView.findViewById(R.id.node_slt);

            ((ImageView)helper.itemView.findViewById(R.id.node_ct)).setImageDrawable(getCtyImg(item.m_cyname));

            ((TextView)helper.itemView.findViewById(R.id.node_name)).setText(getCtyName(item.m_cyname));

            // The speed text is random on every bind: (int)(Math.random()*70) is 0 to 69, so the
            // label runs from 99ms to 168ms. A draw of 0.5 gives 35 and shows 134ms, and scrolling
            // a row away and back can change it.
            int _ext = (int)(Math.random()*(70));
            ((TextView)helper.itemView.findViewById(R.id.node_speed)).setText((99+_ext)+"ms");
        }
        catch (Throwable e){}
    }

    /**
     * Any code without a branch here falls back to "United State". The codes are those of
     * getCtyImg. A null sName throws.
     */
    public String getCtyName(String sName)
    {
        if(sName.equals("us"))
        {
            return "United State";
        }
        else if(sName.equals("br"))
        {
            return "Brazil";
        }
        else if(sName.equals("ca"))
        {
            return "Canada";
        }
        else if(sName.equals("ch"))
        {
            return "Switzerland";
        }
        else if(sName.equals("cz"))
        {
            return "Czech Republic";
        }
        else if(sName.equals("de"))
        {
            return "Germany";
        }
        else if(sName.equals("dk"))
        {
            return "Denmark";
        }
        else if(sName.equals("es"))
        {
            return "Spain";
        }
        else if(sName.equals("fr"))
        {
            return "France";
        }
        else if(sName.equals("hk"))
        {
            return "Hongkong";
        }
        else if(sName.equals("in"))
        {
            return "India";
        }
        else if(sName.equals("it"))
        {
            return "Italy";
        }
        else if(sName.equals("jp"))
        {
            return "Japan";
        }
        else if(sName.equals("kr"))
        {
            return "South Korea";
        }
        else if(sName.equals("lt"))
        {
            return "Lithuania";
        }
        else if(sName.equals("nl"))
        {
            return "Netherlands";
        }
        else if(sName.equals("no"))
        {
            return "Norway";
        }
        else if(sName.equals("pl"))
        {
            return "Poland";
        }
        else if(sName.equals("pt"))
        {
            return "Portugal";
        }
        else if(sName.equals("ru"))
        {
            return "Russia";
        }
        else if(sName.equals("au"))
        {
            return "Australia";
        }
        else if(sName.equals("sg"))
        {
            return "Singapore";
        }
        else if(sName.equals("uk"))
        {
            return "United Kingdom";
        }
        else
        {
            return "United State";
        }
    }

    /**
     * Its branches mirror getCtyName one for one, so a row's flag and name agree. A code with no
     * branch, such as "mx", gets the us flag to match the "United State" fallback. A null sName
     * throws before any lookup.
     */
    public Drawable getCtyImg(String sName)
    {
        if(sName.equals("us"))
        {
            return getContext().getDrawable(R.drawable.us);
        }
        else if(sName.equals("br"))
        {
            return getContext().getDrawable(R.drawable.br);
        }
        else if(sName.equals("ca"))
        {
            return getContext().getDrawable(R.drawable.ca);
        }
        else if(sName.equals("ch"))
        {
            return getContext().getDrawable(R.drawable.ch);
        }
        else if(sName.equals("cz"))
        {
            return getContext().getDrawable(R.drawable.cz);
        }
        else if(sName.equals("de"))
        {
            return getContext().getDrawable(R.drawable.de);
        }
        else if(sName.equals("dk"))
        {
            return getContext().getDrawable(R.drawable.dk);
        }
        else if(sName.equals("es"))
        {
            return getContext().getDrawable(R.drawable.es);
        }
        else if(sName.equals("fr"))
        {
            return getContext().getDrawable(R.drawable.fr);
        }
        else if(sName.equals("hk"))
        {
            return getContext().getDrawable(R.drawable.hk);
        }
        else if(sName.equals("in"))
        {
            return getContext().getDrawable(R.drawable.in);
        }
        else if(sName.equals("it"))
        {
            return getContext().getDrawable(R.drawable.it);
        }
        else if(sName.equals("jp"))
        {
            return getContext().getDrawable(R.drawable.jp);
        }
        else if(sName.equals("kr"))
        {
            return getContext().getDrawable(R.drawable.kr);
        }
        else if(sName.equals("lt"))
        {
            return getContext().getDrawable(R.drawable.lt);
        }
        else if(sName.equals("nl"))
        {
            return getContext().getDrawable(R.drawable.nl);
        }
        else if(sName.equals("no"))
        {
            return getContext().getDrawable(R.drawable.no);
        }
        else if(sName.equals("pl"))
        {
            return getContext().getDrawable(R.drawable.pl);
        }
        else if(sName.equals("pt"))
        {
            return getContext().getDrawable(R.drawable.pt);
        }
        else if(sName.equals("ru"))
        {
            return getContext().getDrawable(R.drawable.ru);
        }
        else if(sName.equals("au"))
        {
            return getContext().getDrawable(R.drawable.au);
        }
        else if(sName.equals("sg"))
        {
            return getContext().getDrawable(R.drawable.sg);
        }
        else if(sName.equals("uk"))
        {
            return getContext().getDrawable(R.drawable.uk);
        }
        else
        {
            return getContext().getDrawable(R.drawable.us);
        }
    }

    /**
     * No bounds check here: List.get throws for an index outside 0 to size-1, unlike setSlt, which
     * ignores such an index.
     */
    public NodeAdapterInfo getInfo(int sInd)
    {
        return m_data.get(sInd);
    }

    /**
     * Sets m_isSlt false on every item but redraws only rows whose mark view is cached. The rest
     * show as unselected from the flag when they are next bound. On an empty list it does nothing.
     */
    public void unSelectAll()
    {
        for(int i=0;i<m_data.size();i++)
        {
            m_data.get(i).m_isSlt = false;
            if(m_data.get(i).m_sltImg!=null)
            {
                m_data.get(i).m_sltImg.setImageDrawable(getContext().getDrawable(R.drawable.v_node_disselected));
            }
        }
    }
    /**
     * Only the cached icon changes here and m_isSlt is left as it was, so a later rebind draws
     * from the flag, not from this call. An index out of range is ignored. A row that is not bound
     * to a view now (m_sltImg null) is not drawn.
     */
    public void setSlt(int sInd,boolean sIsSlt)
    {
        if(sInd>=0&&sInd<m_data.size())
        {
            if(sIsSlt)
            {
                if(m_data.get(sInd).m_sltImg!=null)
                {
                    m_data.get(sInd).m_sltImg.setImageDrawable(getContext().getDrawable(R.drawable.v_node_selected));
                }
                // Only selecting records a code. The row's m_cyname goes into the static
                // StartActivity.m_cty even when its view is not bound, and unselecting leaves the
                // last code there.
                StartActivity.m_cty = m_data.get(sInd).m_cyname;
            }
            else
            {
                if(m_data.get(sInd).m_sltImg!=null)
                {
                    m_data.get(sInd).m_sltImg.setImageDrawable(getContext().getDrawable(R.drawable.v_node_disselected));
                }
            }
        }
    }
}
