/*
 * Pull-to-refresh header for a list view. It hosts one child layout and takes its own height from
 * setHeaderHeight calls rather than from measuring. While idle, pulling past the child's height
 * flips the arrow and the tip text between pull and release. startUpdate marks the header ready
 * and eases the height back toward the child's height; the next height update switches to the
 * loading look. finishUpdate and close ease the height to zero and then pass a state to the owning
 * list view and show the finished look with a timestamp. CloseTimer drives every height animation
 * through a cubic ease-out curve.
 */
package com.ixraro.mgp.sdk.platform.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixraro.mgp.sdk.mbi.floatview.utils.ResourcesUtil;

import java.util.Date;

public class MGPDropDownListHeaderView extends ViewGroup {
	private Activity mActivity;
	private static final String UPDATE_TIME_SP_NAME = "pull2refresh_update_time";

	/**
	 * The child's measured height: the pull distance at which releasing triggers an update, and
	 * the height that startUpdate settles back to.
	 */
	private int mUpdateHeight;
	private static final int MAX_PULL_HEIGHT_DP = 200;
	private int mMaxPullHeight;
	private int mHeight;

	private Context mContext;
	private SharedPreferences mSP;

	private TextView mTipsTV;
	private TextView mTimeTV;
	private ImageView mArrowIV;
	private ProgressBar mPB;

	private RotateAnimation mAnimationUP;
	private RotateAnimation mAnimationDown;

	private boolean mCanUpdate;
	private boolean mImediateUpdate = false;

	private static final Interpolator EASE_OUT_CUBIC = new Interpolator() {
		@Override
		public float getInterpolation(float input) {
			return ((input - 1) * (input - 1) * (input - 1) + 1);
		}

	};

	private int mInitHeight;
	private int mDistance;

	/**
	 * -1 means no state is waiting; close sets a value, and CloseTimer.onFinish forwards it to the
	 * list view and resets it.
	 */
	private int mNextState = -1;

	private static final int UPDATE_IDLE = 0;
	private static final int UPDATE_READY = 1;
	private static final int UPDATING = 2;
	private static final int UPDATE_FINISH = 3;

	/**
	 * Animation length in milliseconds equals the travel distance in pixels, capped at this value.
	 */
	private static final int MAX_DURATION = 350;
	private static final int MIN_UPDATE_TIME = 1000;
	private MGPDropDownListView mListViewBase;
	private int mState = UPDATE_IDLE;

	public MGPDropDownListHeaderView(Context context, MGPDropDownListView listViewBase) {
		super(context);
		mListViewBase = listViewBase;

		float scale = context.getResources().getDisplayMetrics().density;
		// Converts 200 dp to pixels with rounding; at density 2.0 this gives 400, and heights
		// above it are ignored.
		mMaxPullHeight = (int) (MAX_PULL_HEIGHT_DP * scale + 0.5f);

		// The rotations pivot on the arrow's centre, and fillAfter keeps the arrow at its end
		// angle after the 200 ms animation.
		mAnimationDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mAnimationDown.setFillAfter(true);
		mAnimationDown.setDuration(200);
		mAnimationDown.setInterpolator(new LinearInterpolator());

		mAnimationUP = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		mAnimationUP.setFillAfter(true);
		mAnimationUP.setDuration(200);
		mAnimationUP.setInterpolator(new LinearInterpolator());

		mContext = context;
		mSP = mContext.getSharedPreferences(UPDATE_TIME_SP_NAME, Context.MODE_PRIVATE);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View child = getChildView();
		if (child == null) {
			return;
		}
		int childWidth = child.getMeasuredWidth();
		int childHeight = child.getMeasuredHeight();
		int height = getMeasuredHeight();
		// Bottom-aligns the child, so when the header is shorter than the child its top lies above
		// the header and the bottom part shows first.
		child.layout(0, height - childHeight, childWidth, height);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// The header's height comes from mHeight and ignores the height spec; negative values are
		// clamped to 0.
		if (mHeight < 0) {
			mHeight = 0;
		}
		setMeasuredDimension(width, mHeight);
		View child = getChildView();
		if (child == null) {
			return;
		}
		// The child is measured with the parent's specs, so its natural height becomes the update
		// threshold.
		child.measure(widthMeasureSpec, heightMeasureSpec);
		mUpdateHeight = child.getMeasuredHeight();
	}

	@Override
	public void addView(View child) {
		// Only this single-argument overload looks up the sub-views, so the child must be added
		// through it for the fields to be set.
		mTipsTV = (TextView) child.findViewById(ResourcesUtil.getId("pull_fresh_tipstv"));
		mTipsTV.setText(ResourcesUtil.getString("mgp_drop_down_list_header_pull_text"));

		mTimeTV = (TextView) child.findViewById(ResourcesUtil.getId("pull_fresh_timetv"));
		mArrowIV = (ImageView) child.findViewById(ResourcesUtil.getId("pull_fresh_arrowiv"));
		mPB = (ProgressBar) child.findViewById(ResourcesUtil.getId("pull_fresh_pb"));

		super.addView(child);
	}

	private View getChildView() {
		View child = null;

		// Returns null unless there is exactly one child, which makes layout and measure skip the
		// child.
		if (getChildCount() != 1) {
			return child;
		}

		child = getChildAt(0);
		return child;
	}

	public void setHeaderHeight(int height) {

		// Heights above the limit are dropped and the current height is kept.
		if (mHeight == height && height == 0) {
			return;
		}
		if (height > mMaxPullHeight) {
			return;
		}

		int tempHeight = mUpdateHeight;
		mHeight = height;

		switch (mState) {
		case UPDATE_IDLE: {
			// The toggle happens only on a strict crossing: with a threshold of 120, moving from
			// 130 to 110 clears mCanUpdate, and a height of exactly 120 changes nothing.
			if (mHeight < tempHeight && mCanUpdate) {
				mCanUpdate = false;
				onViewChanged();
			} else if (mHeight > tempHeight && !mCanUpdate) {
				mCanUpdate = true;
				onViewChanged();
			}
			break;
		}
		case UPDATE_READY: {
			// The first height change after startUpdate (the first timer tick) switches to the
			// loading look, and later calls only resize.
			onViewUpdating();
			mState = UPDATING;
			break;
		}
		case UPDATING: {
			break;
		}
		default:
			break;
		}
		requestLayout();

		// Reaching zero always resets to idle, whatever state the header was in.
		if (mHeight == 0) {
			mState = UPDATE_IDLE;
			mCanUpdate = false;
		}
	}

	private void onViewChanged() {
		if (mCanUpdate) {
			mArrowIV.clearAnimation();
			mArrowIV.startAnimation(mAnimationUP);
			mTipsTV.setText(mContext.getString(ResourcesUtil.getString("mgp_drop_down_list_header_release_text")));
		} else {
			mArrowIV.clearAnimation();
			mArrowIV.startAnimation(mAnimationDown);
			mTipsTV.setText(mContext.getString(ResourcesUtil.getString("mgp_drop_down_list_header_pull_text")));
		}
	}

	private void onViewStartFresh() {
		mPB.setVisibility(View.GONE);
		mArrowIV.clearAnimation();
		mArrowIV.setVisibility(View.VISIBLE);
		mTipsTV.setText(mContext.getString(ResourcesUtil.getString("mgp_drop_down_list_header_pull_text")));
	}

	public boolean isNeedUpdate() {

		if (mImediateUpdate) {
			mImediateUpdate = false;
			return true;
		}

		// True once the height reaches the threshold; for example 120 against 120 gives true.
		return ((mHeight - mUpdateHeight) < 0) ? false : true;
	}

	public void startUpdate() {
		Log.d("pengyou", "startUpdate");
		mState = UPDATE_READY;
		mInitHeight = mHeight;
		// Settles at the child's height; if the header is still shorter than that, the whole
		// height is collapsed. For example, 300 against 120 gives a distance of 180 and a duration
		// of 180 ms, while 600 against 120 gives 480 capped at 350 ms.
		mDistance = mHeight - mUpdateHeight;
		if (mDistance < 0) {
			mDistance = mHeight;
		}
		int duration = mDistance > MAX_DURATION ? MAX_DURATION : mDistance;

		new CloseTimer(duration).startTimer();
	}

	public void finishUpdate(final int nextState, final long duration, final ListView listview) {
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				// The worker thread only posts back, so close, which starts a CountDownTimer and
				// touches views, runs on the list's UI thread.
				listview.post(new Runnable() {
					@Override
					public void run() {
						close(nextState);
					}
				});
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
	}

	private void onViewUpdating() {
		Log.d("pengyou", "onViewUpdating");
		mPB.setVisibility(View.VISIBLE);
		mArrowIV.clearAnimation();
		mArrowIV.setVisibility(View.GONE);
		mTipsTV.setText(ResourcesUtil.getString("mgp_drop_down_list_header_loading_text"));
	}

	private void onUpdateFinish() {
		mPB.setVisibility(View.GONE);
		mArrowIV.clearAnimation();
		mArrowIV.setVisibility(View.VISIBLE);
		mTipsTV.setText(ResourcesUtil.getString("mgp_drop_down_list_header_pull_text"));

		// Shows the raw local time string, not the formatted resource that setActivity uses.
		String nowTime = (new Date()).toLocaleString();
		mTimeTV.setText(nowTime);
	}

	public void close(int nextState) {
		mState = UPDATE_IDLE;
		// Sets the state to idle before animating, so shrinking below the threshold can flip the
		// arrow back through onViewChanged.
		mInitHeight = mHeight;
		mDistance = mHeight;
		int duration = mHeight > MAX_DURATION ? MAX_DURATION : mHeight;
		mNextState = nextState;

		new CloseTimer(duration).startTimer();

	}

	public void setActivity(Activity activity) {
		mActivity = activity;
		if (null != mTimeTV) {
			String sTime = (new Date()).toLocaleString();
			// The time is read from preferences keyed by the activity's local class name, falling
			// back to the current time; it is shown only if addView has already found the time
			// view.
			mTimeTV.setText(mContext.getString(ResourcesUtil.getString("mgp_pull_to_refresh_update_time"), mSP
					.getString(mActivity.getLocalClassName(), sTime)));
		}
	}

	private class CloseTimer extends CountDownTimer {

		private float mDurationReciprocal;
		private long mStart;
		private static final int COUNT_DOWN_INTERVAL = 15;

		public CloseTimer(long millisInFuture) {
			super(millisInFuture, COUNT_DOWN_INTERVAL);

			// Used to turn elapsed milliseconds into a fraction of the duration.
			mDurationReciprocal = 1.0f / millisInFuture;
		}

		public void startTimer() {
			mStart = AnimationUtils.currentAnimationTimeMillis();
			start();
		}

		@Override
		public void onFinish() {
			if (mNextState != -1) {
				mListViewBase.setState(mNextState);
				mNextState = -1;
				onUpdateFinish();
			}
			// Ends on the exact target height, because the last tick may stop short of it.
			setHeaderHeight((int) (mInitHeight - 1.0f * mDistance));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			// Elapsed time is scaled to a fraction and eased with 1+(t-1)^3; at t = 0.5 this gives
			// 0.875, so the height covers 87.5% of the distance at half time.
			float normalizedTime = (int) (AnimationUtils.currentAnimationTimeMillis() - mStart);
			normalizedTime *= mDurationReciprocal;
			normalizedTime = EASE_OUT_CUBIC.getInterpolation(normalizedTime);
			setHeaderHeight((int) (mInitHeight - normalizedTime * mDistance));
		}

	}
}
