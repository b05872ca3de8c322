package com.belnonex.xiniu;

import android.app.Application;
import android.graphics.Bitmap;
import android.os.Environment;

import com.b.a.b.d_2;
import com.b.a.b.f_2;
import com.b.a.b.g_2;
import com.b.a.b.l;

import java.io.File;

public class XiniuApplication extends Application
{
	String apiUrl = "http://staging.example/api_md/index.html";

	public void initImageLoader()
	{
		File sdcard = new File(Environment.getExternalStorageDirectory() + "/" + this.getPackageName() + "/cache/image");
		if (sdcard.exists() == false)
		{
			sdcard.mkdirs();
		}
		com.b.a.c.h.a(this.getApplicationContext(), this.getPackageName() + "/cache/image");
		d_2 options = new f_2().a(Bitmap.Config.RGB_565).a();
		com.b.a.b.j config = new l(this.getApplicationContext()).a(options).a(4000, 2000).a();
		g_2.a().a(config);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		initImageLoader();
	}
}
