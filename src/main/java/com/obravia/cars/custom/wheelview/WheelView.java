/*
 * Draws the adapter's items in rows, each twice TEXT_SIZE high, around a shaded centre band. The
 * current item sits in the band in bold dark text and the other items are grey. A drag changes
 * only scrollOffset. On release the offset becomes an item index, and setCurrentItem applies it,
 * clears the offset and tells the changing listeners. The measured size depends on the adapter's
 * maximum length, the label and the visible-item count, so setAdapter and setVisibleItems request
 * a new layout.
 */
package com.obravia.cars.custom.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择器：竖直排列显示适配器的项，中间一项为当前项；手指拖动滚动，
 * 松开后停在最近的一项并把它设为当前项
 */
public class WheelView extends View {

	/** 文字大小(像素)，所有滚轮共用 */
	public static int TEXT_SIZE = 24;

	private static final int ITEM_COLOR = 0xFF999999;
	private static final int VALUE_COLOR = 0xFF333333;
	private static final int CENTER_COLOR = 0x18000000;

	private WheelAdapter adapter;
	/**
	 * Index into the adapter of the item drawn in the centre band.
	 */
	private int currentItem = 0;
	/**
	 * The wheel's default height, in rows.
	 */
	private int visibleItems = 5;
	private boolean cyclic;
	private String label;
	/**
	 * Called in the order they were added, only when the current item actually changes.
	 */
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	private Paint itemPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint centerPaint = new Paint();

	/** 拖动的距离(像素)，向下为正；不拖动时为0 */
	private float scrollOffset;
	private float lastTouchY;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		itemPaint.setColor(ITEM_COLOR);
		itemPaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setColor(VALUE_COLOR);
		valuePaint.setTextAlign(Paint.Align.CENTER);
		valuePaint.setFakeBoldText(true);
		centerPaint.setColor(CENTER_COLOR);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// The current index is kept when the adapter changes; only the drag offset is cleared.
		scrollOffset = 0;
		requestLayout();
		invalidate();
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Makes the item at index current and tells the changing listeners (old, new) when it differs
	 * from the current one.
	 */
	public void setCurrentItem(int index) {
		// The offset is cleared and the wheel redrawn even when the index is unchanged, so a
		// release that snaps back to the same item clears the drag.
		scrollOffset = 0;
		invalidate();
		if (index == currentItem) {
			return;
		}
		int old = currentItem;
		currentItem = index;
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, old, index);
		}
	}

	/**
	 * A cyclic wheel goes on from its last item to its first and back.
	 */
	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void setVisibleItems(int count) {
		visibleItems = count;
		requestLayout();
	}

	/**
	 * The label is drawn right after the current item, e.g. "小时".
	 */
	public void setLabel(String label) {
		this.label = label;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * With the default TEXT_SIZE of 24, each row is 48 px high.
	 */
	private int getItemHeight() {
		return TEXT_SIZE * 2;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// TEXT_SIZE is static and can change, so the paint is updated before it is used to
		// measure.
		valuePaint.setTextSize(TEXT_SIZE);
		int maxLength = adapter == null ? 0 : adapter.getMaximumLength();
		// The width is one digit width per character plus TEXT_SIZE of padding; a maximum length
		// of 2 gives two widths of "0" plus 24 px.
		float width = maxLength * valuePaint.measureText("0") + TEXT_SIZE;
		if (label != null) {
			width += valuePaint.measureText(label);
		}
		// The default height is 5 × 48 = 240 px. resolveSize lets an exact or at-most size from
		// the parent override these values.
		setMeasuredDimension(resolveSize((int) width, widthMeasureSpec),
				resolveSize(visibleItems * getItemHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (adapter == null) {
			return;
		}
		itemPaint.setTextSize(TEXT_SIZE);
		valuePaint.setTextSize(TEXT_SIZE);
		int count = adapter.getItemsCount();
		int itemHeight = getItemHeight();
		float centerY = getHeight() / 2f;
		float centerX = getWidth() / 2f;
		// The band is one row high, centred vertically.
		canvas.drawRect(0, centerY - itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, centerPaint);
		// Item current + i sits i rows below the centre, moved by the drag.
		int first = (int) Math.floor((-centerY - scrollOffset) / itemHeight) - 1;
		int last = (int) Math.ceil((centerY - scrollOffset) / itemHeight) + 1;
		for (int i = first; i <= last; i++) {
			int index = currentItem + i;
			if (cyclic) {
				// The double modulo wraps negative indexes, e.g. -1 with 12 items gives (-1 + 12)
				// % 12 = 11.
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			float y = centerY + i * itemHeight + scrollOffset;
			// Whichever row lies within half a row of the centre gets the bold paint, so the bold
			// moves to the nearest row during a drag.
			Paint paint = Math.abs(y - centerY) < itemHeight / 2f ? valuePaint : itemPaint;
			// ascent is negative, so subtracting half of ascent plus descent centres the text
			// vertically on y.
			canvas.drawText(adapter.getItem(index), centerX, y - (paint.ascent() + paint.descent()) / 2, paint);
		}
		if (label != null && count > 0) {
			// The label starts right after the current item's text: half its width plus TEXT_SIZE
			// / 4 (6 px at 24) to the right of the centre.
			float x = centerX + valuePaint.measureText(adapter.getItem(currentItem)) / 2 + TEXT_SIZE / 4f;
			// valuePaint is shared with the item text, so its alignment is set to LEFT only for
			// the label and then put back to CENTER.
			valuePaint.setTextAlign(Paint.Align.LEFT);
			canvas.drawText(label, x, centerY - (valuePaint.ascent() + valuePaint.descent()) / 2, valuePaint);
			valuePaint.setTextAlign(Paint.Align.CENTER);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int itemHeight = getItemHeight();
		int count = adapter.getItemsCount();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The offset grows by the movement since the previous event, so the total drag builds
			// up across MOVE events.
			scrollOffset += event.getY() - lastTouchY;
			lastTouchY = event.getY();
			// With 10 items, current item 2 and 48 px rows, the offset is held between -(10 - 1 -
			// 2) × 48 = -336 and 2 × 48 = 96, so item 0 can reach the centre but not go past it.
			if (!cyclic) {
				// A non-cyclic wheel stops at its first and last items.
				scrollOffset = Math.max(-(count - 1 - currentItem) * itemHeight, Math.min(currentItem * itemHeight, scrollOffset));
			}
			invalidate();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Snaps to the item nearest the centre: dragging down by 1.6 rows moves back 2 items.
			int index = currentItem + Math.round(-scrollOffset / itemHeight);
			// The clamp above keeps a non-cyclic index between 0 and count - 1; only a cyclic
			// wheel needs wrapping.
			if (cyclic) {
				index = (index % count + count) % count;
			}
			// This clears the drag offset and notifies the listeners only when the index changed.
			setCurrentItem(index);
			break;
		}
		// Returning true for every event, DOWN included, keeps the MOVE and UP events of the
		// gesture coming to this view.
		return true;
	}
}
