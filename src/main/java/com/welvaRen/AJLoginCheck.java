/*
 * Runs the verify-code step of signing in, together with the AJWLogin singleton. onCreate
 * registers this screen as AJWLogin's IRefreshVerifyCode, and onDestroy clears it, so AJWLogin's
 * Refresh, RefreshSuccess and RefreshFailed calls reach this screen while it is registered. The
 * first picture comes from the launching intent: it is decoded directly from bytes or downloaded
 * on a background task. Later pictures come from RefreshImage and arrive through RefreshSuccess.
 * Submitting passes the trimmed code to AuthWithVerifyCode and shows the loading layout until
 * closeLoading hides it.
 */
package com.welvaRen;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.welvaRen.customItem.AJLoadingView;
import com.welvaRen.network.AJWLogin;
import com.welvaRen.network.IRefreshVerifyCode;
import com.welvaRen.tools.AJGlobalInfo;
import com.welvaRen.tools.AJImageTools;
import com.welvaRen.tools.AJTools;

/**
 * Verify-code screen: shows the picture of extra IMAGEBYTE, or the one at extra IMAGEURL, and
 * sends the typed code. A tap on the picture asks for a new one. Back returns to sign-in.
 */
public class AJLoginCheck extends Activity implements IRefreshVerifyCode
{
    private ImageView m_checkImageView;
    private EditText  m_checkEditText;
    private View      m_progressBar;
    private ViewGroup m_loadingLayout;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(AJTools.GetLayoutByName("aj_logincheck"));
        m_checkImageView = (ImageView)findViewById(AJTools.GetIDByName("aj_logincheck_checkImageView"));
        m_checkEditText = (EditText)findViewById(AJTools.GetIDByName("aj_logincheck_checkEditText"));
        m_progressBar = findViewById(AJTools.GetIDByName("aj_logincheck_progressBar"));
        m_loadingLayout = (ViewGroup)findViewById(AJTools.GetIDByName("aj_logincheck_loadinglayout"));
        // The loading view lives inside m_loadingLayout; after this, only that layout's visibility
        // changes, from the OK button and from closeLoading.
        m_loadingLayout.addView(new AJLoadingView(this, "Verifying...").getView());
        AJWLogin.GetInstance().SetInterface(this);

        byte[] imageBytes = getIntent().getByteArrayExtra("IMAGEBYTE");
        String imageURL = getIntent().getStringExtra("IMAGEURL");
        // The byte array wins over the URL when both are present; with neither, the picture stays
        // empty until the user taps it to ask for one.
        if(imageBytes != null)
        {
            ShowPicture(imageBytes);
        }
        else if(imageURL != null)
        {
            m_progressBar.setVisibility(View.VISIBLE);
            // The download runs off the main thread, while onPostExecute runs on it; a null result
            // hides the progress bar and leaves the picture as it was.
            new AsyncTask<String, Void, Bitmap>()
            {
                @Override
                protected Bitmap doInBackground(String... urls)
                {
                    return AJImageTools.requestImageTask(urls[0]);
                }

                @Override
                protected void onPostExecute(Bitmap bitmap)
                {
                    m_progressBar.setVisibility(View.GONE);
                    if(bitmap != null)
                        m_checkImageView.setImageBitmap(bitmap);
                }
            }.execute(imageURL);
        }

        m_checkImageView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                RefreshPicture();
            }
        });
        findViewById(AJTools.GetIDByName("aj_logincheck_okButton")).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Surrounding spaces are dropped, so a blank entry is refused rather than sent;
                // getBytes encodes with the platform default charset.
                String code = m_checkEditText.getText().toString().trim();
                if(code.length() == 0)
                {
                    AJTools.makeText(AJLoginCheck.this, "Please enter the verify code", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading layout stays up until closeLoading runs, from Refresh after a wrong
                // code or from Cancel.
                m_loadingLayout.setVisibility(View.VISIBLE);
                AJWLogin.GetInstance().AuthWithVerifyCode(code.getBytes());
            }
        });
        findViewById(AJTools.GetIDByName("aj_logincheck_cancelButton")).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Cancel();
            }
        });
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Set on each resume, so AJGlobalInfo.currentActivity points at this screen after it comes
        // to the front.
        AJGlobalInfo.currentActivity = this;
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregisters so that AJWLogin no longer calls back into a destroyed screen.
        AJWLogin.GetInstance().SetInterface(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back does what the cancel button does, and the key is consumed so the default back
        // handling does not run.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            Cancel();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void closeLoading()
    {
        m_loadingLayout.setVisibility(View.GONE);
        m_checkEditText.setText("");
    }

    private void Cancel()
    {
        // Hides loading and clears the typed code before AJWLogin is told that the sign-in was
        // cancelled.
        closeLoading();
        AJWLogin.GetInstance().HandleLoginCancelled();
        // The screen closes only when AppleJuice.HasAuthView() returns false; otherwise it stays
        // open.
        if(!AppleJuice.GetInstance().HasAuthView())
            finish();
    }

    private void RefreshPicture()
    {
        // The progress bar stays up until AJWLogin answers through RefreshSuccess or
        // RefreshFailed, and both of those hide it.
        m_progressBar.setVisibility(View.VISIBLE);
        AJWLogin.GetInstance().RefreshImage();
    }

    private void ShowPicture(byte[] picture)
    {
        // decodeByteArray returns null for bytes it cannot decode, and the previous picture is
        // then kept.
        Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
        if(bitmap != null)
            m_checkImageView.setImageBitmap(bitmap);
    }

    /**
     * The code was wrong: a new picture is asked for.
     */
    public void Refresh()
    {
        // All three callbacks post their work with runOnUiThread, so they may be called from any
        // thread.
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                AJTools.makeText(AJLoginCheck.this, "The verify code is wrong, please try again", Toast.LENGTH_SHORT).show();
                // Clears the rejected code and hides loading before asking for a new picture.
                closeLoading();
                RefreshPicture();
            }
        });
    }

    public void RefreshSuccess(final byte[] picture)
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                m_progressBar.setVisibility(View.GONE);
                // A null picture only ends the progress spinner, and the old picture stays.
                if(picture != null)
                    ShowPicture(picture);
            }
        });
    }

    public void RefreshFailed()
    {
        runOnUiThread(new Runnable()
        {
            public void run()
            {
                m_progressBar.setVisibility(View.GONE);
                AJTools.makeText(AJLoginCheck.this, "Could not get a new picture, tap it to try again", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
