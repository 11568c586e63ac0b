/*
 * Shows a dialog that lists stored accounts, marks the current one with a tick, and lets the user
 * pick or delete an account. The constructor finds where the current account sits in the shared
 * vector. AccountsAdapter draws each row: tapping a name reports it through IAccountSelect, and
 * tapping the delete button opens a ConfirmDialog. The delete button only records the row in
 * m_deleteNum. deleteAccount runs when the confirm dialog's OK is pressed; it removes the account
 * from the database and the vector and shifts the selected index. When the last account is
 * removed, the outer dialog closes and NoAccount is reported.
 */
package com.welvaRen.customItem;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welvaRen.AJAccountInfo;
import com.welvaRen.db.AJSQLLite;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJTools;

import java.util.Vector;

public class AJAccountsDialog extends Dialog {
	
	/**
	 * Callbacks to the caller: AccountSelect receives the tapped account, and NoAccount fires once
	 * deletions have emptied the list.
	 */
	public interface IAccountSelect {
		void AccountSelect(AJAccountInfo account);
		void NoAccount();
	}
	
	
	
	private Context m_context;
	private ListView m_lvAccounts;
	/**
	 * This is the caller's own Vector object, so removals made here also shrink the vector the
	 * caller holds.
	 */
	private Vector<AJAccountInfo> m_vector;
	
	private IAccountSelect m_delegate;
	private AccountsAdapter m_adapter;
	
	/**
	 * Index in m_vector of the current account, or -1 when no entry matches; only that row shows
	 * the tick image.
	 */
	private int m_select;
	/**
	 * Row waiting for delete confirmation; -1 means none pending.
	 */
	private int m_deleteNum = -1;

	public AJAccountsDialog(Context context, int theme, Vector<AJAccountInfo> accounts, String currentAccount, IAccountSelect delegate) {
		super(context, theme);
		m_context = context;
		m_vector = accounts;
		// currentAccount must not be null, since equals is called on it; if several entries match,
		// the last match wins.
		m_select = -1;
		for (int i = 0; i < m_vector.size(); i++) {
			if(currentAccount.equals(m_vector.get(i).m_account)){
				m_select = i;
			}
		}
		m_delegate = delegate;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layouts and ids are resolved by name through AJTools.reflectResouce against
		// AJGlobalInfo.game_R_className instead of fixed R constants.
		setContentView(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"layout", "aj_dialog_accounts_port"));
		initWidgets();
	}
	
	private void initWidgets(){
		LayoutInflater inflater = LayoutInflater.from(m_context);
		View vBottom = inflater.inflate(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"layout", "aj_dialog_accounts_bottom_port"), null);
		//get widget's reference
		m_lvAccounts = (ListView)findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "dialog_accounts_lv_accounts"));
		// The footer holding the cancel button is added before setAdapter, the order older Android
		// versions require for ListView footers.
		m_lvAccounts.addFooterView(vBottom);
		m_adapter = new AccountsAdapter();
		m_lvAccounts.setAdapter(m_adapter);
		Button btnCancel = (Button)vBottom.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "dialog_accounts_btn_cancel"));
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AJAccountsDialog.this.dismiss();
			}
		});
	}
	
	private void deleteAccount(){
		// The bounds check makes a -1 or stale index a no-op, so nothing is deleted from the
		// database or the list.
		if(m_deleteNum > -1 && m_deleteNum < m_vector.size()){
			AJSQLLite.DeleteAccount(m_vector.get(m_deleteNum).m_account);
			m_vector.removeElementAt(m_deleteNum);
			// Keeps the tick on the same account: with m_select 3, deleting row 1 moves it to 2;
			// deleting the ticked row clears it; deleting a later row leaves it unchanged.
			if(m_deleteNum == m_select){
				m_select = -1;
			}else if(m_deleteNum < m_select){
				m_select--;
			}
			// Redraws the list with the shorter vector.
			m_adapter.notifyDataSetChanged();
		}
	}
	
	private void closeDialog(){
		this.dismiss();
	}
	
	
	
	/**
	 * Reads m_vector live, so getCount always equals the current vector size; the footer is not
	 * counted.
	 */
	private class AccountsAdapter extends BaseAdapter{
		
		private LayoutInflater m_inflater;
		public AccountsAdapter(){
			m_inflater = LayoutInflater.from(m_context);
		}

		@Override
		public int getCount() {
			return m_vector.size();
		}

		@Override
		public Object getItem(int position) {
			// Positions past the end, such as the footer's, yield null instead of throwing.
			return position < m_vector.size() ? m_vector.get(position) : null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				convertView = m_inflater.inflate(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"layout", "aj_list_item_dialog_accounts_port"), null);
			}
			ImageView ivSelect = (ImageView)convertView.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_dialog_account_iv_select"));
			if(m_select == position){
				ivSelect.setVisibility(View.VISIBLE);
			}else{
				ivSelect.setVisibility(View.INVISIBLE);
			}
			// Rows are reused through convertView, so both listeners are rebound on every call to
			// capture this row's index.
			final int i = position;
			TextView tvAccount = (TextView)convertView.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_dialog_account_tv_account"));
			tvAccount.setText(m_vector.get(position).m_account);
			tvAccount.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The dialog only dismisses when a delegate is set; without one, tapping a
					// name does nothing.
					if(m_delegate != null){
						m_delegate.AccountSelect(m_vector.get(i));
						AJAccountsDialog.this.dismiss();
					}
				}
			});
			ImageButton ibDelete = (ImageButton)convertView.findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "aj_dialog_account_ib_delete"));
			ibDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only remembers the row; the actual delete waits for OK in the confirm
					// dialog.
					m_deleteNum = i;
					ConfirmDialog confirmDialog = new ConfirmDialog(m_context, AJTools.reflectResouce(AJGlobalInfo.game_R_className,"style", "Transparent"));
					confirmDialog.show();
				}
			});
			return convertView;
		}
		
	}
	
	private class ConfirmDialog extends Dialog{
		
		public ConfirmDialog(Context context, int theme) {
			super(context, theme);
		}
		
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"layout", "aj_dialog_confirm"));
			Button btnConfirm = (Button)findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "dialog_confirm_btn_ok"));
			btnConfirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The outer dialog and NoAccount are only triggered after the delete has
					// emptied the vector; if rows remain, the list stays open showing them.
					deleteAccount();
					ConfirmDialog.this.dismiss();
					if(m_vector != null && m_vector.size() <= 0){
						closeDialog();
						if(m_delegate != null){
							m_delegate.NoAccount();
						}
					}
				}
			});
			Button btnCancel = (Button)findViewById(AJTools.reflectResouce(AJGlobalInfo.game_R_className,"id", "dialog_confirm_btn_cancel"));
			btnCancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Clears the pending index so a later deleteAccount call removes nothing.
					m_deleteNum = -1;
					ConfirmDialog.this.dismiss();
				}
			});
		}
		
	}

}
