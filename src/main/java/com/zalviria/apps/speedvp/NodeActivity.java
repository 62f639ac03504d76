/*
 * Runs the server picker, with two tabs. Each tab holds a one-column RecyclerView of eight country
 * entries and two fixed rows. Choosing any entry first clears every selection mark across both
 * lists and all four fixed rows, then marks the choice and returns through clickSetBack, which
 * also shows an interstitial. The fixed rows assign StartActivity.m_cty directly. A list tap marks
 * its entry through its adapter and does not assign m_cty in this class. The latency labels on the
 * fixed rows are random numbers drawn afresh on each onCreate.
 */
package com.zalviria.apps.speedvp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.talrotra.ad.lib.mainlib;

import java.util.ArrayList;
import java.util.List;

public class NodeActivity extends AppCompatActivity
{
    private RecyclerView mGridTView;
    private RecyclerView mVGridTView;
    /**
     * Both adapters must exist before unSelectAll runs, since it calls unSelectAll on each.
     */
    public NodeAdapter m_NodeAdapter = null;
    public List<NodeAdapterInfo> m_NodeAdapterInfo = new ArrayList<NodeAdapterInfo>();
    public VNodeAdapter m_VNodeAdapter = null;
    public List<NodeAdapterInfo> m_VNodeAdapterInfo = new ArrayList<NodeAdapterInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_node);

        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    clickBack("nodebtn");
                }
                catch(Throwable ex)
                {

                }
            }
        });

        mGridTView = findViewById(R.id.nodelist);
        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(this, 1);
        mGridTView.setLayoutManager(manager);

        // Eight placeholders are made first, so the get calls on indices 0 to 7 below always find
        // an entry. Every placeholder "us" is then overwritten.
        for(int i = 0; i < 8; i++)
        {
            NodeAdapterInfo sCI = new NodeAdapterInfo();
            sCI.m_cyname = "us";
            m_NodeAdapterInfo.add(sCI);
        }

        m_NodeAdapterInfo.get(0).m_cyname = "br";
        m_NodeAdapterInfo.get(1).m_cyname = "dk";
        m_NodeAdapterInfo.get(2).m_cyname = "es";
        m_NodeAdapterInfo.get(3).m_cyname = "in";
        m_NodeAdapterInfo.get(4).m_cyname = "it";
        m_NodeAdapterInfo.get(5).m_cyname = "nl";
        m_NodeAdapterInfo.get(6).m_cyname = "pt";
        m_NodeAdapterInfo.get(7).m_cyname = "sg";

        m_NodeAdapter = new NodeAdapter(m_NodeAdapterInfo);

        m_NodeAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                NodeAdapter sAdp = (NodeAdapter)adapter;
                NodeAdapterInfo sInfo = sAdp.getInfo(position);
                // Clearing before marking leaves exactly one selection across both tabs.
                unSelectAll();
                sInfo.m_isSlt = true;
                sAdp.setSlt(position, true);
                clickSetBack();
            }
        });
        mGridTView.setAdapter(m_NodeAdapter);


        //设置分隔线
        mGridTView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.VERTICAL));




        mVGridTView = findViewById(R.id.vnodelist);
        //设置布局管理器
        GridLayoutManager vManager = new GridLayoutManager(this, 1);
        mVGridTView.setLayoutManager(vManager);

        // Second tab list, built the same way. Index 1 keeps "uk" and index 0 becomes "us".
        for(int i = 0; i < 8; i++)
        {
            NodeAdapterInfo sCI = new NodeAdapterInfo();
            sCI.m_cyname = "uk";
            m_VNodeAdapterInfo.add(sCI);
        }

        m_VNodeAdapterInfo.get(0).m_cyname = "us";
        m_VNodeAdapterInfo.get(1).m_cyname = "uk";
        m_VNodeAdapterInfo.get(2).m_cyname = "ca";
        m_VNodeAdapterInfo.get(3).m_cyname = "ch";
        m_VNodeAdapterInfo.get(4).m_cyname = "de";
        m_VNodeAdapterInfo.get(5).m_cyname = "es";
        m_VNodeAdapterInfo.get(6).m_cyname = "fr";
        m_VNodeAdapterInfo.get(7).m_cyname = "kr";

        m_VNodeAdapter = new VNodeAdapter(m_VNodeAdapterInfo);

        m_VNodeAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position)
            {
                VNodeAdapter sAdp = (VNodeAdapter)adapter;
                NodeAdapterInfo sInfo = sAdp.getInfo(position);
                unSelectAll();
                sInfo.m_isSlt = true;
                sAdp.setSlt(position, true);
                clickSetBack();
            }
        });
        mVGridTView.setAdapter(m_VNodeAdapter);

        //设置分隔线
        mVGridTView.addItemDecoration(new RecycleViewDivider(this,
         RecyclerView.VERTICAL));

        // Opens on the first tab.
        clickTop(0);

        findViewById(R.id.node_top1txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    clickTop(0);
                }
                catch(Throwable ex)
                {

                }
            }
        });

        findViewById(R.id.node_top2txt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    clickTop(1);
                }
                catch(Throwable ex)
                {

                }
            }
        });


        findViewById(R.id.node_f_n1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try
                {
                    // Each fixed row resets all marks, sets its own mark, writes its code to
                    // StartActivity.m_cty, and leaves.
                    unSelectAll();
                    ((ImageView)findViewById(R.id.node_f_n1_slt)).setImageDrawable(getDrawable(R.drawable.v_node_selected));
                    StartActivity.m_cty = "us";
                    clickSetBack();
                }
                catch(Throwable ex)
                {

                }
            }
        });

        findViewById(R.id.node_f_n2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    unSelectAll();
                    ((ImageView)findViewById(R.id.node_f_n2_slt)).setImageDrawable(getDrawable(R.drawable.v_node_selected));
                    StartActivity.m_cty = "uk";
                    clickSetBack();
                }
                catch(Throwable ex)
                {

                }
            }
        });

        findViewById(R.id.node_v_n1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    unSelectAll();
                    ((ImageView)findViewById(R.id.node_v_n1_slt)).setImageDrawable(getDrawable(R.drawable.v_node_selected));
                    StartActivity.m_cty = "au";
                    clickSetBack();
                }
                catch(Throwable ex)
                {

                }
            }
        });

        findViewById(R.id.node_v_n2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try
                {
                    unSelectAll();
                    ((ImageView)findViewById(R.id.node_v_n2_slt)).setImageDrawable(getDrawable(R.drawable.v_node_selected));
                    StartActivity.m_cty = "jp";
                    clickSetBack();
                }
                catch(Throwable ex)
                {

                }
            }
        });

        // Math.random gives a value in [0,1), so times 70 and truncated it is 0 to 69. The first
        // two labels show 99 to 168 ms and the last two show 29 to 98 ms.
        int sO1 = (int)(Math.random()*70)+99;

        int sO2 = (int)(Math.random()*70)+99;

        int sO3 = (int)(Math.random()*70)+29;

        int sO4 = (int)(Math.random()*70)+29;


        ((TextView)findViewById(R.id.node_f_n1_sp)).setText(""+sO1+"ms");
        ((TextView)findViewById(R.id.node_f_n2_sp)).setText(""+sO2+"ms");
        ((TextView)findViewById(R.id.node_v_n1_sp)).setText(""+sO3+"ms");
        ((TextView)findViewById(R.id.node_v_n2_sp)).setText(""+sO4+"ms");


    }

    /**
     * Resets the four fixed-row marks to the unselected image and clears both adapters'
     * selections.
     */
    private void unSelectAll()
    {
        ((ImageView)findViewById(R.id.node_f_n1_slt)).setImageDrawable(getDrawable(R.drawable.v_node_disselected));
        ((ImageView)findViewById(R.id.node_f_n2_slt)).setImageDrawable(getDrawable(R.drawable.v_node_disselected));
        ((ImageView)findViewById(R.id.node_v_n1_slt)).setImageDrawable(getDrawable(R.drawable.v_node_disselected));
        ((ImageView)findViewById(R.id.node_v_n2_slt)).setImageDrawable(getDrawable(R.drawable.v_node_disselected));

        m_VNodeAdapter.unSelectAll();
        m_NodeAdapter.unSelectAll();
    }

    /**
     * 0 selects the first tab; any other value selects the second. Each branch sets the header
     * markers, the text colors and which list container is visible.
     */
    private void clickTop(int sInd)
    {
        if(sInd == 0)
        {
            findViewById(R.id.node_top1).setVisibility(View.VISIBLE);
            findViewById(R.id.node_top2).setVisibility(View.GONE);

            ((TextView)findViewById(R.id.node_top1txt)).setTextColor(getResources().getColor(R.color.st_white));

            ((TextView)findViewById(R.id.node_top2txt)).setTextColor(getResources().getColor(R.color.st_gra));

            findViewById(R.id.node_nodebg).setVisibility(View.VISIBLE);
            findViewById(R.id.node_vnodebg).setVisibility(View.GONE);
        }
        else
        {
            findViewById(R.id.node_top1).setVisibility(View.GONE);
            findViewById(R.id.node_top2).setVisibility(View.VISIBLE);

            ((TextView)findViewById(R.id.node_top1txt)).setTextColor(getResources().getColor(R.color.st_gra));

            ((TextView)findViewById(R.id.node_top2txt)).setTextColor(getResources().getColor(R.color.st_white));

            findViewById(R.id.node_nodebg).setVisibility(View.GONE);
            findViewById(R.id.node_vnodebg).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like clickBack, this returns to StartActivity with m_isRefreshAd set, but it also calls
     * mainlib.showIntAd with "nodeset" after starting StartActivity and before finishing.
     */
    private void clickSetBack()
    {
        StartActivity.m_isRefreshAd = true;
        Intent sIntent = new Intent(this, StartActivity.class);
        startActivity(sIntent);
        mainlib.showIntAd(this, "nodeset");
        finish();
    }

    /**
     * sId is not used; every caller ends the same way.
     */
    private void clickBack(String sId)
    {
        StartActivity.m_isRefreshAd = true;
        Intent sIntent = new Intent(this, StartActivity.class);
        startActivity(sIntent);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        // The back key takes the same path as the back button, with no selection made.
        clickBack("nodeback");
    }
}
