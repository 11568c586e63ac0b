package com.welvaRen.ui.cells;

import com.welvaRen.ui.common.AJResource;

/**
 * Resource of an AJFlipCell; remembers which face its row shows.
 */
public class AJFlipResource extends AJResource
{
    public boolean m_isFlipped = false;
}
