/*
 * Lists the members of the player's alliance and opens a mail editor addressed to any of them.
 * setupViews attaches an empty MemberListAdapter and immediately starts GetAllianceMembersTask
 * with request code 41. The handler fills the adapter when mAction_confirm is 0; otherwise it
 * shows any non-empty server message and closes the screen when that message is dismissed. The
 * adapter calls back into onSendLetterClick with a row position, which is turned into the member's
 * user name for WriteMailActivity.
 */
package com.melrolio.kingdom.tencent.activity.alliance;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.melrolio.kingdom.ansytasks.alliance.GetAllianceMembersTask;
import com.melrolio.kingdom.contributor.contributor.feedback.AllianceInfoFeedback;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.tencent.activity.letter.WriteMailActivity;
import com.melrolio.kingdom.unit.UnionMemberUnit;
import com.melrolio.kingdom.views.ActivityTemplate;

public class MemberListActivity extends ActivityTemplate implements MemberListAdapter.OnSendLetterClickListener {
    private static final int SEND_MAIL_DIALOG = 3100;
    private ListView listMembers;
    private MemberListAdapter mMembersListAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.member_list, false);
        setupViews();
    }

    private void setupViews() {
        getLeftBtn().setVisibility(View.INVISIBLE);
        setTitleBarText(R.string.members_list);
        listMembers = (ListView) findViewById(R.id.listview_members);
        // Lets focusable views inside list rows receive focus and clicks.
        listMembers.setItemsCanFocus(true);
        mMembersListAdapter = new MemberListAdapter(this, this);
        listMembers.setAdapter(mMembersListAdapter);
        getProgressBar().show();
        new GetAllianceMembersTask(defaultFeedbackHandler, 41).execute();
    }

    @Override
    public void onSendLetterClick(int id) {
        // The id is used as an adapter position, so it must index the list set by the handler.
        UnionMemberUnit unit = (UnionMemberUnit) mMembersListAdapter.getItem(id);
        Intent i = new Intent(this, WriteMailActivity.class);
        i.putExtra("receiver", unit.mUserName);
        // The receiver extra carries the member's user name to the mail editor.
        startActivityForResult(i, SEND_MAIL_DIALOG);
    }

    @Override
    public void onLeftBtnClick() {
    }

    public DefaultFeedBackHandler<AllianceInfoFeedback> defaultFeedbackHandler =
            new DefaultFeedBackHandler<AllianceInfoFeedback>(this, this) {
				@Override
                public void onSuccess(int feedBackType, AllianceInfoFeedback result) {
                    switch (feedBackType) {
                        case 41:
                            // An mAction_confirm of 0 means the list arrived. Any other value with
                            // a null or empty message leaves the list empty and the screen open.
                            if (result.mAction_confirm == 0) {
                                mMembersListAdapter.setItems(result.mUnionUnit.mUnionMembers);
                                mMembersListAdapter.notifyDataSetChanged();
                            } else {
                                if (result.mErrorFeedback != null
                                        && result.mErrorFeedback.compareTo("") != 0) {
                                	MemberListActivity.this.showMessage(result.mErrorFeedback, new View.OnClickListener(){
										@Override
										public void onClick(View v) {
											MemberListActivity.this.finish();
										}
                                	});
                                }
                            }
                            break;
                    }
                }
		};
}
