/*
 * Lists the kingdom's fortified entries and lets the player call them back or, after confirmation,
 * resign them. Row buttons reach OnFortifiedClick with the row position and an action code. Each
 * action starts a task with that entry's coordinates and a feedback type, 71 or 72, which the
 * shared defaultFeedbackHandler switches on when the task succeeds. On success a message is shown;
 * once it is dismissed, the game data is reloaded and the screen closes.
 */
package com.melrolio.kingdom.tencent.activity.cities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.cities.CallbackTask;
import com.melrolio.kingdom.ansytasks.cities.ResignTask;
import com.melrolio.kingdom.contributor.KingdomUtil;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.KingdomActivty;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.unit.FortifiedUnit;

public class FortifiedListActivity extends KingdomActivty implements View.OnClickListener,FortifiedListAdapter.OnFortifiedClickListener {
	 public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler 
	 	= new DefaultFeedBackHandler<Feedback>(FortifiedListActivity.this, this) {
		 @Override
		public void onSuccess(int feedBackType, Feedback result) {
			// These types match those passed to CallbackTask and ResignTask below; any other type
			// is ignored here.
			switch(feedBackType){
				case 71: // callback reinforcements
					FortifiedListActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener(){
		   				public void onClick(View v) {
		   					KingdomUtil.reload(1);
		   					FortifiedListActivity.this.finish();
		   				}
		   			});
					break;
				case 72: // resign reinforcements
					FortifiedListActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener(){
		   				public void onClick(View v) {
		   					// Removes the entry saved when the resign was confirmed, so the
		   					// kingdom's list drops it before reloading.
		   					KingdomUtil.getKingdom().getFortifyList().remove(mCurrentResignFortified);
		   					KingdomUtil.reload(1);
		   					FortifiedListActivity.this.finish();
		   				}
		   			});
					break;
			}
		}
	};
	private Context				mContext;
	/**
	 * Holds the most recently confirmed resign entry; it is set just before ResignTask starts and
	 * read by the handler on success.
	 */
	private FortifiedUnit mCurrentResignFortified;
	private ListView	mListFortified		= null;	
	private FortifiedListAdapter	mFortifiedListAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cities_list);
		mContext=this;
		setupViews();
	}

	private void setupViews() {
		mListFortified = (ListView) findViewById(R.id.listview_cities);
		// Lets the buttons inside each row take focus and clicks instead of the row as a whole.
		mListFortified.setItemsCanFocus(true);
		
		mFortifiedListAdapter = new FortifiedListAdapter(this,this);
		mListFortified.setAdapter(mFortifiedListAdapter);
		
		Button btnClose = (Button) findViewById(R.id.button_close);
		btnClose.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch(v.getId()){
			case R.id.button_close:
				finish();
				break;
		}
	}

	public void OnFortifiedClick(int id, int action) {
		// id is the adapter position, so it indexes the adapter's snapshot of the list.
		final FortifiedUnit fortifiedUnit = (FortifiedUnit)mFortifiedListAdapter.getItem(id);
		switch(action){
			case  1://1 stands for callback
				getProgressBar().show();
				// The task receives the entry's X and Y as its two arguments; 71 comes back as
				// feedBackType.
				new CallbackTask(defaultFeedbackHandler,71)
					.execute(new Integer[]{
							fortifiedUnit.CityPositionX,
							fortifiedUnit.CityPositionY	
					});
				break;
			case 2://2 stands for resign
				// Nothing is sent until the player confirms; the progress bar and the task start
				// only inside this listener.
				showConfirmDialog(
						getString(R.string.city_activity_fortified_resign_question), 
						new View.OnClickListener() {
							public void onClick(View arg0) {
								getProgressBar().show();
								mCurrentResignFortified = fortifiedUnit;
								new ResignTask(defaultFeedbackHandler,72)
									.execute(new Integer[]{
											fortifiedUnit.CityPositionX,
											fortifiedUnit.CityPositionY	
									});
							}
						});
				break;
		}
	}
}
