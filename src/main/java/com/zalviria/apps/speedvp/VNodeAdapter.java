/*
 * Binds NodeAdapterInfo items to vnode_item rows. Each row shows a flag and a name picked by a
 * two-letter code, a selected or unselected marker, and a random latency text. Each item keeps the
 * marker ImageView of the row that last showed it, so setSlt and unSelectAll can repaint markers
 * directly without rebinding. convert moves that reference when views are recycled. On select,
 * setSlt writes the item's code to StartActivity.m_cty, the only way this adapter passes the
 * chosen node out.
 */
package com.zalviria.apps.speedvp;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class VNodeAdapter extends BaseQuickAdapter<NodeAdapterInfo, BaseViewHolder> {
    /**
     * Holds the list given to the constructor. getInfo, setSlt and unSelectAll index it by adapter
     * position.
     */
    private List<NodeAdapterInfo> m_data;
    public VNodeAdapter(List<NodeAdapterInfo> data) {
        super(R.layout.vnode_item, data);
        m_data = data;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final NodeAdapterInfo item) {
        // Any Throwable while binding is swallowed, which can leave the row partly drawn.
        try {
            // The marker is redrawn from m_isSlt on every bind, so a recycled view shows this
            // item's state and not the last one's.
            if(item.m_isSlt) {
                ((ImageView) (helper.itemView.findViewById(R.id.node_slt)))
                        .setImageDrawable(getContext().getDrawable(R.drawable.v_node_selected));
            } else {
                ((ImageView) (helper.itemView.findViewById(R.id.node_slt)))
                        .setImageDrawable(getContext().getDrawable(R.drawable.v_node_disselected));
            }

            // Stores the row's ImageView on the item, so setSlt and unSelectAll can repaint it
            // without rebinding. A recycled view is taken from the item it showed before.
            for(NodeAdapterInfo sOther : m_data) {
                if(sOther.m_sltImg == helper.itemView.findViewById(R.id.node_slt)) {
                    sOther.m_sltImg = null;
                }
            }
            // After the loop above, this item is the only one that refers to this view.
            item.m_sltImg = helper.itemView.findViewById(R.id.node_slt);
            ((ImageView) (helper.itemView.findViewById(R.id.node_ct))).setImageDrawable(getCtyImg(item.m_cyname));
            ((TextView) (helper.itemView.findViewById(R.id.node_name))).setText(getCtyName(item.m_cyname));
            // Math.random() is in [0,1), so the scaled and cast value is 0..69, and adding 29
            // gives 29..98 ms. Example: 0.5 gives 35 + 29 = 64. A new value is drawn on each bind,
            // so scrolling changes it.
            int si = (int)(Math.random()*70)+29;
            ((TextView) (helper.itemView.findViewById(R.id.node_speed))).setText(si+"ms");
        }catch(Throwable aaa) {
        }
    }


    public NodeAdapterInfo getInfo(int sInd)
    {
        // No range check here; an index outside m_data throws.
        return m_data.get(sInd);
    }

    public void unSelectAll()
    {
        // Clears the flag on every item, including off-screen ones. Only items holding an m_sltImg
        // are repainted now; the rest get the unselected marker from m_isSlt when next bound.
        for(int i=0;i<m_data.size();i++)
        {
            m_data.get(i).m_isSlt = false;
            if(m_data.get(i).m_sltImg != null)
            {
                m_data.get(i).m_sltImg.setImageDrawable(getContext().getDrawable(R.drawable.v_node_disselected));
            }
        }
    }

    /**
     * Unknown codes fall back to "United State". The codes are those of getCtyImg. A null sName
     * throws.
     */
    public String getCtyName(String sName)
    {
        String sret="";
        if(sName.equals("us")){
            sret  = "United State";
        }
        else if(sName.equals("br")){
            sret = "Brazil";
        }
        else if(sName.equals("ca")){
            sret = "Canada";
        }
        else if(sName.equals("ch")){
            sret = "Switzerland";
        }
        else if(sName.equals("cz")){
            sret = "Czech Republic";
        }
        else if(sName.equals("de")){
            sret = "Germany";
        }
        else if(sName.equals("dk")){
            sret = "Denmark";
        }
        else if(sName.equals("es")){
            sret = "Spain";
        }
        else if(sName.equals("fr")){
            sret = "France";
        }
        else if(sName.equals("hk")){
            sret = "Hongkong";
        }
        else if(sName.equals("in")){
            sret = "India";
        }
        else if(sName.equals("it")){
            sret = "Italy";
        }
        else if(sName.equals("jp")){
            sret = "Japan";
        }
        else if(sName.equals("kr")){
            sret = "South Korea";
        }
        else if(sName.equals("lt")){
            sret = "Lithuania";
        }
        else if(sName.equals("nl")){
            sret = "Netherlands";
        }
        else if(sName.equals("no")){
            sret = "Norway";
        }
        else if(sName.equals("pl")){
            sret = "Poland";
        }
        else if(sName.equals("pt")){
            sret = "Portugal";
        }
        else if(sName.equals("ru")){
            sret = "Russia";
        }
        else if(sName.equals("au")){
            sret = "Australia";
        }
        else if(sName.equals("sg")){
            sret = "Singapore";
        }
        else if(sName.equals("uk")){
            sret = "United Kingdom";
        }
        else{
            sret = "United State";
        }

        return sret;
    }

    public Drawable getCtyImg(String sName)
    {
        // Unknown codes fall back to the us drawable, which matches getCtyName's fallback name. A
        // null sName throws from equals.
        if(sName.equals("us")){
            return getContext().getDrawable(R.drawable.us);
        }
        else if(sName.equals("br")){
            return getContext().getDrawable(R.drawable.br);
        }
        else if(sName.equals("ca")){
            return getContext().getDrawable(R.drawable.ca);
        }
        else if(sName.equals("ch")){
            return getContext().getDrawable(R.drawable.ch);
        }
        else if(sName.equals("cz")){
            return getContext().getDrawable(R.drawable.cz);
        }
        else if(sName.equals("de")){
            return getContext().getDrawable(R.drawable.de);
        }
        else if(sName.equals("dk")){
            return getContext().getDrawable(R.drawable.dk);
        }
        else if(sName.equals("es")){
            return getContext().getDrawable(R.drawable.es);
        }
        else if(sName.equals("fr")){
            return getContext().getDrawable(R.drawable.fr);
        }
        else if(sName.equals("hk")){
            return getContext().getDrawable(R.drawable.hk);
        }
        else if(sName.equals("in")){
            return getContext().getDrawable(R.drawable.in);
        }
        else if(sName.equals("it")){
            return getContext().getDrawable(R.drawable.it);
        }
        else if(sName.equals("jp")){
            return getContext().getDrawable(R.drawable.jp);
        }
        else if(sName.equals("kr")){
            return getContext().getDrawable(R.drawable.kr);
        }
        else if(sName.equals("lt")){
            return getContext().getDrawable(R.drawable.lt);
        }
        else if(sName.equals("nl")){
            return getContext().getDrawable(R.drawable.nl);
        }
        else if(sName.equals("no")){
            return getContext().getDrawable(R.drawable.no);
        }
        else if(sName.equals("pl")){
            return getContext().getDrawable(R.drawable.pl);
        }
        else if(sName.equals("pt")){
            return getContext().getDrawable(R.drawable.pt);
        }
        else if(sName.equals("ru")){
            return getContext().getDrawable(R.drawable.ru);
        }
        else if(sName.equals("au")){
            return getContext().getDrawable(R.drawable.au);
        }
        else if(sName.equals("sg")){
            return getContext().getDrawable(R.drawable.sg);
        }
        else if(sName.equals("uk")){
            return getContext().getDrawable(R.drawable.uk);
        }
        else{
            return getContext().getDrawable(R.drawable.us);
        }
    }

    /**
     * Indexes outside the list are ignored. A row that is not bound to a view now (m_sltImg null)
     * is not drawn. Selecting records the code in StartActivity.m_cty; deselecting leaves
     * it unchanged. Other rows are not cleared; unSelectAll does that.
     */
    public void setSlt(int sInd,boolean sIsSlt)
    {
        if(sInd>=0&&sInd<m_data.size()) {
            if(sIsSlt) {
                if(m_data.get(sInd).m_sltImg != null) {
                    m_data.get(sInd).m_sltImg.setImageDrawable(getContext().getDrawable(R.drawable.v_node_selected));
                }
                // Stores the code, for example "jp", not the display name "Japan".
                StartActivity.m_cty = m_data.get(sInd).m_cyname;
            }else {
                if(m_data.get(sInd).m_sltImg != null) {
                    m_data.get(sInd).m_sltImg.setImageDrawable(getContext().getDrawable(R.drawable.v_node_disselected));
                }
            }
        }
    }
}
