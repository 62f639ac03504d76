package com.zalviria.apps.speedvp;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists installed non-system apps from appmn with a tick each. Ticked package names are stored as
 * one "-"-joined string under "ListVal".
 */
public class SelectActivity  extends AppCompatActivity {
    private RecyclerView     mGridTView;
    public PorxyAdapter m_PorxyAdapter = null;
    public List<PorxyAdapterInfo> m_PorxyAdapterInfo = new ArrayList<PorxyAdapterInfo>();
    private ArrayList<String> m_lists = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    clickBack("slctbtn");
                }catch(Throwable aa)
                {
                }
            }
        });

        mGridTView = (RecyclerView) findViewById(R.id.proxylist);
        GridLayoutManager manager = new GridLayoutManager(this,1);
        mGridTView.setLayoutManager(manager);

        String sList = getListVal();
        // An empty stored value splits into one empty string, so m_lists starts as [""]. Adding
        // "a.b" then saves "-a.b", and later splits bring the empty entry back.
        String []arSList = sList.split("-");
        m_lists.clear();
        for(int S=0;S<arSList.length;S++)
        {
            m_lists.add(arSList[S]);
        }

        // m_NodeList is filled by appmn on a background thread. Apps not yet scanned when this
        // runs are left out of the list.
        for(int i=0;i<appmn.getInstance().m_NodeList.size();i++)
        {
            PorxyAdapterInfo sINfo = new PorxyAdapterInfo();
            sINfo.m_appInfo = appmn.getInstance().m_NodeList.get(i).m_aInfo;
            sINfo.m_pagInfo= appmn.getInstance().m_NodeList.get(i).m_pInfo;
            String spkg = appmn.getInstance().m_NodeList.get(i).m_aInfo.packageName;
            if(m_lists.contains(spkg))
            {
                sINfo.m_isSlt = true;
            }

            m_PorxyAdapterInfo.add(sINfo);
        }
        m_PorxyAdapter = new PorxyAdapter(m_PorxyAdapterInfo);
        m_PorxyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                PorxyAdapter sadapt = (PorxyAdapter)adapter;
                PorxyAdapterInfo info = sadapt.getInfo(position);
                // Each toggle updates three things together: the item's flag, the row image, and
                // the stored list.
                if(info.m_isSlt)
                {
                    info.m_isSlt = false;
                    sadapt.setSlt(position,false);
                    rvmNode(info.m_appInfo.packageName);
                }
                else
                {
                    info.m_isSlt = true;
                    sadapt.setSlt(position,true);
                    addNode(info.m_appInfo.packageName);
                }
            }
        });

        mGridTView.setAdapter(m_PorxyAdapter);
        mGridTView.addItemDecoration(new RecycleViewDivider(this, 1));
    }


    @Override
    public void onBackPressed() {
        clickBack("slctback");
    }

    /**
     * Goes back by starting a new StartActivity and finishing this one, not by popping the back
     * stack. m_isReflushAd is set before the start.
     */
    private void clickBack(String sid)
    {
        StartActivity.m_isReflushAd = true;
        startActivity(new Intent(SelectActivity.this, StartActivity.class));
        SelectActivity.this.finish();
    }

    public String getListVal()
    {
        String sret = "";
        SharedPreferences sharedPreferences = getSharedPreferences("app_my_data", Activity.MODE_PRIVATE);
        sret = sharedPreferences.getString("ListVal", "");
        return sret;
    }
    public void setListVal(String sval)
    {
        SharedPreferences sharedPreferences = getSharedPreferences("app_my_data", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ListVal", sval);
        // commit() writes synchronously on the calling thread, so the value is saved before the
        // next toggle reads m_lists.
        editor.commit();
    }

    /**
     * No-op if the name is absent. Otherwise the whole stored string is rebuilt from m_lists.
     */
    private void rvmNode(String sName)
    {
        if(m_lists.contains(sName))
        {
            m_lists.remove(sName);

            String sListStr ="";
            if(m_lists.size()>0)
            {
                sListStr = sListStr+m_lists.get(0);
                for(int i=1;i<m_lists.size();i++)
                {
                    sListStr = sListStr+"-"+m_lists.get(i);
                }
            }

            setListVal(sListStr);
        }
    }

    /**
     * The contains check keeps duplicates out of m_lists and the stored string.
     */
    private void addNode(String sName)
    {
        if(!m_lists.contains(sName))
        {
            m_lists.add(sName);

            String sListStr ="";
            if(m_lists.size()>0)
            {
                sListStr = sListStr+m_lists.get(0);
                for(int i=1;i<m_lists.size();i++)
                {
                    sListStr = sListStr+"-"+m_lists.get(i);
                }
            }

            setListVal(sListStr);
        }
    }
}
