/*
 * A RecyclerView whose height is capped by the appMaxHeight attribute. The two constructors that
 * take attributes read the cap; the one-argument constructor leaves it at 0, which means no cap.
 * onMeasure replaces the incoming height spec with AT_MOST maxHeight and then runs the measuring
 * steps written out below.
 */
package com.privinia.core.compat.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.privinia.core.compat.R;

public class MaxHeightRecyclerView extends RecyclerView {
	public int maxHeight;

	public MaxHeightRecyclerView(Context context) {
		super(context);
	}

	public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
		super(context, attrs, androidx.recyclerview.R.attr.recyclerViewStyle);
		TypedArray a = context.obtainStyledAttributes(
				attrs, R.styleable.MaxHeightRecyclerView);
		// match_parent and wrap_content come back as -1 and -2 and so fail the maxHeight > 0 test;
		// a missing attribute keeps the current 0.
		maxHeight = a.getLayoutDimension(
				R.styleable.MaxHeightRecyclerView_appMaxHeight, maxHeight);
		a.recycle();
	}

	public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(
				attrs, R.styleable.MaxHeightRecyclerView);
		maxHeight = a.getLayoutDimension(
				R.styleable.MaxHeightRecyclerView_appMaxHeight, maxHeight);
		a.recycle();
	}

	@Override
	public void onMeasure(int widthSpec, int heightSpec) {
		// Limit the height to maxHeight before measuring
		if (maxHeight > 0) {
			// This overrides the parent's spec: an EXACTLY 300 px spec with maxHeight 200 becomes
			// AT_MOST 200.
			heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
		}

		if (v == null) {
			c(widthSpec, heightSpec);

		} else {

			if (v.s()) {
				final int widthMode = MeasureSpec.getMode(widthSpec);
				final int heightMode = MeasureSpec.getMode(heightSpec);

				v.a(k, pa, widthSpec, heightSpec);

				// Because the height was forced to AT_MOST above, this is false whenever maxHeight
				// > 0.
				boolean measureSpecModeIsExactly =
						widthMode == MeasureSpec.EXACTLY && heightMode == MeasureSpec.EXACTLY;
				if (!measureSpecModeIsExactly && u != null) {
					if (pa.e == 1) {
						e();
					}

					v.b(widthSpec, heightSpec);
					pa.j = true;
					f();
					v.d(widthSpec, heightSpec);

					if (v.A()) {
						v.b(
								MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
								MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY)
						);

						pa.j = true;
						f();
						v.d(widthSpec, heightSpec);
					}
				}
			} else if (A) {
				v.a(k, pa, widthSpec, heightSpec);

			} else {
				if (I) {
					D();
					u();
					x();
					v();

					if (pa.l) {
						pa.h = true;

					} else {
						m.b();
						pa.h = false;
					}
					I = false;

					c(false);

				} else if (pa.l) {
					// Keeps the measured size from the previous pass and returns early.
					setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
					return;
				}

				if (u != null) {
					pa.f = u.a();
				} else {
					pa.f = 0;
				}

				D();
				v.a(k, pa, widthSpec, heightSpec);
				c(false);
				pa.h = false;
			}
		}
	}
}
