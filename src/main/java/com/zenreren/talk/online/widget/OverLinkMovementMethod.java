/*
 * A LinkMovementMethod that consumes every ACTION_MOVE while the static canScroll flag is false,
 * so the text does not scroll when the TextView sits inside a scrolling parent; other events go to
 * the normal link handling. getInstance hands out one shared instance.
 */
package com.zenreren.talk.online.widget;

import android.text.NoCopySpan;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

public class OverLinkMovementMethod extends LinkMovementMethod
{

	/**
	 * Static, so one value governs every TextView that uses this movement method.
	 */
	public static boolean canScroll;

	@Override
	public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event)
	{

		if (event.getAction() == MotionEvent.ACTION_MOVE && !canScroll)
		{
			//超链接不会被触发 可以嵌套在listview或者viewgroup里
			return true;
		}
		return super.onTouchEvent(widget, buffer, event);
	}



	private static OverLinkMovementMethod sInstance;
	private static Object FROM_BELOW = new NoCopySpan.Concrete();

	/**
	 * The shared instance is created on the first call and reused after that.
	 */
	public static MovementMethod getInstance()
	{
		if (sInstance == null)
		{
			sInstance = new OverLinkMovementMethod();
		}

		return sInstance;
	}
}
