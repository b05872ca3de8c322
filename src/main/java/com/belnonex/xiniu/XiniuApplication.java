/*
 * Application subclass that configures the universal image loader singleton in onCreate, which
 * runs before any activity is created.
 */
package com.belnonex.xiniu;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public class XiniuApplication extends Application
{
	String apiUrl = "http://staging.example/api_md/index.html";

	public void initImageLoader()
	{
		// Makes sure external storage/package name/cache/image exists, and mkdirs also creates any
		// missing parent directories.
		File sdcard = new File(Environment.getExternalStorageDirectory() + "/" + this.getPackageName() + "/cache/image");
		if (sdcard.exists() == false)
		{
			sdcard.mkdirs();
		}
		StorageUtils.getOwnCacheDirectory(this.getApplicationContext(), this.getPackageName() + "/cache/image");
		// RGB_565 stores two bytes per pixel instead of the four used by ARGB_8888, which halves
		// bitmap memory but drops alpha.
		DisplayImageOptions options = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565).build();
		// memoryCacheExtraOptions limits bitmaps kept in the memory cache to at most 4000 pixels
		// wide and 2000 high.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.getApplicationContext()).defaultDisplayImageOptions(options).memoryCacheExtraOptions(4000, 2000).build();
		// ImageLoader has to be initialised before any display call, which is why this happens at
		// application start.
		ImageLoader.getInstance().init(config);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		initImageLoader();
	}
}
