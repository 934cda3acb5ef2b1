/*
 * Sets up the image loader and the navigation drawer, then keeps exactly one top-level screen in
 * content_frame. A drawer tap goes to selectItem, which pops every detail screen stacked with
 * addToBackStack, replaces the content with a new fragment for that row and closes the drawer.
 * selectItem(0) runs only on a fresh start, since a recreated activity gets its screen back from
 * the fragment manager.
 */
package com.quavatia.aolgta;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.quavatia.aolgta.fragments.AlbumFragment;
import com.quavatia.aolgta.fragments.ContactFragment;
import com.quavatia.aolgta.fragments.CourseFragment;
import com.quavatia.aolgta.fragments.NewsFeedFragment;
import com.quavatia.aolgta.fragments.SettingsFragment;
import com.quavatia.aolgta.models.DrawerArrayAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's one activity: a drawer of screens (menu_array) over content_frame, where each screen
 * is shown. The news feed shows first.
 */
public class MainActivity extends FragmentActivity {

	private DrawerLayout mDrawerLayout;
	private ListView mDrawerList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every screen's images go through ImageLoader, which must be set up once before the first.
		if (!ImageLoader.getInstance().isInited()) {
			// The application context is passed because the ImageLoader singleton outlives this
			// activity, and the isInited check keeps a recreated activity from configuring it a
			// second time.
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		}
		setContentView(R.layout.activity_main);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		mDrawerList = (ListView) findViewById(R.id.left_drawer);
		mDrawerList.setAdapter(new DrawerArrayAdapter(this));
		mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});

		// On recreation savedInstanceState is non-null and the restored fragment is already in
		// content_frame; calling selectItem here would replace it and drop its back stack.
		if (savedInstanceState == null) {
			selectItem(0);
		}
	}

	/**
	 * Shows the screen of the drawer's row at position (in menu_array's order) and closes the
	 * drawer.
	 */
	private void selectItem(int position) {
		Fragment fragment;
		// Any position outside 1 to 4, 0 included, falls through to the news feed.
		switch (position) {
			case 1:
				fragment = new CourseFragment();
				break;
			case 2:
				fragment = new AlbumFragment();
				break;
			case 3:
				fragment = new ContactFragment();
				break;
			case 4:
				fragment = new SettingsFragment();
				break;
			default:
				fragment = new NewsFeedFragment();
		}
		FragmentManager fragmentManager = getSupportFragmentManager();
		// A new screen drops the details that were opened over the last one.
		fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		fragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit();
		mDrawerLayout.closeDrawer(GravityCompat.START);
	}
}
