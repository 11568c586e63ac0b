/*
 * Shares text and an optional screenshot to the microblog. The static m_blogContent and
 * m_blogMessage and AJBlogImagePreview.m_screenShotBitmap are read in onCreate and Send, so they
 * must be set before the screen starts. onCreate picks the layout through GetLayoutName and fills
 * it through InitContent; AJBlogNoEditShare overrides both of these hooks, along with
 * GetShareText. Send uploads the screenshot first and sends the text only after the upload returns
 * the picture URL; without a screenshot it sends the text alone. Counting and failures go through
 * AJActivity's BeginSendBlog, AddRequest, AddResponseArrived, ResponseArrived and RequestFailed.
 */
package com.welvaRen.blog;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaRen.AppleJuice;
import com.welvaRen.network.IRequestCallBack;
import com.welvaRen.network.protocol.TIgamePlusSendTwitterRes;
import com.welvaRen.network.protocol.TIgamePlusUploadPicRes;
import com.welvaRen.network.requests.AJBlogRequest;
import com.welvaRen.tools.AJNetworkUtils;
import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.common.AJActivity;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

/**
 * Microblog share screen with editable text: the user edits m_blogContent, m_blogMessage follows
 * it unchanged, and the screenshot of AJBlogImagePreview goes with them. Sharing uploads the
 * screenshot first, then sends the text with the picture's address.
 */
public class AJBlogEditShare extends AJActivity
{
    /**
     * Static, so these outlive the screen and are shared by every instance; AJBlogNoEditShare
     * declares its own fields with the same names, which hide these.
     */
    public static String m_blogContent = null;
    public static String m_blogMessage = null;

    /**
     * The character budget shown to the user; typing past it only drives the count negative, so
     * 150 characters show -10.
     */
    private static final int MAX_WORDS = 140;

    private EditText m_contentEditText;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AJTools.GetLayoutByName(GetLayoutName()));
        SetTitle("Share");
        InitContent();
        ImageView screenShot = (ImageView)findViewById(AJTools.GetIDByName("aj_blogShare_screenShotNarrowImage"));
        // Without a screenshot, the thumbnail row is hidden and Send takes the text-only path.
        if(AJBlogImagePreview.m_screenShotBitmap != null)
        {
            screenShot.setImageBitmap(AJBlogImagePreview.m_screenShotBitmap);
            screenShot.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    startActivity(new Intent(AJBlogEditShare.this, AJBlogImagePreview.class));
                }
            });
        }
        else
        {
            findViewById(AJTools.GetIDByName("aj_blogShare_screenShotNarrowLayout")).setVisibility(View.GONE);
        }
        findViewById(AJTools.GetIDByName("aj_blogShare_sendButton")).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Send();
            }
        });
    }

    protected String GetLayoutName()
    {
        return "aj_blog_editshare";
    }

    protected void InitContent()
    {
        final TextView leftWordCount = (TextView)findViewById(AJTools.GetIDByName("aj_blogShare_leftWordCount_textView"));
        m_contentEditText = (EditText)findViewById(AJTools.GetIDByName("aj_blogShare_blogContent_et"));
        m_contentEditText.addTextChangedListener(new TextWatcher()
        {
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            public void afterTextChanged(Editable s)
            {
                leftWordCount.setText(String.valueOf(MAX_WORDS - s.length()));
            }
        });
        // Prefilled from m_blogContent, with null treated as empty.
        m_contentEditText.setText(m_blogContent != null ? m_blogContent : "");
        leftWordCount.setText(String.valueOf(MAX_WORDS - m_contentEditText.length()));
        ((TextView)findViewById(AJTools.GetIDByName("aj_blogEditShare_blogTextView"))).setText(m_blogMessage != null ? m_blogMessage : "");
    }

    protected String GetShareText()
    {
        String text = m_contentEditText.getText().toString();
        // The fixed message follows the user's text after one space, so "Nice" and "#game" give
        // "Nice #game".
        return (m_blogMessage != null) ? text + " " + m_blogMessage : text;
    }

    private void Send()
    {
        // Trimmed, so text made only of spaces is refused before any request is made.
        final String text = GetShareText().trim();
        if(text.length() == 0)
        {
            AJTools.makeText(this, "Please write something to share", Toast.LENGTH_SHORT).show();
            return;
        }
        Bitmap screenShot = AJBlogImagePreview.m_screenShotBitmap;
        if(screenShot != null)
        {
            // BeginSendBlog gets the number of requests this share makes: two here (upload, then
            // text), and one in the text-only branch.
            BeginSendBlog(2);
            ByteArrayOutputStream picture = new ByteArrayOutputStream();
            // Compressed in memory as a JPEG at quality 80 to form the upload body.
            screenShot.compress(Bitmap.CompressFormat.JPEG, 80, picture);
            AddRequest(AJBlogRequest.RequestUploadPic(AppleJuice.GetInstance().m_Uin, picture.toByteArray(),
                new IRequestCallBack()
                {
                    public void RequestFinished(HashMap<String, Object> retMap)
                    {
                        HandleUploadPic(retMap, text);
                    }
                }));
        }
        else
        {
            BeginSendBlog(1);
            SendText(text, null);
        }
    }

    private void HandleUploadPic(HashMap<String, Object> retMap, String text)
    {
        TIgamePlusUploadPicRes res = new TIgamePlusUploadPicRes();
        int ret = AJNetworkUtils.ProccessRetMap(retMap, res);
        // A non-zero result fails the share, and the text request is never sent.
        if(ret != 0)
        {
            RequestFailed(ret);
            return;
        }
        // Counts the upload as arrived before the second request starts.
        AddResponseArrived();
        // The text goes out with the uploaded picture's URL; in the text-only branch, picUrl is
        // null.
        SendText(text, res.szPicUrl);
    }

    private void SendText(String text, String picUrl)
    {
        AddRequest(AJBlogRequest.RequestSendTwitter(AppleJuice.GetInstance().m_Uin, text, picUrl,
            new IRequestCallBack()
            {
                public void RequestFinished(HashMap<String, Object> retMap)
                {
                    TIgamePlusSendTwitterRes res = new TIgamePlusSendTwitterRes();
                    int ret = AJNetworkUtils.ProccessRetMap(retMap, res);
                    if(ret != 0)
                        RequestFailed(ret);
                    else
                        ResponseArrived();
                }
            }));
    }

    @Override
    public void AllResponseArrived()
    {
        AJTools.makeText(this, "Shared", Toast.LENGTH_SHORT).show();
        finish();
    }
}
