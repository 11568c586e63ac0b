/*
 * Lists the player's letters and routes each to its detail screen. Creating the screen binds the
 * adapter and loads the list under code 64; the reply gives the adapter `LetterUtil`'s letter list
 * and enables the long-press menu. Tapping a row marks it read and opens a screen chosen by letter
 * type, passing only the letter's version. Deleting through the context menu sends
 * `RemoveLetterTask` under code 256, and the left button opens `WriteMailActivity`.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.GetLetterListTask;
import com.melrolio.kingdom.ansytasks.RemoveLetterTask;
import com.melrolio.kingdom.contributor.LetterUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.CityActivity;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.LetterHeaderItem;
import com.melrolio.kingdom.views.ActivityTemplate;

/**
 * @ClassName: LettersListActivity
 * @Description: Letters list
 */
public class LettersListActivity extends ActivityTemplate implements LetterConstants {

	private static final int SEND_MAIL_DIALOG = 3100;
	private static int ACTIVITY_LETTER_DETAILS_DIALOG = 101;
	
    private ListView mListLetter = null;
	private LettersListAdapter mLettersListAdapter;
    
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		 super.onCreate(savedInstanceState, R.layout.letters_list, false);
		 setupViews();
    }
    
	private void setupViews() {
        mListLetter = (ListView) findViewById(R.id.listview_letters);
        setTitleBarText(R.string.letter_activity_letter);
        getLeftBtn().setText(R.string.write);
        mLettersListAdapter = new LettersListAdapter(this);
        mListLetter.setAdapter(mLettersListAdapter);
        mListLetter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	public void onItemClick(AdapterView<?> parent, View v, int position,
		            long id) {
        		LetterHeaderItem item = (LetterHeaderItem)mLettersListAdapter.getItem(position);
        		((LetterHeaderItem) LetterUtil.getLetterList().get(position)).mStatus = 1;
        		mLettersListAdapter.notifyDataSetChanged();
        		onViewLetter(item);
			}
		});
        
        getProgressBar().show();
        new GetLetterListTask(defaultFeedbackHandler, 64)
				.execute(0);
	}

	private void onViewLetter(LetterHeaderItem item){
		Intent intent = null;
		// System, player and trade letters share the plain letter screen, while war, scout and
		// hunt reports each have their own.
		switch (item.mType) {
		    case LETTER_TYPE_SYSTEM_LETTER:
		    case LETTER_TYPE_PLAYER_LETTER:	
		    case LETTER_TYPE_TRADE_REPORT:
		    	intent = new Intent(LettersListActivity.this, NormalLetterActivity.class);
		    	break;
		    case LETTER_TYPE_WAR_REPORT:{
				intent = new Intent(LettersListActivity.this, WarReportActivity.class);
				break;
			}
		    case LETTER_TYPE_SCOUT_REPORT:{
				intent = new Intent(LettersListActivity.this, ScoutReportActivity.class);
				break;
			}
		    case LETTER_TYPE_HUNT_REPORT:{
				intent = new Intent(LettersListActivity.this, HuntReortActivity.class);
				break;
			}
		}
		// Only the version is sent; the detail screen fetches the content itself in
		// `LetterDetailsActivity.onCreate`.
		intent.putExtra(LetterDetailsActivity.LETTER_VERSION, item.mVersion);
		startActivityForResult(intent, ACTIVITY_LETTER_DETAILS_DIALOG);
	}
	
	public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(this, this) {
        @Override
        public void onSuccess(int feedBackType, Feedback result) {
            switch (feedBackType) {
        	// The list is hidden while its items are swapped, then shown again. The context menu
        	// is registered only here, so long-pressing does nothing before the first load
        	// completes. The static `CityActivity.isNeedTwinkle` flag is also cleared.
        	case 64: {
        		mListLetter.setVisibility(View.GONE);
        		mLettersListAdapter.setItems(LetterUtil.getLetterList());
				mLettersListAdapter.notifyDataSetChanged();
				registerForContextMenu(mListLetter);
				mListLetter.setVisibility(View.VISIBLE);
				CityActivity.isNeedTwinkle = false;
        		break;
        	}
        	// Reply to a delete; this code only refreshes the adapter from its current items and
        	// removes nothing itself.
        	case 256: {
        		mLettersListAdapter.notifyDataSetChanged();
        		break;
        	}
            default:
                break;
            }
        }
    };
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		String menuItem = getResources().getString(R.string.delete);
		// Adds a single delete entry, so `onContextItemSelected` acts without checking which entry
		// was chosen.
		menu.add(0,0,0,menuItem);
	  }

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// `info.position` is the long-pressed row; its letter is deleted by version.
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		LetterHeaderItem letterItem = mLettersListAdapter.getItem(info.position);
		getProgressBar().show();
		new RemoveLetterTask(defaultFeedbackHandler, 256).execute(letterItem.mVersion);
		return true;
	}
    @Override
    public void onLeftBtnClick() {
    	Intent i = new Intent(this, WriteMailActivity.class);
		startActivityForResult(i, SEND_MAIL_DIALOG);
    }

    @Override
	protected void onResume() {
		// Refreshes the rows on return so the read flag set when a letter was opened shows up.
		mLettersListAdapter.notifyDataSetChanged();
		super.onResume();
	}

}
