package com.welvaRen.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.welvaRen.tools.AJMethodUtils;
import com.welvaRen.tools.AJTools;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * @file AJListActivity.java
 * @brief List activity.
 */
public class AJListActivity extends AJActivity 
{
	/** Download image delay. */
	protected static final float DOWNLOAD_IMAGE_DELAY = 0.5f;
	/** List view ID. */
	protected static final int LIST_VIEW_ID = 133313571;
	/** Resource list.*/
	protected Vector<AJResource> m_resouces = null;
	/** Adapter. */
	private AJAdapter m_adapter = null;
	/** List view. */
	protected AJListView m_listView = null;
	/** Cell view list. */
	protected Vector<AJListCellView> m_listCellViews = null;
	/** Is first time to display list view. */
	protected boolean m_isFirstDisplay = true;
	/** Image downloading method ID. */
	protected int m_downLoadImagesMethodID = -1; 
	/** Minimum number of cells. */
	protected int m_minNumCells = -1;
	/** Number of visible cells. */
	protected int m_numVisibleCells = -1;
	/** Extra empty cells. */
	protected int m_numExtraEmptyCells = 0;
	/** List content height. */
	protected int m_contentHeight = 0;
	/** Cell's height. */
	protected int m_cellHeight = 0;
	/** Last cell's height. */
	protected int m_lastCellHeight = 0;
	/** Cell class list. */
	protected HashMap<Class<?>, Integer> m_cellClassList = new HashMap<Class<?>, Integer>();
	/** Cell view position map. */
	protected HashMap<Integer, AJListCellView> m_viewPositionMap = new HashMap<Integer, AJListCellView>();
	/** Disable scroll count. */
	protected int m_disableScrollCount = 0;
	
	/* 
	 * (non-Javadoc)
	 * @see com.welvaRen.ui.common.AJActivity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		m_listCellViews = new Vector<AJListCellView>();
		m_resouces = new Vector<AJResource>();
		m_listView = new AJListView(this);
		m_adapter = new AJAdapter();
		m_listView.setAdapter(m_adapter);
		m_listView.setFocusable(false);
		m_listView.setOnItemClickListener(m_itemClick);
		m_listView.setId(LIST_VIEW_ID);
		m_listView.setVerticalScrollBarEnabled(false);
		setContentView(m_listView);
		
		m_listView.setDivider(null);
		m_listView.setOnScrollListener(m_scrollListener);
		m_isFirstDisplay = true;
		m_listView.setVerticalFadingEdgeEnabled(false);
		
		// The navigation bar is measured without constraints so its height is known before the
		// first layout pass. The bottom bar is optional and counts as zero when absent.
		m_naviBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int bottomBarHeight = 0;
		if(m_bottomBar != null)
		{
			m_bottomBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			bottomBarHeight = m_bottomBar.getMeasuredHeight();
		}
		
		// Scrolling starts off, and Reload turns it on once the rows exceed one screen.
		m_listView.EnableScroll(false);
		// This is the height left for rows. For example, a screen of 800 minus bars of 50 and 60
		// gives 690.
		m_contentHeight = AJTools.GetScreenHeight(AJListActivity.this)
			- m_naviBar.getMeasuredHeight()
			- bottomBarHeight;
	}
	
	/**
	 * Item click listener.
	 */
	AdapterView.OnItemClickListener m_itemClick = new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) 
		{
			// Positions at or past the resource count are filler rows and ignore clicks.
			if(arg2 < m_resouces.size())
				OnCellClick(m_resouces.get(arg2), arg2);
		}
	};
	
	/* 
	 * (non-Javadoc)
	 * @see com.welvaRen.ui.common.AJActivity#onStop()
	 */
	@Override
	public void onStop() 
	{
		super.onStop();
		CancelDownLoadImages();
	}

	/**
	 * List adapter.
	 */
	public class AJAdapter extends BaseAdapter
	{
		public  int getCount() 
		{
			// The count is padded with filler rows up to m_minNumCells. While that is still -1,
			// only the resources count.
			int numCells = m_resouces.size();
			if(numCells < m_minNumCells)
				numCells = m_minNumCells;
			return numCells;
		}
		
		public boolean isEnabled(int position)
		{
			boolean m_isEnable = false;
			if(position < m_resouces.size())
			{
				AJResource resouce = m_resouces.get(position);
				m_isEnable = resouce.m_isEnable;
			}
			return m_isEnable;
		}
		
		public int getItemViewType(int position)
		{
			// Filler rows take the type one past the last cell class index. For example, classes 0
			// and 1 give fillers type 2.
			int intValue = m_cellClassList.size();
			if(position < m_resouces.size())
			{
				AJResource resouce = m_resouces.get(position);
				// The resource's cell class must already be in m_cellClassList, which
				// GenerateResourceType builds. A missing key gives null here.
				intValue = m_cellClassList.get(resouce.GetCellClass());
			}
			
			
			return intValue;
		}
		
		public int getViewTypeCount()
		{
			int numType = m_cellClassList.size();
			// A type slot for filler rows is kept even while none show: the list reads this count
			// at setAdapter alone, and a later Reload(false) may add fillers. So the list always
			// has at least one type.
			numType++;
			return numType;
		}
		
		public  Object getItem(int arg0) 
		{
			if(arg0 < m_resouces.size())
				return m_resouces.get(arg0);
			else
				return null;
		}

		public  long getItemId(int position) 
		{
			return position;
		}

		public  View getView(int position, View convertView, ViewGroup parent)
		{ 
			if(position < m_resouces.size())
			{
				AJResource resouce = m_resouces.get(position);
				// A recycled view is reused only if it is exactly the resource's cell class.
				// Otherwise the first public constructor is called with this activity as its only
				// argument.
				if (convertView == null  
						|| resouce.GetCellClass() != convertView.getClass())
				{
					try 
					{
						Constructor<?>[] cons = resouce.GetCellClass().getConstructors();
						
						if(cons.length > 0)
						{
							convertView = (AJListCellView)cons[0].newInstance(AJListActivity.this);
							// Only newly built cells are tracked for image download and cancel.
							m_listCellViews.add((AJListCellView)convertView);
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
				((AJListCellView)convertView).SetResource(resouce);
				// Images load at once only until the user first scrolls. After that they wait for
				// the scroll to settle.
				if(m_isFirstDisplay)
					((AJListCellView)convertView).DownLoadImages();
			}
			else
			{
				// Filler rows have their own view type, so any recycled view offered here is
				// already a filler.
				if(convertView == null)
					convertView = new AJEmptyListCellView(AJListActivity.this
							, m_cellHeight);
			}
			// Entries are overwritten but never removed, so a position can map to a view that was
			// later reused for another row.
			m_viewPositionMap.put(position
					, (AJListCellView)convertView);
			boolean isOdd = position % 2 == 1;
			((AJListCellView)convertView).SetIsOdd(isOdd);
			return convertView; 
		}
	}

	/* 
	 * (non-Javadoc)
	 * @see com.welvaRen.ui.common.AJActivity#OnTitlePressed()
	 */
	@Override
	public void OnTitlePressed() 
	{
		m_listView.smoothScrollToPosition(0);
	}
	
	/**
	 * Scroll listener.
	 */
	AbsListView.OnScrollListener m_scrollListener = new AbsListView.OnScrollListener()
	{
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) 
		{
		}

		public void onScrollStateChanged(AbsListView view, int scrollState) 
		{
			if(scrollState == SCROLL_STATE_IDLE)
			{
				// The method is found by its name, so renaming DownLoadImages stops these delayed
				// loads.
				m_downLoadImagesMethodID = AJMethodUtils.sPerformSelector(
						AJListActivity.this
						, "DownLoadImages"
						, DOWNLOAD_IMAGE_DELAY);
			}
			else if(scrollState == SCROLL_STATE_TOUCH_SCROLL
					|| scrollState == SCROLL_STATE_FLING)
			{
				m_isFirstDisplay = false;
				// A pending delayed load is cancelled so it does not run while the list moves.
				if(m_downLoadImagesMethodID != -1)
				{
					AJMethodUtils.sCancelPerformSelector(m_downLoadImagesMethodID);
					m_downLoadImagesMethodID = -1;
				}
			}
			
		}
	};
	
	/**
	 * Compute cell metrics from a template cell.
	 * @param template Template.
	 */
	protected void SetTemplateCells(Class<? extends AJListCellView> template)
	{
		Constructor<?>[] cons = template.getConstructors();
		if(cons.length > 0)
		{
			AJListCellView templateView;
			try {
				templateView = (AJListCellView)cons[0].newInstance(this);
				// This needs m_contentHeight from onCreate. For example, 690 / 90 gives 7 full
				// rows, plus 1 for the partly shown row makes 8, and 690 % 90 leaves 60 for the
				// last row. A height of zero or less leaves all metrics unchanged.
				int cellHeight = templateView.GetContentViewHeight();
				if(cellHeight > 0)
				{
					m_cellHeight = cellHeight;
					m_numVisibleCells = m_contentHeight / cellHeight;
					m_numVisibleCells++;
					m_minNumCells = m_numVisibleCells;
					m_lastCellHeight = m_contentHeight % cellHeight;
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			
		}
	}
	
	/**
	 * Reload list.
	 */
	public void Reload()
	{
		Reload(true);
	}
	
	/**
	 * Reload list.
	 */
	public void Reload(boolean reset)
	{
		m_isFirstDisplay = true;
		// Extra empty cells add fillers after the resources, but never fewer rows than a
		// screenful. For example, 8 visible, 3 resources and 2 extra give 5, which is raised to 8,
		// so scrolling stays off.
		if(m_numExtraEmptyCells != 0)
		{
			m_minNumCells = m_numExtraEmptyCells + m_resouces.size();
			
			if(m_minNumCells < m_numVisibleCells)
			{
				m_minNumCells = m_numVisibleCells;
			}
			
			m_listView.EnableScroll(m_minNumCells <= m_numVisibleCells ? false : true);
		}
		else
		{
			// Without extra cells, the list scrolls only when the resources fill at least one
			// screenful.
			m_minNumCells = m_numVisibleCells;
			
			m_listView.EnableScroll(m_resouces.size() < m_minNumCells ? false : true);
		}
		
		// Cell classes are re-indexed before setAdapter because the list reads the type count at
		// that point. The notifyDataSetChanged path keeps the old indices, so resources with a new
		// cell class need reset. setAdapter drops the cells, so they are untracked only then; the
		// notifyDataSetChanged path reuses them and keeps them tracked.
		if(reset)
		{
			m_listCellViews.clear();
			GenerateResourceType();
			m_listView.setAdapter(m_adapter);
		}
		else
		{
			m_adapter.notifyDataSetChanged();
		}
			
	}
	
	/**
	 * Each distinct cell class is numbered 0, 1, 2 and so on, in order of first appearance.
	 * Classes are compared by identity.
	 */
	public void GenerateResourceType()
	{
		m_cellClassList.clear();
		for(int i = 0; i < m_resouces.size(); i++)
		{
			Class<?> cls = m_resouces.get(i).GetCellClass();
			boolean hasFound = false;
			Set<Class<?>> clsSet = m_cellClassList.keySet();
			Iterator<Class<?>> clsIterator = clsSet.iterator();
			while(clsIterator.hasNext())
			{
				Class<?> cls2 = clsIterator.next();
				if(cls2 == cls)
				{
					hasFound = true;
					break;
				}
			}
			if(!hasFound)
			{
				int index = m_cellClassList.size();
				m_cellClassList.put(cls, index);
			}
		}
	}
	
	/**
	 * Add source.
	 * @param res Source to add.
	 */
	public void AddResouce(AJResource res)
	{
		m_resouces.add(res);
	}
	
	/**
	 * Clear all resources.
	 */
	public void ClearResources()
	{
		m_resouces.clear();
	}

	/**
	 * On cell click event.
	 * @param res Selected resource.
	 * @param position Selected position.
	 */
	protected void OnCellClick(AJResource res, int position) // override this function by child class
	{
	}
	
	/**
	 * Download image.
	 */
	protected void DownLoadImages()
	{
		int numCells = m_listCellViews.size();
		for(int i = 0; i < numCells; i++)
		{
			AJListCellView cell = m_listCellViews.get(i);
			cell.DownLoadImages();
		}
		// The id is cleared so a later scroll start does not try to cancel a call that has already
		// run.
		m_downLoadImagesMethodID = -1;
	}
	
	/**
	 * Cancel download image.
	 */
	protected void CancelDownLoadImages()
	{
		int numCells = m_listCellViews.size();
		for(int i = 0; i < numCells; i++)
		{
			AJListCellView cell = m_listCellViews.get(i);
			cell.CancelDownLoadImages();
		}
	}
	
	/**
	 * Get cell view according to position.
	 * @param position Target position.
	 * @return Cell view.
	 */
	public AJListCellView GetCellByPosition(int position)
	{
		return m_viewPositionMap.get(position);
	}
	
	/** Enable or disable list view scrolling.
	 *  if there are more than one enable or disable operations, the list view scrolling
	 *  will be enabled only when the number of enable operations equals the number of 
	 *  disable operations. 
	 * @param enable If true, enable list scroll. If false, disable list scroll.
	 */
	public void EnableScroll(boolean enable)
	{
		// Disables nest, so two disables need two enables. Extra enables clamp the count at zero
		// rather than banking credit against a later disable.
		if(enable)
		{
			m_disableScrollCount--;
			if(m_disableScrollCount <= 0)
			{
				m_listView.EnableScroll(true);
				m_disableScrollCount = 0;
			}
		}
		else
		{
			m_disableScrollCount++;
			if(m_disableScrollCount > 0)
			{
				m_listView.EnableScroll(false);
			}
		}
	}
	
	protected void AddSectionBar(View sectionBar)
	{
		// sectionBar needs an id for the BELOW rule, and the list view's layout params must be
		// RelativeLayout params.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT
				, RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		m_contentView.addView(sectionBar, lp);
		RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams)m_listView.getLayoutParams();
		rlp.addRule(RelativeLayout.BELOW, sectionBar.getId());
		m_contentView.requestLayout();
	}

	/**
	 * Empty cell view.
	 */
	public static class AJEmptyListCellView extends AJListCellView
	{

		/**
		 * This is a filler row of fixed height with a blank content view, and it cannot be
		 * selected.
		 */
		public AJEmptyListCellView(Context context, int height) 
		{
			super(context);
			
			View dummyView = new View(context);
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT
					, height);
			addView(dummyView, lp);
			m_contentView = dummyView;
			
			m_canSelect = false;
		}
		
	}
}
