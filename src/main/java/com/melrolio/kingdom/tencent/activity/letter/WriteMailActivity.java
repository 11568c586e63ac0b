/*
 * Lets the player write and send a mail, optionally prefilled from intent extras for a reply or
 * marked as an alliance letter. onCreate runs setupViews, which reads the extras once. The send
 * button checks that the fields are filled, then shows the progress bar and starts PostMailTask.
 * Its result comes back through defaultFeedbackHandler, which shows the returned message and
 * finishes the activity when that message is clicked.
 */
package com.melrolio.kingdom.tencent.activity.letter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.melrolio.kingdom.ansytasks.PostMailTask;
import com.melrolio.kingdom.contributor.contributor.feedback.DefaultFeedBackHandler;
import com.melrolio.kingdom.contributor.contributor.feedback.Feedback;
import com.melrolio.kingdom.tencent.activity.R;
import com.melrolio.kingdom.views.ActivityTemplate;

/**
 * 支持回信功能 <br>
 * 用intent传入的参数有RECEIVER_ADDRESS，REPLY_SUBJECT，REPLY_CONTENT和ALLIANCE_LETTER。<br>
 * 如果intent中有REPLY_CONTENT或REPLY_SUBJECT，则分别设好邮件内容和主题。
 * 
 */
public class WriteMailActivity extends ActivityTemplate implements View.OnClickListener {

    /**
     * When true, the receiver field is hidden and not required, and the flag goes to PostMailTask
     * as its first argument.
     */
    public static final String ALLIANCE_LETTER = "alliance_letter";

    public static final String RECEIVER_ADDRESS = "receiver";
    // 下面两个是为了支持回信功能
    public static final String REPLY_CONTENT = "reply_content";
    public static final String REPLY_SUBJECT = "reply_subject";

    /**
     * Number of characters of the original body that are quoted in a reply; longer bodies are cut
     * to this length and "..." is appended.
     */
    private static final int MAX_LAST_LETTER_WORDS = 30;

    private EditText mEditTextReceiver;
    private EditText mEditTextSuject;
    private EditText mEditTextMail;

    private boolean mIsAllianceLetter = false;

    /**
     * Only feedback type 117 is handled, the same value passed to PostMailTask in onClick; other
     * types fall through the switch with no action here.
     */
    public DefaultFeedBackHandler<Feedback> defaultFeedbackHandler = new DefaultFeedBackHandler<Feedback>(
            this, this) {
        @Override
        public void onSuccess(int feedBackType, Feedback result) {
            switch (feedBackType) {
            case 117:
                WriteMailActivity.this.showMessage(result.mErrorFeedback,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                WriteMailActivity.this.finish();
                            }
                        });
                break;
            }
        };
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.write_mail);
        setupViews();
    }

    private void setupViews() {

        // Both title-bar buttons are hidden, and onLeftBtnClick is left empty to match.
        getLeftBtn().setVisibility(View.INVISIBLE);
        getRightBtn().setVisibility(View.INVISIBLE);
        setTitleBarText(R.string.write_mail);
        // 获取传进来的intent
        Intent intent = getIntent();
        Button btnSend = (Button) findViewById(R.id.button_send);
        btnSend.setOnClickListener(this);
        Button btnClose = (Button) findViewById(R.id.button_close);
        btnClose.setOnClickListener(this);

        mEditTextReceiver = (EditText) findViewById(R.id.edittext_mail_receiver);
        mEditTextSuject = (EditText) findViewById(R.id.edittext_mail_subject);
        mEditTextMail = (EditText) findViewById(R.id.edittext_mail_content);
        // 如果传入的intent内有收件人，则填好收件人
        if (intent.getStringExtra(RECEIVER_ADDRESS) != null) {
            String address = intent.getStringExtra(RECEIVER_ADDRESS);
            mEditTextReceiver.setText(address);
        }
        // 如果intent中带有内容，则说明是回信，引用原信的开头部分
        if (intent.getStringExtra(REPLY_CONTENT) != null) {
            String lastContent = intent.getStringExtra(REPLY_CONTENT);
            // Example: a 50-character body keeps its first 30 characters plus "...", and the
            // result is then wrapped between two separator lines. The leading newline leaves an
            // empty first line above the quote.
            if (lastContent.length() > MAX_LAST_LETTER_WORDS) {
                lastContent = lastContent.substring(0, MAX_LAST_LETTER_WORDS)
                        + "...";
            }
            lastContent = "\n==========================\n" + lastContent
                    + "\n==========================";
            mEditTextMail.setText(lastContent);
        }
        // 回复的话，自动将标题设好。
        if (intent.getStringExtra(REPLY_SUBJECT) != null) {
            String lastSubject = intent.getStringExtra(REPLY_SUBJECT);
            // The R.string.re text is prepended directly, with no separator added.
            lastSubject = getString(R.string.re) + lastSubject;
            mEditTextSuject.setText(lastSubject);
        }

        // Defaults to false when the extra is absent, so a plain mail keeps the receiver field
        // visible.
        mIsAllianceLetter = intent.getBooleanExtra(ALLIANCE_LETTER, false);
        if (mIsAllianceLetter) {
            mEditTextReceiver.setVisibility(View.GONE);
        } else {
            mEditTextReceiver.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
        case R.id.button_send: {
            // 把数据全取回了
            boolean isError = false;
            int tempErrorCode = 0;
            String tempReceiver = mEditTextReceiver.getText().toString()
                    .trim();
            String tempSubject = mEditTextSuject.getText().toString().trim();
            String strMail = mEditTextMail.getText().toString().trim();
            // 检查下是否有错
            if (!mIsAllianceLetter
                    && (tempReceiver == null || "".equals(tempReceiver) || tempReceiver
                            .length() == 0)) {
                isError = true;
                tempErrorCode = 1;
            }
            if (tempSubject == null || "".equals(tempSubject)
                    || tempSubject.length() == 0) {
                isError = true;
                tempErrorCode = 2;
            }
            if (strMail == null || "".equals(strMail) || strMail.length() == 0) {
                isError = true;
                tempErrorCode = 3;
            }
            // 检查错误
            if (isError) {
                if (tempErrorCode == 1) {
                    showMessage(getResources().getString(
                            R.string.send_letter_no_receiver));
                } else if (tempErrorCode == 2) {
                    showMessage(getResources().getString(
                            R.string.send_letter_no_subject));
                } else if (tempErrorCode == 3) {
                    showMessage(getResources().getString(
                            R.string.send_letter_no_content));
                } else {
                    showMessage(getResources().getString(
                            R.string.send_letter_no_subject_receiver));
                }
            } else {
                // Only CRLF pairs become "&nbsp;". A lone "\n" is sent unchanged. Only the body is
                // trimmed; receiver and subject are sent as typed.
                strMail = strMail.replaceAll("\r\n", "&nbsp;");
                getProgressBar().show();
                // Arguments are passed in the order alliance flag, receiver, subject, body, and
                // the task id 117 ties the result to the handler's switch case.
                new PostMailTask(defaultFeedbackHandler,
                        117).execute(mIsAllianceLetter,
                        mEditTextReceiver.getText().toString(),
                        mEditTextSuject.getText().toString(), strMail);
            }
            break;
        }
        // Close calls finish directly, so the typed draft is dropped with no prompt.
        case R.id.button_close:
            finish();
            break;
        }
    }

    @Override
    public void onLeftBtnClick() {
    }
}
