package com.zalviria.apps.speedvp;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WllpicActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlpic);
        findViewById(R.id.backbtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                doBack("wpicbtn");
            }
        });

        RecyclerView mGridTView = findViewById(R.id.wlpiclist);
        GridLayoutManager manager = new GridLayoutManager(this,3);
        mGridTView.setLayoutManager(manager);

        List<String> lists = getPathFile("wallpic");
        List<WllpicAdapterInfo> picList = new ArrayList<WllpicAdapterInfo>();
        for (int i = 0; i < lists.size(); i++) {
            WllpicAdapterInfo info = new WllpicAdapterInfo();
            info.m_name = lists.get(i);
            picList.add(info);
        }

        WllpicAdapter listAdapter = new WllpicAdapter(picList);
        listAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(final BaseQuickAdapter adapter, final View view, final int position) {
                WllpicAdapter adpt = (WllpicAdapter)adapter;
                // Both static fields must be set before startActivity, because WllpicbgActivity
                // reads them in onCreate.
                WllpicbgActivity.g_picPath = adpt.getPicPath(position);
                WllpicbgActivity.g_picPathStr = WllpicbgActivity.g_picPath.replace("file:///android_asset/", "");
                Intent intent = new Intent(WllpicActivity.this, WllpicbgActivity.class);
                startActivity(intent);
            }
        });
        mGridTView.setAdapter(listAdapter);
        mGridTView.addItemDecoration(new RecycleViewDivider(this, RecyclerView.VERTICAL));
    }
    @Override
    public void onBackPressed() {
        doBack("wpicback");
    }

    public void doBack(String sid)
    {
        StartActivity.m_isRefreshAd = true;
        startActivity(new Intent(WllpicActivity.this, StartActivity.class));
        WllpicActivity.this.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

   /**
    * Lists the names of plain files in a file-system directory, not in assets; subdirectories are
    * left out.
    */
   public static List<String> getFileName(String fileAbsolutePath) {
        List<String> vecFile = new ArrayList<String>();
        File file = new File(fileAbsolutePath);
        File[] subFile = file.listFiles();

        for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
            if (!subFile[iFileLength].isDirectory()) {
                String filename = subFile[iFileLength].getName();
                vecFile.add(filename);
            }
        }
        return vecFile;
    }

    public ArrayList<String> getPathFile(String path) {
        ArrayList<String> paths = new ArrayList<String>();
        AssetManager assets = getAssets();

        String fileNames[];
        try {
            // AssetManager.list returns entry names only, not full paths. With no entries, paths
            // stays empty.
            fileNames = assets.list(path);
            if (fileNames.length > 0) { // 如果是目录
                for (String fileName : fileNames) {
                    paths.add("file:///android_asset/"+path + File.separator + fileName);
                }
            }
        } catch (Throwable e) {
            // On any failure the stack trace is printed and whatever paths were gathered so far
            // are returned.
            e.printStackTrace();
        }

        return paths;
    }
}
