/*
 * Holds a node row's selection flag, cached mark view, m_speedVal and country code.
 */
package com.zalviria.apps.speedvp;

import android.widget.ImageView;

public class NodeAdapterInfo {
    public boolean m_isSlt = false;
    public ImageView m_sltImg = null;

    public int m_speedVal;
    public String m_cyname;
}
