/*
 * Downloads a game APK over HTTP on a background AsyncTask, resuming from a byte offset that the
 * file manager has stored and writing into a random-access file at that offset. Construction reads
 * the saved progress and, for a game with no stored name and no APK on the SD card, records a new
 * entry; doInBackground then sends a Range request, copies the stream in 5 KB chunks, reports
 * percent progress and stores the final state. pause, restart and continued talk to the worker
 * thread through the paused flag and this object's monitor. Results reach listeners as
 * "progressUpdate" and "downFinish" broadcasts keyed by gameId.
 */
package com.welvaRen.downManager;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;

public class AJGameDownTask extends AsyncTask<String, Integer, String>
{
	/**
	 * Keeps the read loop running while true; it is set false on completion, on a failed response,
	 * on cancel, in continued and in the finally block.
	 */
	private boolean stop = true;
	private int hasDownLenth;// 已经下载文件的大小
	public boolean paused = false;
	int startPos = 0;
	int endPos = 0;
	private HttpURLConnection httpURLConnection = null;
	private InputStream inputStream = null;
	private AJBufferedRandomAccessFile outputStream = null;
	private int fileLenth;// 要下载文件的总长度

	/**
	 * Stays 0 on normal completion, becomes 1 when the record and partial file are deleted, and 2
	 * when progress is saved as paused; it is sent as "netWorkInfo" in the downFinish broadcast.
	 */
	private int netWorkInfoCode;
	private String fileName;
	private String downurl;
	private int gameState;
	private int responseCode = -1;
	private Context context;
	private AJGameFileManager downLoadFileManager;// 把文件名,文件大小等信息保存在DataBase中

	public long gameId;
	private Intent intent;
	private String m_gameApkName;
	private String gameName;
	private String packageName;
	private String version;

	public AJGameDownTask(Context pContext, long gameId,
			AJGameFileManager pDownLoadFileManager, String downurl,
			String apkName, String gameName, String packageName, String version)
	{
		super();
		context = pContext;
		this.gameId = gameId;
		this.downLoadFileManager = pDownLoadFileManager;
		this.downurl = downurl;
		this.m_gameApkName = apkName;
		this.gameName = gameName;
		this.packageName = packageName;
		this.version = version;

		init(pContext);
	}

	/**
	 * Sets startPos to the stored downloaded size so a resumed download continues where it
	 * stopped; a new record gets -1 as its size, which doInBackground later replaces with the real
	 * length.
	 */
	private void init(Context pContext)
	{
		this.context = pContext;
		paused = false;

		if (downLoadFileManager != null)
		{
			if (downLoadFileManager.getDataBaseCount() != -1)
			{
				hasDownLenth = downLoadFileManager.getDownSize(gameId);
			}
		}

		if (downLoadFileManager.getGameName(gameId) == null
				&& !AJGameDownManager.fileIsExistInSDCard(m_gameApkName))
		{
			downLoadFileManager.saveDownLoadData(gameId, m_gameApkName,
					gameName, -1, 0, 1, downurl,
					packageName, version);
		}

		startPos = hasDownLenth;
	}

	@Override
	protected String doInBackground(String... paramArrayOfParams)
	{

		// The first execute argument must be a decimal integer; it is parsed before the try block,
		// so a bad value throws out of the task, and it is returned as the result.
		int position = Integer.parseInt(paramArrayOfParams[0]);

		try
		{
			final URL url = new URL(downurl);
			httpURLConnection = (HttpURLConnection) url.openConnection();
			httpURLConnection.setDoInput(true);
			httpURLConnection.setConnectTimeout(30000);
			httpURLConnection.setRequestMethod("GET");
			httpURLConnection.setRequestProperty("Referer", url.toString());
			fileName = AJGameFileManager.getDownFileName(downurl, gameId);

			File file = new File(AJGameDownManager.localPath, fileName);

			if (downLoadFileManager != null)
			{
				int tempApkLenth = downLoadFileManager
						.getApkSizeInSD(AJGameDownManager.localPath + "/"
								+ fileName);
				// -1 means the partial file is gone from the SD card, so the download restarts
				// from byte 0 instead of asking the server for bytes that are not on disk.
				if (tempApkLenth == -1)
				{
					hasDownLenth = 0;
					startPos = 0;
				}
			}
			downLoadFileManager.updateGameState(gameId, 1);
			AJGameFileManager.setAppDownState(gameId, true);
			// For example, with startPos 40960 the request asks for everything from byte 40960 to
			// the end.
			httpURLConnection.setRequestProperty("Range", "bytes=" + startPos
					+ "-");
			outputStream = new AJBufferedRandomAccessFile(file, "rw");
			outputStream.seek(startPos);

			// On a resumed request this is the length of the remaining range only, and a -1 length
			// is routed into the MalformedURLException handler so the record is deleted.
			fileLenth = httpURLConnection.getContentLength();
			if (fileLenth == -1)
			{
				throw new MalformedURLException();
			}

			// Once a size is stored it wins, so a resumed download keeps the full total: with
			// 100000 stored and 60000 returned after resuming at 40000, fileLenth stays 100000.
			if (downLoadFileManager.getFileSize(gameId) == -1)
			{
				downLoadFileManager.updateFileSize(gameId, fileLenth);
			} else
			{
				fileLenth = downLoadFileManager.getFileSize(gameId);
			}

			responseCode = httpURLConnection.getResponseCode();

			if (responseCode == 200 || responseCode == 206)
			{
				inputStream = httpURLConnection.getInputStream();
				// A 200 reply means the server ignored the Range header and sent the whole file,
				// so writing restarts at offset 0.
				if (responseCode == 200 && startPos > 0)
				{
					// 服务器返回完整文件，从头写入
					startPos = 0;
					hasDownLenth = 0;
					outputStream.seek(0);
				}

				byte[] buffer = new byte[5 * 1024];
				int len = -1;
				while (stop && !isCancelled())
				{
					len = inputStream.read(buffer);
					if (len == -1)
					{
						// 数据流提前结束，按暂停处理
						if (hasDownLenth < fileLenth)
						{
							netWorkInfoCode = 2;
						}
						break;
					}
					outputStream.write(buffer, 0, len);
					hasDownLenth += len;

					// Percent is derived from the running total, e.g. 51200 of 102400 bytes gives
					// 50.
					publishProgress(
							(int) (hasDownLenth * 100.0f / fileLenth),
							position);
					if (hasDownLenth == fileLenth)
					{
						stop = false;
						break;
					}
					// An interrupt here lands in the general Exception handler, which saves
					// progress as paused.
					Thread.sleep(10);

					pauseAction(outputStream, position);

				}
				if (hasDownLenth == fileLenth)
				{
					downLoadFileManager.updateGameStateAll(gameId,
							m_gameApkName, gameName, fileLenth, fileLenth,
							2, downurl, packageName,
							version);

				} else if (netWorkInfoCode == 2)
				{
					setDownInfoToPauseStatus();
				}

				inputStream.close();
				outputStream.close();
				httpURLConnection.disconnect();
			} else
			{
				stop = false;
				httpURLConnection.disconnect();
				netWorkInfoCode = 1;
				deleteDownLoadInfo();

			}

		} catch (FileNotFoundException e)
		{

			e.printStackTrace();

			netWorkInfoCode = 1;
			deleteDownLoadInfo();

		} catch (SocketTimeoutException e)
		{

			e.printStackTrace();

			netWorkInfoCode = 1;
			deleteDownLoadInfo();

		} catch (MalformedURLException e)
		{
			e.printStackTrace();

			netWorkInfoCode = 1;
			deleteDownLoadInfo();

		} catch (SocketException e)
		{
			e.printStackTrace();
			netWorkInfoCode = 2;
			setDownInfoToPauseStatus();
		} catch (Exception e)
		{
			netWorkInfoCode = 2;
			setDownInfoToPauseStatus();
		} finally
		{
			// Clearing each reference after closing lets the finally block skip streams that were
			// already closed on the success path.
			stop = false;
			try
			{
				if (inputStream != null)
				{
					inputStream.close();
					inputStream = null;
				}
				if (outputStream != null)
				{
					outputStream.close();
					outputStream = null;
				}

				if (httpURLConnection != null)
				{
					httpURLConnection.disconnect();
					httpURLConnection = null;
				}
			} catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return String.valueOf(position);
	}

	/**
	 * 检测暂停，暂停时刷新文件并等待唤醒
	 * 
	 * @param outputStream
	 *            输出文件
	 * @param position
	 *            下载位置
	 */
	private void pauseAction(AJBufferedRandomAccessFile outputStream,
			int position)
	{

		if (paused)
		{
			synchronized (this)
			{
				// paused is checked again under the lock because restart may have cleared it after
				// the unsynchronized check.
				if (!paused)
				{
					return;
				}
				try
				{
					gameState = 1;
					outputStream.flush();

					publishProgress(
							(int) (hasDownLenth * 100.0f / fileLenth), position);
					setDownInfoToPauseStatus();
					while (paused)
					{
						// wait releases the monitor so restart or continued can take it and
						// notify; the loop goes back to waiting if it wakes while still paused.
						this.wait();
					}
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 继续下载，唤醒当前线程等待状态
	 */
	public synchronized void restart()
	{
		// Resetting stop as well lets the read loop run again once the worker wakes.
		paused = false;
		stop = true;
		this.notify();
	}

	public boolean isPaused()
	{
		return paused;
	}

	/**
	 * 设置下载的bean的状态为暂停状态
	 */
	private void setDownInfoToPauseStatus()
	{
		AJGameFileManager.setAppDownState(gameId, false);
		// The stored size is what init reads as the resume offset the next time a task is built
		// for this game.
		downLoadFileManager.updateDownSize(gameId, hasDownLenth);
		downLoadFileManager.updateGameState(gameId, 0);
	}

	/**
	 * 暂停文件下载
	 */
	public void pause()
	{
		paused = true;
	}

	/**
	 * 删除下载信息
	 */
	private void deleteDownLoadInfo()
	{

		downLoadFileManager.deleteLoadData(gameId);
		AJGameFileManager.setAppDownState(gameId, false);
		// Removes the partial file and drops this task from the shared task list as well as
		// deleting the stored record.
		AJGameDownManager.deleteAppFormSD(context,
				AJGameDownManager.localPath + "/" + fileName);
		AJGameDownManager.deleteTaskFormDownList(
				AJGameDownManager.m_ajGameDownTaskList, gameId);

	}

	/**
	 * 继续下载；若本地SD卡上的文件已不存在，则取消任务并通知
	 */
	public synchronized void continued()
	{
		// If the partial file has vanished, the task is cancelled and the waiting worker is woken
		// with stop false so its loop exits; the broadcast is sent directly because AsyncTask
		// calls onCancelled instead of onPostExecute for a cancelled task.
		if (downLoadFileManager != null)
		{
			int length = downLoadFileManager
					.getApkSizeInSD(AJGameDownManager.localPath + "/"
							+ fileName);
			if (length == -1)
			{
				hasDownLenth = 0;
				startPos = 0;

				netWorkInfoCode = 2;
				this.cancel(false);
				paused = false;
				stop = false;
				this.notify();
				onPostExecute();
				return;
			} else
			{
				gameState = 0;
				AJGameFileManager.setAppDownState(gameId, true);

				downLoadFileManager.updateGameState(gameId, 1);
				this.restart();
			}
		}
	}

	public boolean getPause()
	{
		return paused;
	}

	@Override
	protected void onCancelled()
	{
		stop = false;
		super.onCancelled();
	}

	@Override
	protected void onPostExecute(String result)
	{
		// Runs on the main thread after doInBackground returns.
		intent = new Intent("downFinish");
		intent.putExtra("gameId", gameId);
		intent.putExtra("netWorkInfo", netWorkInfoCode);
		context.sendBroadcast(intent);

		super.onPostExecute(result);
	}

	/**
	 * Sends the same broadcast as onPostExecute but can be called from continued, outside the
	 * AsyncTask lifecycle.
	 */
	private void onPostExecute()
	{
		intent = new Intent("downFinish");
		intent.putExtra("gameId", gameId);
		intent.putExtra("netWorkInfo", netWorkInfoCode);
		context.sendBroadcast(intent);

	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(Integer... values)
	{

		intent = new Intent("progressUpdate");
		intent.putExtra("gameId", gameId);
		intent.putExtra("gameDate", values[0]);
		// gameState is 1 after a pause and 0 after continued, so listeners can tell a paused
		// update from a running one.
		intent.putExtra("gameState", gameState);
		context.sendBroadcast(intent);

		super.onProgressUpdate(values);
	}

}
