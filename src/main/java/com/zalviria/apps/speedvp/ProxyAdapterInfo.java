package com.zalviria.apps.speedvp;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.ImageView;

/**
 * Per-row state. m_sltImg is null until ProxyAdapter binds the row.
 */
public class ProxyAdapterInfo {
    public boolean m_isSlt = false;
    public ImageView m_sltImg = null;
    public ApplicationInfo m_appInfo;
    public PackageInfo m_pagInfo;
}
