/*
 * Builds a popup that stacks a media area, a bottom-right bar, a GIF border overlay and a
 * top-right close button inside one frame. createViews must run before onInit, addContent or
 * setPicture, because it creates the container, pictureView and bottomBar fields that they use. It
 * also registers a holder that finds the media and bar by their ids.
 */
package app.nativead.core.app.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.nativead.core.app.ActivityHolder;
import app.nativead.core.app.ActivityHolders;
import app.nativead.core.app.base.PopupBase;
import app.nativead.util.core.nativead.Dp;
import app.util.util.core.core.CommonCodec;
import app.util.util.core.core.CommonCore;

import com.ex.game.vivo.R;
import com.media.MediaView;

import pl.droidsonroids.gif.GifImageView;

public
class AppConfig
  extends PopupBase {
	public FrameLayout container;
	public MediaView pictureView;
	
	public LinearLayout bottomBar;
	
	public AppConfig(Context context, ActivityHolder holder) {
		super(context, holder);
	}
	
	@Override
	public String getType() {
		return CommonCore.transform(new byte[] {}, 148);
	}
	
	@Override
	public void addContent(View view) {
		// Content fills the whole media area; pictureView is null until createViews has run.
		pictureView.addView(view,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
		
	}
	
	@Override
	public boolean onInit() {
		// Integer.parseInt throws NumberFormatException if a transformed string is not numeric, so
		// onInit fails. closeMargin is a fixed 2 dp in pixels.
		int screenWidth = Integer.parseInt(Strings.convert(CommonCore.transform(new byte[] {}, 68))), screenHeight = Integer.parseInt(Strings.convert(CommonCore.transform(new byte[] {}, 38))), closeDiameter = Integer.parseInt(Strings.convert(CommonCodec.transform(new byte[] {}, 37))), bottomHeight = Integer.parseInt(Strings.convert(CommonCore.transform(new byte[] {}, 24))), closeMargin = Dp.toPx(getContext(), 2);
		
		// Used as both width and height of the close button, so it is a side length.
		int closeRadius = Dp.toPx(getContext(), 15);
		
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(closeDiameter, closeDiameter * 6 / 5);
		layoutParams.gravity = Gravity.CENTER;
		layoutParams.setMargins(closeMargin, closeMargin, closeMargin, closeMargin);
		// FrameLayout draws children in the order they are added, so the picture goes first and
		// sits underneath everything else.
		container.addView(pictureView);
		FrameLayout.LayoutParams layoutParamsBottom = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsBottom.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		
		container.addView(bottomBar, layoutParamsBottom);
		addBottomBarClickArea(bottomBar);
		
		
		// Added after the picture and bar, so its border drawable is drawn over both.
		GifImageView mGifImageView = new GifImageView(getContext());
		mGifImageView.setScaleType(ImageView.ScaleType.FIT_XY);
		mGifImageView.setBackgroundResource(R.drawable.native_msg_gif_border);
		container.addView(mGifImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		
		ImageView closeButton = new ImageView(getContext());
		closeButton.setImageResource(R.drawable.native_close);
		
		FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(closeRadius, closeRadius);
		
		clp.gravity = Gravity.RIGHT | Gravity.TOP;
		clp.setMargins(closeMargin, closeMargin, closeMargin, closeMargin);
		// Added last, so the close button is drawn on top in the top-right corner, inset by
		// closeMargin.
		container.addView(closeButton, clp);
		closeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				close();
			}
		});
		
		// position and size of the popup itself
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(closeDiameter, bottomHeight);
		// The values named screenHeight and screenWidth serve as offsets, not sizes; closeDiameter
		// and bottomHeight give the popup's width and height.
		params.topMargin = screenHeight;
		params.leftMargin = screenWidth;
		
		setLayoutParams(params);
		
		setBackgroundColor(Color.WHITE);
		
		return true;
	}
	
	
	@Override
	public void createViews() {
		container = new FrameLayout(getContext());
		pictureView = new MediaView(getContext());
		
		bottomBar = new LinearLayout(getContext());
		bottomBar.setOrientation(LinearLayout.HORIZONTAL);
		
		container.setId(R.id.mmu);
		pictureView.setId(R.id.med);
		bottomBar.setId(R.id.pq8);
		
		addView(container);
		
		// Put into the views list inherited from PopupBase.
		views.add(container);
		
		ActivityHolders.ActivityHolderBase activityContainer = new ActivityHolders.ActivityHolderBase(container);
		
		// These ids must match the ones set on pictureView and bottomBar above, or the holder
		// cannot find them.
		activityContainer.setMediaId(R.id.med);
		
		activityContainer.setBottomId(R.id.pq8);
		
		holderRef = activityContainer;
	}
	
	@Override
	public void setPicture(Bitmap bitmap) {
		// Each call adds another image without removing the earlier ones. FIT_CENTER keeps the
		// bitmap's aspect ratio.
		ImageView imageView = new ImageView(getContext());
		
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		
		imageView.setImageBitmap(bitmap);
		
		pictureView.addView(imageView,new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
	}
}
