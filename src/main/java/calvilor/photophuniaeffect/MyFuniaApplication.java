/*
 * Holds one app-wide integer, the screen size, which views read through getScreenSize.
 * MyFuniaCustomView uses it as both its width and height and as the target when fitting a bitmap.
 * Nothing here assigns it, so it stays 0 until some caller invokes setScreenSize, and that must
 * happen before such views are constructed. Every other override only passes the call on to
 * Application.
 */
package calvilor.photophuniaeffect;

import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.view.Display;

import java.io.File;

public class MyFuniaApplication  extends  Application{
	/**
	 * Defaults to 0; a MyFuniaCustomView built while it is still 0 measures as 0 by 0.
	 */
	private int screenSize;

	/**
	 * Like the other overrides in this class except the accessors, this only delegates to the
	 * superclass.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public int checkCallingOrSelfPermission(String s) {
		return super.checkCallingOrSelfPermission(s);
	}

	@Override
	public int checkUriPermission(Uri uri, String s, String s1, int i, int i1, int i2) {
		return super.checkUriPermission(uri, s, s1, i, i1, i2);
	}

	@Override
	public void enforceCallingOrSelfUriPermission(Uri uri, int i, String s) {
		super.enforceCallingOrSelfUriPermission(uri, i, s);
	}

	@Override
	public ContentResolver getContentResolver() {
		return super.getContentResolver();
	}

	@Override
	public Resources getResources() {
		return super.getResources();
	}

	@Override
	public void removeStickyBroadcast(Intent intent) {
		super.removeStickyBroadcast(intent);
	}

	/**
	 * Final, so a subclass cannot change how the size is read or stored.
	 */
	public final int getScreenSize() {
		return this.screenSize;
	}	
	/**
	 * Stored as given with no check, so zero or negative values pass straight through to the
	 * views.
	 */
	public final void setScreenSize(int screenSize) {
		this.screenSize = screenSize;
	}

	/**
	 * Leaves screenSize untouched, so it is still 0 once the application starts.
	 */
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public boolean bindService(Intent intent, ServiceConnection connection, int i) {
		return super.bindService(intent, connection, i);
	}

	@Override
	public Context createDisplayContext(Display display) {
		return super.createDisplayContext(display);
	}

	@Override
	public String[] fileList() {
		return super.fileList();
	}

	@Override
	public File[] getExternalCacheDirs() {
		return super.getExternalCacheDirs();
	}

	@Override
	public Object getSystemService(String s) {
		return super.getSystemService(s);
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
	}

	@Override
	public void onTrimMemory(int i) {
		super.onTrimMemory(i);
	}

	@Override
	public void registerComponentCallbacks(ComponentCallbacks callbacks) {
		super.registerComponentCallbacks(callbacks);
	}

	@Override
	public void unregisterActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
		super.unregisterActivityLifecycleCallbacks(callbacks);
	}

	@Override
	public void unregisterOnProvideAssistDataListener(Application.OnProvideAssistDataListener listener) {
		super.unregisterOnProvideAssistDataListener(listener);
	}

	@Override
	public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
		super.registerActivityLifecycleCallbacks(callbacks);
	}

	@Override
	public void registerOnProvideAssistDataListener(Application.OnProvideAssistDataListener listener) {
		super.registerOnProvideAssistDataListener(listener);
	}

	@Override
	public void unregisterComponentCallbacks(ComponentCallbacks callbacks) {
		super.unregisterComponentCallbacks(callbacks);
	}

}
