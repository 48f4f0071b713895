/*
 * Keeps a fullscreen activity's content above the soft keyboard by resizing the content view's
 * first child on each global layout pass. assistActivity must be called after setContentView,
 * because the constructor takes that child and its layout params. The registered listener keeps
 * the instance alive.
 */
package com.torderel.sdk.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏Activity中软键盘弹出时内容不会被调整大小，这里按可见区域调整内容高度
 */
public class AndroidBug5497Workaround {

	private final View mChildOfContent;
	private int usableHeightPrevious;
	private final ViewGroup.LayoutParams frameLayoutParams;

	public static void assistActivity(Activity activity) {
		new AndroidBug5497Workaround(activity);
	}

	private AndroidBug5497Workaround(Activity activity) {
		FrameLayout content = activity.findViewById(android.R.id.content);
		mChildOfContent = content.getChildAt(0);
		frameLayoutParams = mChildOfContent.getLayoutParams();
		mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				possiblyResizeChildOfContent();
			}
		});
	}

	private void possiblyResizeChildOfContent() {
		Rect r = new Rect();
		mChildOfContent.getWindowVisibleDisplayFrame(r);
		int usableHeightNow = r.bottom - r.top;
		// usableHeightPrevious starts at 0, so the first pass always resizes. After that, only a
		// changed visible height does, which stops the requestLayout below from looping.
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			// Counts more than a quarter of the root height hidden as a keyboard. With root 1920
			// and visible 1100, the difference is 820, which exceeds 480, so the child gets 1100;
			// a 70 px gap keeps MATCH_PARENT.
			if (heightDifference > usableHeightSansKeyboard / 4) {
				// 软键盘弹出
				frameLayoutParams.height = usableHeightNow;
			} else {
				frameLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			}
			mChildOfContent.requestLayout();
			usableHeightPrevious = usableHeightNow;
		}
	}
}
