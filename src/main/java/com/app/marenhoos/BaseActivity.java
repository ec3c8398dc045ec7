package com.app.marenhoos;

import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Base of the fragment screens: gives them the shared image loader.
 */
public class BaseActivity extends FragmentActivity {
	/**
	 * This is the loader AppController.onCreate initialises; displaying images needs that done
	 * first.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
}
