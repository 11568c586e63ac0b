package com.welvaRen.ui.common;

/**
 * Data for one row of an AJListActivity. The row is drawn by the cell class that GetCellClass
 * names; AJListActivity builds it through that class's first public constructor.
 */
public class AJResource
{
    public boolean m_isEnable   = true;
    public long    m_resourceID = 0;

    protected Class<? extends AJListCellView> GetCellClass()
    {
        return AJListCellView.class;
    }
}
