/*
 * Holds one picture's path; WllpicActivity overwrites the default with a full asset URL.
 */
package com.zalviria.apps.speedvp;

public class WllpicAdapterInfo {
    public String m_name = "p1.png";

    public WllpicAdapterInfo()
    {
        m_name = "p1.png";
    }
}
