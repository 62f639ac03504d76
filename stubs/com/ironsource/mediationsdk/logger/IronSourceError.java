// Plain stand-in for the ironSource SDK (not served whole by any registry): why a load failed.
package com.ironsource.mediationsdk.logger;

public class IronSourceError
{
    private final String m_errorMessage;

    public IronSourceError(String errorMessage)
    {
        m_errorMessage = errorMessage;
    }

    public String getErrorMessage()
    {
        return m_errorMessage;
    }
}
