package com.welvaRen.ui.cells;

import com.welvaRen.ui.common.AJListCellView;
import com.welvaRen.ui.common.AJResource;

/**
 * Single row telling that a list has no content.
 */
public class AJEmptyContentResource extends AJResource
{
    public String m_emptyDesc = null;

    public AJEmptyContentResource()
    {
        m_isEnable = false;
    }

    @Override
    protected Class<? extends AJListCellView> GetCellClass()
    {
        return AJEmptyContentCell.class;
    }
}
