/*
 * Shows album images one per page in a swipeable pager and lets the user mark or unmark the page
 * in view, up to a limit, then returns the marked paths to the caller. The image list and the
 * marked-path list are static fields that the caller fills before launch and reads back after.
 * Each toggle changes both the AlbumImage flag and pickedPaths, and updates the remaining count
 * and the confirm button label together. onCreate must run initViews before initData, because
 * initData uses the views that initViews finds. Every exit goes through finish, which puts the
 * paths and a confirmed flag into the result.
 */
package com.synono.fxsdk.framework.album;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synono.pack.AlbumImage;
import com.synono.pack.DialogHelper;
import com.synono.pack.ResourceLookup;
import com.synono.pack.StringDecryptor;

import java.util.ArrayList;

public class AlbumPreviewActivity extends Activity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Intent extra keys; these are assigned in the static block at the end of the class.
	 */
	public static final String EXTRA_PICKED_PATHS;
	public static final String EXTRA_CONFIRMED;
	public static final String EXTRA_POSITION;
	public static final String EXTRA_REMAINING_COUNT;
	public static final String EXTRA_MAX_COUNT;

	/**
	 * The caller must fill this before starting the activity: every position-based helper indexes
	 * into it, and getTotalCount throws if it is null.
	 */
	public static ArrayList<AlbumImage> albumImages;
	/**
	 * Created empty in initData if the caller left it null; finish sends it back in the result.
	 */
	public static ArrayList<String> pickedPaths;

	public ViewPager viewPager;
	public TextView pickedTextView;
	public Button confirmButton;
	public ImageView checkImage;
	// How many more images may still be picked
	public int remainingCount;
	/**
	 * Only the confirm button sets this, so leaving any other way returns false.
	 */
	public boolean confirmed = false;
	/**
	 * Defaults to 9 when the intent does not supply it.
	 */
	public int maxCount;
	/**
	 * Kept in step with the pager by onPageSelected; onClick always acts on this position.
	 */
	public int currentPosition;

	public AlbumPagerAdapter pagerAdapter;

	/**
	 * One page per album image; the inflated root view is the page key, which is why
	 * isViewFromObject compares identity.
	 */
	public class AlbumPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return getTotalCount();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Pairs with registerPath in instantiateItem, so BitmapLoader only tracks paths whose
			// pages are alive.
			BitmapLoader.getInstance().removePath(getPath(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = LayoutInflater.from(AlbumPreviewActivity.this).inflate(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this), null);
			ZoomImageView imageView = view.findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));

			BitmapLoader.getInstance().registerPath(getPath(position));
			// The tag lets the async callback find this page by path; if the page was destroyed
			// first, findViewWithTag returns null and the callback does nothing.
			imageView.setTag(getPath(position));
			// A non-null return is shown at once below; otherwise the image arrives later through
			// the callback. The position is passed as an extra callback parameter.
			Bitmap bitmap = BitmapLoader.getInstance().loadBitmap(AlbumPreviewActivity.this, getPath(position), 0, 0, new BitmapLoader.Callback() {

				@Override
				public void onBitmapLoaded(Bitmap bitmap, String path, Object... params) {
					if (viewPager.findViewWithTag(path) == null) {
						return;
					}

					if (bitmap != null) {
						((ZoomImageView) viewPager.findViewWithTag(path)).setImage(bitmap, AlbumPreviewActivity.this);
					}
				}
			}, position);
			
			if (bitmap != null) {
				imageView.setImage(bitmap, AlbumPreviewActivity.this);
			}
			container.addView(view);
			return view;
		}
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because findViewById searches it.
		setContentView(ResourceLookup.getLayoutId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));
		initViews();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Across a configuration change the static lists are kept so the recreated activity sees
		// the same state; any other destroy clears them for the next launch.
		if (!isChangingConfigurations()) {
			pickedPaths = null;
			albumImages = null;
		}
	}

	public void initData() {
		if (pickedPaths == null) {
			pickedPaths = new ArrayList<String>();
		}

		currentPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
		remainingCount = getIntent().getIntExtra(EXTRA_REMAINING_COUNT, 0);
		maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
		// Fewer remaining than max means some images are already picked; for example, max 9 and
		// remaining 6 formats the label with 3 and 9.
		if (remainingCount < maxCount) {
			confirmButton.setTextColor(getResources().getColor(ResourceLookup.getColorId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this)));
			confirmButton.setText(String.format(getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this)), maxCount - remainingCount, maxCount));
		}
		// For position 0 of 12 images, this gives "1", a separator string, then "12".
		setTitle((currentPosition + 1) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getTotalCount());

		// Chooses between two check drawables by the pick state of the starting image.
		if (isPicked(currentPosition)) {
			checkImage.setBackgroundResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));
		} else {
			checkImage.setBackgroundResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));
		}

		pagerAdapter = new AlbumPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(AlbumPreviewActivity.this);
		viewPager.setCurrentItem(currentPosition);
	}

	@Override
	public void onClick(View v) {
		// Toggles first and then reads the new state, so true below means the image has just been
		// picked.
		togglePicked(currentPosition);

		if (isPicked(currentPosition)) {
			// No room left: the flag is flipped back, pickedPaths and the count stay unchanged,
			// and a toast shows maxCount.
			if (remainingCount <= 0) {
				// Limit reached: undo the toggle and tell the user
				togglePicked(currentPosition);
				DialogHelper.showToast(AlbumPreviewActivity.this, String.format(getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this)), maxCount));
				return;
			}

			pickedPaths.add(getPath(currentPosition));
			remainingCount--;
			checkImage.setBackgroundResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));

			// This happens only when the first image is picked (remaining drops from max to max
			// minus one), so the colour changes just once.
			if (remainingCount == maxCount - 1) {
				confirmButton.setTextColor(getResources().getColor(ResourceLookup.getColorId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this)));
			}

			confirmButton.setText(String.format(getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this)), maxCount - remainingCount, maxCount));
		} else {
			// ArrayList.remove(Object) removes the first path that is equal to this one.
			pickedPaths.remove(getPath(currentPosition));
			remainingCount++;
			checkImage.setBackgroundResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));

			// Back to max means nothing is picked, so the colour and the plain label are restored;
			// otherwise, for example, remaining 7 of 9 formats the label with 2 and 9.
			if (remainingCount == maxCount) {
				confirmButton.setTextColor(getResources().getColor(ResourceLookup.getColorId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this)));
				confirmButton.setText(getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this)));
			} else {
				confirmButton.setText(String.format(getString(ResourceLookup.getStringId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this)), maxCount - remainingCount, maxCount));
			}
		}
	}

	public void initViews() {
		viewPager = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));
		pickedTextView = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));
		checkImage = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));

		// Both views share the activity's onClick, so tapping either one toggles the current
		// image.
		pickedTextView.setOnClickListener(AlbumPreviewActivity.this);
		checkImage.setOnClickListener(AlbumPreviewActivity.this);

		// Exits without confirming; finish still returns pickedPaths, with confirmed left false.
		findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this)).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		confirmButton = findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));
		confirmButton.setText(StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Must be set before finish, because finish copies it into the result.
				confirmed = true;
				finish();
			}
		});
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		if (isPicked(position)) {
			checkImage.setBackgroundResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));
		} else {
			checkImage.setBackgroundResource(ResourceLookup.getDrawableId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this));
		}

		// Set after the check image update; onClick reads it for later toggles. The text view
		// below shows the same position label as the title.
		currentPosition = position;
		((TextView) findViewById(ResourceLookup.getViewId(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), AlbumPreviewActivity.this))).setText((currentPosition + 1) + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + getTotalCount());
	}

	/**
	 * Every exit passes through here and reports RESULT_OK, so the caller tells confirmation apart
	 * by the boolean extra, not by the result code.
	 */
	@Override
	public void finish() {
		Intent data = new Intent();
		data.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), pickedPaths);
		data.putExtra(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), confirmed);
		setResult(RESULT_OK, data);
		super.finish();
	}

	public final int getTotalCount() {
		return albumImages.size();
	}

	public final boolean isPicked(int position) {
		return albumImages.get(position).isPicked;
	}

	/**
	 * Flips the flag on the shared AlbumImage object itself, so the caller's list shows the change
	 * once this activity closes.
	 */
	public final void togglePicked(int position) {
		albumImages.get(position).isPicked = !albumImages.get(position).isPicked;
	}

	public final String getPath(int position) {
		return albumImages.get(position).path;
	}

	static {
		// Runs once at class load, before any instance reads these keys.
		EXTRA_PICKED_PATHS = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
		EXTRA_CONFIRMED = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
		EXTRA_POSITION = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
		EXTRA_REMAINING_COUNT = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
		EXTRA_MAX_COUNT = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
	}

}
