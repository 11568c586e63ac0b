/*
 * Downloads images over HTTP on background AsyncTasks, shows them in image views or a view
 * flipper, and keeps them as files on the SD card under per-game directories. Reading goes through
 * getLocalBitmapImage, which checks the in-memory AJImageCache by URL, then the file for an id and
 * type, and fills the cache on a disk hit. The download tasks show the bitmap, cache it under its
 * URL, then write the file. Every path is built from the static directory fields, so InitSavePaths
 * has to run before any save or load. Type codes are 0 head icons, 1 game icons, 2 honor icons and
 * 3 blog images.
 */
package com.welvaRen.tools;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.welvaRen.AppleJuice;
import com.welvaRen.customItem.AJBannerOrder;
import com.welvaRen.ui.common.AJImageCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/**
 * 
 * 图片下载工具
 * 
 * 图片文件存取
 *  
 *
 */

public class AJImageTools{
	/**
	 * All five directory fields stay null until InitSavePaths sets them together.
	 */
	public static String UIMPATH = null;		//图片保存路径
	public static String GAMEICONPATH = null;  //游戏图片保存路径
	public static String HONORICONPATH = null; //徽章图片保存路径
	public static String BLOGICONPATH = null; //日志图片保存路径
	public static String ConfigFilePath = null; //icon配置文件保存路径
	/**
	 * Created on the first getInstance call and returned by every later call.
	 */
	public static AJImageTools instance = null;
	public static Bitmap [] bitmapSet;
	
	public AJImageTools()	{

		
	}
	
	public static AJImageTools getInstance()	{
		if(instance == null)
			instance = new AJImageTools();
		
		return instance;
		
	}
	
	/**
	 * Each path is rooted at the current game id; a game id of 7 gives
	 * /sdcard/appleJuice/7/images/headicon.
	 */
	public static void InitSavePaths()	{
		UIMPATH = "/sdcard/appleJuice/"+AppleJuice.GetInstance().m_gameID+"/images/headicon";
		GAMEICONPATH = "/sdcard/appleJuice/"+AppleJuice.GetInstance().m_gameID+"/images/gameicon";
		HONORICONPATH = "/sdcard/appleJuice/"+AppleJuice.GetInstance().m_gameID+"/images/honoricon";
		BLOGICONPATH = "/sdcard/appleJuice/"+AppleJuice.GetInstance().m_gameID+"/images/blogicon";
		ConfigFilePath = "/sdcard/appleJuice/"+AppleJuice.GetInstance().m_gameID+"/configFiles";
		
	}
	
	/**
	 * 
	 * 保存图片到SD卡中
	 * 
	 * saveType 保存图片的类型 用户头像为0，游戏icon为1，徽章icon为2,日志图片为3
	 */
	public static void saveBitmapInSDCard(Bitmap bitmap, long id, int saveType) {
	
		// Without an SD card the method returns and writes nothing.
		if (!AJTools.hasSDCard())
			return;

		FileOutputStream output = null;
		File path = null,uimName = null;
		ByteArrayOutputStream baos = null;
		try {

			// Types 0 to 2 write id.png and type 3 writes id.jpeg; any other type leaves path
			// null, so path.exists() throws and the catch only prints the trace.
			if(saveType == 0)	{
				path = new File(UIMPATH);
				uimName = new File(UIMPATH,id+".png");
				
			}else if(saveType == 1){
				path = new File(GAMEICONPATH);
				uimName = new File(GAMEICONPATH,id+".png");
				
			}
			
			if(saveType == 2)	{
				path = new File(HONORICONPATH);
				uimName = new File(HONORICONPATH,id+".png");
			}
			
			if(saveType == 3)   {
				path = new File(BLOGICONPATH);   //保存到日志图片的目录下  
				uimName = new File(BLOGICONPATH,id+".jpeg"); //使用日志ID号 + .jpeg 来保存文件
			}
			

			// mkdirs also creates any missing parent directories, such as the per-game folder.
			if(!path.exists()){
				path.mkdirs();
			}
			if(!uimName.exists()){
				uimName.createNewFile();
			}
			// Opening the stream truncates an existing file, so a new image with the same id and
			// type replaces the old one.
			output = new FileOutputStream(uimName);
			// The whole image is compressed into memory first and then written in one call.
			baos = new ByteArrayOutputStream();
			if(saveType == 3)	{
				// Blog images are stored as JPEG at quality 60; the PNG branch keeps full quality,
				// and Android ignores the quality value for lossless PNG.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
			}
			else	{
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
			}
			output.write(baos.toByteArray());
			
		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			// Both streams are closed here so the file is released even when compress or write
			// throws.
			try {

				if (output != null)
					output.close();
				if (baos != null)
					baos.close();

			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	
	/**
	 * 
	 * 根据图片缓存方式保存图片到SD卡中
	 * 
	 * saveType 保存图片的类型 用户头像为0，游戏icon为1，徽章icon为2,日志图片为3
	 */
	public static void saveBitmapInSDCard(Bitmap bitmap, long id, int saveType,int comPressQuality) {
	
		// Works like the three-argument version but takes the quality from the caller; that value
		// only changes the result for type 3, since PNG ignores it.
		if (!AJTools.hasSDCard())
			return;

		FileOutputStream output = null;
		File path = null,uimName = null;
		ByteArrayOutputStream baos = null;
		try {

			if(saveType == 0)	{
				path = new File(UIMPATH);
				uimName = new File(UIMPATH,id+".png");
				
			}else if(saveType == 1){
				path = new File(GAMEICONPATH);
				uimName = new File(GAMEICONPATH,id+".png");
				
			}
			
			if(saveType == 2)	{
				path = new File(HONORICONPATH);
				uimName = new File(HONORICONPATH,id+".png");
			}
			
			if(saveType == 3)   {
				path = new File(BLOGICONPATH);   //保存到日志图片的目录下  
				uimName = new File(BLOGICONPATH,id+".jpeg"); //使用日志ID号 + .jpeg 来保存文件
			}
			

			if(!path.exists()){
				path.mkdirs();
			}
			if(!uimName.exists()){
				uimName.createNewFile();
			}
			output = new FileOutputStream(uimName);
			baos = new ByteArrayOutputStream();
			if(saveType == 3)	{
				bitmap.compress(Bitmap.CompressFormat.JPEG, comPressQuality, baos);
			}
			else	{
				bitmap.compress(Bitmap.CompressFormat.PNG, comPressQuality, baos);
			}
			output.write(baos.toByteArray());
			
		} catch (Exception e) {

			e.printStackTrace();

		} finally {
			try {

				if (output != null)
					output.close();
				if (baos != null)
					baos.close();

			} catch (Exception e2) {
				e2.printStackTrace();
			}
		}
	}
	
	/**
	 * 获取缓存文件
	 * @param id
	 * @param saveType
	 * @return
	 */
	public static File GetCacheFile(long id, int saveType)	{
		
		// Only builds the File object and does not check that it exists.
		if (!AJTools.hasSDCard())
			return null;
		
		File file = null;
		try	{
			
			// Every type uses the .png name, so type 3 or any unknown type matches no branch and
			// the method returns null.
			String name = id + ".png";
			if(saveType == 0)	{
				file = new File(UIMPATH + "/" + name);
				
			}
			else if(saveType == 1)	{
				file = new File(GAMEICONPATH + "/" + name);
			}
			
			if(saveType == 2)	{
				file = new File(HONORICONPATH + "/" + name);
			}
			
		}
		catch (Exception e) {
			 e.printStackTrace(); 
		}
		return file;
	}
	
	

	/**
	 * 
	 * 获取SD卡中文件数据  bytes[]流，主要用于配置ICON读取。
	 */
	public static byte[] GetConfigFileData(long id)	{
		// Returns null when there is no SD card or when reading throws.
		if (!AJTools.hasSDCard())
			return null;
		try	{
			
			// Config data for an id is kept as id.xml under ConfigFilePath.
			String name = id + ".xml";
			File PathFile = new File(ConfigFilePath);
			File nextPath = new File(ConfigFilePath + "/" + name);
		
			if(!PathFile.exists()){
				PathFile.mkdirs();
			}
			// A missing file is created empty, so the first read for an id gives a zero-length
			// array rather than null.
			if(!nextPath.exists()){
				nextPath.createNewFile();
			}
			FileInputStream fin = new FileInputStream(nextPath);
			// available() is used as the file size, and one read fills the buffer.
			int length = fin.available();
			byte []buffer = new byte[length];
			fin.read(buffer, 0, length);
			return buffer;
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 
	 * 保存配置文件到SD卡中。
	 */
	public static void SaveConfigFile(long id,byte[] bytes)	{
		// Null data is ignored and no file is created.
		if(bytes == null)
		{
			return;
		}
		
		
		if (!AJTools.hasSDCard())
			return;

		FileOutputStream output = null;
		File path = null;
		File ConfigName = null;
		try {
			path = new File(ConfigFilePath);
			ConfigName = new File(ConfigFilePath,id+".xml");

			if(!path.exists()){
				path.mkdirs();
			}
			if(!ConfigName.exists()){
				ConfigName.createNewFile();
			}
			// The stream truncates any earlier config for the same id.
			output = new FileOutputStream(ConfigName);
			
			output.write(bytes);
			output.close();
			
		} catch (Exception e) {

			e.printStackTrace();

		} 

	}
	
	
	/**
	 * 根据本地缓存规则，查询本地图片数据
	 * @param imageUrl
	 * @param id
	 * @param type
	 * @return
	 */
	public static Bitmap getLocalBitmapImage(String imageUrl, long id,byte type){
		
		Bitmap resultBitmap = null;
		
		// The memory cache is keyed by URL, so a hit skips the SD card.
		resultBitmap = AJImageCache.GetInstance().FetchImage(imageUrl);
		
		if(resultBitmap == null)	{
			
			// On a miss the byte type is widened to int and the file for id and type is decoded.
			resultBitmap = loadDataInSDCard( id, type);
			
			if(resultBitmap != null)	{
				
				// A disk hit is put back into the memory cache, so the next call with the same URL
				// skips the file.
				AJImageCache.GetInstance().StoreImage(imageUrl, resultBitmap);
				
			}
			
		}
		
		return resultBitmap;
	}
	
	
	 /**
	  * 
	  * 获取SD卡中图片文件  
	  * 第0位为用户头像图片，保存到UIMPATH的目录下
	  * 第1位为游戏ICON图片，保存到GAMEICONPATH的目录下
	  * 第2位为徽章ICON图片 ，保存到HONORICONPATH的目录下
	  */
	public static Bitmap loadDataInSDCard(long id,int saveType)	{

		if (!AJTools.hasSDCard())
			return null;
		
		Bitmap resultBitmap = null;
		Bitmap bitmap = null;
		try	{
			
			// Only .png names are read, so types 0 to 2 are handled; other types leave file null,
			// the exists() call throws, and the catch leads to a null result.
			String name = id + ".png";
			String filePath = null;
			File file = null;
			if(saveType == 0)	{
				filePath = UIMPATH + "/" + name;
				file = new File(filePath);
			}
			else if(saveType == 1)	{
				filePath = GAMEICONPATH + "/" + name;
				file = new File(filePath);
			}
			
			if(saveType == 2)	{
				filePath = HONORICONPATH + "/" + name;
				file = new File(filePath);
			}
			
			if(!file.exists())
				return null;
			
			// decodeFile returns null when the file cannot be decoded as an image.
			resultBitmap = BitmapFactory.decodeFile(filePath);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		bitmap = resultBitmap;
		
		return bitmap;
	}

    
	/**
	  * 
	  * 获取SD卡中图片文件  
	  * 第0位为用户头像图片，保存到UIMPATH的目录下
	  * 第1位为游戏ICON图片，保存到GAMEICONPATH的目录下
	  * 第2位为徽章ICON图片 ，保存到HONORICONPATH的目录下
	  */
	public static File getImageFile(long id,int saveType)	{
		// Returns the File only when it already exists, for types 0 to 2.
		File file = null;

		if (!AJTools.hasSDCard())
			return null;

		ByteArrayOutputStream baos = null;
		try	{
			
			String name = id + ".png";

			if(saveType == 0)	{
				String filePath = UIMPATH + "/" + name;
				file = new File(filePath);
			}
			else if(saveType == 1)	{
				String filePath = GAMEICONPATH + "/" + name;
				file = new File(filePath);
			}
			
			if(saveType == 2)	{
				String filePath = HONORICONPATH + "/" + name;
				file = new File(filePath);
			}
			
			if(!file.exists())
				return null;

		}
		catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		finally {
			try {  
				if (baos!=null)
				baos.close();  
			 } catch (Exception e) {
				 e.printStackTrace();  
			    }  
			
		}

		return file;
	}
	
	
	/**
	 * 根据URL地址，请求远程数据， 返回一个图片，主要用于ViewFlipper
	 * @param url
	 * @return
	 */
	public static Bitmap requestImageTask(String url)
	{
		// 图片
		Bitmap bitmap = null;
		InputStream is = null;
		HttpURLConnection conn = null;

		try {
			// The request runs on the calling thread and blocks until the body is read.
			URL myFileUrl = new URL(url);
			conn = (HttpURLConnection) myFileUrl.openConnection();
								
			is = conn.getInputStream();
			// When the server sends no length, getContentLength returns -1, nothing is decoded,
			// and the method returns null.
			int iLen = conn.getContentLength();
			if (iLen >= 0) {
				ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
				byte[] tempRead = new byte[512];
				int iP1 = 0;
				// Reads in chunks of at most 512 bytes without passing the declared length; a
				// length of 1300 reads 512, 512 and 276.
				while (iP1 < iLen) {
					int nRead = is.read(tempRead, 0, Math.min(tempRead.length, iLen - iP1));
					if (nRead > 0) {
						byteOut.write(tempRead, 0, nRead);
						iP1 += nRead;
					} else {
						// If the stream ends early, the partial bytes are still decoded, which may
						// give null.
						break;
					}
				}
				byte[] byteData = byteOut.toByteArray();
				bitmap = BitmapFactory.decodeByteArray(byteData, 0, byteData.length);
			}
		} 

		catch (Exception e) {
			e.printStackTrace();
		}
		finally {
			try {  
				if (is!=null) is.close();
				// Disconnecting releases the connection whether or not the download worked.
				if (conn!=null) conn.disconnect();
			 } catch (Exception e) {
				 e.printStackTrace();  
			    }  
			
		}
		
		return bitmap;
	}
	
	/**
	 * A null URL starts no task; on success the image is shown, cached under the URL and saved as
	 * game icon gameId.png.
	 */
	public void download(ImageView img, String http_url,int gameId) {
		
		if(http_url != null)	{
			
			SingleHttpTask task = new SingleHttpTask(http_url,gameId);
		
			task.execute(img);
			
		}
	}
	
	/**
	 * When a list is passed, the task adds the image's tag URL to it before the request is made.
	 */
	public void download(AJImage img, ArrayList<String> arrayList) {
			
		if(arrayList == null)	{
			HttpTask task = new HttpTask();
			task.execute(img);
		}
		else	{
			HttpTask task = new HttpTask(arrayList);
			task.execute(img);
		}
			
		
	}
	
	
	/**
	 * 开启一个图片下载并且显示
	 */
	public void downLoad(Context context, View layout, View view, ViewFlipper viewFlipper, String linkUrl, String googurl, ImageView image, int width, int height, AJBannerOrder bannerOrder) {
		
		// googurl is the image to download and linkUrl is the address opened when the banner image
		// is tapped; a null googurl starts nothing.
		if(googurl != null)	{
			
			BitmapHttpTask bitmapHttp = new BitmapHttpTask(context,layout,view,linkUrl,googurl,image,width, height,bannerOrder);
		
			bitmapHttp.execute(viewFlipper);
			
		}
	}
	
	
	/**
	 * 图片下载器，主要用于ViewFlipper 图片请求显示
	 *
	 */
	class BitmapHttpTask extends AsyncTask<ViewFlipper, Void, Bitmap> {
		
		/**
		 * flipper is assigned in doInBackground only after a successful request and is read in
		 * onPostExecute, which AsyncTask runs after doInBackground returns.
		 */
		protected ViewFlipper flipper;
		private Context  context;
		private View view;
		private View layout;
		private String linkUrl; //链接地址
		private ImageView imageView;
		private String downUrl; //下载地址url
		private int width,height;
		private AJBannerOrder ajBannerorder;
		
		public BitmapHttpTask(Context _context,View _layout, View _view, String _linkUrl, String _url, ImageView _imageView ,int _width, int _height, AJBannerOrder _ajBannerorder) 
		{
			this.context = _context;
			this.view = _view;
			this.layout = _layout;
			this.imageView = _imageView;
			this.linkUrl = _linkUrl;
			this.downUrl = _url;
			this.width = _width;
			this.height = _height;
			this.ajBannerorder = _ajBannerorder;
		}

		@Override
		protected void onPostExecute(final Bitmap result) {
			
			if(result != null)	{
				
				// The bitmap is scaled to the requested size, and resizeImage recycles the
				// downloaded original.
				imageView.setBackgroundDrawable(resizeImage(result, width, height));
				flipper.addView(imageView);
				
				// The banner view and its layout only become visible once an image has arrived.
				if(view.getVisibility() == View.GONE)	{
					view.setVisibility(View.VISIBLE);
				}
				
				if(layout.getVisibility() == View.GONE)	{
					layout.setVisibility(View.VISIBLE);
				}
				
				imageView.setOnClickListener(new View.OnClickListener() {   
                    @Override  
                    public void onClick(View arg0) {  
                    	// Each tap parses the link, counts the click on the banner order and opens
                    	// the link with ACTION_VIEW.
                    	Uri uri = Uri.parse(linkUrl);
                    	Intent it = new Intent(Intent.ACTION_VIEW,uri);
                    	ajBannerorder.clickCount++;
                    	context.startActivity(it);                     
                    }   
               }); 
				
			}
			
		}

		@Override
		protected Bitmap doInBackground(ViewFlipper... arg0) {
			
			Bitmap bitmap = null;
			// 图片
			try {
				URL url = new URL(downUrl);
				// 利用HttpURLConnection对象从网络中获取网页数据
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setDoInput(true);
				// 得到输入流
				conn.connect();
				InputStream is = conn.getInputStream();
				// decodeStream returns null for data that is not an image, and onPostExecute then
				// adds nothing.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
				
			} catch (Exception e) {
				e.printStackTrace();
				// On a network error the task returns null and flipper stays unset.
				return null;
			}
			flipper = arg0[0];
			
			return bitmap;
			
		}

	}
	
	
	
	
	/**
	 * 图片下载器
	 *
	 */
	class HttpTask extends AsyncTask<AJImage, Void, Bitmap> {
		
		/**
		 * Set at the end of doInBackground, used in onPostExecute and then cleared.
		 */
		private AJImage aJImage;
		private ArrayList<String> m_arrayList = null;
		
		public HttpTask(ArrayList<String> arrayList) 
		{
			m_arrayList = arrayList;
		}
		
		public HttpTask()   {
			
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(final Bitmap result) {
			if(result != null)	{

				aJImage.getImageView().setImageBitmap(result);
				// The cache key is the tag URL, the same key getLocalBitmapImage looks up.
				AJImageCache.GetInstance().StoreImage(aJImage.getTag().toString(), result);
				// The file is saved under the image's own id and type.
				AJImageTools.saveBitmapInSDCard(result,aJImage.getId(),aJImage.getType());
				
				aJImage = null;
				
			}
		}

		@Override
		protected void onPreExecute() {
			
		}

		protected void onProgressUpdate(Integer values) {
			
		}

		@Override
		protected Bitmap doInBackground(AJImage... arg0) {
			
			Bitmap bitmap = null;
			AJImage imageView = arg0[0];
			// 图片
			try {
				
				// An image without a tag gives a null bitmap, so nothing is shown or saved.
				if(imageView.getTag() != null)	{
					
					// The URL is recorded before the request starts, so the list also holds URLs
					// whose download fails.
					if(m_arrayList != null)
						m_arrayList.add(imageView.getTag().toString());
					
					URL url = new URL(imageView.getTag().toString());
					// 利用HttpURLConnection对象从网络中获取网页数据
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setDoInput(true);
					// 得到输入流
					conn.connect();
					InputStream is = conn.getInputStream();
					bitmap = BitmapFactory.decodeStream(is);
					is.close();
					
				}
				
			} catch (Exception e) {
				// A failed request returns null without a trace, leaving the image view unchanged.
				return null;
			}
			aJImage = imageView;
			return bitmap;
			
		}

	}
	
	
	/**
	 * Downloads one image for an ImageView and, on success, shows it, caches it under its URL and
	 * saves it as a game icon.
	 */
	class SingleHttpTask extends AsyncTask<ImageView, Void, Bitmap> {
		
		private ImageView imageView;
		private String url;
		private int gameId;
		
		public SingleHttpTask(String _url, int _gameId) 
		{
			url = _url;
			gameId = _gameId;
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
		}

		@Override
		protected void onPostExecute(final Bitmap result) {
			if(result != null)	{
				imageView.setImageBitmap(result);
				AJImageCache.GetInstance().StoreImage(url, result);
				// Type 1 stores the file as gameId.png under GAMEICONPATH.
				AJImageTools.saveBitmapInSDCard(result,gameId,1);
				
			}
		}

		@Override
		protected void onPreExecute() {
			
		}

		protected void onProgressUpdate(Integer values) {
			
		}

		@Override
		protected Bitmap doInBackground(ImageView... arg0) {
			
			Bitmap bitmap = null;
			ImageView imageView = arg0[0];
			// 图片
			try {
				URL _url = new URL(url);
				// 利用HttpURLConnection对象从网络中获取网页数据
				HttpURLConnection conn = (HttpURLConnection) _url.openConnection();
				conn.setDoInput(true);
				// 得到输入流
				conn.connect();
				InputStream is = conn.getInputStream();
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			} catch (Exception e) {
				return null;
			}
			// Kept for onPostExecute, which sets the bitmap on this view.
			this.imageView = imageView;
			return bitmap;
			
		}

	}
	
	/**
	 * 图片缩放，并回收原图
	 * 
	 */
	public Drawable resizeImage(Bitmap bitmap, int w, int h) {
		
		Bitmap BitmapOrg = bitmap;	         
		int width = BitmapOrg.getWidth();	        
		int height = BitmapOrg.getHeight();
		int newWidth = w;	        
		int newHeight = h;	         
		// Width and height are scaled separately, so the aspect ratio can change; 200x100 to
		// 100x100 gives factors of 0.5 and 1.0.
		float scaleWidth = ((float) newWidth) / width;	         
		float scaleHeight = ((float) newHeight) / height;	        
		Matrix matrix = new Matrix();	        
		matrix.postScale(scaleWidth, scaleHeight);	        
		// The last argument turns on filtering, which smooths the scaled pixels.
		Bitmap resizedBitmap = Bitmap.createBitmap(BitmapOrg, 0, 0, width, height, matrix, true);	         
		BitmapDrawable bd = new BitmapDrawable(resizedBitmap);	        
		// The source bitmap is recycled, so the caller must not draw it after this call.
		if (!BitmapOrg.isRecycled())	{   
			BitmapOrg.recycle();
			}   
		return bd; 
		}
	
	
	/**
	 * 根据最小边长和最大像素数，计算图片的初始缩放比例
	 * 
	 * @param options
	 * @param minSideLength
	 * @param maxNumOfPixels
	 * @return
	 */
	private static int computeInitialSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
		
		// Uses the outWidth and outHeight that a bounds-only decode leaves in the options; -1 for
		// either limit means no limit.
		double width = options.outWidth, height = options.outHeight;
		
		 // lowerBound is the smallest factor that keeps the pixel count under the limit; 2000x1500
		 // with a limit of 1,000,000 gives ceil(sqrt(3)) = 2.
		 int lowerBound = (maxNumOfPixels != -1) ? (int) Math.ceil(Math.sqrt(width * height / maxNumOfPixels)) : 1;
		
		 // upperBound is the largest factor that keeps both sides at or above minSideLength;
		 // 2000x1500 with 500 gives min(4, 3) = 3, and 128 when there is no side limit.
		 int upperBound = (minSideLength != -1) ? (int) Math.min(Math.floor(width / minSideLength), Math.floor(height
		 / minSideLength)) : 128;
		
		int initialSize = lowerBound;
		
		// With both limits given, as in 2000x1500, the upper bound 3 wins; if the upper bound is
		// below the lower bound, the pixel limit wins, and with neither limit the result is 1.
		if (upperBound >= lowerBound) {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				initialSize = 1;
			} else if (minSideLength != -1) {   
				initialSize = upperBound;
			}
		}

		return initialSize;
	}
	
	
 }
