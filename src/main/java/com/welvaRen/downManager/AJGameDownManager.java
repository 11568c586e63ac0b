/*
 * Shows this session's download tasks as a list, and each row offers pause, continue or delete.
 * Each row reads its name, state and percent from the download database. The static list, database
 * helper and folder are shared, and rows index the list by position. A row's state combines the
 * database state with the task's paused flag. A progressUpdate or downFinish broadcast, or a
 * resume, redraws every row; a tap opens the game's page with its id.
 */
package com.welvaRen.downManager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welvaRen.tools.AJTools;
import com.welvaRen.ui.AJGameInfo;
import com.welvaRen.ui.common.AJActivity;

import java.io.File;
import java.util.ArrayList;

/**
 * Downloads screen: the game downloads of this session with their state and progress, to pause,
 * continue or delete; a tap on a row opens the game's page, where a finished download installs.
 * The static members are the download list, the download database and the download folder shared
 * with AJGameInfo and AJGameDownTask.
 */
public class AJGameDownManager extends AJActivity
{
    public static ArrayList<AJGameDownTask> m_ajGameDownTaskList = new ArrayList<AJGameDownTask>();
    public static AJGameFileManager m_ajGameFileManager = null;
    /**
     * Download folder on external storage; every APK path here is this folder, a slash and the
     * name from AJGameFileManager.getDownFileName.
     */
    public static String localPath = Environment.getExternalStorageDirectory().getPath() + "/appleJuice/download";

    static
    {
        // Runs once when the class loads, so the folder exists before any static helper or screen
        // uses it; mkdirs does nothing when it is already there.
        new File(localPath).mkdirs();
    }

    private DownAdapter       m_adapter;
    private BroadcastReceiver m_receiver;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(AJTools.GetLayoutByName("aj_gamemanager"));
        SetTitle("Downloads");
        // The helper outlives the screen and only the first screen creates it; the database is
        // reopened and its table made whenever the handle is closed.
        if(m_ajGameFileManager == null)
            m_ajGameFileManager = new AJGameFileManager(this);
        if(m_ajGameFileManager.aJAppleJuiceDatabase == null || !m_ajGameFileManager.aJAppleJuiceDatabase.isOpen())
        {
            m_ajGameFileManager.openDB();
            m_ajGameFileManager.CreateDownLoadTable();
        }
        ListView listView = (ListView)findViewById(AJTools.GetIDByName("aj_gameManagerList"));
        m_adapter = new DownAdapter();
        listView.setAdapter(m_adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                Bundle bundle = new Bundle();
                bundle.putLong("gameId", m_ajGameDownTaskList.get(position).gameId);
                PushActivity(AJGameInfo.class, bundle);
            }
        });
        m_receiver = new BroadcastReceiver()
        {
            @Override
            public void onReceive(Context context, Intent intent)
            {
                // Both actions only redraw; getView reads every row's figures from the database
                // again.
                m_adapter.notifyDataSetChanged();
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction("progressUpdate");
        filter.addAction("downFinish");
        // The receiver flag exists from Android 13 on; not exported limits the receiver to
        // broadcasts from this app.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
            registerReceiver(m_receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        else
            registerReceiver(m_receiver, filter);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Redraws on return because tasks may have moved on while the screen was hidden.
        AJGameFileManager.downActivityTag = 1;
        m_adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        unregisterReceiver(m_receiver);
    }

    /**
     * 0 when the file at path holds the whole download of downSize bytes, 1 when it is missing, 2
     * when its size differs.
     */
    public static int checkApkCanInstall(String path, int downSize)
    {
        // Example: downSize 2048000 with a 2048000-byte file gives 0; a 1024000-byte file gives 2;
        // a non-positive downSize gives 2 even when the file exists.
        File file = new File(path);
        if(!file.exists())
            return 1;
        if(downSize <= 0 || file.length() != downSize)
            return 2;
        return 0;
    }

    public static void deleteTaskFormDownList(ArrayList<AJGameDownTask> list, long gameId)
    {
        AJGameDownTask task = getTaskFormDownList(list, gameId);
        if(task != null)
            list.remove(task);
    }

    public static void deleteAppFormSD(Context context, String path)
    {
        File file = new File(path);
        if(file.exists())
            file.delete();
    }

    /**
     * Linear search by game id; returns the first match, or null when the list is null or holds
     * none.
     */
    public static AJGameDownTask getTaskFormDownList(ArrayList<AJGameDownTask> list, long gameId)
    {
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
            {
                if(list.get(i).gameId == gameId)
                    return list.get(i);
            }
        }
        return null;
    }

    public static boolean fileIsExistInSDCard(String fileName)
    {
        return new File(localPath, fileName).exists();
    }

    private class DownAdapter extends BaseAdapter
    {
        public int getCount()
        {
            return m_ajGameDownTaskList.size();
        }

        public Object getItem(int position)
        {
            return m_ajGameDownTaskList.get(position);
        }

        public long getItemId(int position)
        {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Rows are reused, so every text, visibility and click listener below is set again,
            // and a recycled row never keeps another task's handlers.
            if(convertView == null)
                convertView = LayoutInflater.from(AJGameDownManager.this).inflate(AJTools.GetLayoutByName("aj_gamemanager_item"), null);
            final AJGameDownTask task = m_ajGameDownTaskList.get(position);
            final long gameId = task.gameId;
            int state = m_ajGameFileManager.getGameState(gameId);
            int fileSize = m_ajGameFileManager.getFileSize(gameId);
            // The 100L makes the product long, since 30000000 bytes times 100 would pass the int
            // range. Example: 512000 of 2048000 gives 25; an unknown size (-1) or 0 gives 0.
            int percent = fileSize > 0 ? (int)(m_ajGameFileManager.getDownSize(gameId) * 100L / fileSize) : 0;
            String name = m_ajGameFileManager.getGameName(gameId);
            ((TextView)convertView.findViewById(AJTools.GetIDByName("aj_gameManagerItem_gameName"))).setText(name != null ? name : String.valueOf(gameId));
            String status;
            // State 2 wins over the paused flag; state 1 reads as downloading only while the task
            // is not paused; any other state, including -1 for no row, reads as paused.
            if(state == 2)
                status = "Downloaded, tap to install";
            else if(state == 1 && !task.isPaused())
                status = "Downloading " + percent + "%";
            else
                status = "Paused " + percent + "%";
            ((TextView)convertView.findViewById(AJTools.GetIDByName("aj_gameManagerItem_gameStatus"))).setText(status);

            View pauseButton = convertView.findViewById(AJTools.GetIDByName("aj_gameManagerItem_middleBt_pause"));
            View continueButton = convertView.findViewById(AJTools.GetIDByName("aj_gameManagerItem_middleBt_continues"));
            pauseButton.setVisibility(state == 1 && !task.isPaused() ? View.VISIBLE : View.GONE);
            // Continue shows for state 0 or for state 1 with a paused task, so pause and continue
            // never show together.
            continueButton.setVisibility(state == 0 || (state == 1 && task.isPaused()) ? View.VISIBLE : View.GONE);
            pauseButton.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    task.pause();
                    notifyDataSetChanged();
                }
            });
            continueButton.setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Continues only when the task is paused and canContinued finds a paused row
                    // with bytes done and the part file present; otherwise the user is sent to the
                    // game's page to start over.
                    if(task.isPaused() && m_ajGameFileManager.canContinued(gameId))
                        task.continued();
                    else
                        AJTools.makeText(AJGameDownManager.this, "Open the game's page to download it again", Toast.LENGTH_SHORT).show();
                    notifyDataSetChanged();
                }
            });
            convertView.findViewById(AJTools.GetIDByName("aj_gameManagerItem_deleBt")).setOnClickListener(new View.OnClickListener()
            {
                public void onClick(View v)
                {
                    // Order matters: the file name comes from the URL in the row, so the file is
                    // deleted before deleteLoadData removes that row; the task then leaves the
                    // shared list.
                    task.cancel(true);
                    deleteAppFormSD(AJGameDownManager.this, localPath + "/" + AJGameFileManager.getDownFileName(m_ajGameFileManager.getUrl(gameId), gameId));
                    m_ajGameFileManager.deleteLoadData(gameId);
                    m_ajGameFileManager.clearLocalDownSize(gameId);
                    deleteTaskFormDownList(m_ajGameDownTaskList, gameId);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }
}
