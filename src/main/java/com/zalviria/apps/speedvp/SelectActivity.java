/*
 * Lets the user mark installed non-system apps as members of a saved list, shown in a one-column
 * list with a selected flag per row. onCreate reads the list from shared preferences as a
 * "-"-joined string of package names, splits it into m_lists, and flags each app from appmn whose
 * package name is in it. A tap flips the row's flag, calls the adapter's setSlt, and then addApp
 * or removeApp updates m_lists and writes the whole string back. The on-screen back button and the
 * system back key both start StartActivity again.
 */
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

public class SelectActivity  extends AppCompatActivity {
    private RecyclerView     mGridTView;
    public ProxyAdapter m_ProxyAdapter = null;
    public List<ProxyAdapterInfo> m_ProxyAdapterInfo = new ArrayList<ProxyAdapterInfo>();
    /**
     * Mirrors the saved string as separate package names. addApp and removeApp rebuild the stored
     * value from this list, so it must stay in step with preferences.
     */
    private ArrayList<String> m_lists = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any Throwable from going back is swallowed, so a failed start leaves this screen
                // open.
                try {
                    clickBack("slctbtn");
                }catch(Throwable aa)
                {
                }
            }
        });

        mGridTView = findViewById(R.id.proxylist);
        GridLayoutManager manager = new GridLayoutManager(this,1);
        mGridTView.setLayoutManager(manager);

        String sList = getListVal();
        // Example: "a-b" gives [a, b]. The empty default splits to one empty entry, so a first
        // addApp of x writes "-x", which splits back to ["", x].
        String []arSList = sList.split("-");
        m_lists.clear();
        for(int S=0;S<arSList.length;S++)
        {
            m_lists.add(arSList[S]);
        }

        // m_AppList is filled by appmn on a background thread. Apps not yet scanned when this
        // runs are left out of the list.
        for(int i=0;i<appmn.getInstance().m_AppList.size();i++)
        {
            ProxyAdapterInfo sInfo = new ProxyAdapterInfo();
            sInfo.m_appInfo = appmn.getInstance().m_AppList.get(i).m_aInfo;
            sInfo.m_pagInfo= appmn.getInstance().m_AppList.get(i).m_pInfo;
            String spkg = appmn.getInstance().m_AppList.get(i).m_aInfo.packageName;
            // contains compares whole names, so "com.ab" in the list does not flag "com.a".
            if(m_lists.contains(spkg))
            {
                sInfo.m_isSlt = true;
            }

            m_ProxyAdapterInfo.add(sInfo);
        }
        m_ProxyAdapter = new ProxyAdapter(m_ProxyAdapterInfo);
        m_ProxyAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                ProxyAdapter sadapt = (ProxyAdapter)adapter;
                ProxyAdapterInfo info = sadapt.getInfo(position);
                // The new state is set on info and also passed to setSlt, so the item and the
                // drawn row agree.
                if(info.m_isSlt)
                {
                    info.m_isSlt = false;
                    sadapt.setSlt(position,false);
                    removeApp(info.m_appInfo.packageName);
                }
                else
                {
                    info.m_isSlt = true;
                    sadapt.setSlt(position,true);
                    addApp(info.m_appInfo.packageName);
                }
            }
        });

        mGridTView.setAdapter(m_ProxyAdapter);
        mGridTView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.VERTICAL));
    }


    @Override
    public void onBackPressed() {
        clickBack("slctback");
    }

    /**
     * Goes back by starting a new StartActivity and finishing this one, not by popping the back
     * stack. m_isRefreshAd is set before the start.
     */
    private void clickBack(String sid)
    {
        StartActivity.m_isRefreshAd = true;
        startActivity(new Intent(SelectActivity.this, StartActivity.class));
        SelectActivity.this.finish();
    }

    public String getListVal()
    {
        // getListVal and setListVal must use the same file "app_my_data" and key "ListVal". A
        // change to one must be made in the other.
        SharedPreferences sharedPreferences = getSharedPreferences("app_my_data", Activity.MODE_PRIVATE);
        return sharedPreferences.getString("ListVal", "");
    }
    public void setListVal(String sval)
    {
        SharedPreferences sharedPreferences = getSharedPreferences("app_my_data", Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("ListVal", sval);
        // commit writes synchronously, so the new value is stored before the click handler
        // returns.
        editor.commit();
    }

    private void removeApp(String sName)
    {
        // A name that is not in the list causes no write.
        if(m_lists.contains(sName))
        {
            m_lists.remove(sName);

            // The string is rebuilt from scratch. [a, b, c] minus b gives "a-c", and removing the
            // last name stores "".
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

    private void addApp(String sName)
    {
        // A name already present is ignored, so each package appears once. New names go at the
        // end: [a] plus b gives "a-b".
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
